/*
 * Turns navigation and safety-camera callbacks into fields of one FullscreenHudData instance. Each
 * navigation update formats the speed, then decides whether the speed limit is shown from the
 * alert mode, and only then whether the over-limit warning is shown. The warning reads the
 * speed-limit flag just written, so that order is required. Camera callbacks only toggle the
 * camera alert flag, forwarding the distance to the base class.
 */
package com.valsaren.android.regular.fullscreen;

import android.app.Activity;

import com.valsaren.android.base.hud.controllers.BaseHudController;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import evtavo.ValsarenControl;

public class FullscreenHudController extends BaseHudController implements ValsarenControl.NotificationManagerEventListener {
    private FullscreenHudData mHudData = new FullscreenHudData();

    /**
     * {@code 0} - Never display speed limit,
     * {@code 1} - Display speed limit when user exceeds speed,
     * {@code 2} - Always display speed limit
     */
    int speedLimitAlertMode = 2;

    public FullscreenHudController(Activity activity) {
        super(activity);
    }

    @Override
    public FullscreenHudData getHudData() {
        return mHudData;
    }

    @Override
    public void onNavigationInfoUpdated() {
        super.onNavigationInfoUpdated();

        ValsarenControl.NavigationInfo navigationInfo = mEvtaVo.getValsarenControl().getNavigationInfo();

        ValueWithUnits speed = new ValueWithUnits();
        // formatSpeed fills speed in the user's units, and only its numeric value is kept as a
        // string.
        UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeed(navigationInfo.getSpeedInKmH(), speed);

        getHudData().setFormattedSpeed(String.valueOf(speed.getValue()));
        checkShouldShowSpeedLimit(navigationInfo);
    }

    private void checkShouldShowWarning() {
        ValsarenControl.NavigationInfo info = getValsarenControl().getNavigationInfo();
        // True only when a limit is known and exceeded while the limit is shown; for example,
        // limit 50 and speed 60 give true, and limit 0 always gives false.
        mHudData.setShowWarning(info.getSpeedLimitInKmH() > 0 && (info.getSpeedLimitInKmH() < info.getSpeedInKmH()) && mHudData.getShowSpeedlimit());
    }

    private void checkShouldShowSpeedLimit(ValsarenControl.NavigationInfo info) {
        switch (speedLimitAlertMode) {
            case 0:
                getHudData().setShowSpeedlimit(false);
                break;
            case 1:
                // Mode 1 compares the speed stored in the HUD data, not the info's speed, and
                // shows the limit from equality upward; limit 50 with speed 50 shows it.
                getHudData().setShowSpeedlimit(info.getSpeedLimitInKmH() > 0 && getHudData().getSpeedInKm() >= info.getSpeedLimitInKmH());
                break;
            case 2:
                getHudData().setShowSpeedlimit(true);
                break;
        }
        checkShouldShowWarning();
    }

    @Override
    public void onNewSafetyCameraAlert(float distance, ValsarenControl.SafetyCameraType cameraType) {
        mHudData.setShowCameraAlert(true);
        // The distance is truncated to whole units before being forwarded.
        onNewCameraAlert((int) distance, cameraType);

    }

    @Override
    public void onCloseSafetyCameraAlert() {
        mHudData.setShowCameraAlert(false);
    }

    public int getSpeedLimitAlertMode() {
        return speedLimitAlertMode;
    }

    public void setSpeedLimitAlertMode(int speedLimitAlertMode) {
        this.speedLimitAlertMode = speedLimitAlertMode;
    }
}
