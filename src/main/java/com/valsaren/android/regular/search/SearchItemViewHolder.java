/*
 * Binds one search result row into its title, description, special-offer, distance, flag and icon
 * views, using a position looked up through SearchInfoProvider. onBindView reads the item and its
 * row type from the provider and hands W3W rows to onBindW3wItem; for all other rows it fills the
 * views itself. Both paths route optional text through setText, which hides empty views. Both
 * compute distance with getDistanceTo, from the provider's GPS fix or else the current map
 * position. Only favourites rows react to long clicks, which report the adapter position and the
 * shown title through LongClickListener.
 */
package com.valsaren.android.regular.search;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.AddressFormatter;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.map.country.CountryController;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import evtavo.ValsarenControl;

public class SearchItemViewHolder extends BaseClickableViewHolder implements View.OnLongClickListener {
    private final SearchInfoProvider mProvider;
    /**
     * Output buffer reused across binds for Location.distanceBetween, which writes the distance in
     * metres into index 0 on each call.
     */
    private final float[] mDistanceResult = {0};
    private final TextView mTitle;
    private final TextView mDescription;
    private final TextView mSpecialOffer;
    private final TextView mStatus;
    private final ImageView mImage;
    private final ImageView flag;
    /**
     * Used here only to look up the country of an address row's location when picking its flag.
     */
    private final ValsarenControl valsarenControl;
    private LongClickListener longClickListener;
    private final boolean showFlag;

    public SearchItemViewHolder(View view, ClickListener clickListener, LongClickListener longClickListener, SearchInfoProvider provider, boolean showFlag, ValsarenControl valsarenControl) {
        super(view, clickListener);
        mProvider = provider;
        this.longClickListener = longClickListener;
        mTitle = (TextView) view.findViewById(R.id.titleText);
        mDescription = (TextView) view.findViewById(R.id.descriptionText);
        mSpecialOffer = (TextView) view.findViewById(R.id.specialOfferText);
        mStatus = (TextView) view.findViewById(R.id.statusText);
        mImage = (ImageView) view.findViewById(R.id.imageView);
        flag = (ImageView) view.findViewById(R.id.country_flag);
        this.valsarenControl = valsarenControl;
        this.showFlag = showFlag;
    }

    @Override
    public void onBindView(int position) {
        final PoiItem poiItem = mProvider.getPoiItem(position);
        // Long clicks are wired per bind because recycled views may move between row types.
        itemView.setOnLongClickListener(mProvider.getItemType(position) == SearchId.FAVOURITES ? this : null);
        if (mProvider.getItemType(position) == SearchId.W3W) {
            onBindW3wItem(poiItem);
            return;
        }
        // The formatter splits the item into a title and a second line, and either of them may be
        // empty.
        Pair<String, String> itemInfoInTwoLineMode = AddressFormatter.getPoiItemInfoInTwoLineMode(poiItem, itemView.getContext());
        String title = itemInfoInTwoLineMode.first;
        String description = itemInfoInTwoLineMode.second;
        mTitle.setText(title);
        String specialOfferText = poiItem.specialOffer != null ? poiItem.specialOffer.getMessage() : "";
        // A special offer takes the description's place: with description "Main St" and offer "10%
        // off", the description is hidden and only the offer line shows.
        boolean hideDescription = TextUtils.isEmpty(description) || !TextUtils.isEmpty(specialOfferText);
        setDescription(hideDescription ? "" : description);
        boolean hasSpecialOfferText = !TextUtils.isEmpty(specialOfferText);
        // Background and offer view are set in both branches because a recycled row may still
        // carry the other row's state.
        if (hasSpecialOfferText) {
            itemView.setBackgroundResource(R.drawable.search_section_background_special_offer);
            mSpecialOffer.setText(specialOfferText);
            mSpecialOffer.setVisibility(View.VISIBLE);
        } else {
            itemView.setBackgroundResource(R.drawable.search_section_background);
            mSpecialOffer.setText("");
            mSpecialOffer.setVisibility(View.GONE);
        }
        setStatus(getDistanceTo(poiItem));
        // Flags appear only for address rows and only when the holder was built with showFlag, and
        // the country comes from the item's location rather than its address fields.
        if (mProvider.getItemType(position) == SearchId.ADDRESSES && showFlag) {
            String countryFlagPath = CountryController.getCountryFlagPathByIso3Code(valsarenControl.getCountryInfo(poiItem.location).iso3Code);
            if (!TextUtils.isEmpty(countryFlagPath)) {
                Picasso.with(itemView.getContext())
                        .load(countryFlagPath)
                        .transform(new RoundedCornersTransformation(7, 5))
                        .into(flag);
                flag.setVisibility(View.VISIBLE);
            }
        } else {
            flag.setVisibility(View.GONE);
        }
        // Icons are chosen in this order: a remote icon URL loaded by Glide, then a category icon
        // for POI rows, then a record-type icon for address rows, then the generic icon of the row
        // type.
        if (!TextUtils.isEmpty(poiItem.iconUrl)) {
            Glide.with(itemView.getContext())
                    .load(poiItem.iconUrl)
                    .into(mImage);
        } else {
            Drawable icon = null;
            if (poiItem.getPrimaryCategory() != null) {
                icon = PoiCategoryIcons.getIconDrawable(mTitle.getContext(), poiItem.getPrimaryCategory());
            }

            if (mProvider.getItemType(position) == SearchId.POI && icon != null) {
                mImage.setImageDrawable(icon);
            } else if (mProvider.getItemType(position) == SearchId.ADDRESSES) {
                mImage.setImageResource(SearchId.getAddressIcon(poiItem.recordType));
            } else {
                mImage.setImageResource(SearchId.getSearcherIconRes(mProvider.getItemType(position)));
            }
        }
    }

    /**
     * Binds a elnevia row: name as title, nearest place as description, flag from the address
     * country code, never a special offer.
     */
    private void onBindW3wItem(PoiItem poiItem) {
        mTitle.setText(poiItem.name);
        setStatus(getDistanceTo(poiItem));
        mImage.setImageResource(SearchId.getSearcherIconRes(SearchId.W3W));
        // With a nearest place such as "X" the description becomes the formatted
        // GeoItemsOnMap_PlaceNear string; without one, setDescription hides the view.
        if (poiItem.w3wData != null) {
            String nearestPlace = poiItem.w3wData.nearestPlace();
            setDescription(!TextUtils.isEmpty(nearestPlace) ?
                    mTitle.getContext().getString(R.string.GeoItemsOnMap_PlaceNear, nearestPlace) : "");
        } else {
            setDescription("");
        }
        mSpecialOffer.setVisibility(View.GONE);
        // Here the flag comes from the address country code, passed straight to the ISO3 lookup,
        // and every path that finds no flag sets the view GONE.
        if (poiItem.address != null && !TextUtils.isEmpty(poiItem.address.country)) {
            String countryFlagPath = CountryController.getCountryFlagPathByIso3Code(poiItem.address.country);
            if (!TextUtils.isEmpty(countryFlagPath)) {
                Picasso.with(itemView.getContext())
                        .load(countryFlagPath)
                        .transform(new RoundedCornersTransformation(7, 5))
                        .into(flag);
                flag.setVisibility(View.VISIBLE);
            } else {
                flag.setVisibility(View.GONE);
            }
        } else {
            flag.setVisibility(View.GONE);
        }
    }


    protected void setDescription(String text) {
        setText(mDescription, text);
    }

    protected void setStatus(String text) {
        setText(mStatus, text);
    }

    /**
     * Null or empty text clears the view and collapses it with GONE, so the row shrinks instead of
     * leaving a blank line.
     */
    protected static void setText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setText("");
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string, which setStatus turns into a hidden status, when the item has no
     * location, sits at exactly 0,0, or measures 0 metres away. Otherwise the origin is the GPS
     * fix if the provider has one, else the current map latitude and longitude, and
     * HudDataConverter formats the metre value.
     */
    protected String getDistanceTo(PoiItem poiItem) {
        if (poiItem.location == null || (poiItem.location.lat == 0 && poiItem.location.lon == 0)) {
            return "";
        }

        ValsarenControl.MapCoord gps = mProvider.getGpsPosition();
        double lat = gps == null ? mProvider.getCurrentLatitude() : gps.lat;
        double lng = gps == null ? mProvider.getCurrentLongitude() : gps.lon;
        Location.distanceBetween(poiItem.location.lat, poiItem.location.lon, lat, lng, mDistanceResult);
        return mDistanceResult[0] > 0 ? HudDataConverter.toStringDistance(mDistanceResult[0], mStatus.getContext()) : "";
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            return longClickListener.onLongClick(getAdapterPosition(), mTitle.getText().toString());
        }
        return false;
    }

    public interface LongClickListener {
        boolean onLongClick(int position, String locationName);
    }

    /**
     * Supplies rows and the user's position; onBindView reads fields of the returned item without
     * a null check, so getPoiItem must return an item for every bound position.
     */
    public interface SearchInfoProvider {
        double getCurrentLatitude();

        double getCurrentLongitude();

        ValsarenControl.MapCoord getGpsPosition();

        SearchId getItemType(int position);

        PoiItem getPoiItem(int position);

        List<PoiItem> getPoiItems(int section);

        long getRecentDate(int position);
    }
}
