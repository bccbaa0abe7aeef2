package com.rentanex.android.navmiiviews.controllers.settings;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps, for the whole process, the change listeners registered through any MainSharedPreferences,
 * so a change made through one wrapper, or straight on the engine's settings, reaches the
 * listeners of every other wrapper. Like SharedPreferences, it holds the listeners weakly.
 */
public final class ValsarenSharedPreferencesMementoProvider {

    private static ValsarenSharedPreferencesMementoProvider sInstance;

    private final Set<SharedPreferences.OnSharedPreferenceChangeListener> mListeners =
            Collections.newSetFromMap(new WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Boolean>());

    private ValsarenSharedPreferencesMementoProvider() {
    }

    public static synchronized ValsarenSharedPreferencesMementoProvider getInstance() {
        if (sInstance == null) {
            sInstance = new ValsarenSharedPreferencesMementoProvider();
        }
        return sInstance;
    }

    synchronized void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mListeners.add(listener);
    }

    synchronized void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Tells every registered listener that the value under the key has changed.
     */
    public void notifyOnSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        List<SharedPreferences.OnSharedPreferenceChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
