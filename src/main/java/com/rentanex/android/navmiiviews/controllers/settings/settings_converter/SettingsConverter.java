package com.rentanex.android.navmiiviews.controllers.settings.settings_converter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Table of value converters by preference key, for the settings whose engine value has another
 * type than the value stored in the preferences (an enum stored as its name, a distance stored as
 * one of fixed steps). Keys without a converter keep the same value on both sides.
 */
public class SettingsConverter {

    /**
     * Converts one setting between its engine type S and its stored preference type P.
     */
    public abstract static class ValueConverter<S, P> {
        public abstract S convertToSetting(P preferenceValue);

        public abstract P convertToPreference(S setting);
    }

    private final Context mContext;
    private final Map<String, ValueConverter> mConverters = new HashMap<>();

    public SettingsConverter(Context context) {
        mContext = context;
    }

    /**
     * The context the preference keys were resolved with.
     */
    public Context getContext() {
        return mContext;
    }

    public void put(String key, ValueConverter converter) {
        mConverters.put(key, converter);
    }

    /**
     * The engine value for a stored preference value; unchanged when the key has no converter.
     */
    @SuppressWarnings("unchecked")
    public Object toSetting(String key, Object preferenceValue) {
        ValueConverter converter = mConverters.get(key);
        return converter == null ? preferenceValue : converter.convertToSetting(preferenceValue);
    }

    /**
     * The preference value for an engine value; unchanged when the key has no converter.
     */
    @SuppressWarnings("unchecked")
    public Object toPreference(String key, Object setting) {
        ValueConverter converter = mConverters.get(key);
        return converter == null ? setting : converter.convertToPreference(setting);
    }
}
