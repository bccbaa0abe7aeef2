package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Safety camera subtype
 */
public enum SafetyCameraType implements NativeEnum {

    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * Fixed
     */
    FIXED,

    /**
     * Mobile
     */
    MOBILE,

    /**
     * Red light
     */
    RED_LIGHT;

    /**
     * Cached because values() copies on each call.
     */
    private final static SafetyCameraType[] VALUES = SafetyCameraType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create SafetyCameraType from its integer value
     * @param value value
     * @return SafetyCameraType enum
     */
    public static SafetyCameraType fromInt(int value)
    {
        try {
            // Negative values or values of 4 and above are rethrown as IllegalArgumentException
            // carrying the value.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
