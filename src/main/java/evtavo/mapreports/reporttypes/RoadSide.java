package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Road side
 */
public enum RoadSide implements NativeEnum {

    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * My side
     */
    MY_SIDE,

    /**
     * Other side
     */
    OTHER_SIDE,

    /**
     * Both sides
     */
    BOTH_SIDES;

    /**
     * Cached because values() returns a new array each time.
     */
    private final static RoadSide[] VALUES = RoadSide.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create RoadSide from its integer value
     * @param value value
     * @return RoadSide enum
     */
    public static RoadSide fromInt(int value)
    {
        try {
            // Values outside 0 to 3 are turned into IllegalArgumentException naming the bad value.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
