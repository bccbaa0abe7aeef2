/*
 * A top panel that shows a location line and a distance line. Text is set per field through
 * ViewUtils. setDisplayed changes the panel's visibility only when the requested state differs
 * from the current one.
 */
package com.valsaren.android.in_car.hud.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class TopInfoPanel extends BaseView {

    private TextView mDistance;
    private TextView mLocation;

    public TopInfoPanel(Context context) {
        super(context);
    }

    public TopInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopInfoPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mDistance = view.findViewById(R.id.distance);
        mLocation = view.findViewById(R.id.location);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_top_info_panel;
    }

    public void setLocation(String location) {
        ViewUtils.setViewText(mLocation, location);
    }

    public void setDistance(String distance) {
        ViewUtils.setViewText(mDistance, distance);
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden panel takes no layout space. Repeating
     * the current state returns early without calling setVisibility.
     */
    public void setDisplayed(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;

        if (visibility == getVisibility()) return;

        setVisibility(visibility);
    }
}
