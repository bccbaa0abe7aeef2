/*
 * Holds the values a navigation HUD shows, such as arrival and remaining times, distances,
 * addresses, speeds, speed limits, safety-camera details, road and exit numbers, direction image
 * ids, night mode and a traffic bitmap, as a data-binding observable. Views read each value
 * through its @Bindable getter. Each setter stores the new value and calls notifyPropertyChanged
 * with a fixed integer id, so observers of that id re-read and refresh. Most String, int, float
 * and some boolean setters return early when the value is unchanged. The others notify on every
 * call, even with the same value. No call order is required, except that a value has its default
 * until its setter runs.
 */
package com.valsaren.android.base.hud.controllers;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valsaren.android.R;

import evtavo.ValsarenControl;

/**
 * Fields are updated only through the setters below, because only the setters raise change
 * notifications; the class has no constructor logic and adds no state of its own beyond these
 * fields.
 */
public class BaseHudData extends BaseObservable {

    /**
     * Protected fields can be assigned directly by subclasses, but such an assignment raises no
     * notification, so bound views keep the old value until a setter or another
     * notifyPropertyChanged call for that id runs. Empty-string defaults mean getters return ""
     * rather than null before the first set.
     */
    protected String countryIso3Code = "";
    protected String arrivalTime = "";
    protected String distanceToDirection = "";
    protected String distanceToDestination = "";
    protected String distanceToDestinationWithoutUnits = "";
    protected String distanceUnits = "";
    protected String timeToDestination = "";
    /**
     * Starts at -1 rather than 0, so a real zero duration set later differs from the unset state;
     * its setter has no equality guard.
     */
    protected long timeToDestinationMilliseconds = -1;
    /**
     * Private and without an initializer, so it reads 0 until setArrivalTimeValue is called;
     * subclasses can change it only through that setter, which always notifies.
     */
    private long arrivalTimeValue;
    protected String currentAddress = "";
    protected String nextAddress = "";

    protected String currentSpeed = "";
    protected String speedWithUnits = "";

    protected String speedLimit = "";
    /**
     * The only string field with a non-empty default, so a binding reads "300 m" before any camera
     * distance has been set.
     */
    protected String distanceToSafetyCamera = "300 m";
    protected String safetyCameraSpeedlimit = "";
    protected String mapCenterCountryIso3Code = "";
    protected String mapCenterStateIso3Code = "";
    protected String roadNumber = "";
    protected String roadNumberCurrent = "";
    protected String exitNumber = "";
    /**
     * Both direction images default to the same finish drawables, so the HUD has an image to show
     * before the first maneuver update.
     */
    protected int idDirectionWhiteImage = R.drawable.direction_white_finish;
    protected int idDirectionBlackImage = R.drawable.direction_finish;

    protected float progressLevel = 0;

    private ValsarenControl.RouteNumberScheme routeSchemetypeNextRoad;
    private ValsarenControl.RouteNumberScheme routeSchemetypeCurrentRoad;

    /**
     * These three flags default to false, and their setters notify on every call, even when the
     * flag already has that value.
     */
    protected boolean somethingChanged;
    protected boolean night;
    protected boolean hasRoute;

    protected int speedInKm = 0;
    protected int safetyCameraLimitInKm = 0;
    /**
     * Starts as Unknown, so getSpeedCamType returns a non-null value until someone passes null to
     * the setter.
     */
    protected ValsarenControl.SafetyCameraType speedCamType = ValsarenControl.SafetyCameraType.Unknown;

    protected Bitmap trafficBitmap;

    /**
     * Stays null until setSpeedLimitValueWithUnits is called, so a binding that indexes it must
     * handle null.
     */
    private String[] speedLimitValueWithUnits;

    /**
     * Both parts stay null until setTimeToDestinationValueAndUnits fills them together from one
     * array.
     */
    private String timeToDestinationValue;
    private String timeToDestinationUnit;

    /**
     * Defaults to false, so speed-limit visibility is off until setShowSpeedLimit(true) is called.
     */
    private boolean showSpeedLimit;

    @Bindable
    public String getCountryIso3Code() {
        return countryIso3Code;
    }

    public void setCountryIso3Code(String option) {
        // TextUtils.equals treats two nulls as equal but null and "" as different, so changing
        // null to "" still raises a notification, while setting the same text twice raises only
        // the first.
        if (TextUtils.equals(countryIso3Code, option)){
            return;
        }
        countryIso3Code = option;
        // The int is the data-binding field id passed to observers; each setter uses its own fixed
        // id, and a change reaches only observers registered for that id.
        notifyPropertyChanged(117);
    }

    @Bindable
    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        if (TextUtils.equals(this.arrivalTime, arrivalTime)){
            return;
        }
        this.arrivalTime = arrivalTime;
        notifyPropertyChanged(77);
    }

    @Bindable
    public long getArrivalTimeValue() {
        return arrivalTimeValue;
    }

    /**
     * No equality check here, so setting the same timestamp again still notifies and bound views
     * redraw.
     */
    public void setArrivalTimeValue(long arrivalTimeValue) {
        this.arrivalTimeValue = arrivalTimeValue;
        notifyPropertyChanged(87);

    }

    @Bindable
    public String getDistanceToDirection() {
        return distanceToDirection;
    }

    public void setDistanceToDirection(String distanceToDirection) {
        if (TextUtils.equals(this.distanceToDirection, distanceToDirection)){
            return;
        }
        this.distanceToDirection = distanceToDirection;
        notifyPropertyChanged(128);
    }

    @Bindable
    public String getDistanceToDestination() {
        return distanceToDestination;
    }

    public void setDistanceToDestination(String distanceToDestination) {
        if (TextUtils.equals(this.distanceToDestination, distanceToDestination)) {
            return;
        }
        this.distanceToDestination = distanceToDestination;
        notifyPropertyChanged(92);
    }

    @Bindable
    public String getTimeToDestination() {
        return timeToDestination;
    }

    public void setTimeToDestination(String timeToDestination) {
        if (TextUtils.equals(this.timeToDestination, timeToDestination)){
            return;
        }
        this.timeToDestination = timeToDestination;
        notifyPropertyChanged(23);
    }

    @Bindable
    public long getTimeToDestinationMilliseconds() {
        return timeToDestinationMilliseconds;
    }

    /**
     * Unguarded like the other long setter, so repeated identical values each trigger a
     * notification.
     */
    public void setTimeToDestinationMilliseconds(long timeToDestinationMilliseconds) {
        this.timeToDestinationMilliseconds = timeToDestinationMilliseconds;
        notifyPropertyChanged(118);
    }

    @Bindable
    public String getCurrentAddress() {
        return currentAddress;
    }

    public boolean setCurrentAddress(String currentAddress) {
        // The guard compares against the stored address, so only a changed address reaches the
        // assignment and notification below.
        if (TextUtils.equals(this.currentAddress, currentAddress)) {
            return false;
        }
        this.currentAddress = currentAddress;
        notifyPropertyChanged(114);
        return false;
    }

    @Bindable
    public String getNextAddress() {
        return nextAddress;
    }

    public void setNextAddress(String nextAddress) {
        if (TextUtils.equals(this.nextAddress, nextAddress)){
            return;
        }
        this.nextAddress = nextAddress;
        notifyPropertyChanged(85);
    }

    @Bindable
    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        if (TextUtils.equals(this.currentSpeed, currentSpeed)){
            return;
        }
        this.currentSpeed = currentSpeed;
        notifyPropertyChanged(86);
    }

    @Bindable
    public String getSpeedWithUnits() {
        return speedWithUnits;
    }

    public void setSpeedWithUnits(String speedWithUnits) {
        if (TextUtils.equals(this.speedWithUnits, speedWithUnits)){
            return;
        }
        this.speedWithUnits = speedWithUnits;
        notifyPropertyChanged(126);
    }

    @Bindable
    public String getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(String speedLimit) {
        if (TextUtils.equals(this.speedLimit, speedLimit)){
            return;
        }
        this.speedLimit = speedLimit;
        notifyPropertyChanged(26);
    }

    @Bindable
    public int getIdDirectionWhiteImage() {
        return idDirectionWhiteImage;
    }

    public void setIdDirectionWhiteImage(int idDirectionWhiteImage) {
        // Resource ids are compared as plain ints, so only a different drawable id causes a
        // notification.
        if (this.idDirectionWhiteImage == idDirectionWhiteImage){
            return;
        }
        this.idDirectionWhiteImage = idDirectionWhiteImage;
        notifyPropertyChanged(101);
    }

    @Bindable
    public int getIdDirectionBlackImage() {
        return idDirectionBlackImage;
    }

    public void setIdDirectionBlackImage(int idDirectionBlackImage) {
        if (this.idDirectionBlackImage == idDirectionBlackImage){
            return;
        }
        this.idDirectionBlackImage = idDirectionBlackImage;
        notifyPropertyChanged(123);
    }

    @Bindable
    public float getProgressLevel() {
        return progressLevel;
    }

    public void setProgressLevel(float progressLevel) {
        // Float == makes NaN unequal to itself, so setting NaN notifies on every call, while 0.0f
        // and -0.0f compare equal, so switching between them does not notify.
        if (this.progressLevel == progressLevel){
            return;
        }
        this.progressLevel = progressLevel;
        notifyPropertyChanged(25);
    }

    @Bindable
    public boolean getNight() {
        return night;
    }

    /**
     * Notifies even when night mode is already in the requested state, so listeners tied to this
     * id run on every call.
     */
    public void setNight(boolean night) {
        this.night = night;
        notifyPropertyChanged(21);
    }

    @Bindable
    public boolean getHasRoute() {
        return hasRoute;
    }

    public void setHasRoute(boolean hasRoute) {
        this.hasRoute = hasRoute;
        notifyPropertyChanged(59);
    }

    @Bindable
    public boolean isSomethingChanged() {
        return somethingChanged;
    }

    public void setSomethingChanged(boolean somethingChanged) {
        this.somethingChanged = somethingChanged;
        notifyPropertyChanged(43);
    }

    @Bindable
    public Bitmap getTrafficBitmap() {
        return trafficBitmap;
    }

    public void setTrafficBitmap(Bitmap trafficBitmap) {
        // The bitmap reference is stored without comparison, so passing the same bitmap again
        // still notifies and lets views redraw it.
        this.trafficBitmap = trafficBitmap;
        notifyPropertyChanged(22);
    }

    @Bindable
    public String getDistanceToSafetyCamera() {
        return distanceToSafetyCamera;
    }

    public void setDistanceToSafetyCamera(String distanceToSafetyCamera) {
        // Because the field starts as "300 m", setting "300 m" as the first value raises no
        // notification.
        if (TextUtils.equals(this.distanceToSafetyCamera, distanceToSafetyCamera)){
            return;
        }
        this.distanceToSafetyCamera = distanceToSafetyCamera;
        notifyPropertyChanged(119);
    }

    @Bindable
    public String getDistanceToDestinationWithoutUnits() {
        return distanceToDestinationWithoutUnits;
    }

    public void setDistanceToDestinationWithoutUnits(String distanceToDestinationWithoutUnits) {
        if (TextUtils.equals(this.distanceToDestinationWithoutUnits, distanceToDestinationWithoutUnits)){
            return;
        }
        this.distanceToDestinationWithoutUnits = distanceToDestinationWithoutUnits;
        notifyPropertyChanged(91);
    }

    @Bindable
    public String getDistanceUnits() {
        return distanceUnits;
    }

    public void setDistanceUnits(String distanceUnits) {
        if (TextUtils.equals(this.distanceUnits, distanceUnits)){
            return;
        }
        this.distanceUnits = distanceUnits;
        notifyPropertyChanged(65);
    }

    @Bindable
    public String getMapCenterCountryIso3Code() {
        return mapCenterCountryIso3Code;
    }

    public void setMapCenterCountryIso3Code(String mapCenterCountryIso3Code) {
        if (TextUtils.equals(this.mapCenterCountryIso3Code, mapCenterCountryIso3Code)){
            return;
        }
        this.mapCenterCountryIso3Code = mapCenterCountryIso3Code;
        notifyPropertyChanged(79);
    }

    @Bindable
    public String getMapCenterStateIso3Code() {
        return mapCenterStateIso3Code;
    }

    public void setMapCenterStateIso3Code(String mapCenterStateIso3Code) {
        if (TextUtils.equals(this.mapCenterStateIso3Code, mapCenterStateIso3Code)){
            return;
        }
        this.mapCenterStateIso3Code = mapCenterStateIso3Code;
        notifyPropertyChanged(81);
    }

    @Bindable
    public String getRoadNumber() {
        return roadNumber;
    }

    public void setRoadNumber(String roadNumber) {
        if (TextUtils.equals(this.roadNumber, roadNumber)){
            return;
        }
        this.roadNumber = roadNumber;
        notifyPropertyChanged(102);
    }

    @Bindable
    public String getRoadNumberCurrent() {
        return roadNumberCurrent;
    }

    public void setRoadNumberCurrent(String roadNumberCurrent) {
        if (TextUtils.equals(this.roadNumberCurrent, roadNumberCurrent)){
            return;
        }
        this.roadNumberCurrent = roadNumberCurrent;
        notifyPropertyChanged(54);
    }

    @Bindable
    public String getExitNumber() {
        return exitNumber;
    }

    public void setExitNumber(String exitNumber) {
        if (TextUtils.equals(this.exitNumber, exitNumber)){
            return;
        }
        this.exitNumber = exitNumber;
        notifyPropertyChanged(68);
    }

    @Bindable
    public String getSafetyCameraSpeedlimit() { return safetyCameraSpeedlimit; }

    public void setSafetyCameraSpeedlimit(String safetyCameraSpeedlimit) {
        if (TextUtils.equals(this.safetyCameraSpeedlimit, safetyCameraSpeedlimit)){
            return;
        }
        this.safetyCameraSpeedlimit = safetyCameraSpeedlimit;
        notifyPropertyChanged(38);
    }

    @Bindable
    public int getSpeedInKm() {
        return speedInKm;
    }

    public void setSpeedInKm(int speedInKm) {
        this.speedInKm = speedInKm;
        notifyPropertyChanged(49);
    }

    @Bindable
    public int getSafetyCameraLimitInKm() {
        return safetyCameraLimitInKm;
    }

    public void setSafetyCameraLimitInKm(int safetyCameraLimitInKm) {
        this.safetyCameraLimitInKm = safetyCameraLimitInKm;
        notifyPropertyChanged(16);
    }

    @Bindable
    public ValsarenControl.SafetyCameraType getSpeedCamType() {
        return speedCamType;
    }

    public void setSpeedCamType(ValsarenControl.SafetyCameraType speedCamType) {
        // Unguarded, so re-setting the same camera type still notifies; passing null replaces the
        // Unknown default with null.
        this.speedCamType = speedCamType;
        notifyPropertyChanged(105);
    }

    @Bindable
    public String getTimeToDestinationValue() {
        return timeToDestinationValue;
    }

    @Bindable
    public String getTimeToDestinationUnit() {
        return timeToDestinationUnit;
    }

    /**
     * Requires an array of at least two elements: element 0 becomes the value and element 1 the
     * unit, and any further elements are ignored. For example, {"12", "min"} sets "12" and "min".
     * A null array throws NullPointerException, and an array of length 0 or 1 throws
     * ArrayIndexOutOfBoundsException before anything is assigned or notified.
     */
    public void setTimeToDestinationValueAndUnits(String[] valuesUnits) {
        timeToDestinationValue= valuesUnits[0];
        timeToDestinationUnit= valuesUnits[1];

        // Two ids are notified, one for each of the two fields just set, so both bound texts
        // refresh even when only one of them changed.
        notifyPropertyChanged(50);
        notifyPropertyChanged(17);
    }

    @Bindable
    public String[] getSpeedLimitValueWithUnits() {
        return speedLimitValueWithUnits;
    }

    public void setSpeedLimitValueWithUnits(String[] speedLimitValueWithUnits) {
        // The caller's array is stored as given with no comparison, so later writes to that array
        // show up here without a notification, and every call notifies.
        this.speedLimitValueWithUnits = speedLimitValueWithUnits;
        notifyPropertyChanged(32);
    }

    @Bindable
    public boolean getShowSpeedLimit() {
        return showSpeedLimit;
    }

    public void setShowSpeedLimit(boolean showSpeedLimit) {
        // Compares with the stored flag, so only a real change of visibility reaches the
        // assignment and notification below.
        if (showSpeedLimit == this.showSpeedLimit) {
            return;
        }
        this.showSpeedLimit = showSpeedLimit;
        notifyPropertyChanged(30);
    }

    @Bindable
    public ValsarenControl.RouteNumberScheme getRouteNumberSchemeNextRoad() {
        return routeSchemetypeNextRoad;
    }

    public void setRouteNumberSchemeNextRoad(ValsarenControl.RouteNumberScheme routeSchemetypeNextRoad) {
        // Stored and notified without comparison; null is accepted and then returned by the
        // getter.
        this.routeSchemetypeNextRoad = routeSchemetypeNextRoad;
        notifyPropertyChanged(44);
    }

    @Bindable
    public ValsarenControl.RouteNumberScheme getRouteNumberSchemeCurrentRoad() {
        return routeSchemetypeCurrentRoad;
    }

    public void setRouteNumberSchemeCurrentRoute(ValsarenControl.RouteNumberScheme routeSchemetypeCurrentRoad) {
        // Updates the current-road scheme that getRouteNumberSchemeCurrentRoad returns, notifying
        // on every call including null or unchanged values.
        this.routeSchemetypeCurrentRoad = routeSchemetypeCurrentRoad;
        notifyPropertyChanged(42);
    }
}
