/*
 * Keeps the heads-up display state up to date. It takes map, position, zoom, rotation, routing,
 * unit-system and panel events and writes the results into one shared HudData object, while
 * HudModeInfo holds display choices such as the left panel tag. Navigation info events go through
 * an Rx subject, throttled to at most one updateInfo call every 700 ms on the main thread; that
 * call refreshes the speed, the top bar and the safety camera state. Map center and GPS position
 * changes feed the distance strings and CountryController. A traffic reroute result shows an
 * ETA-changed banner, and a 10 second Timer later reverts it through onSwapTopBarUpdate. Two
 * broadcast receivers, returned by getters, keep the battery and clock fields current.
 */
package com.valsaren.android.base.hud.controllers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.util.Pair;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.units.AppUnitsSystem;
import com.valsaren.android.base.common.units.AppUnitsSystemProcessor;
import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.base.hud.MotorwayDecorator;
import com.valsaren.android.base.hud.safety_cam.SafetyCameraAlertManager;
import com.valsaren.android.base.map.MapController;
import com.valsaren.android.base.map.MapElementsManager;
import com.valsaren.android.base.map.country.CountryController;
import com.valsaren.android.base.map.country.CountryData;
import com.valsaren.android.base.map.country.country_finder.CountryFinderHolder;
import com.valsaren.android.base.map.elements.poi_balloon.PoiBalloon;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.in_car.hud.changing_route.OfferChangingRoute;
import com.valsaren.android.in_car.hud.motorway.Motorway;
import com.valsaren.android.in_car.hud.navigation_info.RegularLeftView;
import com.valsaren.android.in_car.hud.time_changed.TimeChangedLeftPanel;
import com.valsaren.components.units.UnitsFormatterProvider;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class HudController extends BaseHudController implements
        MapController.OnRotationChangedListener,
        MapController.OnRouteCalculationFinishedListener,
        MapController.OnMapCenterChangedListener,
        MapController.OnPositionChangedListener,
        MapController.OnMapStartedStoppedChangedListener,
        MapController.OnZoomChangedListener,
        Motorway.OnMotorwayClickListener,
        TimeChangedLeftPanel.OnCloseTimeChangedLabelListener,
        AppUnitsSystemProcessor.OnUnitSystemChangedListener {
    /**
     * Threshold in meters. The cancel button shows when the destination or the next waypoint is
     * closer than this.
     */
    private static final int DISTANCE_WHEN_TOP_BAR_CHANGES = 250;
    /**
     * Set by onMotorwayClick to hide the signpost board. updateTopBarHudData clears it once no
     * board is needed, so the next motorway board shows again.
     */
    private boolean isMotorwayPressed = false;
    /**
     * Changed only through setIsSafetyCameraAlertShown. selectSafetyCamColors does nothing while
     * it is false.
     */
    private boolean isSafetyCameraAlertShown = false;
    private BroadcastReceiver mBroadcastInfoReceiver;
    private BroadcastReceiver mTimeChangedReceiver;
    private CountryController mCountryController = new CountryController();
    private HudData mHudData;
    private HudModeInfo mHudModeInfo;
    private MapElementsManager mMapElementsManager;
    private Timer mTopBarTimer;
    /**
     * Last GPS-to-center distance written to HudData, truncated to int. Used to skip changes of 10
     * m or less.
     */
    private int lastAppliedDistanceBetweenCenterAndCoords;
    /**
     * Last position accepted by onPositionChanged. Its lat and lon are copied in place, so it
     * never refers to the caller's coordinate object.
     */
    private ValsarenControl.MapCoord lastAppliedPosition;
    private SafetyCameraAlertManager mSafetyCameraAlertManager = new SafetyCameraAlertManager();

    /**
     * Every onNavigationInfoUpdated call pushes an event here instead of updating at once.
     */
    private PublishSubject<Event> eventPublishSubject = PublishSubject.create();
    private CompositeSubscription subscription = new CompositeSubscription();

    public HudController(Activity activity) {
        super(activity);
        lastAppliedPosition = new ValsarenControl.MapCoord();
        mHudData = new HudData();
        mHudModeInfo = new HudModeInfo();
        // CountryController gets this same HudData instance, so its country results land in the
        // shared display state.
        mCountryController.init(getValsarenControl(), mHudData);

        // Seeds the date and time so they are filled before any time broadcast arrives.
        Date currentDate = new Date();
        mHudData.setCurrentMonthDay(HudDataConverter.formatMonthDay(currentDate));
        mHudData.setCurrentTime(HudDataConverter.formatTime(currentDate));
        mBroadcastInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing level reads as 0. The value is written only when it differs from the
                // stored one.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if (mHudData.getBatteryLevel() != level) {
                    mHudData.setBatteryLevel(level);
                }
                // -1 matches no status constant, so a missing status counts as not charging. FULL
                // also counts as charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = false;
                if (status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL) {
                    isCharging = true;
                }
                mHudData.setIsCharging(isCharging);
            }
        };

        // Rebuilds both the day and the time from the system clock on any intent it receives,
        // whatever that intent carries.
        mTimeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Date currentDate = new Date();
                mHudData.setCurrentMonthDay(HudDataConverter.formatMonthDay(currentDate));
                mHudData.setCurrentTime(HudDataConverter.formatTime(currentDate));
            }
        };

        // Applies the current night mode at construction. The override in this class has an empty
        // body.
        onIsNightModeChanged(mSourceData.isNightMode());

        // throttleLast emits only the newest event in each 700 ms window. For example, ten updates
        // within 300 ms lead to one updateInfo call at the end of the window, run on the Android
        // main thread.
        subscription.add( eventPublishSubject
                                .throttleLast( 700, TimeUnit.MILLISECONDS )
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(event -> updateInfo())
                                .subscribe() );
    }

    public void setCountryFinderHolder(CountryFinderHolder countryFinderHolder) {
        mCountryController.setCountryFinderHolder(countryFinderHolder);
    }

    public CountryData getCountryData() {
        return mCountryController.getCountryData();
    }

    public void setMapElementsManager(MapElementsManager mapElementsManager) {
        this.mMapElementsManager = mapElementsManager;
    }

    /**
     * Does nothing until setMapElementsManager has supplied a manager.
     */
    public void notifyUpdateMapLocation() {
        if (mMapElementsManager != null) {
            mMapElementsManager.notifyUpdateMapLocation();
        }
    }

    /**
     * Calls updateInfo directly rather than through the throttled subject, so the new mode applies
     * at once.
     */
    public void setSpeedLimitAlertMode(int mode) {
        mHudModeInfo.setSpeedLimitAlertMode(mode);
        updateInfo();
    }

    @Override
    public void updateAll() {
        super.updateAll();
        // With a control present, zoom, center and position are read fresh and passed through the
        // same listener methods that events use. Without one, only the derived strings are rebuilt
        // from the coordinates already stored.
        if(getValsarenControl() != null){
            mHudData.setGpsCoord(getValsarenControl().getCurrentPosition());
            onZoomChanged(getValsarenControl().getMapZoom());
            onMapCenterChanged(getValsarenControl().getMapCenter());
            onPositionChanged(getValsarenControl().getCurrentPosition());
            updateCurrentPositionCountry();
        } else {
            updateGpsAndMapCenterDistance();
            updateMapCenter();
        }
        mCountryController.updateCountry();
    }

    /**
     * Formats the stored map center into its display string. With no center stored yet, the old
     * string is kept.
     */
    private void updateMapCenter() {
        ValsarenControl.MapCoord mapCenterCoord = mHudData.getMapCenterCoord();
        if (mapCenterCoord == null) {
            return;
        }
        mHudData.setStrMapCenterCoord(LocationFormatter.toString(mapCenterCoord));
    }

    /**
     * Measures from GPS to PoiBalloon's current location. If either point or the balloon location
     * is missing, the previous string stays.
     */
    public void updateDistanceFromGPSToBalloon() {
        ValsarenControl.MapCoord mapGPSCoord = mHudData.getGpsCoord();
        PoiItem poiBalloonItem = PoiBalloon.getLocation();

        if (poiBalloonItem == null || poiBalloonItem.location == null || mapGPSCoord == null) {
            return;
        }
        float distanceBetween = HudDataConverter.distanceBetween(poiBalloonItem.location, mapGPSCoord);
        mHudData.setDistanceFromGPSToBalloon(mHudDataConverter.toStringDistance(distanceBetween));
    }

    private void updateGpsAndMapCenterDistance() {
        ValsarenControl.MapCoord mapCenterCoord = mHudData.getMapCenterCoord();
        ValsarenControl.MapCoord gpsCoord = mHudData.getGpsCoord();
        if (mapCenterCoord == null || gpsCoord == null) {
            return;
        }
        float distanceBetween = HudDataConverter.distanceBetween(mapCenterCoord, gpsCoord);
        // Writes when the distance moved by more than 10 m since the last write, or always when it
        // is under 100 m. Example: last 500 and now 505 is skipped, 515.7 is applied and stored as
        // 515, and 52 is applied because it is under 100.
        if (Math.abs(lastAppliedDistanceBetweenCenterAndCoords - distanceBetween) > 10 || distanceBetween < 100) {
            mHudData.setGpsAndMapCenterDistanceInMeters(distanceBetween);
            mHudData.setStrGpsAndMapCenterDistance(mHudDataConverter.toStringDistance(distanceBetween));
            lastAppliedDistanceBetweenCenterAndCoords = (int) distanceBetween;
        }
    }

    @Override
    public void onRotationChanged(float value) {
        // Stores the rotation, then tells both the map elements and the route balloons so they can
        // reposition.
        mHudData.setMapRotation(value);
        notifyUpdateMapLocation();
        RouteBalloonsHolder.getInstance().notifyRotationChanged();
    }

    @Override
    public void onRouteCalculationFinished(ValsarenControl.RouteCalculationStatus status, ValsarenControl.RouteCalculationReason reason) {
        // Rerouting reasons need no extra handling here
        switch (reason) {
            case Rerouting:
            case ReroutingCausedByTraffic:
                break;
            default:
                break;
        }
    }

    @Override
    public void setRoute(boolean hasRoute) {
        super.setRoute(hasRoute);
        // Only gaining a route triggers an immediate refresh. Losing one is left to the base
        // class.
        if (hasRoute) {
            updateInfo();
        }
    }

    @Override
    public void onIsReroutingChanged(boolean isRerouting) {
        // Only sets the flag and marks HudData as changed. The "recalculating" text is written in
        // updateTopBarHudData on the next info update.
        mHudData.setShowRecalculating(isRerouting);
        mHudData.setSomethingChanged(true);
    }

    /**
     * A null tap is ignored. The distance that follows uses PoiBalloon's location, not this coord.
     */
    public void setMapTapCoord(ValsarenControl.MapCoord coord) {
        if (coord != null) {
            mHudData.setMapTapCoord(coord);
            updateDistanceFromGPSToBalloon();
        }
    }

    @Override
    public void onMapCenterChanged(ValsarenControl.MapCoord newCoord) {
        // A null or unchanged center returns early, which avoids repeat country and distance work.
        // The center must be stored first, because the steps below read it from HudData.
        if (newCoord == null || newCoord.equals(mHudData.getMapCenterCoord())) {
            return;
        }
        mHudData.setMapCenterCoord(newCoord);
        mCountryController.notifyMapCenterChanged();
        updateGpsAndMapCenterDistance();
        updateMapCenter();
        notifyUpdateMapLocation();
    }


    /**
     * Seeds both coordinates directly, without the change checks and thresholds of the listener
     * methods, then derives the distance and the center string.
     */
    public void onControlInitialized(ValsarenControl sourceController) {
        mHudData.setGpsCoord(sourceController.getCurrentPosition());
        mHudData.setMapCenterCoord(sourceController.getMapCenter());
        updateGpsAndMapCenterDistance();
        updateMapCenter();
    }

    @Override
    public void onPositionChanged(ValsarenControl.MapCoord newCoord) {
        if (newCoord != null && !newCoord.equals(mHudData.getGpsCoord())) {
            // The distance is truncated to int and must exceed 1. Because of the truncation, a
            // move of 1.9 m becomes 1 and is ignored, so only moves of 2 m or more are applied.
            int distance = (int) Math.abs(HudDataConverter.distanceBetween(lastAppliedPosition, newCoord));
            if (distance > 1) {
                lastAppliedPosition.lat = newCoord.lat;
                lastAppliedPosition.lon = newCoord.lon;
                mHudData.setGpsCoord(newCoord);
                updateGpsAndMapCenterDistance();
                updateDistanceFromGPSToBalloon();
                notifyUpdateMapLocation();
            }
        }
    }

    @Override
    protected void setSpeedLimit(int speedLimitInKmH) {

        // Sets the speed limit's visibility by mode before the base class handles the limit. In
        // speeding-only mode the test is >=, so 50 km/h in a 50 zone already shows it. An unknown
        // mode leaves the previous flag.
        switch (getHudModeInfo().getSpeedLimitAlertMode()) {
            case HudModeInfo.NEVER_SPEED_LIMIT_ALERT_MODE:
                getHudData().setShowSpeedLimit(false);
                break;
            case HudModeInfo.WHEN_SPEDING_ONLY_SPEED_LIMIT_ALERT_MODE:
                boolean isExceedingSpeedLimit = getHudData().getSpeedInKm() >= speedLimitInKmH;
                getHudData().setShowSpeedLimit(isExceedingSpeedLimit);
                break;
            case HudModeInfo.ALWAYS_SPEED_LIMIT_ALERT_MODE:
                getHudData().setShowSpeedLimit(true);
                break;
            default:
                break;
        }
        super.setSpeedLimit(speedLimitInKmH);
    }

    @Override
    public void onNavigationInfoUpdated() {
        // Updates are not done here. The event passes through the throttled subscription built in
        // the constructor.
        eventPublishSubject.onNext(Event.NavigationInfoUpdated);
    }

    public void updateInfo() {
        // Calls the base class method directly, skipping this class's override, so no new event is
        // pushed into the subject.
        super.onNavigationInfoUpdated();
        mHudData.setShowTime(mHudData.getShowTime());
        ValsarenControl.NavigationInfo info = getValsarenControl().getNavigationInfo();

        // With no navigation info, the speed, dirty flag and safety camera state are left
        // unchanged. The base class update above has already run.
        if (info == null) {
            return;
        }

        // The top bar state is only computed while a route exists.
        if ( hasRoute() ) {
            updateTopBarHudData( info );
        }

        updateSpeedometer( info.getSpeedInKmH() );
        mHudData.setSomethingChanged( true );
        mSafetyCameraAlertManager.setSpeed( info.getSpeedInKmH() );
        mSafetyCameraAlertManager.setActiveSafetyCameraAlert( getClosestActiveSpeedCameraAlert() );

    }


    private void updateTopBarHudData(ValsarenControl.NavigationInfo info) {
        // The board shows unless the user dismissed it. Example: pressed while a board shows gives
        // the regular bar; when the board is no longer needed the flag resets, so the next board
        // appears.
        boolean showMotorway = mHudDataConverter.shouldShowSignpostingBoard(info);
        if (showMotorway && !isMotorwayPressed) {
            mHudData.setCaseTopBar(HudModeInfo.MOTORWAY_TOP_BAR_REGION_MODE);
            mHudData.setShowMotorway(true);
        } else {
            mHudData.setCaseTopBar(HudModeInfo.REGULAR_TOP_BAR_REGION_MODE);
            mHudData.setShowMotorway(false);
            if (!showMotorway && isMotorwayPressed) {
                isMotorwayPressed = false;
            }
        }
        selectSafetyCamColors();
        mHudData.setShowCancelButtonOnTopBar(shouldShowCancelButton(info));

        // While rerouting, the recalculating text replaces the next address.
        if (mHudData.getShowRecalculating()) {
            mHudData.setNextAddress(mHudDataConverter.getStringRecalculating());
        }

        // Both choosers read flags set above (cancel button, recalculating, motorway), so they
        // must run last.
        chooseTopBarMode();
        chooseLeftBarMode();
    }

    /**
     * No route gives false. Zero distances are excluded, so the button shows when the destination
     * or waypoint is between 0 and 250 m, or less than 60 s remain. Example: 300 m with 45 s left
     * shows it because of the time.
     */
    private boolean shouldShowCancelButton(ValsarenControl.NavigationInfo info) {
        Route route = RoutingHelper.getInstance().getRoute();
        if (route == null) {
            return false;
        }
        int distanceToWaypoint = mHudDataConverter.distanceToWaypoint(mHudData.getGpsCoord(), route.plan());

        if (info == null) {
            return false;
        }

        boolean shouldShow = (info.getDistanceToDestinationInMeters() != 0 && info.getDistanceToDestinationInMeters() < DISTANCE_WHEN_TOP_BAR_CHANGES)
                || ( distanceToWaypoint < DISTANCE_WHEN_TOP_BAR_CHANGES && distanceToWaypoint > 0 );

        shouldShow = info.getTimeToDestinationInSeconds() < 60 || shouldShow;

        return shouldShow;
    }

    private void updateSpeedometer(double speedInKmH) {
        // The formatter fills the inherited mSpeedWithUnits buffer, which the converter then turns
        // into the speed array. Speed is truncated, so 49.9 becomes 49.
        UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeed( (int) speedInKmH, mSpeedWithUnits );
        mHudData.setSpeed( mHudDataConverter.toStringArraySpeed( mSpeedWithUnits ) );
    }


    @Override
    public void onMovingStarted() {
        // These start and stop callbacks only log and set flags in HudData.
        Log.d("Country", "MoveStarted");
        mHudData.setIsMovingStarted(true);
    }

    @Override
    public void onMovingStopped() {
        Log.d("Country", "MoveStopped");
        mHudData.setIsMovingStarted(false);
    }

    @Override
    public void onZoomingStarted() {
        Log.d("Country", "ZoomStarted");
        mHudData.setIsZoomingStarted(true);
    }

    @Override
    public void onZoomingStopped() {
        Log.d("Country", "ZoomStopped");
        mHudData.setIsZoomingStarted(false);
        // After zooming stops, the final zoom is read again, so HudData and the country controller
        // see the settled value.
        onZoomChanged(getValsarenControl().getMapZoom());
    }

    @Override
    public void onZoomChanged(float value) {
        mHudData.setZoom(value);
        mCountryController.notifyZoomChanged();
        notifyUpdateMapLocation();
    }

    @Override
    public void onNewCameraAlert(int distanceMeters, ValsarenControl.SafetyCameraType type) {
        super.onNewCameraAlert(distanceMeters, type);
        // getNavigationInfo can be null here, as in updateInfo. Then the speed is left as it was.
        ValsarenControl.NavigationInfo info = getValsarenControl().getNavigationInfo();
        if (info != null) {
            mSafetyCameraAlertManager.setSpeed( info.getSpeedInKmH() );
        }
        mSafetyCameraAlertManager.setActiveSafetyCameraAlert( getClosestActiveSpeedCameraAlert() );
        selectSafetyCamColors();
    }

    private void selectSafetyCamColors() {
        // With a positive limit above the current speed, green is used. At or over the limit,
        // orange: a limit of 80 at 80 km/h gives orange. A limit of 0 or less gives yellow. When
        // no alert is shown, the colors keep their old values.
        if (isSafetyCameraAlertShown) {
            if (mHudData.getSafetyCameraLimitInKm() > 0) {
                if (mHudData.getSafetyCameraLimitInKm() > mHudData.getSpeedInKm()) {
                    mHudData.setIdSafetyCameraColorBackground(R.color.green_lima);
                    mHudData.setIdSafetyCameraCloseButtonColor(R.color.green_sulu);
                } else {
                    mHudData.setIdSafetyCameraColorBackground(R.color.orange_safety);
                    mHudData.setIdSafetyCameraCloseButtonColor(R.color.orange_hit);
                }
            } else {
                mHudData.setIdSafetyCameraColorBackground(R.color.yellow_moon);
                mHudData.setIdSafetyCameraCloseButtonColor(R.color.yellow_sweet);
            }
        }
    }

    @Override
    public void onIsNightModeChanged(boolean isNightMode) {
        // nothing
    }

    public HudModeInfo getHudModeInfo() {
        return mHudModeInfo;
    }

    @Override
    public void onMotorwayClick() {
        // The flag must be set before rebuilding, so the top bar switches to the regular layout at
        // once.
        isMotorwayPressed = true;
        ValsarenControl.NavigationInfo info = getValsarenControl().getNavigationInfo();
        updateTopBarHudData(info);
    }

    public MapElementsManager getMapElementsManager() {
        return mMapElementsManager;
    }

    @Override
    public void onCloseTimeChangedClicked() {
        // Closing the time-changed label clears the banner, as the timer would have done.
        onSwapTopBarUpdate();
    }

    @Override
    public void onDistanceUnitSystemChanged(int unitsSystem) {
        UnitsFormatterProvider.getUnitsFormatterInstance().setDistanceUnitsSystem( unitsSystem );
        // IMPERIAL maps to miles, and any other value to kilometers. Both the formatter and the
        // engine settings are updated before updateAll reformats everything.
        ValsarenSettings.DistanceUnits unitSystem = unitsSystem == AppUnitsSystemProcessor.IMPERIAL ?
                                                                    ValsarenSettings.DistanceUnits.Miles :
                                                                    ValsarenSettings.DistanceUnits.Kilometers;
        ValsarenControl.getSettings().setDistanceUnits( unitSystem );
        updateAll();
    }

    @Override
    public void onSpeedUnitSystemChanged(int unitsSystem) {
        UnitsFormatterProvider.getUnitsFormatterInstance().setSpeedUnitsSystem( unitsSystem );
        // Stores whether speed units are on automatic, then reformats everything through
        // updateAll.
        mHudData.setAutoSpeedUnits( AppUnitsSystem.isAutoSpeedUnitSystem() );
        updateAll();
    }

    @Override
    public void onRotationStarted() {
    }

    @Override
    public void onRotationStopped() {
    }

    public SafetyCameraAlertManager getSafetyCameraAlertManager() {
        return mSafetyCameraAlertManager;
    }

    /**
     * Runs on the Timer's own thread, so the swap is posted to the UI thread through
     * ValsarenFragment.runOnUiThread.
     */
    private class SwapTopBarTimerTask extends TimerTask {
        @Override
        public void run() {
            ValsarenFragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSwapTopBarUpdate();
                }
            });
        }
    }

    /**
     * Hides the ETA banner and the route offer. The left bar then falls back to the motorway or
     * regular panel.
     */
    public void onSwapTopBarUpdate() {
        mHudData.setShowEtaChanged(false);
        mHudData.setShowOfferChangingRoute(false);
        chooseTopBarMode();
        chooseLeftBarMode();
    }

    @Override
    public void onCountryIso3CodeChanged(String countryIso3Code) {
        super.onCountryIso3CodeChanged(countryIso3Code);
        Log.d("country ", countryIso3Code);
        AppUnitsSystem.setLocalCountryIso3Code( countryIso3Code );
        // The motorway background, color, divider and exit resources are all chosen from the first
        // element of the pair for the current position.
        Pair<String, String> country = getValsarenControl().getCountryAndStateCode( getValsarenControl().getCurrentPosition() );
        mHudData.setIdMotorWayBackgroundImage( MotorwayDecorator.getMotorwayBackgroundDrawableRes( country.first ) );
        mHudData.setIdMotorWayBackgroundColor( MotorwayDecorator.getMotorwayBackgroundColorRes( country.first ) );
        mHudData.setIdMotorwayBackgroundDividerColor( MotorwayDecorator.getMotorwayDividerColorRes( country.first ) );
        mHudData.setIdMotorwayBackgroundExitDrawable( MotorwayDecorator.getMotorwayExitBackgroundDrawableRes( country.first ) );
    }

    @Override
    public void onShouldDrawTrafficOnMapChanged(boolean shouldDraw) {
        super.onShouldDrawTrafficOnMapChanged( shouldDraw );
        mHudData.setDrawTrafficOnMap( shouldDraw );
    }

    public void onReroutingByTrafficSucceeded(boolean offerChangingRoute, int secondsBeforeChanging, int secondsAfterChanging) {
        // Negative means the new route is faster. Example: before 1800 s and after 1500 s gives
        // -300, shown as a 300 s gain. A difference of 0 takes the "increased" branch.
        int summaryReroutedTimeChangeInSeconds = secondsAfterChanging - secondsBeforeChanging;

        mHudData.setNewArrivalTime(mHudDataConverter.getStringArrivalTime(calculateRouteTime(secondsAfterChanging)));

        if (summaryReroutedTimeChangeInSeconds < 0) { // time reduced
            mHudData.setTimeChanged(mHudDataConverter.toStringTimeToDestination(Math.abs(summaryReroutedTimeChangeInSeconds)));
            mHudData.setActionBetterRoute(mHudDataConverter.getStringChangingTime(offerChangingRoute));
            mHudData.setIsBetterRoute(true);
            mHudData.setTimeChangedReason( mHudDataConverter.getString(R.string.InCar_TimeChanged_TrafficHasFreedUp) );
        } else { // time increased
            mHudData.setTimeChanged(mHudDataConverter.toStringTimeToDestination(summaryReroutedTimeChangeInSeconds));
            mHudData.setIsBetterRoute(false);
            mHudData.setTimeChangedReason( mHudDataConverter.getString(R.string.Hud_TrafficAhead) );
        }

        mHudData.setShowOfferChangingRoute( offerChangingRoute );

        // Restarts the 10 second timer, so the banner stays up for 10 s after the most recent
        // reroute.
        makeTimer();

        if (offerChangingRoute) {
            // If looking up the route name throws for any reason, an empty "via" text is shown
            // instead.
            try {
                mHudData.setRouteVia( getValsarenControl().getRouteInfo( getValsarenControl().getCurrentRouteIndex() ).name );
            } catch (Exception e) {
                mHudData.setRouteVia("");
            }
        }

        // Must be set before the two choosers run, since both check it first.
        mHudData.setShowEtaChanged(true);

        chooseTopBarMode();
        chooseLeftBarMode();
    }

    /**
     * Cancels and drops any pending timer first, so at most one swap is ever scheduled. The delay
     * is 10000 ms.
     */
    private void makeTimer() {
        if (mTopBarTimer != null) {
            mTopBarTimer.cancel();
            mTopBarTimer.purge();
            mTopBarTimer = null;
        }

        mTopBarTimer = new Timer();
        mTopBarTimer.schedule(new SwapTopBarTimerTask(), 10000);
    }

    /**
     * With an ETA change, the labels use 1 for a better route and 2 otherwise. With the cancel
     * button, they use 0. Otherwise they use 3, and the progress index is 1 only while
     * recalculating.
     */
    private void chooseTopBarMode() {
        if (mHudData.getShowEtaChanged()) {
            if (mHudData.getIsBetterRoute()) {
                mHudData.setTopBarLabelsSwitchItemIndex(1);
            } else {
                mHudData.setTopBarLabelsSwitchItemIndex(2);
            }
            mHudData.setTopBarProgressSwitchItemIndex(0);
        } else {
            if (mHudData.getShowCancelButtonOnTopBar()) {
                mHudData.setTopBarLabelsSwitchItemIndex(0);
                mHudData.setTopBarProgressSwitchItemIndex(0);
            } else {
                mHudData.setTopBarLabelsSwitchItemIndex(3);

                if (mHudData.getShowRecalculating()) {
                    mHudData.setTopBarProgressSwitchItemIndex(1);
                } else {
                    mHudData.setTopBarProgressSwitchItemIndex(0);
                }
            }
        }
    }

    /**
     * The left panel order is: route offer, then time changed (both only during an ETA change),
     * then motorway, then the regular view.
     */
    private void chooseLeftBarMode() {
        if (mHudData.getShowEtaChanged()) {
            if (mHudData.getShowOfferChangingRoute()) {
                mHudModeInfo.setCurrentLeftBarTag(OfferChangingRoute.TAG);
            } else {
                mHudModeInfo.setCurrentLeftBarTag(TimeChangedLeftPanel.TAG);
            }
        } else {
            if (mHudData.getShowMotorway()) {
                mHudModeInfo.setCurrentLeftBarTag(Motorway.TAG);
            } else {
                mHudModeInfo.setCurrentLeftBarTag(RegularLeftView.TAG);
            }
        }
    }

    @Override
    public HudData getHudData() {
        return mHudData;
    }

    public BroadcastReceiver getBroadcastInfoReceiver() {
        return mBroadcastInfoReceiver;
    }

    public BroadcastReceiver getTimeChangedReceiver() {
        return mTimeChangedReceiver;
    }

    public boolean isSafetyCameraAlertShown() {
        return isSafetyCameraAlertShown;
    }

    public void setIsSafetyCameraAlertShown(boolean isSafetyCameraAlertShown) {
        this.isSafetyCameraAlertShown = isSafetyCameraAlertShown;
    }

    /**
     * Stores the type and derives from it whether the speedometer and speed limit show.
     */
    public void setInfoType(HudInfoType type) {
        mHudModeInfo.setInfoType(type);
        mHudModeInfo.setShowSpeedometerAndSpeedLimit(shouldShowSpeedometerAndSpeedLimit(type));
    }

    public void setIsSearch(boolean isSearch) {
        mHudData.setIsSearch(isSearch);
    }

    /**
     * A null type counts like Default, so the speedometer shows.
     */
    private boolean shouldShowSpeedometerAndSpeedLimit(HudInfoType type) {
        return type == null || type == HudInfoType.Default || type == HudInfoType.SafetyCameraInfo;
    }
}
