/*
 * Reads typed values from SharedPreferences by one of two kinds of key. A SettingsKeys entry
 * supplies both the stored key name and its own default. A raw string key uses the fixed defaults
 * false, 0, 0f and an empty string. createSharedPreferences builds MainSharedPreferences from the
 * context's default preferences and a converter factory for the same context.
 */
package com.valsaren.android.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

public class PreferencesUtils {
    public static boolean getBoolean(SharedPreferences sharedPreferences, SettingsKeys key) {
        // The default comes from the key itself, so a missing entry reads as that setting's
        // declared default rather than false.
        return sharedPreferences.getBoolean(key.key(), key.booleanDefault());
    }

    public static boolean getBoolean(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public static int getInt(SharedPreferences sharedPreferences, SettingsKeys key) {
        return sharedPreferences.getInt(key.key(), key.intDefault());
    }

    public static int getInt(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public static float getFloat(SharedPreferences sharedPreferences, SettingsKeys key) {
        return sharedPreferences.getFloat(key.key(), key.floatDefault());
    }

    public static float getFloat(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getFloat(key, 0);
    }

    public static String getString(SharedPreferences sharedPreferences, SettingsKeys key) {
        return sharedPreferences.getString(key.key(), key.stringDefault());
    }

    public static String getString(SharedPreferences sharedPreferences, String key) {
        // A missing entry reads as an empty string rather than null.
        return sharedPreferences.getString(key, "");
    }

    public static MainSharedPreferences createSharedPreferences(Context context) {
        // Each call wraps the default preferences in a new MainSharedPreferences instance.
        return new MainSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context),
                SettingsConverterFactory.createInstance(context));
    }
}
