/*
 * Left-panel view shown during route calculation. It holds a destination label, an indeterminate
 * progress bar tinted blue_sky, and a cancel button. The view is its own click handler and turns a
 * cancel_button click into onRouteCalculationCancelClick on the registered listener. onCreateView
 * must run before setFinalPoiItem, which writes the destination name into the label that
 * onCreateView looks up.
 */
package com.valsaren.android.in_car.hud.route_calculating;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;

public class RouteCalculatingView extends BaseView implements View.OnClickListener {

    public interface OnRouteCalculationClickListener {
        void onRouteCalculationCancelClick();
    }

    /**
     * Reused on every setFinalPoiItem call; each fill overwrites the last.
     */
    private final PoiItemHelper.DisplayedInfo mInfo = new PoiItemHelper.DisplayedInfo();
    private View mCancelButton;
    private TextView mFinalLocation;
    private ProgressBar mProgressView;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnRouteCalculationClickListener mListener;

    public RouteCalculatingView(Context context) {
        super(context);
    }

    public RouteCalculatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteCalculatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteCalculatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnRouteCalculationClickListener(OnRouteCalculationClickListener listener) {
        mListener = listener;
    }

    public void setFinalPoiItem(PoiItem item) {
        PoiItemHelper.fillDisplayedInfo(item, mInfo, getContext());
        // Only the name from the filled info is shown.
        ViewUtils.setViewText(mFinalLocation, mInfo.name);
    }

    @Override
    public void onCreateView(View mainView) {
        mCancelButton = mainView.findViewById(R.id.cancel_button);
        mFinalLocation = (TextView) mainView.findViewById(R.id.final_location);
        mProgressView = (ProgressBar) mainView.findViewById(R.id.progress_view);

        mCancelButton.setClickable(true);
        mCancelButton.setOnClickListener(this);

        Drawable drawable = mProgressView.getIndeterminateDrawable();
        int color = ContextCompat.getColor(getContext(), R.color.blue_sky);
        // MULTIPLY multiplies each pixel of the drawable by blue_sky, so white parts become
        // blue_sky while dark parts stay dark.
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_route_calculating;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any other view falls through and is ignored.
        switch (v.getId()) {
            case R.id.cancel_button:
                // With no listener set, a cancel click does nothing.
                if (mListener != null) {
                    mListener.onRouteCalculationCancelClick();
                }
                break;
        }
    }
}
