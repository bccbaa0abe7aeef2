/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric's crash reporting kit, not served by
 * any registry). A plain stand-in: log lines and caught exceptions go to the Android log (logcat)
 * and are sent nowhere.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Crash reporting kit; the static calls write to logcat under the tag "Crashlytics". */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }
}
