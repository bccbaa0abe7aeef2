/*
 * Trip movement modes mapped to ints by ordinal: toInt(CAR) is 3, fromInt(5) is PLANE, and
 * fromInt(6) throws ArrayIndexOutOfBoundsException.
 */
package mivono.android.navigationsystem.userprofile;

import mivono.android.navigationsystem.internal.NativeEnum;

public enum TripMovementType implements NativeEnum {
    UNKNOWN,
    PEDESTRIAN,
    CYCLING,
    CAR,
    TRAIN,
    PLANE;

    private static final TripMovementType[] values = values();

    public static TripMovementType fromInt(int ordinal) {
        return values[ordinal];
    }

    public int toInt() {
        return ordinal();
    }
}
