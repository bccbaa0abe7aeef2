/*
 * Stand-in for the native navigation engine (libNavigationSystem) behind
 * mivono.android.navigationsystem.NavigationSystem: a Robolectric shadow of its native methods.
 * It keeps the map camera, the position, user items and routes, and answers from them and from the
 * small place list (Places); it reports through NavigationSystem's callbacks on the main looper.
 * There is no renderer and no road network: routes follow their waypoints in straight lines, with
 * length and time computed from them.
 */
package standin.navigationsystem;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.android.vending.billing.InAppBillingServiceStandIn;

import org.json.JSONArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import evtavo.ValsarenControl;
import evtavo.ValsarenControl.Address;
import evtavo.ValsarenControl.AddressLookupCallback;
import evtavo.ValsarenControl.CountryDistanceUnits;
import evtavo.ValsarenControl.CountryInfo;
import evtavo.ValsarenControl.CountrySpeedUnits;
import evtavo.ValsarenControl.DirectionType;
import evtavo.ValsarenControl.FormattedTimePeriod;
import evtavo.ValsarenControl.FullPoiInfoCallback;
import evtavo.ValsarenControl.MapAnimationFinishedListener;
import evtavo.ValsarenControl.MapCoord;
import evtavo.ValsarenControl.MapRectangle;
import evtavo.ValsarenControl.NavigationInfo;
import evtavo.ValsarenControl.PoiItem;
import evtavo.ValsarenControl.PoiItemsArray;
import evtavo.ValsarenControl.PoiLookupCallback;
import evtavo.ValsarenControl.ReverseLookupCallback;
import evtavo.ValsarenControl.RouteInfo;
import evtavo.ValsarenControl.RouteNumberScheme;
import evtavo.ValsarenControl.SnappingResult;
import evtavo.ValsarenPrivateApi.PrivatePoiLookupCallback;
import evtavo.speedcameras.NearPoiItemAlerter;
import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.SoundPlayer;

@Implements(NavigationSystem.class)
public class ShadowNavigationSystem {
    // RouteCalculationStatus / RouteCalculationReason codes
    static final int STATUS_NONE = 0, STATUS_STARTED = 1, STATUS_APPLIED = 2, STATUS_READY = 3,
            STATUS_FAILED_NO_POSITION = 6, STATUS_FAILED_NO_ROAD = 7, STATUS_CANCELED = 9;
    static final int REASON_NEW_ROUTE_PLAN = 0;

    private static final float MIN_ZOOM = 0.1f, MAX_ZOOM = 100000f;
    private static final double ARRIVAL_DISTANCE_M = 30;
    /** How long the engine thread takes to calculate a route. */
    private static final long CALCULATION_MS = 200;
    private static final double DEMO_STEP_M = 100;
    private static final long DEMO_STEP_MS = 1000;
    /** POI searches without a radius look this far; along a route they keep this close to it, sampled this often. */
    private static final double DEFAULT_POI_RADIUS_M = 50000, ROUTE_CORRIDOR_M = 1000, ROUTE_SAMPLE_M = 100;
    // POI categories of the place list (places.json)
    private static final int CATEGORY_PETROL = 7311, CATEGORY_EV_CHARGING = 2305, CATEGORY_PARKING = 7369,
            CATEGORY_RESTAURANT = 7315, CATEGORY_CAFE = 9376;

    @RealObject
    private NavigationSystem real;

    private final Engine engine = Engine.get();

    // camera
    private MapCoord center = new MapCoord();
    private float zoom = 1000f;
    private float rotation;
    private boolean mode3D;
    private int windowWidth, windowHeight;
    private String mapScheme;

    // position
    private MapCoord position = new MapCoord();
    private boolean hasPosition;
    private float speedMps;
    private boolean snapToGps;
    private final CameraAlerts cameraAlerts = new CameraAlerts();
    private final TrafficReroute trafficReroute = new TrafficReroute();

    // user items
    private static final class UserItem {
        MapCoord[] points;
        boolean clickable;
        float heading;
    }

    private final Map<Long, UserItem> userItems = new LinkedHashMap<>();
    private long nextUserItemId = 1;

    // gestures
    private Point touchPoint;
    private boolean moving;
    private float gestureStartZoom, gestureStartRotation;

    // routes
    /** A calculated route: the points it passes, in order. */
    static final class Route {
        final MapCoord[] points;
        final double length;

        Route(MapCoord[] points) {
            this.points = points;
            double l = 0;
            for (int i = 1; i < points.length; i++)
                l += points[i - 1].getDistanceTo(points[i]);
            this.length = l;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private int selectedRoute = -1;
    private boolean routeApplied;
    private int routeStatus = STATUS_NONE;
    private boolean reroutingEnabled = true;
    private boolean demoActive;
    /** The followed route's points up to this one are reached (its start, then each waypoint as it is passed). */
    private int reachedPoint;
    /** The calculation under way; a report of an older one is dropped. */
    private int calculation;
    private final Runnable demoStep = this::demoStep;

    // engine

    @Implementation
    protected void initNative(String resourcePath, String cultureName, boolean isOnlineSdk, boolean lt, SoundPlayer soundPlayer) {
        engine.resourcePath = resourcePath;
        engine.cultureName = cultureName;
        engine.navigation = this;
        DisplayMetrics metrics = engine.application.getResources().getDisplayMetrics();
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;
        // The store core reaches Google Play billing through the application's bindService().
        InAppBillingServiceStandIn.register(engine.application);
    }

    /** The engine starts on the unpacked resources and reports back as its thread would. */
    @Implementation
    protected void startNative(String installationDirectory, boolean autoSnapToGps) {
        engine.installationDirectory = installationDirectory;
        snapToGps = autoSnapToGps;
        if (new File(installationDirectory).isDirectory())
            report("onControlInitialized");
        else
            report("onControlInitializationFailed", ValsarenControl.ControlInitializationError.ResourcesCorrupted.ordinal());
    }

    @Implementation
    protected void destroyNative() {
        engine.cancel(demoStep);
        calculation++;
        if (engine.navigation == this)
            engine.navigation = null;
    }

    void report(final String callback, final Object... args) {
        engine.post(() -> Jni.call(real, callback, args));
    }

    // paths and resources

    @Implementation
    protected void setResourcePath(String path) {
        engine.resourcePath = path;
    }

    /** The engine keeps the user's data there, so it makes the folder. */
    @Implementation
    protected void setUserDataPath(String path) {
        engine.userDataPath = path;
        // the engine keeps the user's data there, so it makes the folder on a fresh install
        new File(path).mkdirs();
    }

    @Implementation
    protected void setExternalResourcePath(String path) {
        engine.externalResourcePath = path;
    }

    @Implementation
    protected void setDownloadedProductsPath(String path) {
        engine.downloadedProductsPath = path;
    }

    /** The path set, else the maps folder of the user data. */
    @Implementation
    protected String getDownloadedProductsPath() {
        if (engine.downloadedProductsPath != null)
            return engine.downloadedProductsPath;
        return engine.userDataPath != null ? new File(engine.userDataPath, "maps").getAbsolutePath() : null;
    }

    /** Stable for this installation: derived from the package and the device's id. */
    @Implementation
    protected String getUniqueID() {
        String androidId = Settings.Secure.getString(engine.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = engine.application.getPackageName() + ":" + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Map schemes are the skins of the engine's data (schemes.json): a day and a night one for driving and for walking. */
    @Implementation
    protected String[] getAvailableMapSchemes() {
        JSONArray skins = Engine.readData("schemes.json").optJSONArray("schemes");
        String[] names = new String[skins.length()];
        for (int i = 0; i < names.length; i++)
            names[i] = skins.optString(i);
        return names;
    }

    @Implementation
    protected void loadMapScheme(String schemeData) {
        mapScheme = schemeData;
    }

    @Implementation
    protected String getCurrentMapScheme() {
        return mapScheme;
    }

    /** Guidance languages are the locales among the unpacked resources. */
    @Implementation
    protected String[] getSupportedTextToSpeechLocales() {
        return resourceNames("locale");
    }

    private String[] resourceNames(String folder) {
        String[] names = engine.installationDirectory == null ? null : new File(engine.installationDirectory, folder).list();
        if (names == null)
            return new String[0];
        Arrays.sort(names);
        return names;
    }

    // position

    @Implementation
    protected void setLocation(Location location) {
        MapCoord from = hasPosition ? position : null;
        position = new MapCoord(location.getLongitude(), location.getLatitude());
        hasPosition = true;
        speedMps = location.hasSpeed() ? location.getSpeed() : 0;
        if (snapToGps)
            setMapCenter(position);
        report("onGpsPositionReceived", location, position);
        onPositionChanged();
        cameraAlerts.onMoved(this, from, position);
    }

    @Implementation
    protected MapCoord getCurrentPosition() {
        return new MapCoord(position.lon, position.lat);
    }

    @Implementation
    protected void setCurrentPosition(MapCoord newPosition) {
        MapCoord from = hasPosition ? position : null;
        position = new MapCoord(newPosition.lon, newPosition.lat);
        hasPosition = true;
        if (snapToGps)
            setMapCenter(position);
        onPositionChanged();
        cameraAlerts.onMoved(this, from, position);
    }

    @Implementation
    protected boolean isMapViewSnappedToGps() {
        return snapToGps;
    }

    @Implementation
    protected void setSnapToGps(boolean snap) {
        if (snapToGps == snap)
            return;
        snapToGps = snap;
        if (snap && hasPosition)
            setMapCenter(position);
        report("onSnappingChanged", snap);
    }

    /** Without a road network the position stays where it is and counts as not snapped. */
    @Implementation
    protected SnappingResult snapPositionToRoad(MapCoord pos, float heading, float headingAlignmentTreshold, int snappingType) {
        return new SnappingResult(new MapCoord(pos.lon, pos.lat), heading, false);
    }

    // camera

    @Implementation
    protected MapCoord getMapCenter() {
        return new MapCoord(center.lon, center.lat);
    }

    /** The map moves at once, whatever moves it; its listeners hear of the new centre as of a move by gesture. */
    @Implementation
    protected void setMapCenter(MapCoord newCenter) {
        MapCoord before = center;
        center = new MapCoord(newCenter.lon, newCenter.lat);
        reportMove(before);
    }

    private void reportMove(MapCoord before) {
        if (center.lon != before.lon || center.lat != before.lat)
            report("onMovingIteration", getMapCenter());
    }

    /** Zoom is the scale in metres per pixel: a smaller value shows more detail. */
    @Implementation
    protected float getMapZoom() {
        return zoom;
    }

    /** The map zooms at once; its listeners hear of the new scale as of a zoom by gesture. */
    @Implementation
    protected void setMapZoom(float zoomLevel) {
        float before = zoom;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        if (zoom != before)
            report("onZoomingIteration", zoom);
    }

    @Implementation
    protected float getMapRotation() {
        return rotation;
    }

    /** The map turns at once; its listeners hear of the new angle as of a turn by gesture. */
    @Implementation
    protected void setMapRotation(float rotAngle) {
        float before = rotation;
        rotation = ((rotAngle % 360) + 360) % 360;
        if (rotation != before)
            report("onRotatingIteration", rotation);
    }

    @Implementation
    protected void setMapViewMode3D(boolean enable) {
        mode3D = enable;
    }

    @Implementation
    protected boolean isMapViewMode3D() {
        return mode3D;
    }

    @Implementation
    protected boolean isMapCurrentlyIn3D() {
        return mode3D;
    }

    /** Detail level 0 (world) to 20 (street) from the scale. */
    @Implementation
    protected int getMapDetailLevel() {
        return (int) Math.max(0, Math.min(20, Math.round(Math.log(156543.0 / zoom) / Math.log(2))));
    }

    @Implementation
    protected void setMapState(float rotAngle, float zoomLevel, MapCoord pos, float scale) {
        setMapRotation(rotAngle);
        setMapZoom(zoomLevel);
        setMapCenter(pos);
    }

    @Implementation
    protected void setMapZoomAroundPoint(float zoomLevel, Point point) {
        MapCoord fixed = screenPointToMapCoord(point);
        setMapZoom(zoomLevel);
        keepAt(fixed, point);
    }

    @Implementation
    protected void setMapRotationAroundPoint(float angle, Point point) {
        MapCoord fixed = screenPointToMapCoord(point);
        setMapRotation(angle);
        keepAt(fixed, point);
    }

    /** Moves the centre so that the coordinate shows at the screen point. */
    private void keepAt(MapCoord coord, Point point) {
        Point now = mapCoordToScreenPoint(coord);
        setMapCenter(screenPointToMapCoord(new Point(windowWidth / 2 + now.x - point.x, windowHeight / 2 + now.y - point.y)));
    }

    @Implementation
    protected void setMainWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    @Implementation
    protected MapCoord screenPointToMapCoord(Point p) {
        double r = Math.toRadians(rotation);
        double u = (p.x - windowWidth / 2.0) * zoom;
        double v = (windowHeight / 2.0 - p.y) * zoom;
        double east = u * Math.cos(r) + v * Math.sin(r);
        double north = -u * Math.sin(r) + v * Math.cos(r);
        double lat = center.lat + north / Engine.metersPerDegree();
        double lon = center.lon + east / (Engine.metersPerDegree() * Math.cos(Math.toRadians(center.lat)));
        return new MapCoord(lon, lat);
    }

    @Implementation
    protected Point mapCoordToScreenPoint(MapCoord c) {
        double r = Math.toRadians(rotation);
        double east = (c.lon - center.lon) * Engine.metersPerDegree() * Math.cos(Math.toRadians(center.lat));
        double north = (c.lat - center.lat) * Engine.metersPerDegree();
        double u = east * Math.cos(r) - north * Math.sin(r);
        double v = east * Math.sin(r) + north * Math.cos(r);
        return new Point((int) Math.round(windowWidth / 2.0 + u / zoom), (int) Math.round(windowHeight / 2.0 - v / zoom));
    }

    @Implementation
    protected MapRectangle getBounds(MapCoord[] locations) {
        return bounds(Arrays.asList(locations));
    }

    static MapRectangle bounds(List<MapCoord> locations) {
        if (locations.isEmpty())
            return new MapRectangle();
        MapRectangle r = new MapRectangle(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        for (MapCoord c : locations) {
            r.minLon = Math.min(r.minLon, c.lon);
            r.minLat = Math.min(r.minLat, c.lat);
            r.maxLon = Math.max(r.maxLon, c.lon);
            r.maxLat = Math.max(r.maxLat, c.lat);
        }
        return r;
    }

    /**
     * Shows the rectangle inside the given part of the window (at once: there is no animation). The
     * caller (MapHelper.sdkZoomTo) hands the part as left, top, right, bottom in window pixels (the
     * map view less its padding), not as four paddings; none means the whole window.
     */
    @Implementation
    protected void fitBounds(MapRectangle rect, Rect area, boolean turnSnappingOff, float animationDurationS, final MapAnimationFinishedListener finishListener) {
        Rect in = area != null ? area : new Rect(0, 0, windowWidth, windowHeight);
        MapCoord middle = rect.getCenter();
        double widthM = Engine.distance(rect.minLon, middle.lat, rect.maxLon, middle.lat);
        double heightM = Engine.distance(middle.lon, rect.minLat, middle.lon, rect.maxLat);
        int w = Math.max(1, in.width());
        int h = Math.max(1, in.height());
        MapCoord before = center;
        center = middle;
        setMapZoom((float) Math.max(widthM / w, heightM / h));
        // the middle shows at the part's centre
        center = screenPointToMapCoord(new Point(windowWidth - in.centerX(), windowHeight - in.centerY()));
        reportMove(before);
        if (turnSnappingOff)
            setSnapToGps(false);
        if (finishListener != null)
            engine.post(() -> finishListener.onFinished(false));
    }

    // touches and gestures

    @Implementation
    protected void OnMapTouch(float x, float y, long time, int type) {
        Point p = new Point(Math.round(x), Math.round(y));
        switch (type) {
            case 0:
                touchPoint = p;
                moving = false;
                break;
            case 2:
                if (touchPoint == null)
                    break;
                if (!moving) {
                    moving = true;
                    setSnapToGps(false);
                    report("onMovingStarted");
                }
                center = screenPointToMapCoord(new Point(windowWidth / 2 - (p.x - touchPoint.x), windowHeight / 2 - (p.y - touchPoint.y)));
                touchPoint = p;
                report("onMovingIteration", getMapCenter());
                break;
            default:
                if (moving)
                    report("onMovingStopped", getMapCenter());
                touchPoint = null;
                moving = false;
                break;
        }
    }

    @Implementation
    protected void OnSingleTapOnMap(Point point) {
        report("onSingleTapOnMap", point);
    }

    @Implementation
    protected void OnDoubleTapOnMap(Point point) {
        report("onDoubleTapOnMap", point);
    }

    @Implementation
    protected void OnLongPressOnMap(Point point) {
        report("onLongPressOnMap", point);
    }

    @Implementation
    protected void OnUserItemPressed(long id) {
        report("onUserMarkerPressed", id);
    }

    @Implementation
    protected void OnUserItemUnpressed(long id) {
        report("onUserMarkerUnpressed", id);
    }

    @Implementation
    protected void OnUserItemClicked(long id) {
        report("onUserMarkerClicked", id);
    }

    @Implementation
    protected void OnUserItemLongPress(long id) {
        report("onUserMarkerLongPress", id);
    }

    /** ratio is the spread of the fingers relative to the gesture's start. */
    @Implementation
    protected void MapControlStartZooming(float ratio, float focusX, float focusY, long time) {
        gestureStartZoom = zoom;
        report("onZoomingStarted");
    }

    @Implementation
    protected void MapControlUpdateZooming(float ratio, float focusX, float focusY, long time) {
        setMapZoomAroundPoint(gestureStartZoom / ratio, new Point(Math.round(focusX), Math.round(focusY)));
        report("onZoomingIteration", zoom);
    }

    @Implementation
    protected void MapControlStopZooming(float ratio, float focusX, float focusY, long time) {
        setMapZoomAroundPoint(gestureStartZoom / ratio, new Point(Math.round(focusX), Math.round(focusY)));
        report("onZoomingStopped", zoom);
    }

    /** angle is the turn in degrees since the gesture's start. */
    @Implementation
    protected void MapControlStartRotation(float angle, float focusX, float focusY, long time) {
        gestureStartRotation = rotation;
        report("onRotatingStarted");
    }

    @Implementation
    protected void MapControlUpdateRotation(float angle, float focusX, float focusY, long time) {
        setMapRotationAroundPoint(gestureStartRotation + angle, new Point(Math.round(focusX), Math.round(focusY)));
        report("onRotatingIteration", rotation);
    }

    @Implementation
    protected void MapControlStopRotation(float angle, float focusX, float focusY, long time) {
        setMapRotationAroundPoint(gestureStartRotation + angle, new Point(Math.round(focusX), Math.round(focusY)));
        report("onRotatingStopped", rotation);
    }

    // user items

    private long addUserItem(MapCoord[] points, boolean clickable, float heading) {
        UserItem item = new UserItem();
        item.points = points;
        item.clickable = clickable;
        item.heading = heading;
        long id = nextUserItemId++;
        userItems.put(id, item);
        return id;
    }

    @Implementation
    protected long createImageOnMap(String path, MapCoord[] area) {
        return area != null && area.length == 4 ? addUserItem(area.clone(), false, 0) : ValsarenControl.INVALID_USER_ITEM_ID;
    }

    @Implementation
    protected long createMarkerOnMap(String path, MapCoord pos, float offsetX, float offsetY, boolean isClickable) {
        return addUserItem(new MapCoord[]{pos}, isClickable, 0);
    }

    @Implementation
    protected long createMarkerOnMap(Drawable image, MapCoord pos, float offsetX, float offsetY, boolean isClickable) {
        return addUserItem(new MapCoord[]{pos}, isClickable, 0);
    }

    @Implementation
    protected long createDirectedMarkerOnMap(String path, MapCoord pos, float offsetX, float offsetY, float heading, boolean isClickable) {
        return addUserItem(new MapCoord[]{pos}, isClickable, heading);
    }

    @Implementation
    protected long createDirectedMarkerOnMap(Drawable image, MapCoord pos, float offsetX, float offsetY, float heading, boolean isClickable) {
        return addUserItem(new MapCoord[]{pos}, isClickable, heading);
    }

    @Implementation
    protected long createPolylineOnMap(int color, float width, MapCoord[] points) {
        return addUserItem(points.clone(), false, 0);
    }

    @Implementation
    protected long createTexturedPolylineOnMap(String texture, float width, MapCoord[] points) {
        return addUserItem(points.clone(), false, 0);
    }

    @Implementation
    protected void insertPointsToPolyline(long id, int index, MapCoord[] inputPoints) {
        UserItem item = userItems.get(id);
        if (item == null)
            return;
        List<MapCoord> list = new ArrayList<>(Arrays.asList(item.points));
        list.addAll(Math.max(0, Math.min(index, list.size())), Arrays.asList(inputPoints));
        item.points = list.toArray(new MapCoord[0]);
    }

    @Implementation
    protected void removePointsFromPolyline(long id, int index, int count) {
        UserItem item = userItems.get(id);
        if (item == null || index < 0 || index >= item.points.length)
            return;
        List<MapCoord> list = new ArrayList<>(Arrays.asList(item.points));
        list.subList(index, Math.min(list.size(), index + count)).clear();
        item.points = list.toArray(new MapCoord[0]);
    }

    @Implementation
    protected int getPolylineSize(long id) {
        UserItem item = userItems.get(id);
        return item == null ? 0 : item.points.length;
    }

    @Implementation
    protected void setMarkerPosition(long id, MapCoord newPos) {
        UserItem item = userItems.get(id);
        if (item != null && item.points.length == 1)
            item.points = new MapCoord[]{newPos};
    }

    @Implementation
    protected void setMarkerHeading(long id, float heading) {
        UserItem item = userItems.get(id);
        if (item != null)
            item.heading = heading;
    }

    @Implementation
    protected void setMarkerClickable(long id, boolean isClickable) {
        UserItem item = userItems.get(id);
        if (item != null)
            item.clickable = isClickable;
    }

    @Implementation
    protected void deleteItemsOnMap(long[] items) {
        for (long id : items)
            userItems.remove(id);
    }

    /** The marker drawn nearest the point, within a finger's width (24dp), or 0. */
    @Implementation
    protected long getMarkerIdAtScreenPosition(Point p, boolean onlyClickable) {
        double reach = 24 * engine.application.getResources().getDisplayMetrics().density;
        long found = ValsarenControl.INVALID_USER_ITEM_ID;
        for (Map.Entry<Long, UserItem> e : userItems.entrySet()) {
            UserItem item = e.getValue();
            if (item.points.length != 1 || (onlyClickable && !item.clickable))
                continue;
            Point s = mapCoordToScreenPoint(item.points[0]);
            double d = Math.hypot(s.x - p.x, s.y - p.y);
            if (d <= reach) {
                reach = d;
                found = e.getKey();
            }
        }
        return found;
    }

    @Implementation
    protected long getMarkerIdAtLocation(MapCoord refPoint, double radiusInMeters, boolean onlyClickable) {
        long found = ValsarenControl.INVALID_USER_ITEM_ID;
        double best = radiusInMeters;
        for (Map.Entry<Long, UserItem> e : userItems.entrySet()) {
            UserItem item = e.getValue();
            if (item.points.length != 1 || (onlyClickable && !item.clickable))
                continue;
            double d = item.points[0].getDistanceTo(refPoint);
            if (d <= best) {
                best = d;
                found = e.getKey();
            }
        }
        return found;
    }

    // POIs and lookups

    /** The POIs within a finger's reach of the point; where there is none, the point of the map itself. */
    @Implementation
    protected PoiItemsArray getPoiItemsAtScreenPosition(Point p) {
        double radius = 24 * engine.application.getResources().getDisplayMetrics().density * zoom;
        MapCoord at = screenPointToMapCoord(p);
        PoiItemsArray found = getPoiItemsAtLocation(at, radius);
        return found.getSize() > 0 ? found : ShadowPoiItem.array(engine, Arrays.asList(Places.point(at.lon, at.lat)));
    }

    @Implementation
    protected PoiItemsArray getPoiItemsAtLocation(MapCoord pos, double radius) {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.get().within(pos.lon, pos.lat, radius))
            if ("poi".equals(place.kind))
                found.add(place);
        return ShadowPoiItem.array(engine, found);
    }

    /** Everything about a POI is already in the place list. */
    @Implementation
    protected void getFullPoiInfo(final PoiItem input, final FullPoiInfoCallback callback) {
        engine.post(() -> callback.onFinished(true, input));
    }

    @Implementation
    protected Address getAddressAtLocation(MapCoord location) {
        Places.Place place = Places.get().nearest(location.lon, location.lat, 2000, null);
        return place != null ? place.address() : new Address();
    }

    /** Places whose names hold every word of the query, nearest to the location first. */
    @Implementation
    protected void startAddressLookup(final AddressLookupCallback callback, String address, final MapCoord location) {
        final List<Places.Place> found = Places.get().find(address, location.lon, location.lat);
        engine.post(() -> {
            for (Places.Place p : found)
                callback.onAddressLookupItemAdded(p.address(), p.distanceTo(location.lon, location.lat), p.location(), p.recordType());
            callback.onAddressLookupFinished();
        });
    }

    /** The address of the nearest place within 2 km. */
    @Implementation
    protected void startReverseLookup(final ReverseLookupCallback callback, MapCoord location) {
        final Places.Place place = Places.get().nearest(location.lon, location.lat, 2000, null);
        engine.post(() -> {
            if (place != null)
                callback.onReverseLookupItemAdded(place.address());
            callback.onReverseLookupFinished();
        });
    }

    /** POIs of the categories (all if none given) within the radius (or the default one) whose names hold the text. */
    @Implementation
    protected void startPoiLookup(final PoiLookupCallback callback, String poiType, int[] categoryIds, MapCoord location, double radius, int limit) {
        String text = poiType == null ? "" : Places.fold(poiType);
        final List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.get().within(location.lon, location.lat, radius > 0 ? radius : DEFAULT_POI_RADIUS_M)) {
            if (!"poi".equals(p.kind) || (limit > 0 && found.size() >= limit))
                continue;
            boolean inCategory = categoryIds == null || categoryIds.length == 0;
            if (categoryIds != null)
                for (int id : categoryIds)
                    inCategory |= id == p.category;
            if (inCategory && p.searchText().contains(text))
                found.add(p);
        }
        engine.post(() -> {
            for (Places.Place p : found)
                callback.onPoiLookupItemAdded(ShadowPoiItem.item(engine, p));
            callback.onPoiLookupFinished();
        });
    }

    /**
     * POIs of the group around the point, nearest first: at most count of them, within radius
     * metres (the engine's default when none is given). The query text is not used by the callers.
     */
    @Implementation
    protected void startPoiSearch(final PrivatePoiLookupCallback callback, String query, MapCoord location, int poiGroup, int count, double radius) {
        final List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.get().within(location.lon, location.lat, radius > 0 ? radius : DEFAULT_POI_RADIUS_M))
            if (inGroup(p, poiGroup) && found.size() < count)
                found.add(p);
        reportPois(callback, found);
    }

    /**
     * POIs of the group within a corridor along the current route, beyond the given distance
     * from its start, in the order they come along the route: at most count of them.
     */
    @Implementation
    protected void startPoiSearchAlongTheRoute(final PrivatePoiLookupCallback callback, String radius, int poiGroup, int count, double distance) {
        final List<Places.Place> found = new ArrayList<>();
        final Route route = route();
        if (route != null) {
            final Set<Places.Place> along = new LinkedHashSet<>();
            for (double d = Math.max(0, distance); d <= route.length; d += ROUTE_SAMPLE_M) {
                MapCoord at = pointAlong(route, d);
                for (Places.Place p : Places.get().within(at.lon, at.lat, ROUTE_CORRIDOR_M))
                    if (inGroup(p, poiGroup))
                        along.add(p);
            }
            found.addAll(along);
            if (found.size() > count)
                found.subList(count, found.size()).clear();
        }
        reportPois(callback, found);
    }

    /** Whether the place is a POI of the private API's group (PoiGroup: 1 fuel, 2 parking, 3 restaurant, 4 cafe/bar, 5 meal). */
    private static boolean inGroup(Places.Place p, int poiGroup) {
        if (!"poi".equals(p.kind))
            return false;
        switch (poiGroup) {
            case 1: return p.category == CATEGORY_PETROL || p.category == CATEGORY_EV_CHARGING;
            case 2: return p.category == CATEGORY_PARKING;
            case 3: return p.category == CATEGORY_RESTAURANT;
            case 4: return p.category == CATEGORY_CAFE;
            case 5: return p.category == CATEGORY_RESTAURANT || p.category == CATEGORY_CAFE;
            default: return false;
        }
    }

    private void reportPois(final PrivatePoiLookupCallback callback, final List<Places.Place> found) {
        engine.post(() -> {
            for (Places.Place p : found)
                callback.onPoiLookupItemAdded(ShadowPoiItem.item(engine, p));
            callback.onPoiLookupFinished();
        });
    }

    // countries

    @Implementation
    protected boolean doesCountryUseMetricSystem(String iso3) {
        Places.Country c = Places.get().country(iso3);
        return c == null || c.metric;
    }

    @Implementation
    protected CountryInfo getCountryInfo(MapCoord pos) {
        Places.Country c = Places.get().countryAt(pos.lon, pos.lat);
        return c == null ? new CountryInfo() : countryInfo(c);
    }

    @Implementation
    protected CountryInfo getCountryInfo(String iso3) {
        Places.Country c = Places.get().country(iso3);
        return c == null ? new CountryInfo() : countryInfo(c);
    }

    private static CountryInfo countryInfo(Places.Country c) {
        return new CountryInfo(c.iso3,
                c.milesPerHour ? CountrySpeedUnits.MilesPerHour : CountrySpeedUnits.KilometersPerHour,
                c.metric ? CountryDistanceUnits.Kilometers : CountryDistanceUnits.MilesAndYards,
                c.rightHandTraffic);
    }

    @Implementation
    protected Pair<String, String> getCountryAndStateCode(MapCoord pos) {
        Places.Country c = Places.get().countryAt(pos.lon, pos.lat);
        return new Pair<>(c == null ? "" : c.iso3, "");
    }

    /** A country's map is loaded when an installed map or bundle covers it. */
    @Implementation
    protected boolean isCountryMapLoaded(String iso3, String state) {
        return engine.store().coversInstalled(iso3);
    }

    /** Road numbers are drawn as plain text: no sign images come with the stand-in. */
    @Implementation
    protected RouteNumberScheme getRouteNumberScheme(int type) {
        return new RouteNumberScheme("", Color.WHITE, new Rect(), new Rect(), 1);
    }

    // routes

    @Implementation
    protected void makeRoute(MapCoord[] points) {
        calculate(points);
    }

    @Implementation
    protected void makeRouteFromGpsPosition(MapCoord[] waypoints) {
        calculateFromPosition(waypoints);
    }

    @Implementation
    protected void makeRouteFromGpsPosition(MapCoord[] waypoints, boolean useTollRoads) {
        calculateFromPosition(waypoints);
    }

    @Implementation
    protected void makeRouteFromGpsPosition(MapCoord[] waypoints, int selected) {
        calculateFromPosition(waypoints);
    }

    @Implementation
    protected void makeRouteFromGpsPosition(MapCoord[] waypoints, int selected, boolean useTollRoads) {
        calculateFromPosition(waypoints);
    }

    @Implementation
    protected void addRoutesFromGpsPosition(MapCoord[] waypoints, int maxNumberOfRoutes) {
        calculateFromPosition(waypoints);
    }

    private void calculateFromPosition(MapCoord[] waypoints) {
        if (!hasPosition) {
            // as for a route: the start at once, the failure when the engine thread finds no position
            routes.clear();
            routeApplied = false;
            selectedRoute = -1;
            final int id = ++calculation;
            routeStatus = STATUS_STARTED;
            report("onRouteCalculationStarted", REASON_NEW_ROUTE_PLAN);
            engine.postFromEngineThread(() -> {
                if (id == calculation)
                    finishCalculation(STATUS_FAILED_NO_POSITION);
            }, CALCULATION_MS);
            return;
        }
        MapCoord[] points = new MapCoord[waypoints.length + 1];
        points[0] = getCurrentPosition();
        System.arraycopy(waypoints, 0, points, 1, waypoints.length);
        calculate(points);
    }

    /**
     * One route through the points in order. The engine thread reports the start at once and the
     * route, ready to apply, once calculated; a newer calculation, a cancel or a clear drops it.
     */
    private void calculate(MapCoord[] points) {
        routes.clear();
        routeApplied = false;
        selectedRoute = -1;
        final int id = ++calculation;
        if (points == null || points.length < 2) {
            finishCalculation(STATUS_FAILED_NO_ROAD);
            return;
        }
        routeStatus = STATUS_STARTED;
        report("onRouteCalculationStarted", REASON_NEW_ROUTE_PLAN);
        final Route route = new Route(points.clone());
        engine.postFromEngineThread(() -> {
            if (id != calculation)
                return;
            routes.add(route);
            selectedRoute = 0;
            finishCalculation(STATUS_READY);
        }, CALCULATION_MS);
    }

    private void finishCalculation(int status) {
        routeStatus = status;
        int[] calculated = new int[routes.size()];
        for (int i = 0; i < calculated.length; i++)
            calculated[i] = i;
        report("onRouteCalculationStatusUpdated", status, REASON_NEW_ROUTE_PLAN, Math.max(selectedRoute, 0), true, calculated);
    }

    @Implementation
    protected void selectRoute(int routeId) {
        if (routeId >= 0 && routeId < routes.size())
            selectedRoute = routeId;
    }

    @Implementation
    protected void applyRoute(int index) {
        if (index < 0 || index >= routes.size())
            return;
        selectedRoute = index;
        routeApplied = true;
        reachedPoint = 0;
        routeStatus = STATUS_APPLIED;
        report("onRouteCalculationStatusUpdated", STATUS_APPLIED, REASON_NEW_ROUTE_PLAN, index, true, new int[]{index});
        report("onDirectionListCreated", new ValsarenControl.DirectionList());
        onPositionChanged();
    }

    @Implementation
    protected void clearRoute() {
        engine.cancel(demoStep);
        calculation++;
        boolean hadRoute = !routes.isEmpty() || routeStatus == STATUS_STARTED;
        routes.clear();
        selectedRoute = -1;
        routeApplied = false;
        routeStatus = STATUS_NONE;
        if (demoActive) {
            demoActive = false;
            report("onDemoRouteFinished");
        }
        if (hadRoute)
            report("onRouteCleared");
    }

    /** An offered route (a better one by traffic) is declined: the followed route stays; with none, the plan goes. */
    @Implementation
    protected void skipRoute() {
        if (routeApplied)
            clearAlternativeRoutes();
        else
            clearRoute();
    }

    @Implementation
    protected void cancelRouteCalculation() {
        if (routeStatus == STATUS_STARTED) {
            calculation++;
            finishCalculation(STATUS_CANCELED);
        }
    }

    @Implementation
    protected void clearAlternativeRoutes() {
        if (selectedRoute < 0)
            return;
        Route kept = routes.get(selectedRoute);
        routes.clear();
        routes.add(kept);
        selectedRoute = 0;
    }

    @Implementation
    protected int getRoutesCount() {
        return routes.size();
    }

    @Implementation
    protected int getCurrentRouteIndex() {
        return selectedRoute;
    }

    @Implementation
    protected boolean isRouteCreated() {
        return routeApplied;
    }

    @Implementation
    protected int getRouteCalculationStatusInt() {
        return routeStatus;
    }

    @Implementation
    protected void enableRerouting(boolean enable) {
        reroutingEnabled = enable;
    }

    @Implementation
    protected boolean isReroutingEnabled() {
        return reroutingEnabled;
    }

    /** Length from the points, time at the vehicle's average speed; the marker halfway along. */
    @Implementation
    protected RouteInfo getRouteInfo(int routeId) {
        if (routeId < 0 || routeId >= routes.size())
            return new RouteInfo();
        Route route = routes.get(routeId);
        return new RouteInfo("", route.length, (float) (route.length / averageSpeed()), pointAlong(route, route.length / 2), false, false);
    }

    @Implementation
    protected MapCoord[] getRoutePolyline(int routeId) {
        return routeId >= 0 && routeId < routes.size() ? routes.get(routeId).points.clone() : new MapCoord[0];
    }

    @Implementation
    protected MapRectangle getRouteBounds() {
        Route route = route();
        return route == null ? new MapRectangle() : bounds(Arrays.asList(route.points));
    }

    @Implementation
    protected MapRectangle getAlternativeRouteBounds(int routeId) {
        return routeId >= 0 && routeId < routes.size() ? bounds(Arrays.asList(routes.get(routeId).points)) : new MapRectangle();
    }

    @Implementation
    protected MapRectangle getBoundsOfTheRestOfTheRoute() {
        Route route = route();
        return route == null ? new MapRectangle() : bounds(rest(route));
    }

    @Implementation
    protected MapCoord getRouteMarkerLocationOnTheRestOfTheRoute() {
        Route route = route();
        if (route == null)
            return new MapCoord();
        double passed = passed(route);
        return pointAlong(route, passed + (route.length - passed) / 2);
    }

    @Implementation
    protected ValsarenControl.DirectionList getDirectionList() {
        return new ValsarenControl.DirectionList();
    }

    /** The applied route, else the selected one; null when there is none. */
    Route route() {
        return selectedRoute >= 0 && selectedRoute < routes.size() ? routes.get(selectedRoute) : null;
    }

    /** Metres per second: walking, cycling, a lorry or a car, by the settings. */
    double averageSpeed() {
        Object walking = engine.settings.get("WalkingMode");
        if (Boolean.TRUE.equals(walking))
            return 5 / 3.6;
        Object vehicle = engine.settings.get("VehicleType");
        int type = vehicle instanceof Integer ? (Integer) vehicle : 0;
        switch (type) {
            case 2: return 15 / 3.6;
            case 3: case 4: case 5: return 50 / 3.6;
            default: return 60 / 3.6;
        }
    }

    /** How far along the route the current position is, in metres (0 before any position). */
    double passed(Route route) {
        if (!hasPosition || !routeApplied)
            return 0;
        double best = Double.MAX_VALUE, along = 0, result = 0;
        for (int i = 1; i < route.points.length; i++) {
            MapCoord a = route.points[i - 1], b = route.points[i];
            double leg = a.getDistanceTo(b);
            double t = leg == 0 ? 0 : projection(a, b, position);
            MapCoord q = new MapCoord(a.lon + (b.lon - a.lon) * t, a.lat + (b.lat - a.lat) * t);
            double d = q.getDistanceTo(position);
            if (d < best) {
                best = d;
                result = along + leg * t;
            }
            along += leg;
        }
        return result;
    }

    /** Where, between 0 and 1, the point falls on the segment a-b (flat projection). */
    private static double projection(MapCoord a, MapCoord b, MapCoord p) {
        double k = Math.cos(Math.toRadians(a.lat));
        double dx = (b.lon - a.lon) * k, dy = b.lat - a.lat;
        double t = ((p.lon - a.lon) * k * dx + (p.lat - a.lat) * dy) / (dx * dx + dy * dy);
        return Math.max(0, Math.min(1, t));
    }

    static MapCoord pointAlong(Route route, double distance) {
        double along = 0;
        for (int i = 1; i < route.points.length; i++) {
            MapCoord a = route.points[i - 1], b = route.points[i];
            double leg = a.getDistanceTo(b);
            if (along + leg >= distance && leg > 0) {
                double t = (distance - along) / leg;
                return new MapCoord(a.lon + (b.lon - a.lon) * t, a.lat + (b.lat - a.lat) * t);
            }
            along += leg;
        }
        MapCoord last = route.points[route.points.length - 1];
        return new MapCoord(last.lon, last.lat);
    }

    private List<MapCoord> rest(Route route) {
        double passed = passed(route), along = 0;
        List<MapCoord> rest = new ArrayList<>();
        rest.add(pointAlong(route, passed));
        for (int i = 1; i < route.points.length; i++) {
            along += route.points[i - 1].getDistanceTo(route.points[i]);
            if (along > passed)
                rest.add(route.points[i]);
        }
        return rest;
    }

    /** Index of the next route point ahead of the position (a waypoint or the end). */
    int nextPointIndex(Route route) {
        double passed = passed(route), along = 0;
        for (int i = 1; i < route.points.length; i++) {
            along += route.points[i - 1].getDistanceTo(route.points[i]);
            if (along > passed + 1)
                return i;
        }
        return route.points.length - 1;
    }

    double distanceToPoint(Route route, int index) {
        double along = 0;
        for (int i = 1; i <= index; i++)
            along += route.points[i - 1].getDistanceTo(route.points[i]);
        return Math.max(0, along - passed(route));
    }

    /** The direction at route point i: start, waypoint or finish. */
    static int directionType(Route route, int i) {
        if (i == 0)
            return DirectionType.Start.ToInt();
        return i == route.points.length - 1 ? DirectionType.Finish.ToInt() : DirectionType.WaypointReached.ToInt();
    }

    MapCoord position() {
        return position;
    }

    float speedKmH() {
        return speedMps * 3.6f;
    }

    /** After a move: navigation info; with a route, the next direction and arrival. */
    private void onPositionChanged() {
        if (!hasPosition)
            return;
        // speed, road and speed limit are reported in free driving too
        report("onNavigationInfoUpdated");
        Route route = route();
        if (!routeApplied || route == null)
            return;
        int next = nextPointIndex(route);
        double toNext = distanceToPoint(route, next);
        double remaining = Math.max(0, route.length - passed(route));
        report("onDirectionUpdated", directionType(route, next), next + 1 < route.points.length ? directionType(route, next + 1) : DirectionType.None.ToInt(),
                (int) Math.round(toNext), 0, 0, roadName(), (float) remaining, (float) (remaining / averageSpeed()), 0f, 0L);
        // each waypoint is passed once, however the fixes fall about it (one well before it, the next beyond it)
        for (; reachedPoint + 1 < route.points.length - 1 && distanceToPoint(route, reachedPoint + 1) <= ARRIVAL_DISTANCE_M; reachedPoint++)
            report("onWaypointPassed");
        if (next == route.points.length - 1 && toNext <= ARRIVAL_DISTANCE_M)
            report("onArrivalPointReached", demoActive);
        trafficReroute.onMoved(this, route);
    }

    /** A faster route around traffic, offered as route 0; the followed one stays, as route 1, until one is chosen. */
    void offerRoute(Route around, int oldSeconds, int newSeconds) {
        routes.add(0, around);
        selectedRoute++;
        report("onReroutingByTrafficSucceeded", true, oldSeconds, newSeconds);
    }

    /** The street nearest the position (within 300 m), or "". */
    String roadName() {
        return roadNear(position);
    }

    static String roadNear(MapCoord c) {
        Places.Place street = Places.get().nearest(c.lon, c.lat, 300, "street");
        return street != null ? street.name : "";
    }

    @Implementation
    protected NavigationInfo getNavigationInfo() {
        return ShadowNavigationInfoImpl.create(engine, this);
    }

    // demo route: the position runs along the route

    @Implementation
    protected boolean isDemoRouteActive() {
        return demoActive;
    }

    @Implementation
    protected void startDemoRoute() {
        Route route = route();
        if (demoActive || route == null)
            return;
        demoActive = true;
        routeApplied = true;
        reachedPoint = 0;
        position = route.points[0];
        hasPosition = true;
        report("onDemoRouteStarted");
        engine.postDelayed(demoStep, DEMO_STEP_MS);
    }

    @Implementation
    protected void stopDemoRoute() {
        if (!demoActive)
            return;
        demoActive = false;
        engine.cancel(demoStep);
        report("onDemoRouteFinished");
    }

    private void demoStep() {
        Route route = route();
        if (!demoActive || route == null)
            return;
        double next = passed(route) + DEMO_STEP_M;
        speedMps = (float) (DEMO_STEP_M * 1000 / DEMO_STEP_MS);
        setCurrentPosition(pointAlong(route, Math.min(next, route.length)));
        if (next >= route.length)
            stopDemoRoute();
        else
            engine.postDelayed(demoStep, DEMO_STEP_MS);
    }

    // speed cameras

    @Implementation
    protected NearPoiItemAlerter getSpeedCameraAlerter() {
        return Jni.construct(NearPoiItemAlerter.class.getName(), new Class<?>[]{long.class}, engine.register(this));
    }

    // share my ride

    private final SharedRide sharedRide = new SharedRide();

    /** The ride goes to the share-my-ride service (SharedRide), whose answer comes back on the engine's thread. */
    @Implementation
    protected void shareMyRide(int duration, String receiverMessage, boolean sendRideMapPart, int resolution, MapCoord[] points,
            final evtavo.ValsarenPrivateApi.ShareMyRideListener listener) {
        final evtavo.ValsarenPrivateApi.ShareMyRideResponse response = sharedRide.request(duration, sendRideMapPart, points);
        engine.post(() -> listener.onResponse(response));
    }

    // units

    @Implementation
    protected String formatDistance(double distance, int units, String iso, int width) {
        boolean wide = width == ValsarenControl.UnitFormatWidth.Wide.ToInt();
        boolean imperial = units == ValsarenControl.DistanceUnits.Yards.ToInt() || units == ValsarenControl.DistanceUnits.Miles.ToInt();
        if (imperial) {
            double miles = distance / 1609.344;
            if (miles < 0.1)
                return String.format(Locale.getDefault(), "%d %s", Math.round(distance / 0.9144), wide ? "yards" : "yd");
            return String.format(Locale.getDefault(), miles < 10 ? "%.1f %s" : "%.0f %s", miles, wide ? "miles" : "mi");
        }
        if (distance < 1000)
            return String.format(Locale.getDefault(), "%d %s", Math.round(distance), wide ? "metres" : "m");
        double km = distance / 1000;
        return String.format(Locale.getDefault(), km < 10 ? "%.1f %s" : "%.0f %s", km, wide ? "kilometres" : "km");
    }

    @Implementation
    protected String formatSpeed(double mps, int units, String iso, int width) {
        boolean wide = width == ValsarenControl.UnitFormatWidth.Wide.ToInt();
        if (units == ValsarenControl.SpeedUnits.MilesPerHour.ToInt())
            return String.format(Locale.getDefault(), "%d %s", Math.round(mps * 3.6 / 1.609344), wide ? "miles per hour" : "mph");
        if (units == ValsarenControl.SpeedUnits.MetersPerSecond.ToInt())
            return String.format(Locale.getDefault(), "%d %s", Math.round(mps), wide ? "metres per second" : "m/s");
        return String.format(Locale.getDefault(), "%d %s", Math.round(mps * 3.6), wide ? "kilometres per hour" : "km/h");
    }

    /** Days, hours and minutes as words to speak; a part that is 0 is empty. */
    @Implementation
    protected FormattedTimePeriod formatTimePeriodForPronouncing(double periodSeconds, String iso, boolean abbreviated) {
        long minutesTotal = Math.round(periodSeconds / 60);
        long days = minutesTotal / (24 * 60), hours = minutesTotal / 60 % 24, minutes = minutesTotal % 60;
        return Jni.construct(FormattedTimePeriod.class.getName(), new Class<?>[]{String.class, String.class, String.class},
                part(days, abbreviated ? "d" : "day", !abbreviated), part(hours, abbreviated ? "h" : "hour", !abbreviated),
                part(minutes, abbreviated ? "min" : "minute", !abbreviated));
    }

    private static String part(long n, String unit, boolean plural) {
        if (n == 0)
            return "";
        return n + " " + unit + (plural && n != 1 ? "s" : "");
    }
}
