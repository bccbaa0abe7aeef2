package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Weather type
 */
public enum WeatherType implements NativeEnum {

    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * Ice
     */
    ICE,

    /**
     * Snow
     */
    SNOW,

    /**
     * Flood
     */
    FLOOD;

    /**
     * Cached so conversions avoid the array copy made by values().
     */
    private final static WeatherType[] VALUES = WeatherType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create WeatherType from its integer value
     * @param value value
     * @return WeatherType enum
     */
    public static WeatherType fromInt(int value)
    {
        try {
            // Values outside 0 to 3 raise IllegalArgumentException carrying the value.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
