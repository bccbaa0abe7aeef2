/*
 * Converts a stored route optimization string to a RouteOptimization and back, storing the enum's
 * toString form.
 */
package com.valsaren.android.base.preferences.converters;

import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter.ValueConverter;

import evtavo.ValsarenSettings.RouteOptimization;

public class RouteOptimizationConverter extends ValueConverter<RouteOptimization, String>
{
    @Override
    public RouteOptimization convertToSetting(String preferenceValue)
    {
        // Null, meaning nothing is stored yet, maps to Fastest; other text goes to valueOf, so
        // stored values round-trip only while toString returns the constant name.
        return preferenceValue == null ? RouteOptimization.Fastest : RouteOptimization.valueOf(preferenceValue);
    }

    @Override
    public String convertToPreference(RouteOptimization setting)
    {
        return setting.toString();
    }
}
