/*
 * Converts a stored integer vehicle type to a VehicleType and back through the enum's FromInt and
 * ToInt.
 */
package com.valsaren.android.base.preferences.converters;

import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter.ValueConverter;

import evtavo.ValsarenSettings.VehicleType;

public class VehicleTypeConverter extends ValueConverter<VehicleType, Integer>
{
    @Override
    public VehicleType convertToSetting(Integer preferenceValue)
    {
        // Null, meaning nothing is stored, maps to Car; any other integer goes to FromInt
        // unchanged.
        return preferenceValue == null ? VehicleType.Car : VehicleType.FromInt(preferenceValue);
    }

    @Override
    public Integer convertToPreference(VehicleType setting)
    {
        return setting.ToInt();
    }
}
