/*
 * Numeric result of a conversion that can be rounded, read as a primitive, or turned into a
 * StringResult for display.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SimpleResult extends Result {

    SimpleResult(UnitFormatter formatter, BigDecimal value, int units) {
        super(formatter, value, units);
    }

    public SimpleResult(BigDecimal value, int units) {
        super(value, units);
    }

    public SimpleResult(String value, int units) {
        super(value, units);
    }

    public SimpleResult round(int decimalPlaces) {
        // Returns a new result with the same formatter and units. With HALF_UP, rounding to 2
        // places turns 3.2808 into 3.28 and 2.345 into 2.35.
        return new SimpleResult(formatter, value.setScale(decimalPlaces, RoundingMode.HALF_UP), units);
    }

    /**
     * Drops the fraction, so 3.99 gives 3.
     */
    public int asInt() {
        return value.intValue();
    }

    public double asDouble() {
        return value.doubleValue();
    }

    public float asFloat() {
        return value.floatValue();
    }

    public double asLong() {
        return value.longValue();
    }

    public StringResult asString() {
        // The formatter is null when the result was built through a public constructor; use the
        // overload that takes a formatter then.
        if (formatter == null) {
            throw new FormatterNotFoundException();
        }
        return new StringResult(formatter, value, units);
    }

    public StringResult asString(UnitFormatter formatter) {
        return new StringResult(formatter, value, units);
    }
}
