/*
 * Contract for a drive-detection tracker: setup, teardown, switching between auto and manual
 * detection, and state queries. Asynchronous steps end in a TrackerCallback.
 */
package com.valsaren.android.base.statistics;

public interface DriveTracker {

    void setDetectionMode(boolean isAuto, boolean isLowBatteryLevel, TrackerCallback callback);

    void updateDetectionMode(TrackerCallback callback);

    void initialize(TrackerAttributes attributes, TrackerCallback callback);

    void terminate(TrackerCallback callback);

    boolean isInitialized();

    boolean isDriveInProgress();

    boolean isForeground();
}
