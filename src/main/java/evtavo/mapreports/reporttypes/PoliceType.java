package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Police check visibility
 */
public enum PoliceType implements NativeEnum {

    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * Hidden police check
     */
    HIDDEN,

    /**
     * Visible police check
     */
    VISIBLE;

    /**
     * Cached so that each conversion avoids the copy made by values().
     */
    private final static PoliceType[] VALUES = PoliceType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create PoliceType from its integer value
     * @param value value
     * @return PoliceType enum
     */
    public static PoliceType fromInt(int value)
    {
        try {
            // An out-of-range index, negative or 3 and above, is reported as
            // IllegalArgumentException with the value.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
