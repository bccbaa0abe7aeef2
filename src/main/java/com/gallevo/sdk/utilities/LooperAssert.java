package com.gallevo.sdk.utilities;

import android.os.Looper;

import com.gallevo.sdk.core.AlarmScheduler;

/**
 * Helper class used to assert thread in which code block is executing.
 */
public final class LooperAssert {

  private static Thread looperThread = null;

  /**
   * Asserts that code is executing on the gallevo looper thread.
   */
  public static void assertOnLooperThread() {
    // Without a thread match, falls back to comparing the current looper with the scheduler's
    // looper.
    if (Thread.currentThread() != looperThread) {
      final Looper looper = AlarmScheduler.getLooper();
      assertOnLooper(looper);
    }
  }

  /**
   * Assert code is running in Looper thread
   */
  public static void assertOnLooper(Looper looper) {
    Looper currentLooper = Looper.myLooper();
    // A mismatch is only reported through Diagnostics; execution continues.
    if (currentLooper != looper) {
      AssertionError error = new AssertionError(String
        .format("Running on unexpected looper thread: %s when expecting %s",
          currentLooper == null ? "null" : currentLooper.getThread().getName(),
          looper != null ? looper.getThread().getName() : "null"));
      Diagnostics.reportError();
    }

  }

  /**
   * Assert code is not running in Looper thread
   */
  public static void assertNotOnLooper(Looper looper) {
    Looper currentLooper = Looper.myLooper();
    // The same report-and-continue behavior, here for running on the looper that should be
    // avoided.
    if (currentLooper == looper) {
      AssertionError error = new AssertionError(String
        .format("Running on unexpected looper thread: %s when expecting %s",
                currentLooper == null ? "null" : currentLooper.getThread().getName(),
                looper != null ? looper.getThread().getName() : "null"));
      Diagnostics.reportError();
    }

  }
}
