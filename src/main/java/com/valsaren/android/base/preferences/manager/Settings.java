/*
 * Caches the preference key string and the default value string for each SettingsKeys constant,
 * both resolved from Android string resources. init fills the cache once from a Context, getKey
 * and getDefaultValue read from it, and releaseKeys empties it so that the next init reloads it.
 * Until init runs, and after releaseKeys, both lookups return an empty string.
 */
package com.valsaren.android.base.preferences.manager;

import android.content.Context;

import java.util.HashMap;

public final class Settings
{
    /**
     * Both fields start empty, so a key without a default resource reports an empty default.
     */
    private final static class KeyData
    {
        String key = "";
        String defaultValue = "";
    }

    private static HashMap<SettingsKeys, KeyData> mSharedPreferencesKeys = new HashMap<>();

    public static void init(Context context)
    {
        if (isInit())
        {
            return;
        }

        if (mSharedPreferencesKeys == null)
        {
            mSharedPreferencesKeys = new HashMap<>();
        }

        if (!mSharedPreferencesKeys.isEmpty())
        {
            return;
        }

        SettingsKeys[] keys = SettingsKeys.values();
        for (SettingsKeys key : keys)
        {
            initKey(context, key);
        }
    }

    private static void initKey(Context context, SettingsKeys key)
    {
        KeyData data = new KeyData();

        data.key = context.getString(key.getKeyId());

        // Constants built without a default carry -1, so this step skips them and leaves the
        // default empty.
        if (key.getDefaultValueId() > 0)
        {
            data.defaultValue = context.getString(key.getDefaultValueId());
        }

        mSharedPreferencesKeys.put(key, data);
    }

    public static String getKey(SettingsKeys settingsKey)
    {
        KeyData data = mSharedPreferencesKeys.get(settingsKey);
        return data == null ? "" : data.key;
    }

    public static String getDefaultValue(SettingsKeys settingsKey)
    {
        KeyData data = mSharedPreferencesKeys.get(settingsKey);
        return data == null ? "" : data.defaultValue;
    }

    public static void releaseKeys()
    {
        if (mSharedPreferencesKeys == null)
        {
            return;
        }

        // Clearing the map rather than nulling it makes isInit false, so a later init call
        // rebuilds every entry.
        mSharedPreferencesKeys.clear();
    }

    public static boolean isInit()
    {
        return mSharedPreferencesKeys != null && !mSharedPreferencesKeys.isEmpty();
    }
}
