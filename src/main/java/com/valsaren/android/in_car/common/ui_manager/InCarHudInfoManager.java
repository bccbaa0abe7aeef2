/*
 * Exposes the in-car HUD info panel through the shared UiManager contract. It forwards the panel,
 * adapter, pool and listener settings to one HudInfoAdapterManager it owns, and translates between
 * adapter tags and HudInfoType values. getHudInfoType reads the manager's current non-pool element
 * and maps that element's tag with toHudInfoType. closeInfoElement and onBackPressed act on
 * whatever adapter the manager currently holds. The two static converters read different adapter
 * classes for most types, so they are not exact inverses.
 */
package com.valsaren.android.in_car.common.ui_manager;

import android.text.TextUtils;

import com.valsaren.android.base.common.ui_manager.UiManager;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapter;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapterManager;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdaptersPool;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoPanel;
import com.valsaren.android.in_car.hud.poi_info.left_panel.PoiInfoLeftAdapter;
import com.valsaren.android.in_car.hud.restore_route.RestoreRouteLeftPanelAdapter;
import com.valsaren.android.in_car.hud.route_calculating.RouteCalculatingAdapter;
import com.valsaren.android.in_car.hud.route_overview.RouteOverviewLeftAdapter;
import com.valsaren.android.regular.hud.alert_dialog.AlertDialogSlideUpAdapter;
import com.valsaren.android.regular.hud.bottom_bar.NullSlideUpAdapter;
import com.valsaren.android.regular.hud.route_calculation.RouteCalculationSlideUpAdapter;
import com.valsaren.android.regular.hud.route_overview.RouteOverviewSlideUpAdapter;
import com.valsaren.android.regular.hud.safety_cam.SafetyCameraContent;

public class InCarHudInfoManager extends UiManager {

    /**
     * Assigned once at construction and never reassigned here, so every setter below configures
     * this same instance.
     */
    private HudInfoAdapterManager mAdapterManager = new HudInfoAdapterManager();

    /**
     * Does nothing; the type is recomputed from the current adapter each time getHudInfoType is
     * called.
     */
    @Override
    protected void onHudInfoTypeChanged(HudInfoType hudInfoType) {
    }

    public void setAdapterManagerListener(HudInfoAdapterManager.HudInfoAdapterManagerListener listener) {
        mAdapterManager.setHudInfoAdapterManagerListener(listener);
    }

    public HudInfoAdapterManager getAdapterManager() {
        return mAdapterManager;
    }

    public void setInfoPanel(HudInfoPanel infoPanel) {
        mAdapterManager.setHudInfoPanel(infoPanel);
    }

    public void setAdapter(HudInfoAdapter adapter) {
        mAdapterManager.setAdapter(adapter);
    }

    public void setAdaptersPool(HudInfoAdaptersPool pool) {
        mAdapterManager.setAdaptersPool(pool);
    }

    @Override
    public HudInfoType getHudInfoType() {
        // The result is Default when there is no current adapter or getCurrentNotPoolElement
        // returns null; otherwise that element's tag decides the type.
        HudInfoType type = HudInfoType.Default;
        if (mAdapterManager.getCurrentAdapter() != null) {
        HudInfoAdapter currentNotPoolElement = mAdapterManager.getCurrentNotPoolElement();

        if (currentNotPoolElement != null) {
            type = toHudInfoType(currentNotPoolElement.getTag());
        }
        else {
            type = HudInfoType.Default;
        }
        }
        return type;
    }

    @Override
    public void closeInfoElement() {
        // Closing is delegated to the adapter itself; with no current adapter the call has no
        // effect.
        HudInfoAdapter currentAdapter = mAdapterManager.getCurrentAdapter();
        if (currentAdapter != null) {
            currentAdapter.close();
        }
    }

    public boolean onBackPressed() {
        return mAdapterManager.onBackPressed();
    }

    public HudInfoAdapter getCurrentAdapter() {
        return mAdapterManager.getCurrentAdapter();
    }

    /**
     * Checks the tags in order with TextUtils.equals, and any tag that matches none of them falls
     * through to Default. For example, PoiInfoLeftAdapter.TAG gives Poi, while
     * NullSlideUpAdapter.TAG is mapped to Default explicitly.
     */
    public static HudInfoType toHudInfoType(String tag) {
        if (TextUtils.equals(tag, NullSlideUpAdapter.TAG)) {
            return HudInfoType.Default;
        }
        if (TextUtils.equals(tag, PoiInfoLeftAdapter.TAG)) {
            return HudInfoType.Poi;
        }
        if (TextUtils.equals(tag, RouteCalculatingAdapter.TAG)) {
            return HudInfoType.RouteCalculation;
        }
        if (TextUtils.equals(tag, RouteOverviewLeftAdapter.TAG)) {
            return HudInfoType.RouteOverview;
        }
        if (TextUtils.equals(tag, SafetyCameraContent.TAG)) {
            return HudInfoType.SafetyCameraInfo;
        }
        if (TextUtils.equals(tag, RestoreRouteLeftPanelAdapter.TAG)) {
            return HudInfoType.RestoreRoute;
        }

        return HudInfoType.Default;
    }

    /**
     * Starts from NullSlideUpAdapter.TAG, so a type without a case, such as SafetyCameraInfo,
     * yields that tag. RouteCalculation, RouteOverview and RestoreRoute map to tags of slide-up or
     * alert dialog adapter classes, not to the left-panel classes that toHudInfoType checks. A
     * null type throws NullPointerException at the enum switch.
     */
    public static String toAdapterTag(HudInfoType type) {
        String tag = NullSlideUpAdapter.TAG;
        switch (type) {
            case Default:
                tag = NullSlideUpAdapter.TAG;
                break;
            case RouteCalculation:
                tag = RouteCalculationSlideUpAdapter.TAG;
                break;
            case RouteOverview:
                tag = RouteOverviewSlideUpAdapter.TAG;
                break;
            case RestoreRoute:
                tag = AlertDialogSlideUpAdapter.TAG;
                break;
            case Poi:
                tag = PoiInfoLeftAdapter.TAG;
                break;
        }
        return tag;
    }
}
