package evtavo.mapreports;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Each constant's ordinal is its wire value to native code, so inserting, removing or reordering
 * constants changes what existing integers mean.
 */
public enum MapReportType implements NativeEnum {
    UNDEFINED,

    ACCIDENT,              // Accident
    ACCIDENT_MINOR,        // -- minor
    ACCIDENT_MAJOR,        // -- major

    CLOSURE,               // Closure
    HAZARD,                // Hazard
    HAZARD_ON_ROAD,        // -- on road
    HAZARD_SIDE_OF_ROAD,   // -- side of road
    HAZARD_POTHOLE,        // -- pothole
    MAP_ERROR,             // Map error

    POLICE,                // Police
    POLICE_HIDDEN,         // -- hidden
    POLICE_VISIBLE,        // -- visible

    ROAD_WORKS,            // Road works
    ROAD_WORKS_SHORT_TERM, // -- short-term
    ROAD_WORKS_LONG_TERM,  // -- long-term
    ROAD_WORKS_CLOSURE,    // -- closure

    SAFETY_CAMERA,            // Safety camera
    SAFETY_CAMERA_FIXED,      // -- fixed
    SAFETY_CAMERA_MOBILE,     // -- mobile
    SAFETY_CAMERA_RED_LIGHT,  // -- red light

    TRAFFIC,               // Traffic
    TRAFFIC_MODERATE,      // -- moderate
    TRAFFIC_HEAVY,         // -- heavy
    TRAFFIC_STANDSTILL,    // -- standstill

    WEATHER,               // Weather
    WEATHER_ICE,           // -- ice
    WEATHER_SNOW,          // -- snow
    WEATHER_FLOOD,         // -- flood
    ;

    @Override
    public int toInt() {
        // ordinal() ties the integer to declaration order: UNDEFINED is 0, ACCIDENT 1,
        // ACCIDENT_MAJOR 3.
        return ordinal();
    }

    /**
     * Inverse of toInt; any value outside 0..VALUES.length-1, including negatives, becomes
     * IllegalArgumentException carrying the number.
     */
    public static MapReportType fromInt(int type) {
        try {
            return VALUES[type];
        }
        catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException(String.valueOf(type));
        }
    }

    /**
     * Cached once so fromInt does not clone the values() array on every call.
     */
    private static final MapReportType[] VALUES = MapReportType.values();
}
