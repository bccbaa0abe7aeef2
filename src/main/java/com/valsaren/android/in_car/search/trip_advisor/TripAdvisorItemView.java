/*
 * Renders one result row: title, hint, distance, review count, price level and a rating image.
 * onCreateView caches the child views, and each overridden setter writes one of them, so the
 * setters rely on onCreateView having run first. The rating image is loaded from a URI string by
 * Universal Image Loader, while the other fields are plain text.
 */
package com.valsaren.android.in_car.search.trip_advisor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TripAdvisorItemView extends TripAdvisorBaseView {

    private TextView mTitle;
    private TextView mHint;
    private TextView mDistance;
    private TextView mReviewsText;
    private TextView mPriceLevel;
    private ImageView mRating;

    public TripAdvisorItemView(Context context) {
        super(context);
    }

    public TripAdvisorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripAdvisorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TripAdvisorItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mTitle = (TextView) view.findViewById(R.id.title);
        mHint = (TextView) view.findViewById(R.id.hint);
        mDistance = (TextView) view.findViewById(R.id.distance);
        mReviewsText = (TextView) view.findViewById(R.id.reviews_text);
        mPriceLevel = (TextView) view.findViewById(R.id.price_level);
        mRating = (ImageView) view.findViewById(R.id.rating_image);
    }

    @Override
    public void setIcon(int icon) {
        // Icons are not shown in this layout, so this defers to the no-op in TripAdvisorBaseView.
        super.setIcon(icon);
    }

    @Override
    public void setTitle(String text) {
        mTitle.setText(text);
    }

    @Override
    public void setTitle(int text) {
        setTitle(getResources().getString(text));
    }

    @Override
    public void setHint(String text) {
        mHint.setText(text);
    }

    @Override
    public void setDistance(String text) {
        mDistance.setText(text);
    }

    @Override
    public void setRatingImage(String ratingImage) {
        // Clears any earlier bitmap first, so a reused row does not keep showing the previous
        // result's rating while the new one loads or after it is hidden.
        if (mRating.getDrawable() != null) {
            mRating.setImageBitmap(null);
        }

        // Null or empty input hides the image with GONE, removing its space from the layout
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(ratingImage)) {
            mRating.setVisibility(GONE);
        } else {
            mRating.setVisibility(VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Caching in memory and on disk lets rows that repeat the same rating image reuse one
            // download.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageLoader.displayImage(ratingImage, mRating, options);
        }
    }

    @Override
    public void setPriceLevel(String text) {
        mPriceLevel.setText(text);
    }

    @Override
    public void setTravelerReviewsCount(int count) {
        // The string resource is used as a format pattern with the count as its single argument; a
        // count of 42 is inserted where the pattern's placeholder sits.
        mReviewsText.setText(String.format(getResources().getString(R.string.Search_TripAdvisor_TravelerReviews), count));
    }



    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_tripadvisor_item;
    }
}
