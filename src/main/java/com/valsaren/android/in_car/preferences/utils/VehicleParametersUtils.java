/*
 * Static helpers for vehicle parameter settings. They compare and copy VehicleParameters field by
 * field and convert speeds and lengths between UI units and the km/h and meters used by the SDK.
 * They also build parallel label and value arrays for cargo types. The conversions read the global
 * distance unit system on every call, so results follow the current setting.
 */
package com.valsaren.android.in_car.preferences.utils;

import android.content.Context;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.valsaren.android.base.common.units.AppUnitsSystem;
import com.valsaren.android.base.common.units.UnitsHelper;

import java.math.BigDecimal;

import evtavo.ValsarenSettings;

public class VehicleParametersUtils {
    /**
     * Prefix for localizer keys; each cargo type key is this prefix followed by the enum constant
     * name.
     */
    public static final String CARGO_TYPE_STRING_RES_PATH = "Options.VehicleParameters.CargoType.";

    /**
     * Float.compare is used instead of ==, so NaN matches NaN while 0.0f and -0.0f differ. The
     * rest are compared directly.
     */
    public static boolean equals(ValsarenSettings.VehicleParameters o1, ValsarenSettings.VehicleParameters o2) {
        if (o1 == o2) return true;
        if (o1 == null || o2 == null || o1.getClass() != o2.getClass()) return false;

        if (Float.compare(o1.heightInMeters, o2.heightInMeters) != 0) return false;
        if (Float.compare(o1.widthInMeters, o2.widthInMeters) != 0) return false;
        if (Float.compare(o1.lengthInMeters, o2.lengthInMeters) != 0) return false;
        if (Float.compare(o1.weightInKg, o2.weightInKg) != 0) return false;
        if (Float.compare(o1.weightPerAxleInKg, o2.weightPerAxleInKg) != 0) return false;
        if (o2.maximalSpeedInKmH != o1.maximalSpeedInKmH) return false;
        if (Float.compare(o1.turningRadiusInMeters, o2.turningRadiusInMeters) != 0) return false;
        if (o2.numberOfAxles != o1.numberOfAxles) return false;
        // Identity comparison is enough here, since CargoType is an enum.
        return o2.cargoType == o1.cargoType;
    }

    public static ValsarenSettings.VehicleParameters clone(ValsarenSettings.VehicleParameters input) {
        // A null input yields a fresh default instance rather than null, so callers always get an
        // object they can modify.
        ValsarenSettings.VehicleParameters result = new ValsarenSettings.VehicleParameters();
        if (input != null) {
            result.heightInMeters = input.heightInMeters;
            result.lengthInMeters = input.lengthInMeters;
            result.weightInKg = input.weightInKg;
            result.maximalSpeedInKmH = input.maximalSpeedInKmH;
            result.numberOfAxles = input.numberOfAxles;
            result.turningRadiusInMeters = input.turningRadiusInMeters;
            result.weightPerAxleInKg = input.weightPerAxleInKg;
            result.widthInMeters = input.widthInMeters;
            result.cargoType = input.cargoType;
        }
        return result;
    }

    // A distance unit system of 0 is metric; any other value needs conversion.
    public static float convertToKilometersPerHour(float valueFromUi) {
        float converted = valueFromUi;
        if (AppUnitsSystem.getDistanceUnitSystem() != 0) {
            converted = UnitsHelper.milesToKilometersPerHour(valueFromUi);
        }
        // Speed is rounded to a whole number with half-up; a converted 88.5 becomes 89.
        return round(converted, 0);
    }

    public static float convertFromKilometersPerHour(float valueFromSdk) {
        float converted = valueFromSdk;
        if (AppUnitsSystem.getDistanceUnitSystem() != 0) {
            converted = UnitsHelper.kilometersToMilesPerHour(valueFromSdk);
        }
        return round(converted, 0);
    }

    public static float convertToMeters(float valueFromUi) {
        float converted = valueFromUi;
        if (AppUnitsSystem.getDistanceUnitSystem() != 0) {
            converted = UnitsHelper.yardsToMeters(valueFromUi);
        }
        // Lengths keep two decimals, via round(float).
        return round(converted);
    }

    public static float convertFromMeters(float valueFromSdk) {
        float converted = valueFromSdk;
        if (AppUnitsSystem.getDistanceUnitSystem() != 0) {
            converted = UnitsHelper.metersToYards(valueFromSdk);
        }
        return round(converted);
    }

    public static float round(float input) {
        return round(input, 2);
    }

    public static float round(float input, int scale) {
        // Float.toString gives the shortest decimal form. So 2.675f becomes "2.675" and rounds
        // half-up to 2.68, whereas building from the float's exact binary value (2.67499995...)
        // would round to 2.67.
        BigDecimal result = new BigDecimal(Float.toString(input));
        result = result.setScale(scale, BigDecimal.ROUND_HALF_UP);
        // The rounded decimal goes back to a float, so the result is the nearest float, not the
        // exact decimal.
        return result.floatValue();
    }

    public static String[] generateCargoTypeEntries(Context context) {
        Localizer localizer = new Localizer(context);
        // Labels follow enum declaration order, matching generateCargoTypeEntryValues index for
        // index.
        final ValsarenSettings.CargoType[] cargoTypes = ValsarenSettings.CargoType.values();
        String[] entries = new String[cargoTypes.length];
        for (int i = 0; i < cargoTypes.length; i++) {
            entries[i] = localizer.getString(CARGO_TYPE_STRING_RES_PATH + cargoTypes[i].name());
        }
        return entries;
    }

    public static String[] generateCargoTypeEntryValues(Context context) {
        final ValsarenSettings.CargoType[] cargoTypes = ValsarenSettings.CargoType.values();
        String[] entryValues = new String[cargoTypes.length];
        for (int i = 0; i < cargoTypes.length; i++) {
            // The stored value is the constant's name. Entry i here and label i above refer to the
            // same cargo type.
            entryValues[i] = cargoTypes[i].name();
        }
        return entryValues;
    }
}
