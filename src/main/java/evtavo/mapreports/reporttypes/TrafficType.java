package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Traffic speed category
 */
public enum TrafficType  implements NativeEnum  {
    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * Traffic is moderate
     */
    MODERATE,

    /**
     * Traffic is heavy, driving can often stop.
     */
    HEAVY,

    /**
     * Standstill, total blockage
     */
    STANDSTILL;

    /**
     * Cached once; values() would otherwise allocate on every fromInt call.
     */
    private final static TrafficType[] VALUES = TrafficType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create TrafficType from its integer value
     * @param value value
     * @return TrafficType enum
     */
    public static TrafficType fromInt(int value)
    {
        try {
            // Anything outside 0 to 3 becomes IllegalArgumentException with the offending number
            // as its message.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
