package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Road works type
 */
public enum RoadWorksType implements NativeEnum {

    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * Short term
     */
    SHORT_TERM,

    /**
     * Long term
     */
    LONG_TERM,

    /**
     * Closure
     */
    CLOSURE;

    /**
     * Cached copy of values() so that fromInt does not allocate.
     */
    private final static RoadWorksType[] VALUES = RoadWorksType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create RoadWorksType from its integer value
     * @param value value
     * @return RoadWorksType enum
     */
    public static RoadWorksType fromInt(int value)
    {
        try {
            // Indexes outside 0 to 3 surface as IllegalArgumentException, not as an array
            // exception.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
