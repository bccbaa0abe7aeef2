/*
 * Defines kilograms as the only weight unit, with factor 1 and constant 0, plus a formatter that
 * labels values with the short kilogram string.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.regular.preferences.vehicle_parameters.WeightUnits;

public class Weight extends Unit {
    public static Weight KILOGRAM = new Weight(1, WeightUnits.KILOGRAM);
    public static final UnitFormatter FORMATTER = new UnitFormatter() {

        @Override
        public String formatWithUnits(Context context, String data, int unitsConst) {
            // unitsConst is not consulted, so any constant yields the kilogram label inside the
            // weight value template.
            return context.getString(R.string.Global_Units_WeightValue, data,
                    context.getString(R.string.Options_WeightUnits_Kilograms_Short));
        }

        @Override
        public String formatWithoutUnits(String data) {
            return data;
        }
    };

    public Weight(double valueInSourceUnit, int unitsConst) {
        super(valueInSourceUnit, unitsConst);
    }

    @Override
    public UnitFormatter getFormatter() {
        return FORMATTER;
    }

}
