/*
 * Converts a stored map horizon preference string to a MapHorizonPosition and back, storing the
 * enum's toString form.
 */
package com.valsaren.android.base.preferences.converters;

import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter.ValueConverter;

import evtavo.ValsarenSettings.MapHorizonPosition;

public class HorizonConverter extends ValueConverter<MapHorizonPosition, String>
{
    @Override
    public MapHorizonPosition convertToSetting(String preferenceValue)
    {
        // A missing value yields VeryLow; any other string must spell a constant name exactly, or
        // valueOf throws IllegalArgumentException.
        return preferenceValue == null ? MapHorizonPosition.VeryLow : MapHorizonPosition.valueOf(preferenceValue);
    }

    @Override
    public String convertToPreference(MapHorizonPosition setting)
    {
        return setting.toString();
    }
}
