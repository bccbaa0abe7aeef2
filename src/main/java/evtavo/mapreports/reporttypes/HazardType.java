package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Hazard type
 */
public enum HazardType implements NativeEnum  {
    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * On road
     */
    ON_ROAD,

    /**
     * Side of road
     */
    SIDE_OF_ROAD,

    /**
     * Pothole
     */
    POTHOLE;

    /**
     * Cached so fromInt does not copy values() on each call.
     */
    private final static HazardType[] VALUES = HazardType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create HazardType from its integer value
     * @param value value
     * @return HazardType enum
     */
    public static HazardType fromInt(int value)
    {
        try {
            // Any value outside 0 to 3, including negative values, is rethrown as
            // IllegalArgumentException carrying that value.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
