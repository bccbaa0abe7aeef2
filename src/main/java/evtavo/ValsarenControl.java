/*
 * Declares the abstract public surface of a navigation SDK: a single factory, a long list of
 * abstract operations for the map, routing, lookups and guidance, and the nested value types,
 * enums, listener interfaces and native-backed handles those operations exchange. create() guards
 * a one-instance rule through NavigationSystem.getInstance() and returns a NavigationSystem, so
 * that class is the concrete subclass that carries out every abstract method. Most enums turn raw
 * integer codes into constants through a FromInt that clamps to the first or last constant, so an
 * unknown code never throws. Several nested classes hold a native pointer and declare native
 * methods, which leaves their data and lifetime to native code. The few final methods here only
 * repackage arguments and forward them to abstract methods.
 */
package evtavo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.Pair;

import mivono.android.navigationsystem.BuildConfig;
import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.internal.NativePointerHolder;

import java.util.List;
import java.util.Locale;

import evtavo.mapreports.MapReportType;
import evtavo.speedcameras.NearPoiItemAlerter;

/**
 * The core of Valsaren Software Development Kit.
 *
 * Control contains all the necessary functionality for navigation.
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
public abstract class ValsarenControl
{
    /**
     * Returns an instance of ValsarenControl
     * With all default SDK settings
     * @param appContext : context of application
     * @param resourcePath : path to shared resources
     * @return Instance of ValsarenControl
     */
    public static ValsarenControl create(Context appContext, String resourcePath)
    {
        // A second control cannot be created while NavigationSystem still reports an instance; the
        // call fails with IllegalStateException instead of replacing the live one. The message
        // names destroy() as the call to make first, so the order create, destroy, create is the
        // one this check allows.
        if (NavigationSystem.getInstance() != null)
            throw new IllegalStateException("Only one instance of ValsarenControl can exist at a time, did you forget to call destroy()?");

        // The object is built with new and returned as the abstract type, which the return type
        // only permits if NavigationSystem is a concrete subclass of this class. Only the context
        // and resource path are passed; no settings object is involved at this point.
        return new NavigationSystem(appContext, resourcePath);
    }

    /**
     * Returns a builder for control settings.
     */
    public static ValsarenSettings getSettings()
    {
        // Each call builds a fresh ValsarenSettings, so two builders obtained from separate calls
        // never share state.
        return new ValsarenSettings();
    }

    // Start-up callbacks. A failed initialization arrives as a ControlInitializationError argument
    // to its own method rather than as an exception.
    public interface ControlEventListener
    {
        void onResourcesPreparationStarted();

        void onResourcesPreparationFinished();

        void onControlInitialized();

        void onControlInitializationFailed(ControlInitializationError error);

        void onSettingsUpdated();
    }

    // Zero is the id the create*OnMap methods document as their failure result, so an id kept for
    // later repositioning or deletion should be compared with this value before use.
    public static final long INVALID_USER_ITEM_ID = 0L;

    // These constants have no explicit codes, and no FromInt is declared, so they are identified
    // only by name and declaration order.
    public enum ControlInitializationError
    {
        UnknownError,
        NotEnoughSpace,
        ResourcesCorrupted;
    }

    // Every callback except onNavigationInfoUpdated carries the new value of one flag or code.
    // onNavigationInfoUpdated carries nothing, so a listener must fetch the data itself, for
    // example through getNavigationInfo().
    public interface HudEventsListener
    {
        void onNavigationInfoUpdated();

        void onIsGpsEnabledChanged(boolean isEnabled);

        void onIsNightModeChanged(boolean isNightMode);

        void onIsReroutingChanged(boolean isRerouting);

        void onIsSecondaryDisplayConnectedChanged(boolean isConnected);

        void onCountryIso3CodeChanged(String countryIso3Code);

        void onShouldDrawTrafficOnMapChanged(boolean shouldDraw);
    }

    // Mutable holder with public fields. The no-arg constructor keeps the initializers below: an
    // empty name, zero length and time, a MapCoord at (0, 0), and both flags false. No field is
    // null unless a caller assigns null.
    public final static class RouteInfo
    {
        public RouteInfo()
        {
        }

        public RouteInfo(String name, double length, float routeTime, MapCoord marker,
                         boolean hasTollRoads, boolean routeHasTraffic)
        {
            // References are stored as given. The marker MapCoord is shared with the caller, not
            // copied, so later changes to that object show through this RouteInfo.
            this.name = name;
            this.length = length;
            this.routeTime = routeTime;
            this.marker = marker;
            this.hasTollRoads = hasTollRoads;
            this.routeHasTraffic = routeHasTraffic;
        }

        /**
         * Field initializers run before either constructor body, so the six-argument constructor
         * overwrites each of these defaults.
         */
        public String name = "";
        public double length = 0;
        public float routeTime = 0.0f;
        public MapCoord marker = new MapCoord();
        public boolean hasTollRoads = false;
        public boolean routeHasTraffic = false;
    }

    // Each constant's code equals its ordinal, from 0 to 9. That match is what allows FromInt to
    // index values() with the raw code.
    public enum RouteCalculationStatus
    {
        None(0),
        Started(1),
        Applied(2),
        ReadyToByApplied(3),
        Skipped(4),
        Failed_NoRouteFound(5),
        Failed_NoCurrentPosition(6),
        Failed_NoRoadNearWaypoint(7),
        Failed_ServerUnreachable(8),
        Canceled(9);

        private int value;

        private RouteCalculationStatus(int value)
        {
            this.value = value;
        }

        public int ToInt()
        {
            return value;
        }

        /**
         * Only the four Failed_ constants count as failures. Canceled, Skipped, None and the
         * in-progress states all return false, so code that treats a cancellation as an error has
         * to test for Canceled separately.
         */
        public boolean isFailed()
        {
            return this == Failed_NoRouteFound ||
                   this == Failed_NoCurrentPosition ||
                   this == Failed_NoRoadNearWaypoint ||
                   this == Failed_ServerUnreachable;
        }

        /**
         * Clamps instead of throwing. Code 5 gives Failed_NoRouteFound, -2 gives None, and 42
         * gives Canceled, so any unrecognised high code reads as Canceled.
         */
        public static RouteCalculationStatus FromInt(int value)
        {
            RouteCalculationStatus[] values = RouteCalculationStatus.values();
            // Math.max lifts negatives to 0 and Math.min caps at values.length - 1, which is 9
            // here, so the array index is always in range.
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // Codes equal ordinals 0 to 2, so the clamping FromInt below maps 1 to Rerouting, 7 to
    // ReroutingCausedByTraffic and -1 to NewRoutePlan.
    public enum RouteCalculationReason
    {
        NewRoutePlan(0),
        Rerouting(1),
        ReroutingCausedByTraffic(2);

        private int value;

        private RouteCalculationReason(int value)
        {
            this.value = value;
        }

        public int ToInt()
        {
            return value;
        }

        public static RouteCalculationReason FromInt(int value)
        {
            RouteCalculationReason[] values = RouteCalculationReason.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }


    public interface RouteEventsListener
    {
        /**
         * Status and reason arrive as enum constants. Native integer codes must therefore already
         * be converted, for example through the clamping FromInt methods above.
         */
        void onRouteCalculationStatusUpdated(RouteCalculationStatus status, RouteCalculationReason calculationReason, int routeIndex, boolean isRouteFromTrafficLoaded, int[] calculatedRoutes);

        void onRouteCalculationStarted(RouteCalculationReason calculationReason);

        void onReroutingByTrafficSucceeded(boolean isFaster, int timeDelta, int timeDeltaPercent);

        void onRouteCleared();
    }

    public interface OnRouteEventListener
    {
        void onDirectionListCreated(DirectionList directionList);

        void onDirectionUpdated(DirectionType currentDirectionType, DirectionType nextDirectionType,
                                int distanceToDirection, int roundaboutAngle, int roundaboutExitNumber,
                                String roadName,
                                float distanceToDestination, float timeToDestination,
                                float speedLimit, long poiId);

        void onWaypointPassed();

        void onArrivalPointReached(boolean isFinalDestination);

        void onDemoRouteStarted();

        void onDemoRouteFinished();
    }

    public interface PoiEventListener
    {
        void onPoiCategoriesUpdated();
    }

    public interface NotificationManagerEventListener
    {
        void onNewSafetyCameraAlert(float distanceFromCurrentLocation, SafetyCameraType type);

        void onCloseSafetyCameraAlert();
    }

    public interface RenderingCompletedListener
    {
        void onRenderingCompleted();
    }

    public interface AudioEventListener
    {
        void onStartPlaying(boolean success);

        void onFinishPlaying(boolean success);
    }

    public interface TrafficJamOnRouteEventListener
    {
        void onBitmapUpdated(Bitmap bitmap);
    }

    // Moving, rotating and zooming each follow a Started, Iteration, Stopped sequence. The
    // Iteration and Stopped calls carry the current centre, rotation or zoom, so a listener can
    // track a gesture without querying the control.
    public interface MapControlEventListener
    {
        void onSingleTapOnMap(Point point);

        void onDoubleTapOnMap(Point point);

        void onLongPressOnMap(Point point);

        void onMovingStarted();

        void onMovingIteration(MapCoord mapCenter);

        void onMovingStopped(MapCoord mapCenter);

        void onRotatingStarted();

        void onRotatingIteration(float rotation);

        void onRotatingStopped(float rotation);

        void onZoomingStarted();

        void onZoomingIteration(float zoom);

        void onZoomingStopped(float zoom);

        void onSnappingChanged(boolean isSnapped);

        void onPoiSelected(PoiItem poiItem);

        void onGpsPositionReceived(Location location, MapCoord position);

        void onExtrapolatedPositionChanged(MapCoord position);
    }

    // Codes 0 to 21 equal the ordinals, so FromInt's index into values() returns the constant
    // whose code matches.
    public enum DirectionType
    {
        None(0),
        Start(1),
        Finish(2),
        Continue(3),
        Straight(4),
        BearLeft(5),
        BearRight(6),
        KeepLeft(7),
        KeepRight(8),
        TurnLeft(9),
        TurnRight(10),
        UTurnLeft(11),
        UTurnRight(12),
        ExitLeft(13),
        ExitRight(14),
        JoinLeft(15),
        JoinRight(16),
        RoundaboutClockwise(17),
        RoundaboutAnticlockwise(18),
        TakeFerry(19),
        WaypointReached(20),
        ParkAndProceedByFoot(21);

        private int value;

        private DirectionType(int value)
        {
            this.value = value;
        }

        private DirectionType(DirectionType dirType)
        {
            value = dirType.ToInt();
        }

        public int ToInt()
        {
            return value;
        }

        /**
         * Examples: 9 gives TurnLeft, 30 clamps to ParkAndProceedByFoot, and -1 clamps to None.
         */
        public static DirectionType FromInt(int value)
        {
            DirectionType[] values = DirectionType.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // One step of a direction list. The no-arg constructor gives an empty road name, zero
    // distance, None and zero roundabout data, so none of its fields is null.
    public final static class Direction
    {
        public Direction()
        {
            roadName = "";
            distanceFromPrevDirection = 0f;
            directionType = DirectionType.None;
            roundaboutAngle = 0;
            roundaboutExitNumber = 0;
        }

        public Direction(String road, float distance, int type, int angle, int exitNum)
        {
            roadName = road;
            distanceFromPrevDirection = distance;
            // The raw type code goes through DirectionType.FromInt, so an out-of-range value is
            // clamped, not rejected; type 99 stores ParkAndProceedByFoot.
            directionType = DirectionType.FromInt(type);
            roundaboutAngle = angle;
            roundaboutExitNumber = exitNum;
        }

        public String roadName;
        public float  distanceFromPrevDirection;
        public DirectionType directionType;
        public int roundaboutAngle;
        public int roundaboutExitNumber;
    }

    // Has no Java fields, and all three methods are native, so the size, the items and the current
    // distance are produced by native code on every call.
    public final static class DirectionList
    {
        public native int getSize();
        public native Direction get(int index);
        public native double getDistanceToCurrentDirection();
    }

    // Mutable pair of doubles. Both constructors take longitude first, and getDistanceTo passes
    // longitude first, but toString prints latitude first.
    public final static class MapCoord
    {
        public MapCoord()
        {
            // The float literals widen to double 0.0, so a default MapCoord is (0, 0).
            lon = 0.0f;
            lat = 0.0f;
        }

        public MapCoord(double refLon, double refLat)
        {
            lon = refLon;
            lat = refLat;
        }

        public double lon;
        public double lat;

        public double getDistanceTo(MapCoord refPos)
        {
            // Sends this point's lon and lat followed by the other point's to the native
            // GetDistanceBetween. refPos must be non-null, because its fields are read in Java
            // before the call.
            return GetDistanceBetween(lon, lat, refPos.lon, refPos.lat);
        }

        @Override
        public String toString() {
            // Locale.US keeps a dot as the decimal separator whatever the device locale, with six
            // decimals each. For example, new MapCoord(13.4, 52.5) prints MapCoord(52.500000,
            // 13.400000).
            return String.format(Locale.US,"MapCoord(%.6f, %.6f)", lat, lon);
        }

        private native double GetDistanceBetween(double lonFrom, double latFrom, double lonTo, double latTo);
    }

    // Axis-aligned box in longitude and latitude. Bounds are stored exactly as passed and never
    // reordered, so callers must supply the smaller value as min.
    public final static class MapRectangle
    {
        public MapRectangle()
        {
            maxLon = minLon = maxLat = minLat = 0.0;
        }

        /**
         * Parameter order is minLon, minLat, maxLon, maxLat, while the fields below are declared
         * max first. Confusing the two orders silently swaps bounds.
         */
        public MapRectangle(double denMinLon, double denMinLat,
                            double denMaxLon, double denMaxLat)
        {
            minLon = denMinLon;
            minLat = denMinLat;
            maxLon = denMaxLon;
            maxLat = denMaxLat;
        }

        public MapCoord getCenter()
        {
            // Midpoint of each axis. Longitude 10 to 20 and latitude 40 to 50 give a centre of
            // (15, 45).
            return new MapCoord((maxLon + minLon) * 0.5, (maxLat + minLat) * 0.5);
        }

        public MapRectangle GetUnionWith(MapRectangle refRect)
        {
            // Union taken axis by axis. [10..20] x [40..50] joined with [15..30] x [35..45] gives
            // [10..30] x [35..50]. A new rectangle is returned, neither input is changed, and
            // refRect must be non-null.
            return new MapRectangle(Math.min(minLon, refRect.minLon), Math.min(minLat, refRect.minLat),
                                    Math.max(maxLon, refRect.maxLon), Math.max(maxLat, refRect.maxLat));
        }

        public double maxLon;
        public double minLon;
        public double maxLat;
        public double minLat;
    }

    // Defaults are a coord at (0, 0), heading 0 and snapped false. The three-argument constructor
    // stores the given MapCoord by reference.
    public static class SnappingResult
    {
        public MapCoord coord = new MapCoord();
        public float    heading = 0.0f;
        public boolean  snapped = false;

        public SnappingResult()
        {

        }

        public SnappingResult(MapCoord coord, float heading, boolean snapped)
        {
            this.coord = coord;
            this.heading = heading;
            this.snapped = snapped;
        }
    }

    // Codes equal ordinals. FromInt clamps, so 5 gives DrivingOnly and -1 gives AllRoads.
    public enum SnappingType
    {
        AllRoads(0),
        PreferDriving(1),
        DrivingOnly(2);
        private int value;

        SnappingType(int value){this.value = value;}
        public int ToInt(){return this.value;}
        public static SnappingType FromInt(int value)
        {
            SnappingType[] values = SnappingType.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // Clamping FromInt: 0 gives KilometersPerHour, and any code of 1 or more gives MilesPerHour.
    public enum CountrySpeedUnits
    {
        KilometersPerHour(0),
        MilesPerHour(1);
        private int value;

        CountrySpeedUnits(int value){this.value = value;}
        public int ToInt(){return this.value;}
        public static CountrySpeedUnits FromInt(int value)
        {
            CountrySpeedUnits[] values = CountrySpeedUnits.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // Clamping FromInt: 2 gives MilesAndYards, and so does 4.
    public enum CountryDistanceUnits
    {
        Kilometers(0),
        MilesAndFeets(1),
        MilesAndYards(2);
        private int value;

        CountryDistanceUnits(int value){this.value = value;}
        public int ToInt(){return this.value;}
        public static CountryDistanceUnits FromInt(int value)
        {
            CountryDistanceUnits[] values = CountryDistanceUnits.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // The no-arg constructor assumes an empty ISO3 code, kilometres per hour, kilometres and
    // right-hand traffic, so a default instance describes a metric, right-hand country.
    public static class CountryInfo
    {
        public CountryInfo()
        {
            iso3Code = "";
            speedUnits = CountrySpeedUnits.KilometersPerHour;
            distanceUnits = CountryDistanceUnits.Kilometers;
            isRightHandTraffic = true;
        }

        public CountryInfo(String iso3code, CountrySpeedUnits refSpeedUnits, CountryDistanceUnits refDistUnits, boolean isRightHand)
        {
            this.iso3Code = iso3code;
            this.speedUnits = refSpeedUnits;
            this.distanceUnits = refDistUnits;
            this.isRightHandTraffic = isRightHand;
        }

        public String iso3Code;
        public CountrySpeedUnits speedUnits;
        public CountryDistanceUnits distanceUnits;
        public boolean isRightHandTraffic;
    }

    // No explicit codes are declared, so FromInt maps by declaration order. Any code of 9 or more
    // gives Unknown, for example 12, while a negative code gives CityCenter, not Unknown.
    public enum RecordType
    {
        CityCenter,
        CityType1,
        CityType2,
        CityType3,
        CityType4,
        CityType5,
        PostCode,
        RoadName,
        POI,
        Unknown;

        public static RecordType FromInt(int value)
        {
            RecordType[] values = RecordType.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // All eight fields default to the empty string, so a blank Address prints as Address[ ].
    public final static class Address
    {
        public Address()
        {

        }

        public Address(String country, String county, String city, String adminHierarchy,
                       String street, String roadNumber, String houseNumber, String postalCode)
        {
            // Values are stored as given with no null check. toString later calls isEmpty on every
            // field, so each one must be non-null for printing to work.
            this.country = country;
            this.county = county;
            this.city = city;
            this.adminHierarchy = adminHierarchy;
            this.street = street;
            this.roadNumber = roadNumber;
            this.houseNumber = houseNumber;
            this.postalCode = postalCode;
        }

        @Override
        public String toString() {

            // Appends " <label: value>" only for non-empty fields, in the order country, county,
            // city, street, road, house, postcode, hierarchy. adminHierarchy comes last even
            // though the constructor takes it fourth. For example, country A and city B give
            // Address[ <country: A> <city: B> ].
            StringBuilder sb = new StringBuilder();
            sb.append("Address[");

            if (!country.isEmpty()){
                sb.append(" <country: ");
                sb.append(country);
                sb.append(">");
            }
            if (!county.isEmpty()){
                sb.append(" <county: ");
                sb.append(county);
                sb.append(">");
            }
            if (!city.isEmpty()){
                sb.append(" <city: ");
                sb.append(city);
                sb.append(">");
            }
            if (!street.isEmpty()){
                sb.append(" <street: ");
                sb.append(street);
                sb.append(">");
            }
            if (!roadNumber.isEmpty()){
                sb.append(" <road: ");
                sb.append(roadNumber);
                sb.append(">");
            }
            if (!houseNumber.isEmpty()){
                sb.append(" <house: ");
                sb.append(houseNumber);
                sb.append(">");
            }
            if (!postalCode.isEmpty()){
                sb.append(" <postcode: ");
                sb.append(postalCode);
                sb.append(">");
            }
            if (!adminHierarchy.isEmpty()) {
                sb.append(" <hierarchy: ");
                sb.append(adminHierarchy);
                sb.append(">");
            }
            sb.append(" ]");
            return sb.toString();
        }

        public String country = "";
        public String county = "";
        public String city   = "";
        public String adminHierarchy = "";
        public String street = "";
        public String roadNumber = "";
        public String houseNumber = "";
        public String postalCode = "";
    }

    // Codes 0 to 51 equal the ordinals, so the clamping FromInt maps 24 to MusArterialRoads and 60
    // to UsaInterstateBusinessRoad.
    public enum RouteNumberSchemeType
    {
        Default(0),
        EURoute(1),
        UKMotorways(2),
        UKArterialRoads(3),
        UKOtherRoads(4),
        NldHighWay(5),
        NldNationalRoad(6),
        NldUnlockingRoad(7), // Regional road
        GerAutobahn(8),
        GerHighway(9),
        FraAutoroute(10),
        FraNational(11),
        FraDeparntment(12),
        EspMotorway(13),
        EspNational(14),
        EspHighway(15),
        EspProvincial(16),
        EspLocal(17),
        RusAll(18),
        IsrMotorway(19),
        IsrNational(20),
        IsrRegional(21),
        IsrLocal(22),
        MusMotorways(23),
        MusArterialRoads(24),
        MusOtherRoads(25),
        CheAutobahn(26),
        CheHighway(27),
        BelRingWeg(28),
        BelAutoroute(29),
        BelNational(30),
        BelBretel(31),
        LuxAutoroute(32),
        LuxExpress(33),
        LuxNational(34),
        LuxLocal(35),
        DnkPrimaryRoute(36),
        DnkSecondaryRoute(37),
        DnkBypass(38),
        SweAll(39),
        ItaAutostrada(40),
        ItaStrada(41),
        ItaStradaComunale(42),
        TurMotorway(43),
        TurNational(44),
        TurLocal(45),
        UsaInterstateHighway(46),
        UsaUsHighway(47),
        UsaUsStateHighway(48),
        UsaInterstateBusinessLoop(49),
        UsaInterstateBusinessSpur(50),
        UsaInterstateBusinessRoad(51);

        private int value;
        RouteNumberSchemeType(int value) {this.value = value;}
        RouteNumberSchemeType(RouteNumberSchemeType rnst) {this.value = rnst.ToInt();}
        public int ToInt() {return this.value;}
        public static RouteNumberSchemeType FromInt(int value)
        {
            RouteNumberSchemeType[] values = RouteNumberSchemeType.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // Clamping FromInt: 3 gives SecondaryARoads, 9 gives Unclassified, and -4 gives Undefined.
    public enum RoadClass
    {
        Undefined(0),
        Motorways(1),
        PrimaryARoads(2),
        SecondaryARoads(3),
        BRoads(4),
        Unclassified(5);

        private int value;

        RoadClass(int value){this.value = value;}
        RoadClass(RoadClass rc) {value = rc.ToInt();}
        public int ToInt() {return value;}
        public static RoadClass FromInt(int value)
        {
            RoadClass[] values = RoadClass.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // Clamping FromInt: 2 gives Roundabout, and 7 gives Ferry.
    public enum RoadUsage
    {
        Common(0),
        Ramp(1),
        Roundabout(2),
        Ferry(3);

        private int value;
        RoadUsage(int value) { this.value = value; }
        RoadUsage(RoadUsage roadUsage) {value = roadUsage.ToInt();}
        public int ToInt() {return value;}
        public static RoadUsage FromInt(int value)
        {
            RoadUsage[] values = RoadUsage.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // NavigationInfo returns these for the current and next road. Each instance exposes its own
    // destroy(), and the getters return enum types rather than raw codes.
    public interface RoadInfo
    {
        void destroy();

        String getName();
        String getNumber();
        RouteNumberSchemeType getRouteNumberSchemeType();
        RoadClass getRoadClass();
        RoadUsage getUsage();
    }

    // Units are written into the getter names (km/h, meters, seconds, degrees), so no unit
    // conversion is implied by the types. The object also declares destroy(), and it hands out
    // RoadInfo objects that have their own destroy().
    public interface NavigationInfo
    {
        void destroy();

        int getSpeedInKmH();
        int getSpeedLimitInKmH();

        int getPassedDistanceInMeters();
        int getDistanceToDestinationInMeters();
        int getTimeToDestinationInSeconds();

        int getDistanceToDirectionInMeters();
        DirectionType getDirectionType();
        int getRoundAboutAngleInDegrees();
        int getRoundAboutExitNumber();
        String getMotorwayExitNumber();

        boolean isTrafficInfoDownloadFinished();

        RoadInfo getCurrentRoadInfo();
        RoadInfo getNextRoadInfo();

        String getCountryCode();
    }

    // Plain holder filled only by its constructor. The no-arg form leaves the String and both Rect
    // fields null and the two ints at 0.
    public final static class RouteNumberScheme
    {
        public RouteNumberScheme()
        {

        }

        public RouteNumberScheme(String backgroundImagePath, int textColor,
                                 Rect fixedBorder, Rect textPadding, int minWidthToHeightRatio)
        {
            this.backgroundImagePath = backgroundImagePath;
            this.textColor = textColor;
            this.fixedBorder = fixedBorder;
            this.textPadding = textPadding;
            this.minWidthToHeightRatio = minWidthToHeightRatio;
        }

        public String backgroundImagePath;
        public int    textColor;
        public Rect   fixedBorder;
        public Rect   textPadding;
        public int    minWidthToHeightRatio; ///> Minimal 'width to height' proportion
    }

    // Pairs a native pointer with an element count. The public no-arg constructor leaves the
    // pointer at 0 and the size at 0, giving an empty array on which get always throws.
    public final static class PoiItemsArray
    {
        public PoiItemsArray(){}

        private PoiItemsArray(long nativePtr, int size)
        {
            this.nativePointer = nativePtr;
            this.size = size;
        }

        public PoiItem get(int index)
        {
            // A zero pointer fails first, then the index must lie in 0 to size - 1. With size 3,
            // index 3 or -1 throws ValsarenException before any native call is made.
            if (nativePointer == 0 || index < 0 || index >= size)
                throw new ValsarenException("POI item index is out of range!");

            // The native GetPOI returns Object, and the cast here assumes a PoiItem; any other
            // type would throw ClassCastException at this line.
            return (PoiItem)GetPOI(nativePointer, index);
        }

        public int getSize(){return size;}

        /**
         * finalize is native, so releasing the native data this array points to is tied to garbage
         * collection of the Java object.
         */
        public native void finalize();

        private native Object GetPOI(long nativePointer, int index);

        private long nativePointer = 0L;
        private int size = 0;
    }

    // The pointer goes to the NativePointerHolder base, and destroy(long) is the native override
    // of the hook that base declares. Because the constructor is protected and the class is final,
    // Java construction is limited to the evtavo package and the enclosing class.
    public final static class PoiItemPhoneNumber
        extends NativePointerHolder
    {
        protected PoiItemPhoneNumber(long nativePointer)
        {
            super(nativePointer);
        }

        public native String getFormattedNumber();
        public native String getDescription();
        public native int getCountryCode();
        public native String getRegion();
        public native String getNationalNumber();
        public PhoneType getType()
        {
            // PhoneType.fromInt indexes values() without clamping, so only codes 0 to 2 map to a
            // constant and any other code throws ArrayIndexOutOfBoundsException. That method is
            // private but callable here, because both types are nested in the same top-level
            // class.
            return PhoneType.fromInt(getTypeInt());
        }
        private native int getTypeInt();

        @Override
        protected native void destroy(long nativePointer);
    }

    // Follows the same native-pointer pattern as PoiItemPhoneNumber. The start and end times are
    // returned as raw ints with no conversion in Java.
    public final static class PoiItemSpecialOffer
        extends NativePointerHolder
    {
        protected PoiItemSpecialOffer(long nativePointer)
        {
            super(nativePointer);
        }

        public native String getMessage();
        public native int getStartTime();
        public native int getEndTime();
        public native String getUrl();
        public native String getTitle();

        @Override
        protected native void destroy(long nativePointer);
    }

    // Follows the same native-pointer pattern as PoiItemPhoneNumber, with every getter answered by
    // native code.
    public final static class PoiItemUrl
        extends NativePointerHolder
    {
        protected PoiItemUrl(long nativePointer)
        {
            super(nativePointer);
        }

        public native String getDisplayText();
        public native String getDescription();
        public native String getUrl();
        public native boolean isMobile();

        @Override
        protected native void destroy(long nativePointer);
    }

    // Follows the same native-pointer pattern, exposing three native String getters.
    public final static class PoiItemComment
        extends NativePointerHolder
    {
        protected PoiItemComment(long nativePointer)
        {
            super(nativePointer);
        }

        public native String getAvatarName();
        public native String getUserName();
        public native String getText();

        @Override
        protected native void destroy(long nativePointer);
    }

    // The only Java state is nativePointer, and every data getter is native. A PoiItem built with
    // the public no-arg constructor has pointer 0. Only getType and getMapReportType convert raw
    // codes in Java.
    public final static class PoiItem
    {
        public PoiItem(){}

        private PoiItem(long nativePtr)
        {
            this.nativePointer = nativePtr;
        }

        public native String getId();

        public native String getName();

        public native Address getAddress();

        public native String getDisplayAddress();

        public native String getDescription();

        public PoiType getType()
        {
            // PoiType.FromInt clamps, so a native code above 11 becomes the last constant instead
            // of causing an exception.
            return PoiType.FromInt(GetPoiType());
        }

        private native int GetPoiType();

        public native PoiItemComment[] getComments();

        public native String[] getImageUrls();

        public native PoiItemPhoneNumber[] getPhoneNumbers();

        public native PoiItemSpecialOffer getSpecialOffer();

        public native int getPrimaryCategory();

        public native int[] getCategories();

        public native boolean isAddressApproximate();

        public native boolean isMapReport();

        public MapReportType getMapReportType()
        {
            // The raw code goes through MapReportType.fromInt, so how unknown codes are handled
            // depends on that enum.
            return MapReportType.fromInt(GetMapReportType());
        }

        private native int GetMapReportType();

        public native boolean isUser();

        public native String getUserAvatarPath();

        public native String getAreaName();

        public native PoiItemUrl[] getUrls();

        public native PoiItemUrl[] getTrackingUrls();

        public native MapCoord getLocation();

        public native void finalize();

        private long nativePointer = 0L;
    }

    // toInt returns the ordinal, and every constant's value equals its ordinal, so toInt and
    // FromInt round-trip for codes 0 to 11.
    public enum PoiType
    {
        Point(0),
        Address(1),
        Postcode(2),
        PoiCompact(3),
        PoiComplete(4),
        Google(5),
        FoursquareCompact(6),
        FoursquareComplete(7),
        W3W(8),
        EventInfo(9),
        TripAdvisorCompact(10),
        TripAdvisorComplete(11);
        private int value;

        PoiType(int value) {this.value = value;}
        public int toInt() {return ordinal();}
        public static PoiType FromInt(int value) {
            PoiType[] values = PoiType.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    public enum GuidanceOutput
    {
        None(0),
        Voice(1),
        Text(2);

        private int value;

        GuidanceOutput(int value){this.value = value;}
        public int ToInt() { return value; }

        public static GuidanceOutput FromInt(int value)
        {
            // Unlike the clamping enums, every code outside 0 to 2 gives None. Code 5 therefore
            // yields None, where clamping would have yielded Text.
            switch(value)
            {
                case 0: return None;
                case 1: return Voice;
                case 2: return Text;
                default: return None;
            }
        }
    }

    // Declares no codes or conversion helpers; constants are identified by name only.
    public enum GpsStatus
    {
        On,
        NoSignal,
        Off
    }

    public interface GpsStatusListener {
        void onGpsStatusChanged(GpsStatus status);
    }

    // Registered through setTextGuidanceCallback; each message arrives as a single String.
    public interface GuidanceCallback
    {
        void prononceText(String message);
    }

    public enum UnitFormatWidth
    {
        Wide, ///> for example: 35 minutes
        Short,///> for example: 35 min.
        Narrow,///> for example: 35 m.
        ;
        /**
         * values() returns a new copy on every call, so the array is cached once. Enum static
         * fields are initialized after the constants, so the cache is complete before FromInt can
         * run.
         */
        private static final UnitFormatWidth[] values = UnitFormatWidth.values();

        public int ToInt()
        {
            return ordinal();
        }

        public static UnitFormatWidth FromInt(int value)
        {
            // Clamping by ordinal: 7 gives Narrow, and -1 gives Wide.
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // Immutable result of formatTimePeriodForPronouncing. Because the constructor is private, no
    // Java class outside ValsarenControl's nest, including a subclass in another file, can build
    // one directly.
    public static final class FormattedTimePeriod
    {
        public final String days;
        public final String hours;
        public final String minutes;

        private FormattedTimePeriod(String days, String hours, String minutes) {
            this.days = days;
            this.hours = hours;
            this.minutes = minutes;
        }
    }

    // Uses the same cached-array pattern as UnitFormatWidth. FromInt(5) gives MetersPerSecond, and
    // FromInt(-2) gives KilometersPerHour.
    public enum SpeedUnits
    {
        KilometersPerHour,
        MilesPerHour,
        MetersPerSecond,
        ;
        private static final SpeedUnits[] values = SpeedUnits.values();

        public int ToInt()
        {
            return ordinal();
        }

        public static SpeedUnits FromInt(int value)
        {
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // Codes are ordinals 0 to 3. FromInt(10) clamps to Miles, and FromInt(-1) to Meters.
    public enum DistanceUnits
    {
        Meters,
        Kilometers,
        Yards,
        Miles,
        ;

        private static final DistanceUnits[] values = DistanceUnits.values();

        public int ToInt()
        {
            return ordinal();
        }

        public static DistanceUnits FromInt(int value)
        {
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    // fromInt and toInt are private, so only classes nested in ValsarenControl can use them.
    // fromInt maps ordinals directly, so its valid input range is 0 to 2.
    public enum PhoneType
    {
        PHONE,
        FAX,
        MOBILE,
        ;
        private static final PhoneType[] values = PhoneType.values();

        private static PhoneType fromInt(int value)
        {
            return values[value];
        }

        private int toInt()
        {
            return ordinal();
        }
    }

    // The final field's initializer calls native init() during construction, before any subclass
    // constructor body runs, so the native side already exists when subclass code starts. Results
    // come back through the two abstract hooks, and cancelLookup and finalize are native.
    public abstract static class PoiLookupCallback
    {
        public native void finalize();
        public abstract void onPoiLookupItemAdded(PoiItem poiItem);
        public abstract void onPoiLookupFinished();
        public native void cancelLookup();
        private native long init();

        private final long nativePointer = init();
    }

    // Uses the same construction-time init() pattern as PoiLookupCallback; each found item arrives
    // as an Address.
    public abstract static class ReverseLookupCallback
    {
        public native void finalize();
        public abstract void onReverseLookupItemAdded(Address address);
        public abstract void onReverseLookupFinished();
        public native void cancelLookup();
        private native long init();

        private final long nativePointer = init();
    }

    // Uses the same init() pattern. Each item also carries a distance, a MapCoord and a
    // RecordType, which native codes reach through the clamping RecordType.FromInt.
    public abstract static class AddressLookupCallback
    {
        public native void finalize();
        public abstract void onAddressLookupItemAdded(Address address, double distance, MapCoord location, RecordType type);
        public abstract void onAddressLookupFinished();
        public native void cancelLookup();
        private native long init();

        private final long nativePointer = init();
    }

    public abstract static class FullPoiInfoCallback
        extends NativePointerHolder
    {
        protected FullPoiInfoCallback()
        {
            // create() must be static because it runs inside the super(...) argument, where the
            // language forbids calling instance methods. Its result becomes the pointer held by
            // NativePointerHolder.
            super(create());
        }

        private static native long create();

        @Override
        protected native void destroy(long pointer);

        public abstract void onFinished(boolean success, PoiItem poi);
        public abstract void onCanceled();
        public native void cancel();
    }

    // Marker ids arrive as long, the same type createMarkerOnMap and createDirectedMarkerOnMap
    // return.
    public interface UserItemsOnMapEventListener
    {
        void onUserMarkerPressed(long markerId);
        void onUserMarkerUnpressed(long markerId);
        void onUserMarkerClicked(long markerId);
        void onUserMarkerLongPress(long markerId);
    }

    // Codes 0 to 5 equal the ordinals, so FromInt indexing by position matches them. Code 9 clamps
    // to Average.
    public enum SafetyCameraType
    {
        Unknown(0),
        Fixed(1), // stationary
        Mobile(2),
        Redlight(3),
        RedlightSpeed(4),
        Average(5),; // average speed

        SafetyCameraType(int value) {this.value = value;}
        private int value;

        public static SafetyCameraType FromInt(int value)
        {
            SafetyCameraType[] values = SafetyCameraType.values();
            return values[Math.min(Math.max(value, 0), values.length - 1)];
        }
    }

    public interface ObjectsAheadDetectorEventListener
    {
        void onObstacleAhead(String typeName, float distanceToObstacle);
        void onObstaclePassed();
    }

    public interface MapAnimationFinishedListener
    {
        /**
         * Called when map animation has finished.
         * @param isCanceledByUser - true if user cancelled(broke) the animation by touching the map.
         */
        void onFinished(boolean isCanceledByUser);
    }

    // The version name is a literal, while the version code is read from BuildConfig, so the two
    // are set in different places.
    public static String getVersionName()
    {
        return "1.1.4";
    }
    public static int getVersionCode()
    {
        return BuildConfig.VERSION_CODE;
    }
    // Returns a fixed string literal; nothing is computed at runtime.
    public static String getVcsRevision()
    {
        return "5bb002ac4cecfeda368ec8d729585730120406d3";
    }

    // From here on, behaviour is supplied by the subclass that create() returns; this class fixes
    // only the signatures.
    public abstract boolean doesCountryUseMetricSystem(String iso3Code);
    public abstract CountryInfo getCountryInfo(MapCoord refPosition);
    public abstract CountryInfo getCountryInfo(String iso3Code);

    public abstract RouteNumberScheme getRouteNumberScheme(RouteNumberSchemeType refRouteNumberSchemeType);

    public abstract NavigationInfo getNavigationInfo();

    public abstract String getDownloadedProductsPath();

    public abstract String getUniqueID();

    public abstract Address getAddressAtLocation(MapCoord refLocation);
    public abstract Pair<String, String> getCountryAndStateCode(MapCoord refLocation);

    public abstract boolean isCountryMapLoaded(String iso3, String state);

    // Location and path setters return void, so a caller gets no confirmation of whether a value
    // was accepted.
    public abstract void setLocation(Location location);
    public abstract void setUserDataPath(String userDataPath);
    public abstract void setExternalResourcePath(String externalResourcePath);
    public abstract void setDownloadedProductsPath(String downloadedProductsPath);
    public abstract PoiItemsArray getPoiItemsAtLocation(MapCoord refPosition, double denRadiusInMeters);

    public abstract String[] getAvailableMapSchemes();
    public abstract void loadMapScheme(String schemeData);
    public abstract String getCurrentMapScheme();
    public abstract void setResourcePath(String resourcePath);

    // Each add method has a remove partner that takes the same listener type. A listener
    // registered with one is removed through its partner using the same object.
    public abstract void addControlEventListener(ControlEventListener listener);
    public abstract void removeControlEventListener(ControlEventListener listener);

    public abstract void addRouteEventsListener(RouteEventsListener listener);
    public abstract void removeRouteEventsListener(RouteEventsListener listener);

    public abstract void addOnRouteEventListener(OnRouteEventListener listener);
    public abstract void removeOnRouteEventListener(OnRouteEventListener listener);

    public abstract void addPoiEventListener(PoiEventListener listener);
    public abstract void removePoiEventListener(PoiEventListener listener);

    public abstract void addHudEventsListener(HudEventsListener listener);
    public abstract void removeHudEventsListener(HudEventsListener listener);

    public abstract void addNotificationManagerEventListener(NotificationManagerEventListener listener);
    public abstract void removeNotificationManagerEventListener(NotificationManagerEventListener listener);

    public abstract void addRenderingCompletedListener(RenderingCompletedListener listener);
    public abstract void removeRenderingCompletedListener(RenderingCompletedListener listener);

    public abstract void addAudioEventListener(AudioEventListener listener);
    public abstract void removeAudioEventListener(AudioEventListener listener);

    public abstract void addTrafficJamOnRouteEventListener(TrafficJamOnRouteEventListener listener);
    public abstract void removeTrafficJamOnRouteEventListener(TrafficJamOnRouteEventListener listener);

    public abstract void addObjectsAheadDetectorEventListener(ObjectsAheadDetectorEventListener objectsAheadDetectorEventListener);
    public abstract void removeObjectsAheadDetectorEventListener(ObjectsAheadDetectorEventListener objectsAheadDetectorEventListener);

    public abstract void addItemsOnMapEventListener(UserItemsOnMapEventListener userItemsOnMapEventListener);
    public abstract void removeItemsOnMapEventListener(UserItemsOnMapEventListener userItemsOnMapEventListener);

    public abstract NearPoiItemAlerter getSpeedCameraAlerter();

    public abstract double getDistanceToSafetyCameraAlert();

    public abstract void addMapControlEventListener(MapControlEventListener mapControlEventListener);
    public abstract void removeMapControlEventListener(MapControlEventListener mapControlEventListener);

    // The no-arg start() declared below forwards here with autoSnapToGps set to false.
    public abstract void start(boolean autoSnapToGps);

    public abstract void pause();

    public abstract void resume();

    // create()'s error message names this as the call to make before another control can be
    // created.
    public abstract void destroy();

    public abstract void skipRoute();

    public abstract void cancelRouteCalculation();

    public abstract boolean isPaused();

    public abstract boolean isMapCurrentlyIn3D();

    public abstract String[] getSupportedTextToSpeechLocales();

    public abstract void setTextToSpeechLocale(String locale);

    public abstract void setGuidanceOutput(GuidanceOutput guidanceOutput);

    public abstract void setTextGuidanceCallback(GuidanceCallback guidanceCallback);

    public abstract boolean isDemoRouteActive();

    public abstract void startDemoRoute();

    public abstract void stopDemoRoute();

    // Returns a SnappingResult, whose snapped flag tells whether coord and heading came from a
    // road.
    public abstract SnappingResult snapPositionToRoad(MapCoord position, float heading,  float headingAlignmentTreshold, SnappingType snappingType);

    public abstract GpsStatus getGpsStatus();

    public abstract void addGpsStatusListener(GpsStatusListener listener);

    public abstract void removeGpsStatusListener(GpsStatusListener listener);

    public abstract MapCoord getCurrentPosition();

    public abstract void setCurrentPosition(MapCoord position);

    /**
     * @Deprecated use getCurrentPosition
     */
    @Deprecated
    public final MapCoord getGpsPosition()
    {
        // Forwards to getCurrentPosition. It is final, so a subclass cannot make the two methods
        // disagree.
        return getCurrentPosition();
    }

    public abstract int getMapDetailLevel();

    public abstract float getMapRotation();

    public abstract float getMapZoom();

    public abstract MapCoord getMapCenter();

    public abstract int getRoutesCount();

    public abstract int getCurrentRouteIndex();

    public abstract RouteInfo getRouteInfo(int routeId);

    public abstract MapCoord[] getRoutePolyline(int routeId);

    public abstract void setMapCenter(MapCoord center);

    public abstract void setMapRotation(float rotAngle);

    public abstract void setMapViewMode3D(boolean enable);

    public abstract void setMapZoom(float zoomLevel);

    public abstract void setMapState(float rotAngle, float zoom, MapCoord position, float scale);

    public abstract void setMarkerImage(long id, String imagePath, float offsetX, float offsetY);

    public abstract void setMarkerImage(long id, Drawable image, float offsetX, float offsetY);

    public abstract void setMarkerPosition(long id, MapCoord newPos);

    public abstract void setMarkerHeading(long markerId, float heading);

    public abstract void setMarkerClickable(long markerId, boolean isClickable);

    public abstract void setItemOnMapZLevel(long itemId, float levelValue);

    public abstract long getMarkerIdAtScreenPosition(Point refPoint, boolean onlyClickable);

    public abstract long getMarkerIdAtLocation(MapCoord refPoint, double radiusInMeters, boolean onlyClickable);

    public abstract PoiItemsArray getPoiItemsAtScreenPosition(Point refPoint);

    // Returns void; the outcome reaches the caller only through the abstract hooks of the given
    // FullPoiInfoCallback.
    public abstract void getFullPoiInfo(PoiItem input, FullPoiInfoCallback callback);

    @Deprecated
    public final MapCoord getPositionOnMap(Point refPoint){
        // Forwards to screenPointToMapCoord and is final, so the old name always behaves like the
        // new one.
        return screenPointToMapCoord(refPoint);
    }

    /**
     * Converts point at the screen to point on the map.
     * @param refPoint - point on the screen.
     * @return point on the map.
     */
    public abstract MapCoord screenPointToMapCoord(Point refPoint);

    @Deprecated
    public final Point getPositionOnScreen(MapCoord refPoint){
        // Forwards to mapCoordToScreenPoint and is final, so the old name always behaves like the
        // new one.
        return mapCoordToScreenPoint(refPoint);
    }

    /**
     * Converts point on the map to point at the screen.
     * @param refPoint - point on the map.
     * @return point at the screen.
     */
    public abstract Point mapCoordToScreenPoint(MapCoord refPoint);

    /**
     * Creates a dynamically resizable image at the map.
     * @param refImagePath full path to image
     * @return Unique of the image is returned if created successfully, INVALID_USER_ITEM_ID is returned otherwise.
     */
    public final long createImageOnMap(String refImagePath, MapCoord pos0, MapCoord pos1, MapCoord pos2, MapCoord pos3){

        // Packs the corners into the array overload in argument order, pos0 to pos3, which meets
        // that overload's four-point rule. Null corners are passed through without a check.
        MapCoord positions[] = new MapCoord[4];
        positions[0] = pos0;
        positions[1] = pos1;
        positions[2] = pos2;
        positions[3] = pos3;

        return createImageOnMap(refImagePath, positions);
    }
    /**
     * Creates a dynamically resizable image at the map.
     * @param refImagePath full path to image
     * @param refAreaToDraw 4 points should be passed as new MapCoord[] {...}
     * @return Unique of the image is returned if created successfully, INVALID_USER_ITEM_ID is returned otherwise.
     */
    public abstract long createImageOnMap(String refImagePath, MapCoord refAreaToDraw[]);

    /**
     * Create a marker with custom image that can always
     * be properly rotated, callback events can also be
     * received by the marker (user can click on it and
     * get onUserMarkerPressed callback).
     * @param refImagePath full path to image
     * @param refPosition marker location
     * @param offsetRelativeToWidth x offset, from [-1.0 .. 1.0]
     * @param offsetRelativeToHeight y offset, from [-1.0 .. 1.0]
     * @return Unique id of the marker is returned if created
     *         successfully, INVALID_USER_ITEM_ID is
     *         returned otherwise.
     */
    public abstract long createMarkerOnMap(String refImagePath, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, boolean isClickable);

    /**
     * Create a marker with custom image that can always
     * be properly rotated, callback events can also be
     * received by the marker (user can click on it and
     * get onUserMarkerPressed callback).
     * @param refImage marker image
     * @param refPosition marker location
     * @param offsetRelativeToWidth x offset, from [-1.0 .. 1.0]
     * @param offsetRelativeToHeight y offset, from [-1.0 .. 1.0]
     * @return Unique id of the marker is returned if created
     *         successfully, INVALID_USER_ITEM_ID is
     *         returned otherwise.
     */
    public abstract long createMarkerOnMap(Drawable refImage, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, boolean isClickable);

    /**
     * Create a directed marker with custom image that can be properly
     * rotated, it rotates according to heading parameter and current
     * map rotation angle. Callback events can also be received by the
     * directed marker (user can click on it and get onUserMarkerPressed
     * callback).
     * @param refImagePath full path to image
     * @param refPosition marker location
     * @param offsetRelativeToWidth x offset, from [-1.0 .. 1.0]
     * @param offsetRelativeToHeight y offset, from [-1.0 .. 1.0]
     * @param heading marker heading in degrees from [-180 .. 180]
     * @return Unique id of the directed marker is returned if created
     *         successfully, INVALID_USER_ITEM_ID is returned otherwise.
     */
    public abstract long createDirectedMarkerOnMap(String refImagePath, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, float heading, boolean isClickable);

    /**
     * Create a directed marker with custom image that can be properly
     * rotated, it rotates according to heading parameter and current
     * map rotation angle. Callback events can also be received by the
     * directed marker (user can click on it and get onUserMarkerPressed
     * callback).
     * @param refImage marker image
     * @param refPosition marker location
     * @param offsetRelativeToWidth x offset, from [-1.0 .. 1.0]
     * @param offsetRelativeToHeight y offset, from [-1.0 .. 1.0]
     * @param heading marker heading in degrees from [-180 .. 180]
     * @return Unique id of the directed marker is returned if created
     *         successfully, INVALID_USER_ITEM_ID is returned otherwise.
     */
    public abstract long createDirectedMarkerOnMap(Drawable refImage, MapCoord refPosition, float offsetRelativeToWidth, float offsetRelativeToHeight, float heading, boolean isClickable);

    /**
     * Creates a polyline with custom color and line width, polyline is defined by series of points <br>
     * During line drawing for every pair of connected points an line segment is defined, <br>
     * with two rectangle-polygons defined by and all parallel lines.  <br>
     * [p0, p1] -> pa(frst line), pb(second line) <br>
     * [p1, p2] -> pb(first line), pc(second line) <br>
     * [p2, p3] -> pc(first line), pd(second line). <br>
     * Those polygons are later drawn independently in order of creation. <br>
     *
     *  Polyline created in reversed order - (p3, p2, p1) example:
     *  [p3, p2] -> pa(frst line), pb(second line) <br>
     *  [p2, p1] -> pb(first line), pc(second line) <br>
     *  [p1, p0] -> pc(first line), pd(second line). <br>
     * @param color of whole polyline with full alpha support (Color.alpha is supported)
     * @param width of the drawn line
     * @param points points of the polyline
     * @return Unique id of the polyline is returned if created successfully, INVALID_USER_ITEM_ID is returned otherwise.
     */
    public abstract long createPolylineOnMap(int color, float width, MapCoord points[]);

    /**
     * Creates a polyline with custom texture and line width, texture will be stretched according to points of the line, and width,
     * polyline is defined by series of points <br>
     * During line drawing for every pair of connected points an line segment is defined, <br>
     * with two rectangle-polygons defined by and all parallel lines.  <br>
     * [p0, p1] -> pa(frst line), pb(second line) <br>
     * [p1, p2] -> pb(first line), pc(second line) <br>
     * [p2, p3] -> pc(first line), pd(second line). <br>
     * Those polygons are later drawn independently in order of creation. <br>
     *
     *  Polyline created in reversed order - (p3, p2, p1) example:
     *  [p3, p2] -> pa(frst line), pb(second line) <br>
     *  [p2, p1] -> pb(first line), pc(second line) <br>
     *  [p1, p0] -> pc(first line), pd(second line). <br>
     * @param refTexturePath texture path
     * @param widthInPixels of the drawn line
     * @param points points of the polyline
     * @return Unique id of the polyline is returned if created successfully, INVALID_USER_ITEM_ID is returned otherwise.
     */
    public abstract long createTexturedPolylineOnMap(String refTexturePath, float widthInPixels, MapCoord points[]);

    /**
     * Insert an array of points to an existing polyline.<br>
     * Allows to insert a point in the middle of existing line.<br>
     * @param polyId ID of created polyline
     * @param firstInsertedPointIndex position where the points will be placed
     * @param inputPoints array of input points
     */
    public abstract void insertPointsToPolyline(long polyId, int firstInsertedPointIndex, MapCoord inputPoints[]);

    /**
     * Delete series of points from the created polyline<br>
     * @param polyId ID of created polyline
     * @param deletePointIndex index of the first removed element
     * @param pointsToErase number of elements to remove.
     */
    public abstract void removePointsFromPolyline(long polyId, int deletePointIndex, int pointsToErase);

    public abstract int getPolylineSize(long polyId);

    public abstract boolean isMapViewMode3D();

    public abstract MapRectangle getBounds(MapCoord locations[]);

    public abstract void fitBounds(MapRectangle rectangle, Rect boundsPaddingInPixels, boolean turnSnappingOff, float animationDurationS, MapAnimationFinishedListener finishListener);

    public void fitBounds(MapRectangle mapRectangle, Rect boundsPaddingInPixels, boolean turnSnappingOff, MapAnimationFinishedListener finishListener)
    {
        // Passes -1.0f as animationDurationS. How a negative duration is treated is left to the
        // five-argument implementation. This overload is not final, so a subclass may override it.
        fitBounds(mapRectangle, boundsPaddingInPixels, turnSnappingOff, -1.0f, finishListener);
    }

    public final void setPolylinePoint(long polyId, int index, MapCoord newPos)
    {
        // Inserting first and then removing index + 1 replaces a point in place. For [A, B, C]
        // with index 1, the insert gives [A, X, B, C], and removing index 2 drops the old B,
        // leaving [A, X, C]. Removing at index instead would delete X.
        insertPointToPolyline(polyId, index, newPos);
        removePointFromPolyline(polyId, index + 1);
    }

    public final void insertPointToPolyline(long polyId, int index, MapCoord newPos)
    {
        // Wraps the single point in a one-element array so the array form is the only path into
        // the implementation.
        MapCoord points[] = new MapCoord[1];
        points[0] = newPos;
        insertPointsToPolyline(polyId, index, points);
    }

    public final void removePointFromPolyline(long polyId, int index)
    {
        // Removes exactly one point starting at index through the ranged form.
        removePointsFromPolyline(polyId, index, 1);
    }

    public final void deleteItemsOnMap(List<Long> itemsIdList)
    {
        // The array is sized to the list and filled in iteration order, so [5, 9] becomes {5, 9}.
        // Each Long is unboxed, so a null element throws NullPointerException before anything is
        // deleted.
        long array[] = new long[itemsIdList.size()];
        int i = 0;
        for (Long elemId : itemsIdList)
        {
            array[i] = elemId;
            ++i;
        }
        deleteItemsOnMap(array);
    }

    public final void deleteItemOnMap(long id)
    {
        // Wraps the single id in an array so every deletion goes through deleteItemsOnMap(long[]).
        long array[] = new long[1];
        array[0] = id;
        deleteItemsOnMap(array);
    }

    /**
     * Delete list of items (polyline/icon/pixmap etc.).
     * @param items Array of item IDs which will be removed
     */
    public abstract void deleteItemsOnMap(long[] items);

    public abstract void enableRerouting(boolean enable);

    public abstract boolean isReroutingEnabled();

    public abstract boolean isMapUpdateTestModeEnabled();

    public abstract boolean isMapViewSnappedToGps();

    public abstract MapRectangle getRouteBounds();

    public abstract MapRectangle getAlternativeRouteBounds(int routeId);

    // Units, country code and width are all chosen by the caller. The Wide, Short and Narrow
    // styles follow the examples given on UnitFormatWidth.
    public abstract String formatDistance(double distance, DistanceUnits distanceUnits, String isoCountryCode, UnitFormatWidth unitFormatWidth);

    public abstract String formatSpeed(double speedMetersPerSecond, SpeedUnits speedUnits, String isoCountryCode, UnitFormatWidth unitFormatWidth);

    // The result comes back as separate days, hours and minutes strings in a FormattedTimePeriod
    // rather than as one joined string.
    public abstract FormattedTimePeriod formatTimePeriodForPronouncing(double periodSeconds, String isoCountryCode, boolean abbreviated);

    public abstract boolean isRouteCreated();

    public abstract RouteCalculationStatus getRouteCalculationStatus();

    public abstract void setSkipRouteByTrafficTime(float minTimeGain);

    public abstract void setSkipRouteByTrafficLength(float percentageLengthDiffDiff);

    // Routing overloads: those without selectedRoute or useTollRoads leave those choices to the
    // implementation. Progress is reported to RouteEventsListener as RouteCalculationStatus
    // values.
    public abstract void addRoutesFromGpsPosition(MapCoord[] waypoints, int maxNumberOFRoutes);

    public abstract void makeRouteFromGpsPosition(MapCoord[] waypoints);

    public abstract void makeRouteFromGpsPosition(MapCoord[] waypoints, boolean useTollRoads);

    public abstract void makeRouteFromGpsPosition(MapCoord[] waypoints, int selectedRoute);

    public abstract void makeRouteFromGpsPosition(MapCoord[] waypoints, int selectedRoute, boolean useTollRoads);

    public abstract void applyRoute(int index);

    public abstract void makeRoute(MapCoord[] points);

    public abstract MapCoord getRouteMarkerLocationOnTheRestOfTheRoute();

    public abstract MapRectangle getBoundsOfTheRestOfTheRoute();

    public abstract DirectionList getDirectionList();

    public abstract void selectRoute(int routeId);

    public void start(){
        // Starts without automatic GPS snapping. This method is not final, so a subclass may
        // change the default.
        start(false);
    }

    public abstract void clearRoute();

    public abstract void clearMapCacheOnDisk();

    public abstract void setUrlForTrafficServer(String urlForTrafficServer);

    public abstract void setMapRotationAroundPoint(float angle, Point point);

    public abstract void setMapZoomAroundPoint(float zoomLevel, Point point);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void setDrawRouteEnabled(boolean drawRouteIsEnabled);

    public abstract void setDrawAlternativeRoutesEnabled(boolean enable);

    public abstract void setLocationUpdatesEnabled(boolean enable);

    // The traffic bitmap is delivered to TrafficJamOnRouteEventListener.onBitmapUpdated; alpha is
    // passed as an int alongside width and height.
    public abstract void setTrafficJamOnRouteBitmapSize(int width, int height, int alpha);

    public abstract void clearAlternativeRoutes();

    public abstract void throwNativeException(String errMsg);

    public abstract void setSnapToGps(boolean snapToGps);

    // Each of these three lookups returns void and reports only through its callback's abstract
    // hooks. The callback's native pointer was already created by init() when the callback object
    // was constructed.
    public abstract void startAddressLookup(AddressLookupCallback callback, String address, MapCoord location);

    public abstract void startReverseLookup(ReverseLookupCallback callback, MapCoord location);

    // categoryIds, radius and limit are passed straight to the implementation; results arrive as
    // PoiItem objects through PoiLookupCallback.
    public abstract void startPoiLookup(PoiLookupCallback callback, String poiType, int[] categoryIds, MapCoord location, double locationSearchRadius, int limit);

}
