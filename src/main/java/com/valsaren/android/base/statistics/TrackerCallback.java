/*
 * Completion signal for DriveTracker steps; it carries no success flag.
 */
package com.valsaren.android.base.statistics;

public interface TrackerCallback {
    void onFinished();
}
