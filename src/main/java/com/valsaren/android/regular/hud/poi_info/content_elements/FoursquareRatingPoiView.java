/*
 * POI info row showing a numeric rating with one decimal, capped at 10, and a default
 * average-rating title when no title is given. The rating comes from the rating XML attribute or
 * from FoursquareRatingPoiData; a null rating in the data leaves the shown value alone. setRating
 * writes to the rating view found in onCreateView, so that view has to exist before initAttrs
 * runs.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.FoursquareRatingPoiData;

import java.util.Locale;

public class FoursquareRatingPoiView extends InfoPoiView {
    /**
     * Upper limit that setRating applies.
     */
    private static final float MAX_RATING = 10;
    private TextView mRatingView;
    private String mDefaultTitle;

    public FoursquareRatingPoiView(Context context) {
        super(context);
    }

    public FoursquareRatingPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoursquareRatingPoiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FoursquareRatingPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        mRatingView = (TextView) view.findViewById(R.id.rating);
        // Resolved here so that setTitle can fall back to it.
        mDefaultTitle = getContext().getString(R.string.GeoItemsOnMap_AverageRating);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.FoursquareRatingPoiView);
        setRating(attr.getFloat(R.styleable.FoursquareRatingPoiView_rating, 0));
        attr.recycle();
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is replaced by the default string resolved in onCreateView.
        if (title == null || title.isEmpty()) {
            title = mDefaultTitle;
        }
        super.setTitle(title);
    }

    public void setRating(float rating) {
        // Example: 12 becomes 10 and shows as 10.0, while 8.46 shows as 8.5. The decimal separator
        // follows the default locale.
        rating = Math.min(rating, MAX_RATING);
        mRatingView.setText(String.format(Locale.getDefault(), "%1$.1f", rating));
    }

    @Override
    protected void onDataChanged(@NonNull PoiData data) {
        // The rating is set before super applies the rest of the data.
        if (data instanceof FoursquareRatingPoiData) {
            FoursquareRatingPoiData foursquareRatingPoiData = (FoursquareRatingPoiData) data;
            if (foursquareRatingPoiData.getRating() != null)
                setRating(foursquareRatingPoiData.getRating());
        }
        super.onDataChanged(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_foursquare_rating;
    }
}
