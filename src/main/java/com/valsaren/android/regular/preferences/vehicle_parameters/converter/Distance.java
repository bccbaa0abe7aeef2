/*
 * Defines distance units as factors in meters and maps the stored unit constants 0 and 4 to meters
 * and feet. It formats a value with the localized distance label for its unit.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;

public class Distance extends Unit<Distance> {
    public static Distance METER = new Distance(1, 0);
    /**
     * One foot is this many meters, so 10 ft converts to about 3.048 m.
     */
    public static Distance FEET = new Distance(0.30480000376701355, 4);
    public static final UnitFormatter FORMATTER = new UnitFormatter() {

        @Override
        public String formatWithUnits(Context context, String data, int unitsConst) {
            return context.getString(R.string.Global_Units_DistanceValue, data,
                    context.getString(UnitsHelper.getDistanceUnitStringRes(unitsConst)));
        }

        @Override
        public String formatWithoutUnits(String data) {
            return data;
        }
    };

    public Distance(double valueInSourceUnit, int unitsConst) {
        super(valueInSourceUnit, unitsConst);
    }

    @Override
    public UnitFormatter getFormatter() {
        return FORMATTER;
    }

    /**
     * Resolves a saved unit constant to its shared instance; any other constant throws
     * UnitsNotFoundException.
     */
    public static Distance getInstance(int units) {
        switch (units) {
            case 0:
                return METER;
            case 4:
                return FEET;
            default:
                throw new UnitsNotFoundException(units);
        }
    }
}
