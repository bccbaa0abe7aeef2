/*
 * Starts a conversion by pairing a value with its source unit; calling to on the returned selector
 * picks the target.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

public final class UnitsConverter {

    public static <T extends Unit> UnitsSelector<T> from(float value, T units) {
        return new UnitsSelector<>(value, units);
    }

    public static <T extends Unit> UnitsSelector<T> from(String value, T units) {
        // Float.valueOf throws NumberFormatException on a non-numeric string and
        // NullPointerException on null.
        return new UnitsSelector<>(Float.valueOf(value), units);
    }

    public static <T extends Unit> UnitsSelector<T> from(int value, T units) {
        return new UnitsSelector<>(value, units);
    }

    public static <T extends Unit> UnitsSelector<T> from(double value, T units) {
        return new UnitsSelector<>((float) value, units);
    }

    /**
     * Like every overload, this narrows the value to float, so precision beyond about seven digits
     * is lost; for example, 16777217 becomes 16777216.
     */
    public static <T extends Unit> UnitsSelector<T> from(long value, T units) {
        return new UnitsSelector<>(value, units);
    }
}
