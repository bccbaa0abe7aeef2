/*
 * Shows the motorway top banner: it inflates its layout, binds HudData, shows a road-number badge
 * and an exit label, and forwards taps on the whole banner to one click listener. Each of the two
 * text setters hides its child view when given null or empty text. setRouteNumberScheme only has
 * an effect after setRouteNumber has made the badge visible. The setters use the child views
 * looked up in onCreateView, so they need it to have run first.
 */
package com.valsaren.android.regular.hud.navigation_info.motorway;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;
import com.valsaren.android.databinding.ViewMotorwayTopBannerBinding;
import com.valsaren.android.in_car.hud.motorway.Motorway;

import evtavo.ValsarenControl;

public class MotorwayTopNavigationBarView extends BindingBaseView<ViewMotorwayTopBannerBinding> {
    private Motorway.OnMotorwayClickListener mMotorwayClickListener;

    private RoadNumberView routeNumber;
    private TextView exitView;

    /**
     * Records whether the last setRouteNumber call received non-empty text. setRouteNumberScheme
     * checks it so a scheme is not applied to a hidden badge.
     */
    private boolean isRoadNumberVisible;

    public MotorwayTopNavigationBarView(Context context) {
        super(context);
    }

    public MotorwayTopNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotorwayTopNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MotorwayTopNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_motorway_top_banner;
    }

    @Override
    public void onCreateView(View view) {
        routeNumber = view.findViewById(R.id.road_number);
        exitView = view.findViewById(R.id.exit_text);
        // The listener is set on the root of the inflated layout, so a tap anywhere on the banner
        // reaches notifyClick.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorwayTopNavigationBarView.this.notifyClick();
            }
        });
    }

    public void setHudData(HudData hudData) {
        getBinding().setHudData(hudData);
    }

    public void setRouteNumber(String routeNumberText) {
        // Null or empty text uses GONE, so the badge takes no space, and clears the visibility
        // flag. Any other text shows the badge and passes the text through.
        if (TextUtils.isEmpty(routeNumberText)) {
            isRoadNumberVisible = false;
            routeNumber.setVisibility(GONE);
        } else {
            routeNumber.setVisibility(VISIBLE);
            isRoadNumberVisible = true;
            routeNumber.setRoadNumberHud(routeNumberText);
        }
    }

    public void setRouteNumberScheme(ValsarenControl.RouteNumberScheme scheme) {
        // A scheme passed while the badge is hidden is dropped, not stored. A later setRouteNumber
        // call does not restore it, so the scheme has to be set again after the number.
        if (!isRoadNumberVisible) return;
        routeNumber.setRoadNumberScheme(scheme);
    }

    public void setExitNumber(String exitNumber) {
        if (TextUtils.isEmpty(exitNumber)) {
            exitView.setVisibility(View.GONE);
        } else {
            // For an exitNumber of "12", the label is the localized Hud_Exit string, then one
            // space, then "12".
            exitView.setText(getResources().getString(R.string.Hud_Exit) + " " + exitNumber);
            exitView.setVisibility(View.VISIBLE);
        }
    }

    public void setMotorwayClickListener(Motorway.OnMotorwayClickListener mMotorwayClickListener) {
        this.mMotorwayClickListener = mMotorwayClickListener;
    }

    public void notifyClick() {
        // Without a listener, a tap does nothing.
        if (mMotorwayClickListener != null) {
            mMotorwayClickListener.onMotorwayClick();
        }
    }
}
