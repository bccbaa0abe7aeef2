package evtavo.mapreports.reporttypes;

import mivono.android.navigationsystem.internal.NativeEnum;

/**
 * Accident severity
 */
public enum AccidentType implements NativeEnum {

    /**
     * Undefined
     */
    UNDEFINED,

    /**
     * Minor
     */
    MINOR,

    /**
     * Major
     */
    MAJOR;

    /**
     * Cached once because values() returns a new copy on every call; fromInt indexes into this
     * array.
     */
    private final static AccidentType[] VALUES = AccidentType.values();

    public int toInt()
    {
        return ordinal();
    }

    /**
     * Create AccidentType from its integer value
     * @param value value
     * @return AccidentType enum
     */
    public static AccidentType fromInt(int value)
    {
        try {
            // A negative value or a value of 3 or more falls outside the array and ends up as
            // IllegalArgumentException.
            return VALUES[value];
        }
        catch (final IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
    }
}
