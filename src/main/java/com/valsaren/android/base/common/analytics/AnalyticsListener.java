/*
 * Callbacks an analytics backend receives: its configuration (debug flag and application context),
 * activity pause and resume, and the user actions to record.
 */
package com.valsaren.android.base.common.analytics;

import android.app.Activity;
import android.content.Context;

import com.valsaren.android.base.common.analytics.actions.Action;

public interface AnalyticsListener {
    void setDebugModeEnabled(boolean debugModeEnabled);

    void setApplicationContext(Context applicationContext);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void trackAction(Action action);
}
