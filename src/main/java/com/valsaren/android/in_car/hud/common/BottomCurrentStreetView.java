/*
 * Shows the current street and road number in a bottom bar during in-car guidance, with the text
 * fed in through the data-binding HudData. Two flags record which of the two children is showing.
 * The whole bar is hidden only when both the street and the route number are empty, so either
 * setter can hide or reveal it without knowing what the other last received. The road-number
 * scheme is applied only while a number is showing, so callers should pass the number before its
 * scheme.
 */
package com.valsaren.android.in_car.hud.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;
import com.valsaren.android.databinding.ViewInCarBottomCurrentStreetBinding;

import evtavo.ValsarenControl;

public class BottomCurrentStreetView
    extends BindingBaseView<ViewInCarBottomCurrentStreetBinding> {

    /**
     * Bound in onCreateView; both setters below dereference these children, so they must not be
     * called before the layout is inflated.
     */
    private TextView mAddressInfo;
    private RoadNumberView mRoadNumber;

    /**
     * Track which child was last made visible, so one setter can tell whether the other child
     * still needs the bar shown.
     */
    private boolean mIsAddressInfoVisible = false;
    private boolean mIsRoadNumberVisible = false;

    public BottomCurrentStreetView(Context context) {
        super(context);
    }

    public BottomCurrentStreetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomCurrentStreetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomCurrentStreetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setHudData(HudData data) {
        getBinding().setHudData(data);
    }

    @Override
    public void onCreateView(View view) {
        mAddressInfo = view.findViewById(R.id.address_info);
        mRoadNumber = view.findViewById(R.id.road_number_current);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_bottom_current_street;
    }

    /**
     * An empty or null street hides the address child and hides the bar only if no road number is
     * showing. For example, an empty street while a number is shown leaves the bar visible with
     * just the number. A non-empty street only toggles visibility here, since no text is set in
     * this method.
     */
    public void setRouteCurrentStreet(String currentStreet) {
        if (TextUtils.isEmpty(currentStreet)) {
            mIsAddressInfoVisible = false;
            if (!mIsRoadNumberVisible) setVisibility(GONE);
            mAddressInfo.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mAddressInfo.setVisibility(VISIBLE);
            mIsAddressInfoVisible = true;
        }
    }

    /**
     * Mirrors setRouteCurrentStreet, and also passes a non-empty number to the road-number view
     * for display.
     */
    public void setRouteNumber(String routeNumber) {
        if (TextUtils.isEmpty(routeNumber)) {
            mIsRoadNumberVisible = false;
            if (!mIsAddressInfoVisible) setVisibility(GONE);
            mRoadNumber.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mRoadNumber.setVisibility(VISIBLE);
            mIsRoadNumberVisible = true;

            mRoadNumber.setRoadNumberHud(routeNumber);
        }
    }

    /**
     * Ignored while no number is showing, so a scheme sent before a non-empty number is dropped
     * and must be sent again afterwards.
     */
    public void setRouteNumberScheme(ValsarenControl.RouteNumberScheme scheme) {
        if (!mIsRoadNumberVisible) return;
        mRoadNumber.setRoadNumberScheme(scheme);
    }
}
