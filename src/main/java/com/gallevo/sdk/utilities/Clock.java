package com.gallevo.sdk.utilities;

import android.os.SystemClock;

/**
 * The SDK's time source: wall-clock milliseconds, and conversion of boot-relative times (sensor
 * events, location fixes, activity results) to wall-clock milliseconds.
 */
public final class Clock {
  /**
   * Wall-clock time at boot, in milliseconds; refreshed by warmUp.
   */
  private static volatile long bootTimestamp = -1;

  private Clock() {
  }

  public static long getTimestamp() {
    return System.currentTimeMillis();
  }

  /**
   * Refreshes the boot time used by toWallClock, so a wall-clock change is picked up.
   */
  public static void warmUp() {
    bootTimestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime();
  }

  /**
   * @param elapsedRealtimeMillis milliseconds since boot
   * @return the same instant in wall-clock milliseconds
   */
  public static long toWallClock(long elapsedRealtimeMillis) {
    if (bootTimestamp == -1) {
      warmUp();
    }
    return bootTimestamp + elapsedRealtimeMillis;
  }
}
