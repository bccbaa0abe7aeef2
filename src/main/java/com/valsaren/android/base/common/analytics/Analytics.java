/*
 * Fans analytics calls out to a list of registered AnalyticsListener objects, and implements the
 * same interface itself so callers reach every backend through the one instance from getInstance.
 * Each call is forwarded to the listeners in the order they were added. A listener added after
 * setApplicationContext or setDebugModeEnabled was called never receives that earlier value.
 */
package com.valsaren.android.base.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valsaren.android.base.common.analytics.actions.Action;

import java.util.ArrayList;
import java.util.List;

public class Analytics implements AnalyticsListener {
    private static final String LOG_TAG = "Analytics";

    /**
     * Keeps listeners in the order they were added and allows duplicates: a listener added twice
     * receives each call twice, and removeListener drops only its first occurrence.
     */
    private List<AnalyticsListener> listeners = new ArrayList<>();

    /**
     * Uses a holder class, so the instance is created the first time AnalyticsHolder is
     * initialised, and the JVM does that only once.
     */
    public static Analytics getInstance() {
        return AnalyticsHolder.INSTANCE;
    }

    public void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AnalyticsListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setDebugModeEnabled(boolean debugModeEnabled) {
        for (AnalyticsListener listener : listeners) {
            listener.setDebugModeEnabled(debugModeEnabled);
        }
    }

    @Override
    public void setApplicationContext(Context context) {
        for (AnalyticsListener listener : listeners) {
            listener.setApplicationContext(context);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void trackAction(Action action) {
        // Logs the action's toString before forwarding it, so the action is logged even when no
        // listener is registered.
        Log.d(LOG_TAG, "trackAction: " + action);
        for (AnalyticsListener listener : listeners) {
            listener.trackAction(action);
        }
    }

    private static final class AnalyticsHolder {

        static final Analytics INSTANCE = new Analytics();
    }
}
