/*
 * Defines speed units as factors in km/h for constants 0 and 1. It formats a value with the
 * localized speed label and falls back to the label for constant 0 when none is known.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;

/**
 * Factor is the size of one unit in km/h, so 1 mph equals 1.60934 km/h.
 */
public class Speed extends Unit {
    public static Speed KILOMETERS_PER_HOUR = new Speed(1, 0);
    /**
     * Converting 60 mph to km/h multiplies by this factor and divides by 1, giving about 96.56.
     */
    public static Speed MILES_PER_HOUR = new Speed(1.60934, 1);
    public static final UnitFormatter FORMATTER = new UnitFormatter() {

        @Override
        public String formatWithUnits(Context context, String data, int unitsConst) {

            // unitsConst is the target unit of the conversion, so a km/h to mph result is labelled
            // with the mph string.
            int unit = UnitsHelper.getSpeedUnitStringRes(unitsConst);
            // Fall back to the default speed units when no string resource is known
            if (unit <= 0) {
                unit = UnitsHelper.getSpeedUnitStringRes(0);
            }
            return context.getString(R.string.Global_Units_SpeedValue, data,
                    context.getString(unit));
        }

        @Override
        public String formatWithoutUnits(String data) {
            return data;
        }
    };

    public Speed(double value, int unitsConst) {
        super(value, unitsConst);
    }

    @Override
    public UnitFormatter getFormatter() {
        return FORMATTER;
    }

    /**
     * Resolves a saved speed unit constant to its shared instance; other constants throw
     * UnitsNotFoundException.
     */
    public static Speed getInstance(int units) {
        switch (units) {
            case 0:
                return KILOMETERS_PER_HOUR;
            case 1:
                return MILES_PER_HOUR;
            default:
                throw new UnitsNotFoundException(units);
        }
    }
}
