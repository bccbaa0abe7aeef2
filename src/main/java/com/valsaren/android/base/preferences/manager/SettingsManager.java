/*
 * Implements SettingsHelper over one SharedPreferences instance obtained from PreferencesUtils.
 * Reads pass the SettingsKeys constant to PreferencesUtils helpers. Writes resolve the key string
 * through Settings.getKey and commit with apply, so Settings.init must run first; otherwise every
 * write resolves to the same empty key. The manager registers itself as a change listener when it
 * is built. Whenever the waypoint storage entry changes, it calls the single
 * OnStorageRouteDataUpdatedListener set through setOnStorageRouteDataUpdatedListener.
 */
package com.valsaren.android.base.preferences.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valsaren.android.base.common.utils.PreferencesUtils;

import java.util.Map;
import java.util.Set;

public final class SettingsManager implements SettingsHelper, SharedPreferences.OnSharedPreferenceChangeListener
{
    public interface OnStorageRouteDataUpdatedListener
    {
        void onStorageRouteDataUpdated();
    }

    private SharedPreferences mSharedPreferences;
    /**
     * Holds at most one listener: each set replaces it, and setting null turns notifications off.
     */
    private OnStorageRouteDataUpdatedListener mDataUpdated;

    private SettingsManager(final Context context)
    {
        mSharedPreferences = PreferencesUtils.createSharedPreferences(context);
        // Registration happens in the constructor, so every instance made by newHelper listens
        // from the start.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    public final String getKey(SettingsKeys key)
    {
        return Settings.getKey(key);
    }

    @Override
    public boolean getBoolean(SettingsKeys key)
    {
        return PreferencesUtils.getBoolean(mSharedPreferences, key);
    }

    @Override
    public String getString(SettingsKeys key)
    {
        return PreferencesUtils.getString(mSharedPreferences, key);
    }

    @Override
    public float getFloat(SettingsKeys key)
    {
        return PreferencesUtils.getFloat(mSharedPreferences, key);
    }

    @Override
    public int getInt(SettingsKeys key)
    {
        return PreferencesUtils.getInt(mSharedPreferences, key);
    }

    @Override
    public void putBoolean(SettingsKeys key, boolean value)
    {
        // apply updates the in-memory values at once, writes to disk in the background and reports
        // no failure; the other put methods behave the same way.
        mSharedPreferences.edit().putBoolean(getKey(key), value).apply();
    }

    @Override
    public void putString(SettingsKeys key, String value)
    {
        mSharedPreferences.edit().putString(getKey(key), value).apply();
    }

    @Override
    public void putFloat(SettingsKeys key, float value)
    {
        mSharedPreferences.edit().putFloat(getKey(key), value).apply();
    }

    @Override
    public void putInt(SettingsKeys key, int value)
    {
        mSharedPreferences.edit().putInt(getKey(key), value).apply();
    }

    @Override
    public Set<String> getStringSet(SettingsKeys key)
    {
        // Returns null when nothing is stored under the key; no SettingsKeys default is applied
        // here.
        return mSharedPreferences.getStringSet(getKey(key), null);
    }

    @Override
    public void putStringSet(SettingsKeys key, Set<String> value)
    {
        mSharedPreferences.edit().putStringSet(getKey(key), value).apply();
    }

    @Override
    public Map<String, ?> getAll()
    {
        return mSharedPreferences.getAll();
    }

    @Override
    public void setOnStorageRouteDataUpdatedListener(OnStorageRouteDataUpdatedListener listener)
    {
        mDataUpdated = listener;
    }

    /**
     * Each call builds a fresh manager with its own change registration and its own listener slot.
     */
    public static SettingsHelper newHelper(final Context context)
    {
        return new SettingsManager(context);
    }

    public final void notifyDataUpdated()
    {
        if (mDataUpdated != null)
        {
            mDataUpdated.onStorageRouteDataUpdated();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Every change in this preferences file arrives here, but only the waypoint data key
        // triggers the route data callback; TextUtils.equals also accepts a null key.
        if (TextUtils.equals(key, getKey(SettingsKeys.StorageDataWaypointKey)))
        {
            notifyDataUpdated();
        }
    }
}
