/*
 * Each notify method fans one map event out to every listener registered for that event type.
 * Commands and queries such as rotation, GPS snapping and current position go to the
 * ValsarenControl, which is fetched from the fragment on each call. Traffic drawing is read and
 * written through the static SDK settings. Zoom start and stop calls drive a ZoomHelper owned by
 * this controller, and map overlays are held by a MapElementsManager created with it. No state is
 * shared between instances except those static settings.
 */
package com.valsaren.android.base.map;

import android.graphics.Point;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import evtavo.ValsarenControl;

/**
 * Central event hub for one map fragment. Each event type has its own listener set, plus zoom and
 * query helpers that delegate to the fragment's ValsarenControl.
 */
public class MapController {

    /**
     * There is one listener interface per event kind, and each has its own set below, so
     * registering for one kind never brings callbacks for another.
     */
    public interface OnMapCenterChangedListener {
        void onMapCenterChanged(ValsarenControl.MapCoord position);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(ValsarenControl.MapCoord position);
    }

    public interface OnLongTapOnMapListener {
        void onLongTapOnMap(Point position);
    }

    public interface OnSingleTapOnMapListener {
        void onSingleTapOnMap(Point position);
    }

    public interface OnPoiSelectedListener {
        void onPoiSelected(ValsarenControl.PoiItemsArray result);
    }

    public interface OnRouteCalculationFinishedListener {
        void onRouteCalculationFinished(ValsarenControl.RouteCalculationStatus status, ValsarenControl.RouteCalculationReason reason);
    }

    /**
     * Groups six start and stop callbacks for moving, rotating and zooming; an implementer
     * receives all six, each fired by its own notify method.
     */
    public interface OnMapStartedStoppedChangedListener {
        void onMovingStarted();

        void onMovingStopped();

        void onRotationStarted();

        void onRotationStopped();

        void onZoomingStarted();

        void onZoomingStopped();
    }

    /**
     * The control is handed over together with the flag, exactly as given to
     * notifyOnSnappedToGpsChanged.
     */
    public interface OnSnappedToGpsChangedListener {
        void onSnappedToGpsChanged(ValsarenControl valsarenControl, boolean snappedToGps);
    }

    public interface OnRotationChangedListener {
        void onRotationChanged(float newValue);
    }

    public interface OnZoomChangedListener {
        void onZoomChanged(float newValue);
    }

    public interface OnControlInitializedListener {
        void onControlInitialized(ValsarenControl valsarenControl);
    }
    public interface OnHasRouteChangedListener {
        void onHasRouteChanged(ValsarenControl valsarenControl, boolean hasRoute);
    }

    private static final int ZOOM_INTERVAL = 15;
    private static final float ZOOM_STEP = 1.03f;

    /**
     * There is one zoom helper per controller; startZoomingIn, startZoomingOut and stopZooming all
     * act on it, and getZoomHelper exposes the same instance.
     */
    private final ZoomHelper mZoomHelper = new ZoomHelper();
    /**
     * Listener sets are HashSets: a listener is held once however often it is added, is matched by
     * equals and hashCode, and is notified in no fixed order. A callback must not add or remove
     * listeners of the set being notified, since changing a HashSet during iteration makes its
     * iterator throw ConcurrentModificationException.
     */
    private Set<OnPoiSelectedListener> mOnPoiSelectedListeners = new HashSet<>();
    private Set<OnSingleTapOnMapListener> mOnSingletTapOnMapListeners = new HashSet<>();
    private Set<OnRotationChangedListener> mOnRotationChangedListener = new HashSet<>();
    private Set<OnZoomChangedListener> mOnZoomChangedListener = new HashSet<>();
    private Set<OnMapCenterChangedListener> mOnMapCenterChangedListeners = new HashSet<>();
    private Set<OnLongTapOnMapListener> mOnLongTapOnMapListener = new HashSet<>();
    private Set<OnPositionChangedListener> mOnPositionChangedListener = new HashSet<>();
    private Set<OnSnappedToGpsChangedListener> mOnSnappedToGpsChangedListener = new HashSet<>();
    private Set<OnMapStartedStoppedChangedListener> mOnMapStartedStoppedChangedListener = new HashSet<>();

    /**
     * Created with the controller and never replaced, so all callers of getMapElementsManager
     * share one manager.
     */
    private MapElementsManager mMapElementsManager = new MapElementsManager();
    private boolean mHasRoute = false;
    private boolean mInit = false;
    private MapFragment mMapFragment;

    /**
     * Stores only the fragment; the control and map view are fetched from it on every later call,
     * so they follow whatever the fragment holds at that time.
     */
    public MapController(MapFragment mapFragment){
        mMapFragment = mapFragment;

    }

    public ZoomHelper getZoomHelper() {
        return mZoomHelper;
    }

    /**
     * Adding a listener already present leaves the set unchanged, so it is still notified once per
     * event.
     */
    public void addOnPoiSelectedListener(OnPoiSelectedListener listener) {
        if (!mOnPoiSelectedListeners.contains(listener)) {
            mOnPoiSelectedListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeOnPoiSelectedListener(OnPoiSelectedListener listener) {
        if (mOnPoiSelectedListeners.contains(listener)) {
            mOnPoiSelectedListeners.remove(listener);
        }
    }

    /**
     * Passes the same result object to every registered listener; with none registered, the event
     * is dropped.
     */
    public void notifyOnPoiSelectedListener(ValsarenControl.PoiItemsArray result) {
        for (OnPoiSelectedListener listener : mOnPoiSelectedListeners) {
            listener.onPoiSelected(result);
        }
    }

    public void addOnPositionChangedListener(OnPositionChangedListener listener) {
        if (!mOnPositionChangedListener.contains(listener)) {
            mOnPositionChangedListener.add(listener);
        }
    }

    public void removeOnPositionChangedListener(OnPositionChangedListener listener) {
        if (mOnPositionChangedListener.contains(listener)) {
            mOnPositionChangedListener.remove(listener);
        }
    }

    /**
     * Every notify method works like this one. It is a plain loop on the calling thread, so a slow
     * listener delays the ones after it, and an exception from one stops the rest.
     */
    public void notifyOnPositionChanged(ValsarenControl.MapCoord position) {
        for (OnPositionChangedListener listener : mOnPositionChangedListener) {
            listener.onPositionChanged(position);
        }
    }

    public void addOnMapCenterChangedListener(OnMapCenterChangedListener listener) {
        if (!mOnMapCenterChangedListeners.contains(listener)) {
            mOnMapCenterChangedListeners.add(listener);
        }
    }

    public void removeOnMapCenterChangedListener(OnMapCenterChangedListener listener) {
        if (mOnMapCenterChangedListeners.contains(listener)) {
            mOnMapCenterChangedListeners.remove(listener);
        }
    }

    public void notifyOnMapCenterChanged(ValsarenControl.MapCoord center) {
        for (OnMapCenterChangedListener listener : mOnMapCenterChangedListeners) {
            listener.onMapCenterChanged(center);
        }
    }

    public void addOnRotationChangedListener(OnRotationChangedListener listener) {
        if (!mOnRotationChangedListener.contains(listener)) {
            mOnRotationChangedListener.add(listener);
        }
    }

    public void removeOnRotationChangedListener(OnRotationChangedListener listener) {
        if (mOnRotationChangedListener.contains(listener)) {
            mOnRotationChangedListener.remove(listener);
        }
    }

    public void notifyOnRotationChanged(float angle) {
        for (OnRotationChangedListener listener : mOnRotationChangedListener) {
            listener.onRotationChanged(angle);
        }
    }

    public void addOnZoomChangedListener(OnZoomChangedListener listener) {
        if (!mOnZoomChangedListener.contains(listener)) {
            mOnZoomChangedListener.add(listener);
        }
    }

    public void removeOnZoomChangedListener(OnZoomChangedListener listener) {
        if (mOnZoomChangedListener.contains(listener)) {
            mOnZoomChangedListener.remove(listener);
        }
    }

    public void notifyOnZoomChanged(float levelZoom) {
        for (OnZoomChangedListener listener : mOnZoomChangedListener) {
            listener.onZoomChanged(levelZoom);
        }
    }

    public void addOnSingleTapOnMapListener(OnSingleTapOnMapListener listener) {
        if (!mOnSingletTapOnMapListeners.contains(listener)) {
            mOnSingletTapOnMapListeners.add(listener);
        }
    }

    public void removeOnSingleTapOnMapListener(OnSingleTapOnMapListener listener) {
        if (mOnSingletTapOnMapListeners.contains(listener)) {
            mOnSingletTapOnMapListeners.remove(listener);
        }
    }

    public void notifyOnSingleTapOnMap(Point point) {
        for (OnSingleTapOnMapListener listener : mOnSingletTapOnMapListeners) {
            listener.onSingleTapOnMap(point);
        }
    }

    public void addOnLongTapOnMapListener(OnLongTapOnMapListener listener) {
        if (!mOnLongTapOnMapListener.contains(listener)) {
            mOnLongTapOnMapListener.add(listener);
        }
    }

    public void removeOnLongTapOnMapListener(OnLongTapOnMapListener listener) {
        if (mOnLongTapOnMapListener.contains(listener)) {
            mOnLongTapOnMapListener.remove(listener);
        }
    }

    public void notifyOnLongTapOnMap(Point point) {
        for (OnLongTapOnMapListener listener : mOnLongTapOnMapListener) {
            listener.onLongTapOnMap(point);
        }
    }

    public void addOnSnappedToGpsChangedListener(OnSnappedToGpsChangedListener listener) {
        if (!mOnSnappedToGpsChangedListener.contains(listener)) {
            mOnSnappedToGpsChangedListener.add(listener);
        }
    }

    public void removeOnSnappedToGpsChangedListener(OnSnappedToGpsChangedListener listener) {
        if (mOnSnappedToGpsChangedListener.contains(listener)) {
            mOnSnappedToGpsChangedListener.remove(listener);
        }
    }

    /**
     * The control and flag are forwarded unchanged. This class keeps no snapped state of its own,
     * so listeners only learn of changes that someone notifies.
     */
    public void notifyOnSnappedToGpsChanged(ValsarenControl valsarenControl, boolean isTracking) {
        for (OnSnappedToGpsChangedListener listener : mOnSnappedToGpsChangedListener) {
            listener.onSnappedToGpsChanged(valsarenControl, isTracking);
        }
    }

    /**
     * Movement, rotation and zoom start and stop events share one listener set, so each registered
     * listener gets all six kinds.
     */
    public void notifyOnMovingStarted() {
        for (OnMapStartedStoppedChangedListener listener : mOnMapStartedStoppedChangedListener) {
            listener.onMovingStarted();
        }
    }

    public void notifyOnMovingStopped() {
        for (OnMapStartedStoppedChangedListener listener : mOnMapStartedStoppedChangedListener) {
            listener.onMovingStopped();
        }
    }

    public void notifyOnRotationStopped() {
        for (OnMapStartedStoppedChangedListener listener : mOnMapStartedStoppedChangedListener) {
            listener.onRotationStopped();
        }
    }

    public void notifyOnRotationStarted() {
        for (OnMapStartedStoppedChangedListener listener : mOnMapStartedStoppedChangedListener) {
            listener.onRotationStarted();
        }
    }

    public void notifyOnZoomingStarted() {
        for (OnMapStartedStoppedChangedListener listener : mOnMapStartedStoppedChangedListener) {
            listener.onZoomingStarted();
        }
    }

    public void notifyOnZoomingStopped() {
        for (OnMapStartedStoppedChangedListener listener : mOnMapStartedStoppedChangedListener) {
            listener.onZoomingStopped();
        }
    }

    /**
     * Registration in the start/stop set follows the same duplicate-free rule as the other sets.
     */
    public void addOnMapStartedStoppedChangedListener(OnMapStartedStoppedChangedListener listener) {
        if (!mOnMapStartedStoppedChangedListener.contains(listener)) {
            mOnMapStartedStoppedChangedListener.add(listener);
        }
    }

    public void removeOnMapStartedStoppedChangedListener(OnMapStartedStoppedChangedListener listener) {
        if (mOnMapStartedStoppedChangedListener.contains(listener)) {
            mOnMapStartedStoppedChangedListener.remove(listener);
        }
    }

    /**
     * Zoom-in and zoom-out differ only in the direction flag passed to the helper. stopZooming
     * takes that flag too, so callers pass the direction that was started.
     */
    public void startZoomingIn() {
        mZoomHelper.startZooming(true);
    }

    public void startZoomingOut() {
        mZoomHelper.startZooming(false);
    }

    public void stopZooming(boolean isZoomingIn) {
        mZoomHelper.stopZooming(isZoomingIn);
    }

    /**
     * Snapping, rotation and the position queries go to the fragment's current control each time;
     * no value is cached here.
     */
    public void setSnappedToGps(boolean isSnappedToGps) {
        getValsarenControl().setSnapToGps(isSnappedToGps);
    }

    public void setMapRotation(float angle) {
        getValsarenControl().setMapRotation(angle);
    }

    public String getAddress() {
        return "";
    }

    public ValsarenControl.MapCoord getGpsCoord() {
        return getValsarenControl().getCurrentPosition();
    }

    public ValsarenControl.MapCoord getMapCenterCoord() {
        return getValsarenControl().getMapCenter();
    }

    /**
     * Traffic drawing is a static SDK setting, not a property of this map, so a change made here
     * is seen by every controller.
     */
    public boolean isDrawTrafficOnMap() {
        return ValsarenControl.getSettings().getDrawTrafficOnMap();
    }

    public void setDrawTrafficOnMap(boolean drawTrafficOnMap) {
        ValsarenControl.getSettings().setDrawTrafficOnMap(drawTrafficOnMap);
    }

    /**
     * Comes from the fragment on each call.
     */
    public View getMapView() {
        return mMapFragment.getMapView();
    }

    /**
     * Returns whatever control the fragment holds right now; the delegating methods above all call
     * through this.
     */
    public ValsarenControl getValsarenControl() {
        return mMapFragment.getValsarenControl();
    }

    public MapElementsManager getMapElementsManager() {
        return mMapElementsManager;
    }
}
