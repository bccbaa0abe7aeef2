/*
 * Converts a stored speed camera alert mode string to a SpeedCameraAlertMode and back by its
 * toString form.
 */
package com.valsaren.android.base.preferences.converters;

import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter.ValueConverter;

import evtavo.ValsarenSettings.SpeedCameraAlertMode;

public class SpeedCameraAlertModeConverter extends ValueConverter<SpeedCameraAlertMode, String>
{
    @Override
    public SpeedCameraAlertMode convertToSetting(String preferenceValue)
    {
        // Unlike the horizon and route converters, no default stands in for a missing value, so
        // the input must be an exact constant name.
        return SpeedCameraAlertMode.valueOf(preferenceValue);
    }

    @Override
    public String convertToPreference(SpeedCameraAlertMode setting)
    {
        return setting.toString();
    }
}
