/*
 * Shows parking availability as a progress bar plus available and total counts, under a header
 * that holds the title. The ProgressBar itself stores both numbers: its max is the total and its
 * progress is the available count. The text views are updated alongside them. Values come from XML
 * attributes in initAttrs or from ParkingSpacesPoiData in onDataChanged.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ParkingSpacesPoiData;

public class ParkingSpacesPoiView extends InfoPoiView {
    private ProgressBar mProgressView;
    private TextView mTotalNumberView;
    private TextView mAvailableNumberView;
    private ViewGroup mHeaderView;

    public ParkingSpacesPoiView(Context context) {
        super(context);
    }

    public ParkingSpacesPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingSpacesPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParkingSpacesPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        mProgressView = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTotalNumberView = (TextView) view.findViewById(R.id.total_number_view);
        mAvailableNumberView = (TextView) view.findViewById(R.id.available_number_view);
        mHeaderView = (ViewGroup) view.findViewById(R.id.header);
    }

    @Override
    public void onPostInitAttrs() {
        super.onPostInitAttrs();
        setUseDefaultSize(false);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ParkingSpacesPoiView);
        // initAttrs reads mHeaderView, mContentTextView and mProgressView, so onCreateView must
        // already have set them. A hidden header or a hidden content text receives the default
        // parking strings.
        if (mHeaderView.getVisibility() == View.GONE) {
            setTitle(getContext().getString(R.string.GeoItemsOnMap_Parking_CheapestNearby));
        }
        if (mContentTextView.getVisibility() == View.GONE) {
            setContentText(getContext().getString(R.string.GeoItemsOnMap_Parking_Places));
        }
        // Here the available count is applied before the total, so it is capped by the bar's old
        // max. Missing attributes default to the bar's current progress and max, which makes both
        // setters return early with no change.
        setParkingSpacesAvailableNumber(typedArray.getInteger(R.styleable.ParkingSpacesPoiView_availableNumber, mProgressView.getProgress()));
        setParkingSpacesTotalNumber(typedArray.getInteger(R.styleable.ParkingSpacesPoiView_totalNumber, mProgressView.getMax()));
        typedArray.recycle();
    }

    @Override
    public void setTitle(String text) {
        // Does nothing until both views exist. For null or empty text the whole header is hidden,
        // not only the title text.
        if (mTitleView == null || mHeaderView == null) {
            return;
        }
        if (text == null || text.isEmpty()) {
            mHeaderView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(text);
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    public void setParkingSpacesTotalNumber(int number) {
        // An unchanged total returns early. Otherwise the available count is clamped to the new
        // total first, and then the max changes. Example: with max 100 and progress 80, a new
        // total of 50 sets available to min(80, 50) = 50 and then max to 50. With a new total of
        // 200, min(80, 200) = 80 equals the progress, so only the max changes.
        if (number == mProgressView.getMax()) {
            return;
        }

        final int previousAvailableNumber = mProgressView.getProgress();
        setParkingSpacesAvailableNumber(Math.min(previousAvailableNumber, number));

        mProgressView.setMax(number);
        mTotalNumberView.setText(String.valueOf(number));
    }

    public void setParkingSpacesAvailableNumber(int number) {
        if (number == mProgressView.getProgress()) {
            return;
        }

        final int parkingTotalNumber = mProgressView.getMax();
        // The request is capped at the current max: with max 40, a request of 55 shows 40.
        number = Math.min(parkingTotalNumber, number);

        mProgressView.setProgress(number);
        mAvailableNumberView.setText(String.valueOf(number));
    }

    @Override
    protected void onDataChanged(PoiData poiViewData) {
        if (poiViewData instanceof ParkingSpacesPoiData) {
            ParkingSpacesPoiData parkingSpacesData = (ParkingSpacesPoiData) poiViewData;
            if (parkingSpacesData.getParkingSpacesTotalNumber() != null) {
                setParkingSpacesTotalNumber(parkingSpacesData.getParkingSpacesTotalNumber());
            }
            if (parkingSpacesData.getParkingSpacesAvailableNumber() != null) {
                // Total is applied before available, so available is clamped by the new total.
                setParkingSpacesAvailableNumber(parkingSpacesData.getParkingSpacesAvailableNumber());
            }
        }
        super.onDataChanged(poiViewData);
    }

    public void reset() {
        if (mProgressView == null) {
            return;
        }
        // Both values are set to Integer.MAX_VALUE, so getParkingSpacesProgress returns 1.0 and
        // the number text views are left as they were. A following total of 30 first sets
        // available to min(MAX_VALUE, 30) = 30, so available shows 30 until a count arrives.
        mProgressView.setMax(Integer.MAX_VALUE);
        mProgressView.setProgress(Integer.MAX_VALUE);
    }

    public float getParkingSpacesProgress() {
        // Gives the fraction of spaces available: 12 of 48 gives 0.25. A max of 0 with progress 0
        // gives NaN from the float division.
        return mProgressView.getProgress() / (float) mProgressView.getMax();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_parking_spaces;
    }
}
