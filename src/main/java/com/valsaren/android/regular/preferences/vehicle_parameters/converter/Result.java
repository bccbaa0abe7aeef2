/*
 * Holds a converted value as a BigDecimal, the unit constant it is expressed in, and an optional
 * formatter that the converter supplies.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import java.math.BigDecimal;

public class Result {
    protected final UnitFormatter formatter;
    final BigDecimal value;
    final int units;

    Result(UnitFormatter formatter, BigDecimal value, int units) {
        this.formatter = formatter;
        this.value = value;
        this.units = units;
    }

    /**
     * Parses with BigDecimal, so a non-numeric string throws NumberFormatException. The public
     * constructors leave the formatter null.
     */
    public Result(String value, int units) {
        this(new BigDecimal(value), units);
    }

    public Result(BigDecimal value, int units) {
        this(null, value, units);
    }

    public static class FormatterNotFoundException extends RuntimeException {

        public FormatterNotFoundException() {
            super("Formatter not found. " +
                    "If you want to convert result to String, need to use FORMATTER from class called Unit " +
                    "or asString(UnitsFormatter) from SimpleResult");
        }
    }
}
