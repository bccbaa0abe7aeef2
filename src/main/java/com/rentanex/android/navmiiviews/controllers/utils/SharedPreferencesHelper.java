package com.rentanex.android.navmiiviews.controllers.utils;

import android.text.TextUtils;

/**
 * Turns the default values kept as strings (resource strings or preference defaults) into the
 * typed defaults the SharedPreferences getters take. An empty or unreadable string gives false, 0
 * or "".
 */
public final class SharedPreferencesHelper {

    private SharedPreferencesHelper() {
    }

    public static boolean toBooleanDefault(String defaultValue) {
        return Boolean.parseBoolean(defaultValue != null ? defaultValue.trim() : null);
    }

    public static int toIntDefault(String defaultValue) {
        if (TextUtils.isEmpty(defaultValue)) {
            return 0;
        }
        try {
            return Integer.parseInt(defaultValue.trim());
        } catch (NumberFormatException e) {
            // A decimal default such as "1.0" still gives its whole part.
            return (int) toFloatDefault(defaultValue);
        }
    }

    public static float toFloatDefault(String defaultValue) {
        if (TextUtils.isEmpty(defaultValue)) {
            return 0f;
        }
        try {
            return Float.parseFloat(defaultValue.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static String toStringDefault(String defaultValue) {
        return defaultValue == null ? "" : defaultValue;
    }
}
