/*
 * Exposes a DriveTracker to components that hold this interface.
 */
package com.valsaren.android.base.statistics;

public interface TrackerHolder {
    DriveTracker getTracker();
}
