/*
 * Holds the navigation heads-up display's state as a data-binding model: map center, rotation,
 * zoom and GPS position, top bar mode and switch indexes, route and arrival-time notices, motorway
 * and safety-camera resource ids, battery, clock and driven-distance text. Most properties pair a
 * @Bindable getter with a setter that stores the value and then calls the inherited
 * notifyPropertyChanged with a fixed integer id, so bound views re-read that getter. Five setters
 * skip the store and notification when the value is unchanged. Finishing a zoom also clears the
 * moving flag. The map-center and map-tap coordinates are plain fields with no notification.
 */
package com.valsaren.android.base.hud.controllers;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.map.elements.poi_balloon.PoiBalloon;

import evtavo.ValsarenControl;

public class HudData extends BaseHudData
{
    /**
     * Neither its getter nor its setter takes part in binding; the text shown for the map center
     * lives in strMapCenterCoord, which callers set on their own.
     */
    private ValsarenControl.MapCoord mapCenterCoord;
    private float mapRotation;
    private ValsarenControl.MapCoord gpsCoord;
    /**
     * Starts as an empty string rather than null because setStrMapCenterCoord calls equals on the
     * current value before replacing it; the same holds for strGpsAndMapCenterDistance below.
     */
    private String strMapCenterCoord = "";
    private String strGpsAndMapCenterDistance = "";
    /**
     * Null until setSpeed is first called; the array reference is stored and handed out as given,
     * so a caller that changes its elements changes what getSpeed returns without any
     * notification.
     */
    private String[] speed;
    /**
     * Compared with TextUtils.equals in its setter, so null is accepted both as the current value
     * and as a new one.
     */
    private String distanceFromGPSToBalloon = "";
    /**
     * Android resource ids for the motorway banner's drawable and colors; their starting values
     * come from the instance initializer below.
     */
    private int idMotorWayBackgroundImage;
    private int idMotorWayBackgroundColor;
    private int idMotorwayBackgroundExitDrawable;
    private int idMotorwayBackgroundDividerColor;
    /**
     * Android color resource ids for the safety-camera view, also given defaults in the
     * initializer.
     */
    private int idSafetyCameraColorBackground;
    private int idSafetyCameraCloseButtonColor;
    private String distanceDriven = "4789";
    private String currentMonthDay = "";
    private String currentTime = "";
    private String actionBetterRoute = "";
    private String arrivalDays = "";
    private int caseTopBar;
    /**
     * Volatile, so a write from one thread is visible to reads on another without locking; no
     * other field here has that guarantee.
     */
    protected volatile boolean showTime;
    private String timeChanged = "";
    private String newArrivalTime = "";
    private boolean isBetterRoute = true;
    private boolean showMotorway = false;
    private boolean showCancelButtonOnTopBar = false;
    private boolean showEtaChanged = false;
    private boolean showRecalculating = false;
    private boolean showOfferChangingRoute = false;
    private boolean lessTraffic = false;
    private boolean autoSpeedUnits;
    private String timeChangedReason = "";
    private boolean drawTrafficOnMap;
    private String userName = "Jordan Example";
    private ValsarenControl.MapCoord mapTapCoord;
    private boolean isCharging;
    /**
     * Numeric distance kept next to the text in strGpsAndMapCenterDistance; the two setters are
     * independent and nothing here keeps them consistent.
     */
    private float gpsAndMapCenterDistanceInMeters = 0;
    private int topBarLabelsSwitchItemIndex;
    private int topBarProgressSwitchItemIndex;
    private String routeVia = "";
    private boolean isSearch;
    private boolean isZoomingStarted;
    private boolean isMovingStarted;
    private float zoom;
    private String drivenDistanceUnits = "miles";
    /**
     * The four map-center country fields start as null and false and change only through their own
     * setters; nothing here derives them from mapCenterCoord.
     */
    private String mapCenterCountryName;
    private String mapCenterCountryFlagPath;
    private boolean mapCenterHasCountryMap;
    private boolean mapCenterCountryIsImportant;
    private int batteryLevel;

    {
        // Runs as part of every constructor, after the superclass constructor, so each instance
        // starts with the motorway_eu_banner drawable, the blue motorway colors, the green
        // safety-camera colors, HudModeInfo.REGULAR_TOP_BAR_REGION_MODE, the clock shown and
        // traffic drawing off.
        idMotorWayBackgroundImage = R.drawable.motorway_eu_banner;
        idMotorWayBackgroundColor = R.color.blue_bahama;
        idMotorwayBackgroundExitDrawable = R.drawable.motorway_exit_number;
        idMotorwayBackgroundDividerColor = R.color.blue_curious;
        caseTopBar = HudModeInfo.REGULAR_TOP_BAR_REGION_MODE;
        showTime = true;
        idSafetyCameraColorBackground=R.color.green_lima;
        idSafetyCameraCloseButtonColor=R.color.green_sulu;
        drawTrafficOnMap = false;
    }

    @Bindable
    public boolean getIsSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
        // The integer passed to notifyPropertyChanged identifies which bound property changed;
        // bound views re-read only the getter registered under that id, so each setter's id must
        // stay matched to its own getter.
        notifyPropertyChanged(45);
    }

    @Bindable
    public boolean getAutoSpeedUnits() {
        return autoSpeedUnits;
    }

    public void setAutoSpeedUnits(boolean autoSpeedUnits) {
        this.autoSpeedUnits = autoSpeedUnits;
        notifyPropertyChanged(115);
    }

    @Bindable
    public float getMapRotation() {
        return mapRotation;
    }

    public void setMapRotation(float mapRotation) {
        this.mapRotation = mapRotation;
        notifyPropertyChanged(60);
    }

    public ValsarenControl.MapCoord getMapCenterCoord() {
        return mapCenterCoord;
    }

    public void setMapCenterCoord(ValsarenControl.MapCoord mapCenterCoord) {
        this.mapCenterCoord = mapCenterCoord;
    }

    @Bindable
    public ValsarenControl.MapCoord getGpsCoord() {
        return gpsCoord;
    }

    /**
     * Notifies on every call, even when the same coordinate object is passed again, so each GPS
     * update triggers a rebind.
     */
    public void setGpsCoord(ValsarenControl.MapCoord gpsCoord) {
        this.gpsCoord = gpsCoord;
        notifyPropertyChanged(15);
    }

    @Bindable
    public String getStrMapCenterCoord() {
        return strMapCenterCoord;
    }

    public void setStrMapCenterCoord(String strMapCenterCoord) {
        // Skips the store and the notification when the text is unchanged; for example, setting
        // "51.5, -0.1" twice in a row notifies only once.
        if (!this.strMapCenterCoord.equals(strMapCenterCoord)) {
            this.strMapCenterCoord = strMapCenterCoord;
            notifyPropertyChanged(69);
        }
    }

    @Bindable
    public String getStrGpsAndMapCenterDistance() {
        return strGpsAndMapCenterDistance;
    }

    public void setStrGpsAndMapCenterDistance(String strGpsAndMapCenterDistance) {
        // Same equality guard as setStrMapCenterCoord, so repeated identical distance text does
        // not rebind the views.
        if (!this.strGpsAndMapCenterDistance.equals(strGpsAndMapCenterDistance)) {
            this.strGpsAndMapCenterDistance = strGpsAndMapCenterDistance;
            notifyPropertyChanged(27);
        }
    }

    @Bindable
    public String getArrivalDays() {
        return arrivalDays;

    }

    public void setArrivalDays(String arrivalDays) {
        this.arrivalDays = arrivalDays;
        notifyPropertyChanged(12);
    }

    @Bindable
    public String[] getSpeed() {
        return speed;
    }

    /**
     * Unlike the string setters there is no equality check: every call stores the array reference
     * and notifies, even when the same array is passed again.
     */
    public void setSpeed(String[] speeds) {

            this.speed = speeds;
            notifyPropertyChanged(97);
    }

    @Bindable
    public int getCaseTopBar() {
        return caseTopBar;
    }

    public void setCaseTopBar(int caseTopBar) {
        // Takes a top bar mode constant such as HudModeInfo.REGULAR_TOP_BAR_REGION_MODE; the value
        // is stored without any range check.
        this.caseTopBar = caseTopBar;
        notifyPropertyChanged(33);
    }

    @Bindable
    public boolean getDrawTrafficOnMap() {
        return drawTrafficOnMap;
    }

    public void setDrawTrafficOnMap(boolean drawTrafficOnMap) {
        this.drawTrafficOnMap = drawTrafficOnMap;
        notifyPropertyChanged(13);
    }

    @Bindable
    public int getIdMotorWayBackgroundImage() {
        return idMotorWayBackgroundImage;
    }

    public void setIdMotorWayBackgroundImage(int idMotorWayBackgroundImage) {
        this.idMotorWayBackgroundImage = idMotorWayBackgroundImage;
        notifyPropertyChanged(88);
    }

    @Bindable
    public boolean getShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        notifyPropertyChanged(84);
    }

    @Bindable
    public String getDistanceFromGPSToBalloon() {
        return distanceFromGPSToBalloon;
    }

    public void setDistanceFromGPSToBalloon(String distanceFromGPSToBalloon) {
        // TextUtils.equals treats two nulls as equal but null and "" as different, so setting null
        // right after construction counts as a change and notifies.
        if (!TextUtils.equals(this.distanceFromGPSToBalloon, distanceFromGPSToBalloon)) {
            // The static PoiBalloon distance is updated only on a real change and before this
            // field is replaced, so the balloon and the HUD are given the same text.
            PoiBalloon.setDistanceBalloon(distanceFromGPSToBalloon);
            this.distanceFromGPSToBalloon = distanceFromGPSToBalloon;
            notifyPropertyChanged(6);
        }
    }

    /**
     * Like the map center, the tap coordinate is a plain field with no binding or notification.
     */
    public ValsarenControl.MapCoord getMapTapCoord() {
        return mapTapCoord;
    }

    public void setMapTapCoord(ValsarenControl.MapCoord mapTapCoord) {
        this.mapTapCoord = mapTapCoord;
    }

    @Bindable
    public boolean getShowCancelButtonOnTopBar() {
        return showCancelButtonOnTopBar;
    }

    public void setShowCancelButtonOnTopBar(boolean showCancelButtonOnTopBar) {
        this.showCancelButtonOnTopBar = showCancelButtonOnTopBar;
        notifyPropertyChanged(82);
    }

    @Bindable
    public int getTopBarLabelsSwitchItemIndex() {
        return topBarLabelsSwitchItemIndex;
    }

    public void setTopBarLabelsSwitchItemIndex(int topBarLabelsSwitchItemIndex) {
        // Notifies only when the index actually changes: going from 0 to 1 notifies, while setting
        // 1 again does nothing.
        if (this.topBarLabelsSwitchItemIndex != topBarLabelsSwitchItemIndex) {
            this.topBarLabelsSwitchItemIndex = topBarLabelsSwitchItemIndex;
            notifyPropertyChanged(24);
        }
    }

    @Bindable
    public String getTimeChanged() {
        return timeChanged;
    }

    public void setTimeChanged(String timeChanged) {
        this.timeChanged = timeChanged;
        notifyPropertyChanged(106);
    }

    @Bindable
    public String getNewArrivalTime() {
        return newArrivalTime;
    }

    public void setNewArrivalTime(String newArrivalTime) {
        this.newArrivalTime = newArrivalTime;
        notifyPropertyChanged(40);
    }

    @Bindable
    public boolean getLessTraffic() {
        return lessTraffic;
    }

    public void setLessTraffic(boolean lessTraffic) {
        this.lessTraffic = lessTraffic;
        notifyPropertyChanged(98);
    }

    @Bindable
    public String getActionBetterRoute() {
        return actionBetterRoute;
    }

    public void setActionBetterRoute(String actionBetterRoute) {
        this.actionBetterRoute= actionBetterRoute;
        notifyPropertyChanged(67);
    }

    @Bindable
    public float getGpsAndMapCenterDistanceInMeters() {
        return gpsAndMapCenterDistanceInMeters;
    }

    /**
     * Always notifies, unlike the guarded text setter for the same distance.
     */
    public void setGpsAndMapCenterDistanceInMeters(float gpsAndMapCenterDistanceInMeters) {
        this.gpsAndMapCenterDistanceInMeters = gpsAndMapCenterDistanceInMeters;
        notifyPropertyChanged(41);
    }

    @Bindable
    public boolean getIsBetterRoute() {
        return isBetterRoute;
    }

    public void setIsBetterRoute(boolean isBetterRoute) {
        this.isBetterRoute = isBetterRoute;
        notifyPropertyChanged(31);
    }

    @Bindable
    public boolean getShowRecalculating() {
        return showRecalculating;
    }

    public void setShowRecalculating(boolean showRecalculating) {
        this.showRecalculating = showRecalculating;
        notifyPropertyChanged(89);
    }

    @Bindable
    public boolean getShowEtaChanged() {
        return showEtaChanged;
    }

    public void setShowEtaChanged(boolean showEtaChanged) {
        this.showEtaChanged = showEtaChanged;
        notifyPropertyChanged(5);
    }

    @Bindable
    public int getTopBarProgressSwitchItemIndex() {
        return topBarProgressSwitchItemIndex;
    }

    public void setTopBarProgressSwitchItemIndex(int topBarProgressSwitchItemIndex) {
        // Same change-only guard as the labels switch index.
        if (this.topBarProgressSwitchItemIndex != topBarProgressSwitchItemIndex) {
            this.topBarProgressSwitchItemIndex = topBarProgressSwitchItemIndex;
            notifyPropertyChanged(7);
        }
    }

    @Bindable
    public String getMapCenterCountryName() {
        return mapCenterCountryName;
    }

    public void setMapCenterCountryName(String mapCenterCountryName) {
        this.mapCenterCountryName = mapCenterCountryName;
        notifyPropertyChanged(116);
    }

    @Bindable
    public String getMapCenterCountryFlagPath() {
        return mapCenterCountryFlagPath;
    }

    public void setMapCenterCountryFlagPath(String mapCenterCountryFlagPath) {
        this.mapCenterCountryFlagPath = mapCenterCountryFlagPath;
        notifyPropertyChanged(127);
    }

    @Bindable
    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        notifyPropertyChanged(111);
    }

    @Bindable
    public boolean getIsZoomingStarted() {
        return isZoomingStarted;
    }

    public void setIsZoomingStarted(boolean isZoomingStarted) {
        // Logs through LOG.I with the tag HudData on every call, including calls that leave the
        // flag as it was.
        LOG.I("HudData", String.format("Zooming %s", isZoomingStarted ? "started" : "finished"));
        this.isZoomingStarted = isZoomingStarted;
        // the end of a zoom gesture also ends any map movement
        if (!isZoomingStarted) {
            // Runs before this method's own notification, so listeners receive the cleared moving
            // flag first and the zoom change second.
            setIsMovingStarted(false);
        }
        notifyPropertyChanged(94);
    }

    @Bindable
    public boolean getIsMovingStarted() {
        return isMovingStarted;
    }

    public void setIsMovingStarted(boolean isMovingStarted) {
        // Logs on every call; because setIsZoomingStarted(false) calls this too, one zoom end
        // writes "Zooming finished" followed by "Moving finished".
        LOG.I("HudData", String.format("Moving %s", isMovingStarted ? "started" : "finished"));
        this.isMovingStarted = isMovingStarted;
        notifyPropertyChanged(120);
    }

    @Bindable
    public boolean getMapCenterHasCountryMap() {
        return mapCenterHasCountryMap;
    }

    public void setMapCenterHasCountryMap(boolean mapCenterHasCountryMap) {
        this.mapCenterHasCountryMap = mapCenterHasCountryMap;
        notifyPropertyChanged(80);
    }

    @Bindable
    public boolean getMapCenterCountryIsImportant() {
        return mapCenterCountryIsImportant;
    }

    public void setMapCenterCountryIsImportant(boolean mapCenterCountryIsImportant) {
        this.mapCenterCountryIsImportant = mapCenterCountryIsImportant;
        notifyPropertyChanged(10);
    }

    @Bindable
    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        // Stored as given, with no clamping to any range and no equality check.
        this.batteryLevel = batteryLevel;
        notifyPropertyChanged(55);
    }

    @Bindable
    public int getIdMotorWayBackgroundColor() {
        return idMotorWayBackgroundColor;
    }

    public void setIdMotorWayBackgroundColor(int idMotorWayBackgroundColor) {
        this.idMotorWayBackgroundColor = idMotorWayBackgroundColor;
        notifyPropertyChanged(66);
    }

    @Bindable
    public String getTimeChangedReason() {
        return timeChangedReason;
    }

    public void setTimeChangedReason(String timeChangedReason) {
        this.timeChangedReason = timeChangedReason;
        notifyPropertyChanged(11);
    }

    @Bindable
    public boolean getShowMotorway() {
        return showMotorway;
    }

    public void setShowMotorway(boolean showMotorway) {
        this.showMotorway = showMotorway;
        notifyPropertyChanged(47);
    }

    @Bindable
    public String getRouteVia() {
        return routeVia;
    }

    public void setRouteVia(String routeVia) {
        this.routeVia= routeVia;
        notifyPropertyChanged(46);
    }

    @Bindable
    public boolean getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(boolean isCharging) {
        this.isCharging = isCharging;
        notifyPropertyChanged(112);
    }

    @Bindable
    public boolean getShowOfferChangingRoute() {
        return showOfferChangingRoute;
    }

    public void setShowOfferChangingRoute(boolean showOfferChangingRoute) {
        this.showOfferChangingRoute = showOfferChangingRoute;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getCurrentTime() {
        return currentTime;
    }
    public void setCurrentTime(String current) {
        // Time and month-day arrive as preformatted text; this class does no date or time
        // formatting.
        this.currentTime = current;
        notifyPropertyChanged(29);
    }

    @Bindable
    public String getCurrentMonthDay() {
        return currentMonthDay;
    }

    public void setCurrentMonthDay(String current) {
        this.currentMonthDay = current;
        notifyPropertyChanged(104);
    }

    @Bindable
    public String getDrivenDistanceUnits() {
        return drivenDistanceUnits;
    }

    public void setDrivenDistanceUnits(String distanceDrivenUnits) {
        // The units text is separate from distanceDriven; changing one neither converts nor
        // notifies the other.
        this.drivenDistanceUnits = distanceDrivenUnits;
        notifyPropertyChanged(52);
    }

    @Bindable
    public String getDistanceDriven() {
        return distanceDriven;
    }
    public void setDistanceDriven(String distance) {
        this.distanceDriven = distance;
        notifyPropertyChanged(8);
    }

    @Bindable
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName=userName;
        notifyPropertyChanged(113);
    }

    @Bindable
    public int getIdMotorwayBackgroundExitDrawable() {
        return idMotorwayBackgroundExitDrawable;
    }
    public void setIdMotorwayBackgroundExitDrawable(int id) {
        this.idMotorwayBackgroundExitDrawable = id;
        notifyPropertyChanged(99);
    }

    @Bindable
    public int getIdMotorwayBackgroundDividerColor() {
        return idMotorwayBackgroundDividerColor;
    }
    public void setIdMotorwayBackgroundDividerColor(int color) {
        this.idMotorwayBackgroundDividerColor = color;
        notifyPropertyChanged(28);
    }

    @Bindable
    public int getIdSafetyCameraCloseButtonColor() {
        return idSafetyCameraCloseButtonColor;
    }

    /**
     * The safety-camera and motorway setters store the raw int they receive; callers pass Android
     * resource ids like the R.color and R.drawable values used in the initializer, and nothing
     * checks that the int names a real resource.
     */
    public void setIdSafetyCameraCloseButtonColor(int color) {
        this.idSafetyCameraCloseButtonColor = color;
        notifyPropertyChanged(34);
    }

    @Bindable
    public int getIdSafetyCameraColorBackground() {
        return idSafetyCameraColorBackground;
    }
    public void setIdSafetyCameraColorBackground(int color) {
        // Notifies even if the color id is unchanged, as do all the resource-id setters.
        this.idSafetyCameraColorBackground = color;
        notifyPropertyChanged(20);
    }
}
