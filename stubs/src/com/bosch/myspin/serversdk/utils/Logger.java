/*
 * Stand-in for com.bosch.myspin.serversdk.utils.Logger (mySPIN server SDK, not served by any
 * registry): the SDK's log, written to the Android log (logcat) under "MySpin/<component>".
 */
package com.bosch.myspin.serversdk.utils;

import android.util.Log;

/** Logs by SDK component. */
public final class Logger {

    /** Parts of the SDK that log. */
    public enum LogComponent {
        UI,
        ScreenCapturing
    }

    private Logger() {
    }

    public static void logDebug(LogComponent component, String message) {
        Log.d(tag(component), message);
    }

    public static void logInfo(LogComponent component, String message) {
        Log.i(tag(component), message);
    }

    public static void logError(LogComponent component, String message) {
        Log.e(tag(component), message);
    }

    public static void logError(LogComponent component, String message, Throwable throwable) {
        Log.e(tag(component), message, throwable);
    }

    private static String tag(LogComponent component) {
        return "MySpin/" + component.name();
    }
}
