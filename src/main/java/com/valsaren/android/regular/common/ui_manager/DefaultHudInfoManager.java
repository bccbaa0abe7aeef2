/*
 * Reports which HUD info panel is showing by asking a SlideUpAdapterManager for its current
 * adapter and translating that adapter's tag into a HudInfoType. Slide-up, adapter, listener and
 * back-press calls are passed straight to that manager. toHudInfoType and toAdapterTag map between
 * tags and types in both directions, and both fall back to the Default type or the null-adapter
 * tag.
 */
package com.valsaren.android.regular.common.ui_manager;

import android.text.TextUtils;

import com.valsaren.android.base.common.ui_manager.UiManager;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.regular.hud.alert_dialog.AlertDialogSlideUpAdapter;
import com.valsaren.android.regular.hud.bottom_bar.NullSlideUpAdapter;
import com.valsaren.android.regular.hud.poi_info.PoiInfoSlideUpAdapter;
import com.valsaren.android.regular.hud.promotions.PromotionsSlideUpAdapter;
import com.valsaren.android.regular.hud.route_calculation.RouteCalculationSlideUpAdapter;
import com.valsaren.android.regular.hud.route_overview.RouteOverviewSlideUpAdapter;
import com.valsaren.android.regular.hud.safety_cam.SafetyCameraSlideUpAdapter;
import com.valsaren.android.regular.hud.toll_roads.TollRoadsSlideUpAdapter;
import com.valsaren.android.regular.hud.walking_mode_alert.WalkingAlertSlideUpAdapter;
import com.valsaren.android.regular.map_reports.list.MapReportListSlideUpAdapter;
import com.valsaren.android.regular.map_reports.specific.MapReportSpecificSlideUpAdapter;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.SlideUp;
import com.valsaren.components.slideup.SlideUpAdapter;
import com.valsaren.components.slideup.SlideUpAdapterManager;

public class DefaultHudInfoManager extends UiManager {


    /**
     * Can be swapped through setAdapterManager; after that, every delegating method talks only to
     * the new manager.
     */
    private SlideUpAdapterManager mAdapterManager = new SlideUpAdapterManager();

    /**
     * Left empty because getHudInfoType derives the type from the current adapter each time it is
     * asked.
     */
    @Override
    protected void onHudInfoTypeChanged(HudInfoType hudInfoType) {

    }

    @Override
    public HudInfoType getHudInfoType() {
        // With no adapter showing, the type is Default rather than null.
        final SlideUpAdapter currentAdapter = mAdapterManager.getCurrentAdapter();
        if (currentAdapter == null) {
            return HudInfoType.Default;
        } else {
            return toHudInfoType(currentAdapter.getTag());
        }
    }

    @Override
    public void closeInfoElement() {
        final SlideUpAdapter currentAdapter = mAdapterManager.getCurrentAdapter();

        // Closing moves the current adapter to its closed anchor; without an adapter the call does
        // nothing.
        if (currentAdapter != null) currentAdapter.setCurrentAnchor(Anchor.TYPE_CLOSED);
    }

    /**
     * The overloads without a flag pass withReset as false.
     */
    public void setSlideUp(SlideUp slideUp) {
        setSlideUp(slideUp, false);
    }

    public void setSlideUp(SlideUp slideUp, boolean withReset) {
        mAdapterManager.setSlideUp(slideUp, withReset);
    }

    /**
     * Returns whatever the adapter manager reports for the back press.
     */
    public boolean onBackPressed() {
        return mAdapterManager.onBackPressed();
    }

    public void setAdapterManager(SlideUpAdapterManager adapterManager) {
        mAdapterManager = adapterManager;
    }

    public SlideUpAdapterManager getAdapterManager() {
        return mAdapterManager;
    }

    public void setAdapter(SlideUpAdapter slideUpAdapter) {
        setAdapter(slideUpAdapter, false);
    }

    public void setAdapter(SlideUpAdapter slideUpAdapter, boolean withReset) {
        mAdapterManager.setAdapter(slideUpAdapter, withReset);
    }

    public void setAdapterManagerListener(SlideUpAdapterManager.SlideUpAdapterManagerListener listener) {
        mAdapterManager.setSlideUpInfoAdapterManagerListener(listener);
    }

    /**
     * The checks run in order and the first matching tag wins; a null or unknown tag returns
     * Default. Example: the TollRoadsSlideUpAdapter tag gives RouteFreeTollRoads, and the
     * AlertDialogSlideUpAdapter tag gives RestoreRoute.
     */
    public static HudInfoType toHudInfoType(String adapterTag) {
        if (TextUtils.equals(adapterTag, NullSlideUpAdapter.TAG)) return HudInfoType.Default;
        if (TextUtils.equals(adapterTag, PoiInfoSlideUpAdapter.TAG)) return HudInfoType.Poi;
        // This adapter's tag is a literal string here, so it must match exactly the literal used
        // in toAdapterTag.
        if (TextUtils.equals(adapterTag, "EniroPoiInfoSlideUpAdapter")) return HudInfoType.EniroPoiSlideUp;
        if (TextUtils.equals(adapterTag, RouteCalculationSlideUpAdapter.TAG)) return HudInfoType.RouteCalculation;
        if (TextUtils.equals(adapterTag, RouteOverviewSlideUpAdapter.TAG)) return HudInfoType.RouteOverview;
        if (TextUtils.equals(adapterTag, AlertDialogSlideUpAdapter.TAG)) return HudInfoType.RestoreRoute;
        if (TextUtils.equals(adapterTag, MapReportListSlideUpAdapter.TAG)) return HudInfoType.MapReportList;
        if (TextUtils.equals(adapterTag, MapReportSpecificSlideUpAdapter.TAG)) return HudInfoType.MapReportSpecific;
        if (TextUtils.equals(adapterTag, SafetyCameraSlideUpAdapter.TAG)) return HudInfoType.SafetyCameraInfo;
        if (TextUtils.equals(adapterTag, TollRoadsSlideUpAdapter.TAG)) return HudInfoType.RouteFreeTollRoads;
        if (TextUtils.equals(adapterTag, PromotionsSlideUpAdapter.TAG)) return HudInfoType.Promotions;
        if (TextUtils.equals(adapterTag, WalkingAlertSlideUpAdapter.TAG)) return HudInfoType.WalkingModeAlert;
        return HudInfoType.Default;
    }

    /**
     * Starts from the null adapter's tag so that any enum value without a case maps back to
     * Default. A null hudInfoType makes the switch throw NullPointerException.
     */
    public static String toAdapterTag(HudInfoType hudInfoType) {
        String adapterType = NullSlideUpAdapter.TAG;
        // For each listed case, toHudInfoType(toAdapterTag(type)) gives back the same type,
        // provided the adapter tags are distinct from one another.
        switch (hudInfoType) {

            case Default        : adapterType = NullSlideUpAdapter.TAG; break;
            case Poi            : adapterType = PoiInfoSlideUpAdapter.TAG; break;
            case EniroPoiSlideUp: adapterType = "EniroPoiInfoSlideUpAdapter"; break;
            case RestoreRoute   : adapterType = AlertDialogSlideUpAdapter.TAG; break;
            case RouteOverview  : adapterType = RouteOverviewSlideUpAdapter.TAG; break;
            case RouteCalculation: adapterType = RouteCalculationSlideUpAdapter.TAG; break;
            case RouteFreeTollRoads: adapterType = TollRoadsSlideUpAdapter.TAG; break;
            case MapReportList: adapterType = MapReportListSlideUpAdapter.TAG; break;
            case MapReportSpecific: adapterType = MapReportSpecificSlideUpAdapter.TAG; break;
            case SafetyCameraInfo: adapterType = SafetyCameraSlideUpAdapter.TAG; break;
            case Promotions: adapterType = PromotionsSlideUpAdapter.TAG; break;
            case WalkingModeAlert: adapterType = WalkingAlertSlideUpAdapter.TAG; break;
        }

        return adapterType;
    }
}
