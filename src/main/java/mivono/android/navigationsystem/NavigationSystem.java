package mivono.android.navigationsystem;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.TrafficStats;
import android.os.Process;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import evtavo.speedcameras.NearPoiItemAlerter;

/**
 * The Java side of the navigation engine: ValsarenControl's implementation. It keeps the listener
 * lists, receives the engine's reports through the on... callbacks (the engine calls them on the
 * main thread) and hands the engine's work to native methods. One instance exists at a time:
 * the constructor makes it getInstance(), destroy() clears that.
 */
public class NavigationSystem extends ValsarenControl
{
    static
    {
        System.loadLibrary(BuildConfig.NATIVE_LIBRARY_NAME);
    }

    private static final int LOCATION_UPDATE_INTERVAL_IN_MSEC = 1000;

    private static NavigationSystem sInstance;
    private static Context sContext;

    public static NavigationSystem getInstance()
    {
        return sInstance;
    }

    /**
     * The application context; it stays set after destroy(), so helpers loaded later can still
     * read it.
     */
    public static Context getContext()
    {
        return sContext;
    }

    static void sleep(long milliseconds)
    {
        try
        {
            Thread.sleep(milliseconds);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private final List<ControlEventListener> mControlEventListeners = new CopyOnWriteArrayList<>();
    private final List<RouteEventsListener> mRouteEventsListeners = new CopyOnWriteArrayList<>();
    private final List<OnRouteEventListener> mOnRouteEventListeners = new CopyOnWriteArrayList<>();
    private final List<PoiEventListener> mPoiEventListeners = new CopyOnWriteArrayList<>();
    private final List<HudEventsListener> mHudEventsListeners = new CopyOnWriteArrayList<>();
    private final List<NotificationManagerEventListener> mNotificationManagerEventListeners = new CopyOnWriteArrayList<>();
    private final List<RenderingCompletedListener> mRenderingCompletedListeners = new CopyOnWriteArrayList<>();
    private final List<AudioEventListener> mAudioEventListeners = new CopyOnWriteArrayList<>();
    private final List<TrafficJamOnRouteEventListener> mTrafficJamOnRouteEventListeners = new CopyOnWriteArrayList<>();
    private final List<ObjectsAheadDetectorEventListener> mObjectsAheadDetectorEventListeners = new CopyOnWriteArrayList<>();
    private final List<UserItemsOnMapEventListener> mUserItemsOnMapEventListeners = new CopyOnWriteArrayList<>();
    private final List<MapControlEventListener> mMapControlEventListeners = new CopyOnWriteArrayList<>();
    private final List<GpsStatusListener> mGpsStatusListeners = new CopyOnWriteArrayList<>();
    private GuidanceCallback mGuidanceCallback;

    private final MapView mMapView;
    private SurfaceView mSurfaceView;
    private final SoundPlayer mSoundPlayer;
    private Network mNetwork;
    private final long mInitialUidRxBytes;
    private final long mInitialUidTxBytes;

    private ILocationProvider mLocationProvider;
    private boolean mNmeaEnabled = false;
    private GpsStatus mGpsStatus = GpsStatus.Off;
    private final ValsarenPrivateApi mPrivateApi = new PrivateApi();

    public NavigationSystem(Context context, String resourcePath)
    {
        sContext = context.getApplicationContext();
        sInstance = this;

        Logger.init(sContext);
        SystemNotificationHelper.setApplicationContext(sContext);

        // Traffic is counted from here; Network reads these baselines when it is created below.
        mInitialUidRxBytes = TrafficStats.getUidRxBytes(Process.myUid());
        mInitialUidTxBytes = TrafficStats.getUidTxBytes(Process.myUid());

        SdkConfig config = SdkConfigReader.readConfig(sContext.getResources());
        mMapView = new MapView(this);
        mSoundPlayer = new SoundPlayer(this);
        initNative(resourcePath, Culture.getCurrentCulture().getName(), config.isOnlineSdk, config.lt, mSoundPlayer);

        // The constructor registers the new object through registerNetwork().
        new Network();
    }

    public ValsarenPrivateApi getPrivateApi()
    {
        return mPrivateApi;
    }

    // lifecycle

    /**
     * Unpacks the engine's resources if needed (InstallationHelper), then starts the engine on them.
     * The outcome arrives later through the ControlEventListeners.
     */
    @Override
    public void start(final boolean autoSnapToGps)
    {
        mNetwork.registerReceiver(sContext);

        ApplicationPreferences applicationPreferences = new ApplicationPreferences(sContext);
        applicationPreferences.load();
        InstallationHelper.OnStart(sContext, applicationPreferences, new InstallationHelper.Listener()
        {
            @Override
            public void onResourcesPreparationStarted()
            {
                NavigationSystem.this.onResourcesPreparationStarted();
            }

            @Override
            public void onResourcesPreparationFinished()
            {
                NavigationSystem.this.onResourcesPreparationFinished();
            }

            @Override
            public void onInstallationSucceeded(File installationDirectory)
            {
                startNative(installationDirectory.getAbsolutePath(), autoSnapToGps);
            }

            @Override
            public void onInstallationFailed(File installationDirectory, ControlInitializationError error)
            {
                onControlInitializationFailed(error.ordinal());
            }
        });
    }

    @Override
    public void destroy()
    {
        setLocationUpdatesEnabled(false);
        mNetwork.unregisterReceiver(sContext);
        setSurfaceView(null);
        mSoundPlayer.destroy();
        destroyNative();
        sInstance = null;
    }

    @Override
    public native void pause();

    @Override
    public native void resume();

    @Override
    public native boolean isPaused();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    @Override
    public native void throwNativeException(String errMsg);

    @Override
    public native String getUniqueID();

    @Override
    public native void setResourcePath(String resourcePath);

    @Override
    public native void setUserDataPath(String userDataPath);

    @Override
    public native void setExternalResourcePath(String externalResourcePath);

    @Override
    public native void setDownloadedProductsPath(String downloadedProductsPath);

    @Override
    public native String getDownloadedProductsPath();

    @Override
    public native boolean isMapUpdateTestModeEnabled();

    @Override
    public native void clearMapCacheOnDisk();

    // listeners

    @Override
    public void addControlEventListener(ControlEventListener listener)
    {
        mControlEventListeners.add(listener);
    }

    @Override
    public void removeControlEventListener(ControlEventListener listener)
    {
        mControlEventListeners.remove(listener);
    }

    @Override
    public void addRouteEventsListener(RouteEventsListener listener)
    {
        mRouteEventsListeners.add(listener);
    }

    @Override
    public void removeRouteEventsListener(RouteEventsListener listener)
    {
        mRouteEventsListeners.remove(listener);
    }

    @Override
    public void addOnRouteEventListener(OnRouteEventListener listener)
    {
        mOnRouteEventListeners.add(listener);
    }

    @Override
    public void removeOnRouteEventListener(OnRouteEventListener listener)
    {
        mOnRouteEventListeners.remove(listener);
    }

    @Override
    public void addPoiEventListener(PoiEventListener listener)
    {
        mPoiEventListeners.add(listener);
    }

    @Override
    public void removePoiEventListener(PoiEventListener listener)
    {
        mPoiEventListeners.remove(listener);
    }

    @Override
    public void addHudEventsListener(HudEventsListener listener)
    {
        mHudEventsListeners.add(listener);
    }

    @Override
    public void removeHudEventsListener(HudEventsListener listener)
    {
        mHudEventsListeners.remove(listener);
    }

    @Override
    public void addNotificationManagerEventListener(NotificationManagerEventListener listener)
    {
        mNotificationManagerEventListeners.add(listener);
    }

    @Override
    public void removeNotificationManagerEventListener(NotificationManagerEventListener listener)
    {
        mNotificationManagerEventListeners.remove(listener);
    }

    @Override
    public void addRenderingCompletedListener(RenderingCompletedListener listener)
    {
        mRenderingCompletedListeners.add(listener);
    }

    @Override
    public void removeRenderingCompletedListener(RenderingCompletedListener listener)
    {
        mRenderingCompletedListeners.remove(listener);
    }

    @Override
    public void addAudioEventListener(AudioEventListener listener)
    {
        mAudioEventListeners.add(listener);
    }

    @Override
    public void removeAudioEventListener(AudioEventListener listener)
    {
        mAudioEventListeners.remove(listener);
    }

    @Override
    public void addTrafficJamOnRouteEventListener(TrafficJamOnRouteEventListener listener)
    {
        mTrafficJamOnRouteEventListeners.add(listener);
    }

    @Override
    public void removeTrafficJamOnRouteEventListener(TrafficJamOnRouteEventListener listener)
    {
        mTrafficJamOnRouteEventListeners.remove(listener);
    }

    @Override
    public void addObjectsAheadDetectorEventListener(ObjectsAheadDetectorEventListener objectsAheadDetectorEventListener)
    {
        mObjectsAheadDetectorEventListeners.add(objectsAheadDetectorEventListener);
    }

    @Override
    public void removeObjectsAheadDetectorEventListener(ObjectsAheadDetectorEventListener objectsAheadDetectorEventListener)
    {
        mObjectsAheadDetectorEventListeners.remove(objectsAheadDetectorEventListener);
    }

    @Override
    public void addItemsOnMapEventListener(UserItemsOnMapEventListener userItemsOnMapEventListener)
    {
        mUserItemsOnMapEventListeners.add(userItemsOnMapEventListener);
    }

    @Override
    public void removeItemsOnMapEventListener(UserItemsOnMapEventListener userItemsOnMapEventListener)
    {
        mUserItemsOnMapEventListeners.remove(userItemsOnMapEventListener);
    }

    @Override
    public void addMapControlEventListener(MapControlEventListener mapControlEventListener)
    {
        mMapControlEventListeners.add(mapControlEventListener);
    }

    @Override
    public void removeMapControlEventListener(MapControlEventListener mapControlEventListener)
    {
        mMapControlEventListeners.remove(mapControlEventListener);
    }

    @Override
    public void addGpsStatusListener(GpsStatusListener listener)
    {
        mGpsStatusListeners.add(listener);
    }

    @Override
    public void removeGpsStatusListener(GpsStatusListener listener)
    {
        mGpsStatusListeners.remove(listener);
    }

    /** A single callback; null stops text guidance. */
    @Override
    public void setTextGuidanceCallback(GuidanceCallback guidanceCallback)
    {
        mGuidanceCallback = guidanceCallback;
    }

    // location

    @Override
    public native void setLocation(Location location);

    /**
     * Location updates come from the platform's location manager, created on first use and handed
     * on to the engine through setLocation().
     */
    @Override
    public void setLocationUpdatesEnabled(boolean enable)
    {
        if (enable)
        {
            if (mLocationProvider == null)
            {
                mLocationProvider = new LocationManagerLocationProvider(sContext, LOCATION_UPDATE_INTERVAL_IN_MSEC, mNmeaEnabled);
                mLocationProvider.registerLocationHandler(mLocationHandler);
            }
            mLocationProvider.startLocationUpdates();
        }
        else if (mLocationProvider != null && mLocationProvider.areLocationUpdatesStarted())
        {
            mLocationProvider.stopLocationUpdates();
        }
    }

    @Override
    public GpsStatus getGpsStatus()
    {
        return mGpsStatus;
    }

    @Override
    public SnappingResult snapPositionToRoad(MapCoord position, float heading, float headingAlignmentTreshold, SnappingType snappingType)
    {
        return snapPositionToRoad(position, heading, headingAlignmentTreshold, snappingType.ToInt());
    }

    private native SnappingResult snapPositionToRoad(MapCoord position, float heading, float headingAlignmentTreshold, int snappingType);

    @Override
    public native MapCoord getCurrentPosition();

    @Override
    public native void setCurrentPosition(MapCoord position);

    @Override
    public native boolean isMapViewSnappedToGps();

    @Override
    public native void setSnapToGps(boolean snapToGps);

    // map view and camera

    @Override
    public native String[] getAvailableMapSchemes();

    @Override
    public native void loadMapScheme(String schemeData);

    @Override
    public native String getCurrentMapScheme();

    @Override
    public native boolean isMapCurrentlyIn3D();

    @Override
    public native int getMapDetailLevel();

    @Override
    public native float getMapRotation();

    @Override
    public native float getMapZoom();

    @Override
    public native MapCoord getMapCenter();

    @Override
    public native void setMapCenter(MapCoord center);

    @Override
    public native void setMapRotation(float rotAngle);

    @Override
    public native void setMapViewMode3D(boolean enable);

    @Override
    public native void setMapZoom(float zoomLevel);

    @Override
    public native void setMapState(float rotAngle, float zoom, MapCoord position, float scale);

    @Override
    public native MapCoord screenPointToMapCoord(Point refPoint);

    @Override
    public native Point mapCoordToScreenPoint(MapCoord refPoint);

    @Override
    public native boolean isMapViewMode3D();

    @Override
    public native MapRectangle getBounds(MapCoord locations[]);

    @Override
    public native void fitBounds(MapRectangle rectangle, Rect boundsPaddingInPixels, boolean turnSnappingOff, float animationDurationS, MapAnimationFinishedListener finishListener);

    @Override
    public native void setMapRotationAroundPoint(float angle, Point point);

    @Override
    public native void setMapZoomAroundPoint(float zoomLevel, Point point);

    // user items on the map

    @Override
    public native void setMarkerImage(long id, String imagePath, float offsetX, float offsetY);

    @Override
    public native void setMarkerImage(long id, Drawable image, float offsetX, float offsetY);

    @Override
    public native void setMarkerPosition(long id, MapCoord newPos);

    @Override
    public native void setMarkerHeading(long markerId, float heading);

    @Override
    public native void setMarkerClickable(long markerId, boolean isClickable);

    @Override
    public native void setItemOnMapZLevel(long itemId, float levelValue);

    @Override
    public native long getMarkerIdAtScreenPosition(Point refPoint, boolean onlyClickable);

    @Override
    public native long getMarkerIdAtLocation(MapCoord refPoint, double radiusInMeters, boolean onlyClickable);

    @Override
    public native long createImageOnMap(String refImagePath, MapCoord refAreaToDraw[]);

    @Override
    public native long createMarkerOnMap(String refImagePath, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, boolean isClickable);

    @Override
    public native long createMarkerOnMap(Drawable refImage, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, boolean isClickable);

    @Override
    public native long createDirectedMarkerOnMap(String refImagePath, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, float heading, boolean isClickable);

    @Override
    public native long createDirectedMarkerOnMap(Drawable refImage, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, float heading, boolean isClickable);

    @Override
    public native long createPolylineOnMap(int color, float width, MapCoord points[]);

    @Override
    public native long createTexturedPolylineOnMap(String refTexturePath, float widthInPixels, MapCoord points[]);

    @Override
    public native void insertPointsToPolyline(long polyId, int firstInsertedPointIndex, MapCoord inputPoints[]);

    @Override
    public native void removePointsFromPolyline(long polyId, int deletePointIndex, int pointsToErase);

    @Override
    public native int getPolylineSize(long polyId);

    @Override
    public native void deleteItemsOnMap(long[] items);

    // POIs, lookups, countries

    @Override
    public native PoiItemsArray getPoiItemsAtLocation(MapCoord refPosition, double denRadiusInMeters);

    @Override
    public native PoiItemsArray getPoiItemsAtScreenPosition(Point refPoint);

    @Override
    public native void getFullPoiInfo(PoiItem input, FullPoiInfoCallback callback);

    @Override
    public native Address getAddressAtLocation(MapCoord refLocation);

    @Override
    public native void startAddressLookup(AddressLookupCallback callback, String address, MapCoord location);

    @Override
    public native void startReverseLookup(ReverseLookupCallback callback, MapCoord location);

    @Override
    public native void startPoiLookup(PoiLookupCallback callback, String poiType, int[] categoryIds, MapCoord location, double locationSearchRadius, int limit);

    @Override
    public native boolean doesCountryUseMetricSystem(String iso3Code);

    @Override
    public native CountryInfo getCountryInfo(MapCoord refPosition);

    @Override
    public native CountryInfo getCountryInfo(String iso3Code);

    @Override
    public native Pair<String, String> getCountryAndStateCode(MapCoord refLocation);

    @Override
    public native boolean isCountryMapLoaded(String iso3, String state);

    @Override
    public RouteNumberScheme getRouteNumberScheme(RouteNumberSchemeType refRouteNumberSchemeType)
    {
        return getRouteNumberScheme(refRouteNumberSchemeType.ToInt());
    }

    private native RouteNumberScheme getRouteNumberScheme(int routeNumberSchemeType);

    // routes

    @Override
    public native void skipRoute();

    @Override
    public native void cancelRouteCalculation();

    @Override
    public native int getRoutesCount();

    @Override
    public native int getCurrentRouteIndex();

    @Override
    public native RouteInfo getRouteInfo(int routeId);

    @Override
    public native MapCoord[] getRoutePolyline(int routeId);

    @Override
    public native void enableRerouting(boolean enable);

    @Override
    public native boolean isReroutingEnabled();

    @Override
    public native MapRectangle getRouteBounds();

    @Override
    public native MapRectangle getAlternativeRouteBounds(int routeId);

    @Override
    public native boolean isRouteCreated();

    @Override
    public RouteCalculationStatus getRouteCalculationStatus()
    {
        return RouteCalculationStatus.FromInt(getRouteCalculationStatusInt());
    }

    private native int getRouteCalculationStatusInt();

    @Override
    public native void setSkipRouteByTrafficTime(float minTimeGain);

    @Override
    public native void setSkipRouteByTrafficLength(float percentageLengthDiffDiff);

    @Override
    public native void addRoutesFromGpsPosition(MapCoord[] waypoints, int maxNumberOFRoutes);

    @Override
    public native void makeRouteFromGpsPosition(MapCoord[] waypoints);

    @Override
    public native void makeRouteFromGpsPosition(MapCoord[] waypoints, boolean useTollRoads);

    @Override
    public native void makeRouteFromGpsPosition(MapCoord[] waypoints, int selectedRoute);

    @Override
    public native void makeRouteFromGpsPosition(MapCoord[] waypoints, int selectedRoute, boolean useTollRoads);

    @Override
    public native void applyRoute(int index);

    @Override
    public native void makeRoute(MapCoord[] points);

    @Override
    public native MapCoord getRouteMarkerLocationOnTheRestOfTheRoute();

    @Override
    public native MapRectangle getBoundsOfTheRestOfTheRoute();

    @Override
    public native DirectionList getDirectionList();

    @Override
    public native void selectRoute(int routeId);

    @Override
    public native void clearRoute();

    @Override
    public native void setDrawRouteEnabled(boolean drawRouteIsEnabled);

    @Override
    public native void setDrawAlternativeRoutesEnabled(boolean enable);

    @Override
    public native void clearAlternativeRoutes();

    @Override
    public native void setUrlForTrafficServer(String urlForTrafficServer);

    @Override
    public native void setTrafficJamOnRouteBitmapSize(int width, int height, int alpha);

    // guidance

    @Override
    public native NavigationInfo getNavigationInfo();

    @Override
    public native boolean isDemoRouteActive();

    @Override
    public native void startDemoRoute();

    @Override
    public native void stopDemoRoute();

    @Override
    public native NearPoiItemAlerter getSpeedCameraAlerter();

    @Override
    public native double getDistanceToSafetyCameraAlert();

    @Override
    public native String[] getSupportedTextToSpeechLocales();

    @Override
    public native void setTextToSpeechLocale(String locale);

    @Override
    public void setGuidanceOutput(GuidanceOutput guidanceOutput)
    {
        setGuidanceOutput(guidanceOutput.ToInt());
    }

    private native void setGuidanceOutput(int guidanceOutput);

    // units

    @Override
    public String formatDistance(double distance, DistanceUnits distanceUnits, String isoCountryCode, UnitFormatWidth unitFormatWidth)
    {
        return formatDistance(distance, distanceUnits.ToInt(), isoCountryCode, unitFormatWidth.ToInt());
    }

    @Override
    public String formatSpeed(double speedMetersPerSecond, SpeedUnits speedUnits, String isoCountryCode, UnitFormatWidth unitFormatWidth)
    {
        return formatSpeed(speedMetersPerSecond, speedUnits.ToInt(), isoCountryCode, unitFormatWidth.ToInt());
    }

    @Override
    public native FormattedTimePeriod formatTimePeriodForPronouncing(double periodSeconds, String isoCountryCode, boolean abbreviated);

    private native String formatDistance(double distance, int distanceUnits, String isoCountryCode, int unitFormatWidth);

    private native String formatSpeed(double speedMetersPerSecond, int speedUnits, String isoCountryCode, int unitFormatWidth);

    // surface (MapViewHelper, MapView)

    public void setSurfaceView(SurfaceView surfaceView)
    {
        mSurfaceView = surfaceView;
        mMapView.SetSurface(surfaceView);
    }

    public SurfaceView getSurfaceView()
    {
        return mSurfaceView;
    }

    native void initializeOpenGL();

    native void onSurfaceCreated(Surface surface);

    native void onSurfaceDestroyed();

    native void setMainWindowSize(int width, int height);

    native void redraw();

    // touches and gestures (MapView); the engine answers through the MapControlEventListeners

    native void StopMapInertia();

    /** type: 0 start, 1 finish, 2 update, 3 cancel */
    native void OnMapTouch(float x, float y, long time, int type);

    native void OnUserItemPressed(long itemId);

    native void OnUserItemUnpressed(long itemId);

    native void OnUserItemClicked(long itemId);

    native void OnUserItemLongPress(long itemId);

    native void OnSingleTapOnMap(Point point);

    native void OnDoubleTapOnMap(Point point);

    native void OnLongPressOnMap(Point point);

    native void MapControlStartZooming(float ratio, float focusX, float focusY, long time);

    native void MapControlUpdateZooming(float ratio, float focusX, float focusY, long time);

    native void MapControlStopZooming(float ratio, float focusX, float focusY, long time);

    native void MapControlStartRotation(float angle, float focusX, float focusY, long time);

    native void MapControlUpdateRotation(float angle, float focusX, float focusY, long time);

    native void MapControlStopRotation(float angle, float focusX, float focusY, long time);

    native void MapControlStartTwoTouchesPan(float focusX, float focusY, long time);

    native void MapControlUpdateTwoTouchesPan(float focusX, float focusY, long time);

    native void MapControlStopTwoTouchesPan(float focusX, float focusY, long time);

    // network (Network) and sound (SoundPlayer)

    void registerNetwork(Network network)
    {
        mNetwork = network;
        setNetwork(network);
    }

    long getInitialUidRxBytes()
    {
        return mInitialUidRxBytes;
    }

    long getInitialUidTxBytes()
    {
        return mInitialUidTxBytes;
    }

    native void OnStartAudioPlaying(boolean fadeMusic);

    native void OnFinishAudioPlaying(boolean fadeMusic);

    // engine

    private native void initNative(String resourcePath, String cultureName, boolean isOnlineSdk, boolean lt, SoundPlayer soundPlayer);

    private native void startNative(String installationDirectory, boolean autoSnapToGps);

    private native void destroyNative();

    private native void setNetwork(Network network);

    private native void onNmeaReceived(long timestamp, String nmea);

    // Callbacks through which the engine reports. Enumerations arrive as their int codes.

    private void onResourcesPreparationStarted()
    {
        for (ControlEventListener l : mControlEventListeners)
            l.onResourcesPreparationStarted();
    }

    private void onResourcesPreparationFinished()
    {
        for (ControlEventListener l : mControlEventListeners)
            l.onResourcesPreparationFinished();
    }

    private void onControlInitialized()
    {
        mMapView.OnApplicationStarted();
        for (ControlEventListener l : mControlEventListeners)
            l.onControlInitialized();
    }

    private void onControlInitializationFailed(int error)
    {
        ControlInitializationError[] errors = ControlInitializationError.values();
        for (ControlEventListener l : mControlEventListeners)
            l.onControlInitializationFailed(errors[Math.min(Math.max(error, 0), errors.length - 1)]);
    }

    private void onSettingsUpdated()
    {
        for (ControlEventListener l : mControlEventListeners)
            l.onSettingsUpdated();
    }

    private void onRouteCalculationStarted(int calculationReason)
    {
        for (RouteEventsListener l : mRouteEventsListeners)
            l.onRouteCalculationStarted(RouteCalculationReason.FromInt(calculationReason));
    }

    private void onRouteCalculationStatusUpdated(int status, int calculationReason, int routeIndex, boolean isFinished, int[] calculatedRoutes)
    {
        for (RouteEventsListener l : mRouteEventsListeners)
            l.onRouteCalculationStatusUpdated(RouteCalculationStatus.FromInt(status), RouteCalculationReason.FromInt(calculationReason), routeIndex, isFinished, calculatedRoutes);
    }

    private void onReroutingByTrafficSucceeded(boolean isFaster, int timeDelta, int timeDeltaPercent)
    {
        for (RouteEventsListener l : mRouteEventsListeners)
            l.onReroutingByTrafficSucceeded(isFaster, timeDelta, timeDeltaPercent);
    }

    private void onRouteCleared()
    {
        for (RouteEventsListener l : mRouteEventsListeners)
            l.onRouteCleared();
    }

    private void onDirectionListCreated(DirectionList directionList)
    {
        for (OnRouteEventListener l : mOnRouteEventListeners)
            l.onDirectionListCreated(directionList);
    }

    private void onDirectionUpdated(int currentDirectionType, int nextDirectionType, int distanceToDirection, int roundaboutAngle, int roundaboutExitNumber,
                                    String roadName, float distanceToDestination, float timeToDestination, float speedLimit, long poiId)
    {
        for (OnRouteEventListener l : mOnRouteEventListeners)
            l.onDirectionUpdated(DirectionType.FromInt(currentDirectionType), DirectionType.FromInt(nextDirectionType), distanceToDirection,
                    roundaboutAngle, roundaboutExitNumber, roadName, distanceToDestination, timeToDestination, speedLimit, poiId);
    }

    private void onWaypointPassed()
    {
        for (OnRouteEventListener l : mOnRouteEventListeners)
            l.onWaypointPassed();
    }

    private void onArrivalPointReached(boolean isFinalDestination)
    {
        for (OnRouteEventListener l : mOnRouteEventListeners)
            l.onArrivalPointReached(isFinalDestination);
    }

    private void onDemoRouteStarted()
    {
        for (OnRouteEventListener l : mOnRouteEventListeners)
            l.onDemoRouteStarted();
    }

    private void onDemoRouteFinished()
    {
        for (OnRouteEventListener l : mOnRouteEventListeners)
            l.onDemoRouteFinished();
    }

    private void onPoiCategoriesUpdated()
    {
        for (PoiEventListener l : mPoiEventListeners)
            l.onPoiCategoriesUpdated();
    }

    private void onNavigationInfoUpdated()
    {
        for (HudEventsListener l : mHudEventsListeners)
            l.onNavigationInfoUpdated();
    }

    private void onIsGpsEnabledChanged(boolean isEnabled)
    {
        for (HudEventsListener l : mHudEventsListeners)
            l.onIsGpsEnabledChanged(isEnabled);
    }

    private void onIsNightModeChanged(boolean isNightMode)
    {
        for (HudEventsListener l : mHudEventsListeners)
            l.onIsNightModeChanged(isNightMode);
    }

    private void onIsReroutingChanged(boolean isRerouting)
    {
        for (HudEventsListener l : mHudEventsListeners)
            l.onIsReroutingChanged(isRerouting);
    }

    private void onIsSecondaryDisplayConnectedChanged(boolean isConnected)
    {
        for (HudEventsListener l : mHudEventsListeners)
            l.onIsSecondaryDisplayConnectedChanged(isConnected);
    }

    private void onCountryIso3CodeChanged(String countryIso3Code)
    {
        for (HudEventsListener l : mHudEventsListeners)
            l.onCountryIso3CodeChanged(countryIso3Code);
    }

    private void onShouldDrawTrafficOnMapChanged(boolean shouldDraw)
    {
        for (HudEventsListener l : mHudEventsListeners)
            l.onShouldDrawTrafficOnMapChanged(shouldDraw);
    }

    private void onNewSafetyCameraAlert(float distanceFromCurrentLocation, int type)
    {
        for (NotificationManagerEventListener l : mNotificationManagerEventListeners)
            l.onNewSafetyCameraAlert(distanceFromCurrentLocation, SafetyCameraType.FromInt(type));
    }

    private void onCloseSafetyCameraAlert()
    {
        for (NotificationManagerEventListener l : mNotificationManagerEventListeners)
            l.onCloseSafetyCameraAlert();
    }

    private void onRenderingCompleted()
    {
        for (RenderingCompletedListener l : mRenderingCompletedListeners)
            l.onRenderingCompleted();
    }

    private void onStartPlaying(boolean success)
    {
        for (AudioEventListener l : mAudioEventListeners)
            l.onStartPlaying(success);
    }

    private void onFinishPlaying(boolean success)
    {
        for (AudioEventListener l : mAudioEventListeners)
            l.onFinishPlaying(success);
    }

    private void onTrafficJamOnRouteBitmapUpdated(Bitmap bitmap)
    {
        for (TrafficJamOnRouteEventListener l : mTrafficJamOnRouteEventListeners)
            l.onBitmapUpdated(bitmap);
    }

    private void onObstacleAhead(String typeName, float distanceToObstacle)
    {
        for (ObjectsAheadDetectorEventListener l : mObjectsAheadDetectorEventListeners)
            l.onObstacleAhead(typeName, distanceToObstacle);
    }

    private void onObstaclePassed()
    {
        for (ObjectsAheadDetectorEventListener l : mObjectsAheadDetectorEventListeners)
            l.onObstaclePassed();
    }

    private void onUserMarkerPressed(long markerId)
    {
        for (UserItemsOnMapEventListener l : mUserItemsOnMapEventListeners)
            l.onUserMarkerPressed(markerId);
    }

    private void onUserMarkerUnpressed(long markerId)
    {
        for (UserItemsOnMapEventListener l : mUserItemsOnMapEventListeners)
            l.onUserMarkerUnpressed(markerId);
    }

    private void onUserMarkerClicked(long markerId)
    {
        for (UserItemsOnMapEventListener l : mUserItemsOnMapEventListeners)
            l.onUserMarkerClicked(markerId);
    }

    private void onUserMarkerLongPress(long markerId)
    {
        for (UserItemsOnMapEventListener l : mUserItemsOnMapEventListeners)
            l.onUserMarkerLongPress(markerId);
    }

    private void onSingleTapOnMap(Point point)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onSingleTapOnMap(point);
    }

    private void onDoubleTapOnMap(Point point)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onDoubleTapOnMap(point);
    }

    private void onLongPressOnMap(Point point)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onLongPressOnMap(point);
    }

    private void onMovingStarted()
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onMovingStarted();
    }

    private void onMovingIteration(MapCoord mapCenter)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onMovingIteration(mapCenter);
    }

    private void onMovingStopped(MapCoord mapCenter)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onMovingStopped(mapCenter);
    }

    private void onRotatingStarted()
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onRotatingStarted();
    }

    private void onRotatingIteration(float rotation)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onRotatingIteration(rotation);
    }

    private void onRotatingStopped(float rotation)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onRotatingStopped(rotation);
    }

    private void onZoomingStarted()
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onZoomingStarted();
    }

    private void onZoomingIteration(float zoom)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onZoomingIteration(zoom);
    }

    private void onZoomingStopped(float zoom)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onZoomingStopped(zoom);
    }

    private void onSnappingChanged(boolean isSnapped)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onSnappingChanged(isSnapped);
    }

    private void onPoiSelected(PoiItem poiItem)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onPoiSelected(poiItem);
    }

    private void onGpsPositionReceived(Location location, MapCoord position)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onGpsPositionReceived(location, position);
    }

    private void onExtrapolatedPositionChanged(MapCoord position)
    {
        for (MapControlEventListener l : mMapControlEventListeners)
            l.onExtrapolatedPositionChanged(position);
    }

    private void onTextGuidance(String message)
    {
        GuidanceCallback guidanceCallback = mGuidanceCallback;
        if (guidanceCallback != null)
            guidanceCallback.prononceText(message);
    }

    private void setGpsStatus(GpsStatus gpsStatus)
    {
        if (mGpsStatus == gpsStatus)
            return;
        mGpsStatus = gpsStatus;
        for (GpsStatusListener l : mGpsStatusListeners)
            l.onGpsStatusChanged(gpsStatus);
    }

    /**
     * Hands the location provider's reports to the engine and keeps the GPS status: enabled without
     * a fix is NoSignal, a fix makes it On.
     */
    private final ILocationHandler mLocationHandler = new ILocationHandler()
    {
        @Override
        public void onLocationUpdated(Location location)
        {
            setLocation(location);
            setGpsStatus(GpsStatus.On);
        }

        @Override
        public void onNmeaReceived(long timestamp, String nmea)
        {
            NavigationSystem.this.onNmeaReceived(timestamp, nmea);
        }

        @Override
        public void onLocationProviderEnabled()
        {
            setGpsStatus(GpsStatus.NoSignal);
        }

        @Override
        public void onLocationProviderDisabled()
        {
            setGpsStatus(GpsStatus.Off);
        }

        @Override
        public void onLocationProviderFailed()
        {
            setGpsStatus(GpsStatus.Off);
        }
    };

    // private API

    private native String getAdvertisementKey(int adBannerType);

    private native void makeScreenshot(ValsarenPrivateApi.ScreenshotCallback callback);

    private native void saveCurrentTrack();

    private native void reloadColorScheme();

    private native void startPoiSearchAlongTheRoute(ValsarenPrivateApi.PrivatePoiLookupCallback callback, String radius, int poiGroup, int categoryRadius, double limit);

    private native void startPoiSearch(ValsarenPrivateApi.PrivatePoiLookupCallback callback, String query, MapCoord topLeft, int poiGroup, int categoryRadius, double limit);

    private native void shareMyRide(int duration, String receiverMessage, boolean sendRideMapPart, int resolution, MapCoord[] points, ValsarenPrivateApi.ShareMyRideListener listener);

    private native void setGpsFilterEnabled(boolean enabled);

    private native boolean isGpsFilterEnabled();

    private native void setOfflineTrackingEnabled(boolean enabled);

    private native boolean isOfflineTrackingEnabled();

    private native boolean isDrivingBuddyEnabled();

    private native void setIgnoreAlternativesForShortRoutes(boolean ignore);

    private native boolean isSnappingDebugEnabled();

    private native void setSnappingDebugEnabled(boolean enabled);

    private native String getGoogleApiKey();

    private native void setApplicationVendorId(String vendorId);

    /**
     * The engine's functions outside the public control API (getPrivateApi()). NMEA is the location
     * provider's: a change takes effect on running updates at once.
     */
    private final class PrivateApi implements ValsarenPrivateApi
    {
        @Override
        public String getAdvertisementKey(AdBannerType type)
        {
            return NavigationSystem.this.getAdvertisementKey(type.ToInt());
        }

        @Override
        public void makeScreenshot(ScreenshotCallback callback)
        {
            NavigationSystem.this.makeScreenshot(callback);
        }

        @Override
        public void saveCurrentTrack()
        {
            NavigationSystem.this.saveCurrentTrack();
        }

        @Override
        public void reloadColorScheme()
        {
            NavigationSystem.this.reloadColorScheme();
        }

        @Override
        public void startPoiSearchAlongTheRoute(PrivatePoiLookupCallback callback, String radius, PoiGroup group, int categoryRadius, double limit)
        {
            NavigationSystem.this.startPoiSearchAlongTheRoute(callback, radius, group.ToInt(), categoryRadius, limit);
        }

        @Override
        public void startPoiSearch(PrivatePoiLookupCallback callback, String query, MapCoord topLeft, PoiGroup group, int categoryRadius, double limit)
        {
            NavigationSystem.this.startPoiSearch(callback, query, topLeft, group.ToInt(), categoryRadius, limit);
        }

        @Override
        public void shareMyRide(int duration, String receiverMessage, boolean sendRideMapPart, int resolution, MapCoord[] points, ShareMyRideListener listener)
        {
            NavigationSystem.this.shareMyRide(duration, receiverMessage, sendRideMapPart, resolution, points, listener);
        }

        @Override
        public void setGpsFilterEnabled(boolean enabled)
        {
            NavigationSystem.this.setGpsFilterEnabled(enabled);
        }

        @Override
        public boolean isGpsFilterEnabled()
        {
            return NavigationSystem.this.isGpsFilterEnabled();
        }

        @Override
        public void setOfflineTrackingEnabled(boolean enabled)
        {
            NavigationSystem.this.setOfflineTrackingEnabled(enabled);
        }

        @Override
        public boolean isOfflineTrackingEnabled()
        {
            return NavigationSystem.this.isOfflineTrackingEnabled();
        }

        @Override
        public boolean isDrivingBuddyEnabled()
        {
            return NavigationSystem.this.isDrivingBuddyEnabled();
        }

        @Override
        public void setIgnoreAlternativesForShortRoutes(boolean ignore)
        {
            NavigationSystem.this.setIgnoreAlternativesForShortRoutes(ignore);
        }

        @Override
        public boolean isSnappingDebugEnabled()
        {
            return NavigationSystem.this.isSnappingDebugEnabled();
        }

        @Override
        public void setSnappingDebugEnabled(boolean enabled)
        {
            NavigationSystem.this.setSnappingDebugEnabled(enabled);
        }

        @Override
        public void setNmeaEnabled(boolean enabled)
        {
            if (mNmeaEnabled == enabled)
                return;
            mNmeaEnabled = enabled;
            // The provider takes the flag when it is made, so running updates restart on a new one.
            if (mLocationProvider != null)
            {
                boolean started = mLocationProvider.areLocationUpdatesStarted();
                setLocationUpdatesEnabled(false);
                mLocationProvider.unregisterLocationHandler(mLocationHandler);
                mLocationProvider = null;
                if (started)
                    setLocationUpdatesEnabled(true);
            }
        }

        @Override
        public boolean isNmeaEnabled()
        {
            return mNmeaEnabled;
        }

        @Override
        public String getGoogleApiKey()
        {
            return NavigationSystem.this.getGoogleApiKey();
        }

        @Override
        public void setApplicationVendorId(String vendorId)
        {
            NavigationSystem.this.setApplicationVendorId(vendorId);
        }
    }
}
