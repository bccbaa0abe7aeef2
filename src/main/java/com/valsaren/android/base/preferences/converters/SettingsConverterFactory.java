/*
 * Builds a SettingsConverter for a context and registers one value converter per preference key
 * string. Keys come straight from string resources through context.getString, so this works
 * whether or not Settings.init has run. The same resource ids back the matching SettingsKeys
 * constants.
 */
package com.valsaren.android.base.preferences.converters;

import android.content.Context;

import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter;
import com.valsaren.android.R;

public final class SettingsConverterFactory
{
    public static SettingsConverter createInstance(Context context)
    {
        SettingsConverter settingsConverter = new SettingsConverter(context);
        // Each key string is paired with a converter whose types fit how that preference is
        // stored: enum names as strings, or integers for vehicle type and alert distance.
        settingsConverter.put(context.getString(R.string.setting_key_valsaren_horizon), new HorizonConverter());
        settingsConverter.put(context.getString(R.string.setting_key_valsaren_speed_camera_alert_mode), new SpeedCameraAlertModeConverter());
        settingsConverter.put(context.getString(R.string.setting_key_valsaren_speed_camera_alert_distance), new SpeedCameraAlertDistanceConverter());
        settingsConverter.put(context.getString(R.string.setting_key_valsaren_route_optimization), new RouteOptimizationConverter());
        settingsConverter.put(context.getString(R.string.setting_key_valsaren_vehicle_type), new VehicleTypeConverter());
        return settingsConverter;
    }
}
