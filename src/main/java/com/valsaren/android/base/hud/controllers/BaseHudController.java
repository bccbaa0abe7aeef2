/*
 * Turns navigation-engine state into formatted HUD display values, with each subclass supplying
 * its concrete BaseHudData through getHudData. onNavigationInfoUpdated reads a NavigationInfo
 * snapshot and writes roads, direction icons, distances, arrival time, progress and speed. The
 * lastApplied fields skip changes too small to show. updateAll replays that step, then the
 * country, bitmap and route state, from the SourceHudData held by the application. A captured
 * speed limit overrides the engine's limit for 10 seconds through a Handler, then reverts. The
 * route and night flags are mirrored into static fields that all instances share.
 */
package com.valsaren.android.base.hud.controllers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.hud.utils.DirectionsHelper;
import com.valsaren.android.base.map.route.AutoApplyRoute;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;
import com.valsaren.android.regular.hud.route_overview.HudDataConverterHelper;
import com.valsaren.components.units.ValueWithUnits;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import evtavo.speedcameras.NearPoiItemAlert;

public abstract class BaseHudController implements IBaseHudController {

    protected HudDataConverter mHudDataConverter;
    protected HudDataConverterHelper mHudDataConverterHelper;
    protected final EvtaVo mEvtaVo;
    protected ValueWithUnits mSpeedWithUnits = new ValueWithUnits();
    protected SourceHudData mSourceData;
    protected Pair<String, String> mCountryAndState;
    protected SpeedLimitHandler mSpeedLimitHandler;
    protected Runnable mSpeedLimitRunnable;
    /**
     * False while a captured speed limit is in force, so navigation updates do not overwrite it;
     * the delayed runnable sets it back to true.
     */
    protected boolean showSdkSpeedlimit = true;
    /**
     * Starting at -1 makes the first distance reading always pass the change test: |d + 1| > 10
     * for any d of 10 or more, and anything under 100 passes anyway.
     */
    private int lastAppliedDistanceToDestination = -1;
    private int lastAppliedDistanceToDirection = -1;
    private int lastAppliedDistanceToCamera = -1;
    private long lastAppliedArrival = -1;
    private int lastAppliedSpeedLimit = -1;
    private int lastAppliedSpeedLimitUnits = -10;

    /**
     * The activity's Application must be a ValsarenApplication, or the casts throw
     * ClassCastException. Both converters keep the application context, not the activity.
     */
    public BaseHudController(Activity activity) {
        mHudDataConverter = new HudDataConverter(activity.getApplicationContext());
        mHudDataConverterHelper = new HudDataConverterHelper(activity.getApplicationContext(), false);
        mEvtaVo = ((ValsarenApplication) activity.getApplication()).getEvtaVo();
        mSourceData = ((ValsarenApplication) activity.getApplication()).getSourceHudData();
    }

    /**
     * Pushes every cached value to the HUD in one pass, for example when a HUD view is first
     * attached.
     */
    @Override
    public void updateAll() {
        onNavigationInfoUpdated();
        onCountryIso3CodeChanged(mSourceData.getCountryISOCode());
        onBitmapUpdated(mSourceData.getRouteBitmap());
        setRoute(mSourceData.hasRoute());
        hasRoute = mSourceData.hasRoute();
    }

    @Override
    public void onNavigationInfoUpdated() {
        final ValsarenControl.NavigationInfo navInfo = mEvtaVo.getValsarenControl().getNavigationInfo();
        // With no navigation info, the HUD keeps whatever values it showed last.
        if (navInfo == null)
            return;

        final ValsarenControl.RoadInfo roadInfo = navInfo.getCurrentRoadInfo();
        final ValsarenControl.RoadInfo nextRoadInfo = navInfo.getNextRoadInfo();
        if(showSdkSpeedlimit) {
            setSpeedLimit(navInfo.getSpeedLimitInKmH());
        }
        getHudData().setCurrentAddress(mHudDataConverter.getStringCurrentRoad(navInfo));

        getHudData().setNextAddress(mHudDataConverter.getStringNextRoad(navInfo));

        // Road numbers longer than 10 characters (next road) or 8 (current road) are not applied,
        // so the previous number and its scheme icon stay on screen.
        if (nextRoadInfo.getNumber().length() <= 10) {
            getHudData().setRoadNumber(nextRoadInfo.getNumber());
            getHudData().setRouteNumberSchemeNextRoad(mEvtaVo.getValsarenControl().getRouteNumberScheme(nextRoadInfo.getRouteNumberSchemeType()));
        }

        if(roadInfo.getNumber().length() <= 8) {
            getHudData().setRoadNumberCurrent(roadInfo.getNumber());
            getHudData().setRouteNumberSchemeCurrentRoute(mEvtaVo.getValsarenControl().getRouteNumberScheme(roadInfo.getRouteNumberSchemeType()));
        }


        getHudData().setExitNumber(navInfo.getMotorwayExitNumber());

        int directionAttrRes = DirectionsHelper.getDirectionAttrRes(navInfo.getDirectionType(), navInfo.getRoundAboutAngleInDegrees());
        getHudData().setIdDirectionBlackImage(directionAttrRes);

        int directionWhiteAttrRes = DirectionsHelper.getDirectionWhiteDrawableRes(navInfo.getDirectionType(), navInfo.getRoundAboutAngleInDegrees());
        getHudData().setIdDirectionWhiteImage(directionWhiteAttrRes);

        // Throttles updates: the distance is rewritten only after moving more than 10 m since the
        // last applied value, or always once under 100 m. Example: last 520, now 512 gives a
        // difference of 8, so it is skipped; now 80 is applied.
        if (Math.abs(navInfo.getDistanceToDirectionInMeters() - lastAppliedDistanceToDirection) > 10  ||  navInfo.getDistanceToDirectionInMeters() < 100) {
            getHudData().setDistanceToDirection(mHudDataConverter.toStringDistance(navInfo.getDistanceToDirectionInMeters()));
            lastAppliedDistanceToDirection = navInfo.getDistanceToDirectionInMeters();
        }
        if (Math.abs(navInfo.getDistanceToDestinationInMeters() - lastAppliedDistanceToDestination) > 10 ||  navInfo.getDistanceToDestinationInMeters() < 100) {
            getHudData().setDistanceToDestination(mHudDataConverter.toStringDistance(navInfo.getDistanceToDestinationInMeters()));
            getHudData().setDistanceToDestinationWithoutUnits(mHudDataConverterHelper.toStringDistance(navInfo.getDistanceToDestinationInMeters()));
            lastAppliedDistanceToDestination = navInfo.getDistanceToDestinationInMeters();
        }
        getHudData().setDistanceUnits(mHudDataConverterHelper.getStringDistanceUnits());

        // arrivalTime is wall-clock epoch milliseconds. It is refreshed, and passed to ShareMyRide
        // when that controller exists, only when it shifts by more than 30 seconds. The first pass
        // always applies, because the -1 start leaves a delta of about the current epoch.
        long arrivalTime = calculateRouteTime(navInfo.getTimeToDestinationInSeconds());
        long delta = Math.abs(arrivalTime - lastAppliedArrival);
        if (TimeUnit.MILLISECONDS.toSeconds(delta) > 30) {
            getHudData().setArrivalTime(mHudDataConverter.getStringArrivalTime(arrivalTime));
            getHudData().setArrivalTimeValue(arrivalTime);
            final ShareMyRideController shareMyRideController = ShareMyRideController.getInstance();
            if (shareMyRideController != null) {
                shareMyRideController.updateEndTime(arrivalTime);
            }
            lastAppliedArrival = arrivalTime;
        }

        // The navigation value passed here is in seconds; the 5-unit threshold in
        // setTimeToDestination applies to that value.
        setTimeToDestination(navInfo.getTimeToDestinationInSeconds());

        // Example: 3000 m passed and 1000 m left gives 3000 / 4000 = 0.75.
        float progressLevel = calculateProgress(navInfo.getDistanceToDestinationInMeters(),  navInfo.getPassedDistanceInMeters());
        getHudData().setProgressLevel(progressLevel);

        // The raw speed also feeds the AutoApplyRoute singleton before it is formatted for
        // display.
        AutoApplyRoute.getInstance().updateSpeed(navInfo.getSpeedInKmH());
        getHudData().setSpeedWithUnits(mHudDataConverter.toStringSpeed(navInfo.getSpeedInKmH()));

        getHudData().setCurrentSpeed(String.valueOf(navInfo.getSpeedInKmH()));
        getHudData().setSpeedInKm(navInfo.getSpeedInKmH());

        getHudData().setSomethingChanged(true);

        // With no active camera alert this is Integer.MAX_VALUE, which never passes the under-100
        // branch.
        int distanceToSpeedCameraInMeters = getDistanceToSpeedCameraInMeters();

        if (Math.abs(distanceToSpeedCameraInMeters - lastAppliedDistanceToCamera) > 10 ||  distanceToSpeedCameraInMeters < 100) {

            getHudData().setDistanceToSafetyCamera(mHudDataConverter.toStringDistance(distanceToSpeedCameraInMeters));
            lastAppliedDistanceToCamera = distanceToSpeedCameraInMeters;
        }
    }

    /**
     * Skips the three writes when the new value is within 4 of the stored one. Example: stored
     * 600, new 603 is ignored; new 595 is applied.
     */
    public void setTimeToDestination(long timeInMs) {
        if (Math.abs(getHudData().getTimeToDestinationMilliseconds() - timeInMs) < 5) {
            return;
        }

        getHudData().setTimeToDestinationMilliseconds(timeInMs);
        getHudData().setTimeToDestination(mHudDataConverter.toStringTimeToDestination(timeInMs));
        getHudData().setTimeToDestinationValueAndUnits(mHudDataConverter.toStringArrayTimeToDestination(timeInMs));
    }

    @Override
    public void onIsGpsEnabledChanged(boolean isGpsEnabled) {}

    @Override
    public void onIsNightModeChanged(boolean isNight) {}

    @Override
    public void onIsSecondaryDisplayConnectedChanged(boolean isSecondaryDisplayConnected) {}

    /**
     * The countryIso3Code argument is not read; the country is looked up again from the current
     * position, and the first element of the returned pair is stored.
     */
    @Override
    public void onCountryIso3CodeChanged(String countryIso3Code) {
        Pair<String, String> countryAndState = getValsarenControl().getCountryAndStateCode(getValsarenControl().getCurrentPosition());
        mSourceData.setCountryISOCode(countryAndState.first);
        getHudData().setCountryIso3Code(countryAndState.first);
    }

    /**
     * Same lookup as onCountryIso3CodeChanged, but it also keeps the whole country/state pair in
     * mCountryAndState.
     */
    public void updateCurrentPositionCountry() {
        mCountryAndState = mEvtaVo.getValsarenControl().getCountryAndStateCode(mEvtaVo.getValsarenControl().getCurrentPosition());

        mSourceData.setCountryISOCode(mCountryAndState.first);
        getHudData().setCountryIso3Code(mCountryAndState.first);
    }

    @Override
    public void onBitmapUpdated(Bitmap bmp) {
        mSourceData.setRouteBitmap(bmp);
        getHudData().setTrafficBitmap(bmp);
    }

    @Override
    public void onShouldDrawTrafficOnMapChanged(boolean shouldDraw) {}

    @Override
    public void onIsReroutingChanged(boolean isRerouting) {}

    /**
     * Adds the remaining seconds, times 1000, to the current epoch milliseconds. Example: 600 s
     * gives now + 600000 ms.
     */
    public static long calculateRouteTime(long time) {
        return ((GregorianCalendar) Calendar.getInstance()).getTimeInMillis() + time * 1000;
    }

    public HudDataConverter getHudDataConverter() {
        return mHudDataConverter;
    }

    public boolean hasRoute() {
        return mSourceData.hasRoute();
    }

    /**
     * Keeps three copies in step: the shared source data, the HUD data and the static flag.
     */
    public void setRoute(final boolean hasRoute) {
        mSourceData.setHasRoute(hasRoute);
        getHudData().setHasRoute(hasRoute);
        BaseHudController.hasRoute = hasRoute;
    }

    /**
     * Static, so the value is shared by every controller instance.
     */
    public static boolean hasRoute;

    public void setNightMode(final boolean isNight) {
        // Compares against the static flag. A call matching any instance's last mode is skipped,
        // and setNightMode(false) does nothing until night mode has been turned on once.
        if (isNight == BaseHudController.isNight) {
            return;
        }
        mSourceData.setNightMode(isNight);
        getHudData().setNight(isNight);
        BaseHudController.isNight = isNight;
    }

    public static boolean isNight = false;

    public static boolean isNightMode() {
        return isNight;
    }

    /**
     * Unlike the camera distance in onNavigationInfoUpdated, this write is not throttled.
     */
    public void onNewDistanceToSafetyCameraReceived(final int distToCamInMeters) {
        getHudData().setDistanceToSafetyCamera(mHudDataConverter.toStringDistance(distToCamInMeters));
    }

    public void onNewCameraAlert(int speedLimitKph, final ValsarenControl.SafetyCameraType type) {
        getHudData().setSafetyCameraSpeedlimit(mHudDataConverter.toStringSpeed(speedLimitKph));
        getHudData().setSafetyCameraLimitInKm(speedLimitKph);
        getHudData().setSpeedCamType(type);
        // The distance comes from the closest active alert, not from the alert that triggered this
        // call.
        getHudData().setDistanceToSafetyCamera(mHudDataConverter.toStringDistance(getDistanceToSpeedCameraInMeters()));
    }

    /**
     * Each call restarts a 10-second window. The runnable is created once and reused; a later call
     * cancels the pending post before posting again. The handler is non-null in the else branch,
     * because the runnable only exists after getSpeedLimitHandler has run.
     */
    public void setCapturedSpeedlimit(int speedLimit) {
        showSdkSpeedlimit = false;
        setSpeedLimit(speedLimit);
        if(mSpeedLimitRunnable == null) {
            mSpeedLimitRunnable = new Runnable() {
                @Override
                public void run() {
                    showSdkSpeedlimit = true;
                    ValsarenControl.NavigationInfo navInfo = mEvtaVo.getValsarenControl().getNavigationInfo();
                    if (navInfo != null) {
                        setSpeedLimit(navInfo.getSpeedLimitInKmH());
                    }
                }
            };
        } else {
            mSpeedLimitHandler.removeCallbacks(mSpeedLimitRunnable);
        }
        getSpeedLimitHandler().postDelayed(mSpeedLimitRunnable, 10000);
    }

    protected void setSpeedLimit(int speedLimit) {
        final int units = mHudDataConverter.getUnitFormatter().getSpeedUnitsSystem();
        // The units check makes a switch of speed units redraw the same limit in the new system.
        if (speedLimit != lastAppliedSpeedLimit || units != lastAppliedSpeedLimitUnits) {
            lastAppliedSpeedLimit = speedLimit;
            lastAppliedSpeedLimitUnits = units;

            getHudData().setSpeedLimit(mHudDataConverter.toStringSpeed(speedLimit));
            getHudData().setSpeedLimitValueWithUnits(mHudDataConverter.toStringArraySpeed(speedLimit));
        }
    }

    public int getDistanceToSpeedCameraInMeters() {
        final NearPoiItemAlert range = getClosestActiveSpeedCameraAlert();
        // Rounded to the nearest meter.
        return range != null ? Math.round(range.getDistanceInMeters()) : Integer.MAX_VALUE;
    }

    /**
     * A linear scan for the smallest distance; on a tie the earlier alert wins, and an empty array
     * returns null.
     */
    protected NearPoiItemAlert getClosestActiveSpeedCameraAlert() {
        final NearPoiItemAlert[] activeAlerts = getValsarenControl().getSpeedCameraAlerter().getActiveAlerts();
        NearPoiItemAlert range = null;
        for (final NearPoiItemAlert alert : activeAlerts) {
            if (range == null || alert.getDistanceInMeters() < range.getDistanceInMeters()) {
                range = alert;
            }
        }
        return range;
    }

    /**
     * Each subclass owns the data object that every update writes to.
     */
    public abstract BaseHudData getHudData();

    /**
     * Created lazily on first use, on the thread making that first call.
     */
    private SpeedLimitHandler getSpeedLimitHandler() {
        if (mSpeedLimitHandler == null) {
            mSpeedLimitHandler = new SpeedLimitHandler(this);
        }
        return mSpeedLimitHandler;
    }

    protected ValsarenControl getValsarenControl() {
        return mEvtaVo.getValsarenControl();
    }

    protected ValsarenPrivateApi getPrivateApi() {
        return mEvtaVo.getPrivateApi();
    }

    /**
     * @param distanceToDestination
     * @param passedDistance
     * @return progress at the range [0..1]
     */
    public static float calculateProgress(int distanceToDestination, int passedDistance) {
        // A float division: a route with 0 passed and 0 remaining gives 0f / 0, which is NaN.
        return (float) passedDistance / (distanceToDestination + passedDistance);
    }

    private static class SpeedLimitHandler extends Handler {

        private final WeakReference<BaseHudController> mController;

        public SpeedLimitHandler(final BaseHudController controller) {
            mController = new WeakReference<BaseHudController>(controller);
        }

        /**
         * Runs the message's callback only while the controller is still strongly reachable.
         */
        @Override
        public void handleMessage(Message msg) {
            if (mController.get() != null) {
                msg.getCallback().run();
            }
        }
    }

    public enum Event {
        NavigationInfoUpdated,

    }


}
