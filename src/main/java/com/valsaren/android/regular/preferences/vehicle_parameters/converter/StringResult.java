/*
 * Renders a result's value as text, with or without its unit label, through the formatter it
 * carries.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import android.content.Context;

import java.math.BigDecimal;

public class StringResult extends Result {
    /**
     * Package-private, so instances come only from SimpleResult.asString.
     */
    StringResult(UnitFormatter formatter, BigDecimal value, int units) {
        super(formatter, value, units);
    }

    public String withUnits(Context context) {
        if (formatter != null) {
            // BigDecimal.toString keeps the scale, so a value rounded to 2 places prints as 3.00,
            // not 3.
            return formatter.formatWithUnits(context, value.toString(), units);
        } else {
            throw new IllegalStateException("Formatter not found");
        }
    }

    public String withoutUnits() {
        if (formatter != null) {
            return formatter.formatWithoutUnits(value.toString());
        } else {
            throw new IllegalStateException("Formatter not found");
        }
    }
}
