package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Map error type
 */
public enum MapErrorType implements NativeEnum {

    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * Blocked street
     */
    BLOCKED_STREET,

    /**
     * Incomplete address
     */
    INCOMPLETE_ADDRESS,

    /**
     * Missing address
     */
    MISSING_ADDRESS,

    /**
     * Missing barrier
     */
    MISSING_BARRIER,

    /**
     * Missing speed limit
     */
    MISSING_SPEED_LIMIT,

    /**
     * Missing street
     */
    MISSING_STREET,

    /**
     * Missing station
     */
    MISSING_STATION,

    /**
     * Missing stop
     */
    MISSING_STOP,

    /**
     * One way road
     */
    ONE_WAY_ROAD,

    /**
     * Other
     */
    OTHER,

    /**
     * Wrong roundabout
     */
    WRONG_ROUNDABOUT,

    /**
     * Wrong turn
     */
    WRONG_TURN;

    /**
     * Cached once because values() allocates a fresh array per call.
     */
    private final static MapErrorType[] VALUES = MapErrorType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create MapErrorType from its integer value
     * @param value value
     * @return MapErrorType enum
     */
    public static MapErrorType fromInt(int value)
    {
        try {
            // Values below 0 or above 12 raise IllegalArgumentException rather than
            // ArrayIndexOutOfBoundsException.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
