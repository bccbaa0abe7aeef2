/*
 * Trip event kinds mapped to ints by ordinal: toInt(HARD_BRAKE) is 3, and fromInt(6) throws
 * ArrayIndexOutOfBoundsException.
 */
package mivono.android.navigationsystem.userprofile;

import mivono.android.navigationsystem.internal.NativeEnum;

public enum TripEventType implements NativeEnum {
    UNDEFINED,
    AGGRESSIVE_ACCELERATION,
    COLLISION,
    HARD_BRAKE,
    PHONE_USE,
    SPEEDING;

    private static final TripEventType[] values = values();

    public static TripEventType fromInt(int ordinal) {
        return values[ordinal];
    }

    public int toInt() {
        return ordinal();
    }
}
