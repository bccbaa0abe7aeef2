/*
 * Provides typed reads and writes of preferences addressed by SettingsKeys constants, a raw dump
 * of all stored entries, and a single listener hook for changes to stored route data.
 * SettingsManager implements it over SharedPreferences.
 */
package com.valsaren.android.base.preferences.manager;

import java.util.Map;
import java.util.Set;

public interface SettingsHelper
{
    boolean getBoolean(SettingsKeys key);

    String getString(SettingsKeys key);

    float getFloat(SettingsKeys key);

    int getInt(SettingsKeys key);

    void putBoolean(SettingsKeys key, boolean value);

    void putString(SettingsKeys key, String value);

    void putFloat(SettingsKeys key, float value);

    void putInt(SettingsKeys key, int value);

    /**
     * The result can be null when nothing is stored, because SettingsManager passes null as the
     * fallback.
     */
    Set<String> getStringSet(SettingsKeys key);

    void putStringSet(SettingsKeys key, Set<String> value);

    Map<String, ?> getAll();

    void setOnStorageRouteDataUpdatedListener(SettingsManager.OnStorageRouteDataUpdatedListener listener);
}
