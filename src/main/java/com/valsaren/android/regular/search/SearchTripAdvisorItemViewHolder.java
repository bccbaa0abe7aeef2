/*
 * Binds a search row from the item's tripAdvisorData: name, ranking text, rating image, price
 * level, review count and distance. onBindView reads the item from the shared SearchInfoProvider
 * and fills the detail views only when that data exists, but it recomputes the distance line on
 * every bind. setRatingImage loads the rating picture asynchronously through Universal Image
 * Loader.
 */
package com.valsaren.android.regular.search;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.valsaren.android.regular.menu.misc.TypeFacesUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import evtavo.ValsarenControl;

public class SearchTripAdvisorItemViewHolder extends BaseClickableViewHolder {
    private final SearchItemViewHolder.SearchInfoProvider provider;
    /**
     * Output buffer reused by every Location.distanceBetween call; index 0 receives the distance
     * in metres.
     */
    private final float[] mDistanceResult = {0};
    private final TextView status;
    private TextView title;
    private TextView hint;
    private TextView reviewsText;
    private TextView priceLevel;
    private ImageView rating;
    private Context context;

    public SearchTripAdvisorItemViewHolder(View view, ClickListener adapterEventListener, SearchItemViewHolder.SearchInfoProvider provider, Context context) {
        super(view, adapterEventListener);
        this.provider = provider;
        status = (TextView) view.findViewById(R.id.statusText);
        title = (TextView) view.findViewById(R.id.titleText);
        hint = (TextView) view.findViewById(R.id.hint);
        reviewsText = (TextView) view.findViewById(R.id.reviews_text);
        priceLevel = (TextView) view.findViewById(R.id.price_level);
        rating = (ImageView) view.findViewById(R.id.rating_image);
        this.context = context;
    }

    @Override
    public void onBindView(int position) {
        PoiItem poiItem = provider.getPoiItem(position);
        // A null name leaves the title text as it was.
        if (poiItem.name != null) {
            title.setText(poiItem.name);
        }
        if (poiItem.tripAdvisorData != null) {
            hint.setText(poiItem.tripAdvisorData.rankingText);
            setRatingImage(poiItem.tripAdvisorData.ratingImageUrl);
            priceLevel.setTypeface(TypeFacesUtils.getFont(TypeFacesUtils.Font.RobotoItalic));
            // Price level shows only when it has a non-space character: "$$ " stays visible, while
            // "   " becomes empty once spaces are removed and is hidden.
            priceLevel.setVisibility((poiItem.tripAdvisorData.priceLevel == null ||
                    poiItem.tripAdvisorData.priceLevel.isEmpty() ||
                    poiItem.tripAdvisorData.priceLevel.replace(" ", "").isEmpty())
                    ? View.GONE : View.VISIBLE);
            if (poiItem.tripAdvisorData.priceLevel != null) {
                priceLevel.setText(poiItem.tripAdvisorData.priceLevel);
            }
            // The string resource serves as a format pattern with the count as its only argument,
            // and a count of 0 hides the line.
            if (poiItem.tripAdvisorData.reviewCount != 0) {
                reviewsText.setText(String.format(context.getResources().getString(R.string.Search_TripAdvisor_TravelerReviews), poiItem.tripAdvisorData.reviewCount));
                reviewsText.setVisibility(View.VISIBLE);
            } else {
                reviewsText.setVisibility(View.GONE);
            }
        }
        String distance = getDistanceTo(poiItem);
        status.setText(distance);
        // INVISIBLE rather than GONE keeps the status slot's space when there is no distance.
        status.setVisibility(distance.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Follows the same rules as SearchItemViewHolder: no location, a location at 0,0, or a 0 metre
     * result give an empty string, and the GPS fix is preferred over the current map position as
     * origin.
     */
    private String getDistanceTo(PoiItem poiItem) {
        if (poiItem.location == null || (poiItem.location.lat == 0 && poiItem.location.lon == 0)) {
            return "";
        }
        ValsarenControl.MapCoord gps = provider.getGpsPosition();
        double lat = gps == null ? provider.getCurrentLatitude() : gps.lat;
        double lng = gps == null ? provider.getCurrentLongitude() : gps.lon;
        Location.distanceBetween(poiItem.location.lat, poiItem.location.lon, lat, lng, mDistanceResult);
        return mDistanceResult[0] > 0 ? HudDataConverter.toStringDistance(mDistanceResult[0], status.getContext()) : "";
    }

    public void setRatingImage(String url) {
        // Clears the old bitmap first so that a recycled row does not show the previous item's
        // rating while the new one loads.
        if (rating.getDrawable() != null) {
            rating.setImageBitmap(null);
        }
        if (TextUtils.isEmpty(url)) {
            rating.setVisibility(View.INVISIBLE);
        } else {
            rating.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Images are cached in memory and on disk, so scrolling back to a row reuses the
            // downloaded rating.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageLoader.displayImage(url, rating, options);
            // When a rating image is shown, the reviews text is aligned to the right.
            reviewsText.setGravity(Gravity.RIGHT);
        }
    }
}
