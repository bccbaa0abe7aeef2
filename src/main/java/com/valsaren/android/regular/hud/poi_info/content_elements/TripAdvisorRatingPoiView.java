/*
 * Shows a rating image and a review count for a POI, filled from TripAdvisorRatingPoiData after
 * the base handler runs. The rating and review views are looked up inside the rating panel in
 * onCreateView, so the setters need that step done first. Rating images are fetched through
 * Universal Image Loader with memory and disk caching.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.TripAdvisorRatingPoiData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TripAdvisorRatingPoiView extends InfoPoiView {
    private View tripAdvisorPanel;
    private ImageView tripAdvisorRaiting;
    private TextView tripAdvisorReview;

    public TripAdvisorRatingPoiView(Context context) {
        super(context);
    }

    public TripAdvisorRatingPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripAdvisorRatingPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TripAdvisorRatingPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        tripAdvisorPanel = view.findViewById(R.id.trip_advisor_panel);
        tripAdvisorRaiting = (ImageView) tripAdvisorPanel.findViewById(R.id.rating_image);
        tripAdvisorReview = (TextView) tripAdvisorPanel.findViewById(R.id.reviews_text);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
    }

    public void setRatingImage(String url) {
        // Any image still shown is cleared and hidden first, so the previous rating does not stay
        // visible while a new URL loads or if it fails.
        if (tripAdvisorRaiting.getDrawable() != null) {
            tripAdvisorRaiting.setImageBitmap(null);
            tripAdvisorRaiting.setVisibility(View.GONE);
        }
        // A null or empty URL leaves the image hidden.
        if (TextUtils.isEmpty(url)) {
            tripAdvisorRaiting.setVisibility(View.GONE);
        } else {
            tripAdvisorRaiting.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The options cache each loaded image in memory and on disk, so a repeated rating URL
            // can be served from the cache.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            imageLoader.displayImage(url, tripAdvisorRaiting, options);
        }
    }

    public void setReviewCount(int count) {
        // The count is inserted into the traveler-reviews format string with String.format.
        tripAdvisorReview.setText(String.format(getResources().getString(R.string.Search_TripAdvisor_TravelerReviews), count));
    }

    @Override
    protected void onDataChanged(PoiData poiViewData) {
        super.onDataChanged(poiViewData);
        if (poiViewData instanceof TripAdvisorRatingPoiData) {
            TripAdvisorRatingPoiData reviewRatingPoiData = (TripAdvisorRatingPoiData) poiViewData;
            // Each field updates only when present, so missing values keep what the views already
            // show.
            if (reviewRatingPoiData.getReviewCount() != null) {
                setReviewCount(reviewRatingPoiData.getReviewCount());
            }
            if (reviewRatingPoiData.getUrlRatingPicture() != null) {
                setRatingImage(reviewRatingPoiData.getUrlRatingPicture());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_trip_advisor_rating_panel;
    }
}
