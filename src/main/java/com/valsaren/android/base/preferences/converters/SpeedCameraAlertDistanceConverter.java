/*
 * Maps a stored integer alert distance to a float setting, and snaps a float setting back to one
 * of four stored steps.
 */
package com.valsaren.android.base.preferences.converters;

import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter.ValueConverter;

public class SpeedCameraAlertDistanceConverter extends ValueConverter<Float, Integer>
{
    @Override
    public Float convertToSetting(Integer preferenceValue) { return (float) preferenceValue; }

    @Override
    public Integer convertToPreference(Float setting)
    {
        // Buckets: up to 150 gives 100, above 150 up to 250 gives 200, above 250 up to 350 gives
        // 300, and anything larger gives 500; for example, 180 becomes 200 and 400 becomes 500,
        // while NaN fails every comparison and lands on 500.
        if (setting <= 150)
        {
            return 100;
        }
        else if (setting > 150 && setting <= 250)
        {
            return 200;
        }
        else if (setting > 250 && setting <= 350)
        {
            return 300;
        }
        else
        {
            return 500;
        }
    }
}
