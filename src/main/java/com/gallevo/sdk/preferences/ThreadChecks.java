package com.gallevo.sdk.preferences;

import android.os.Looper;

import com.gallevo.sdk.core.AlarmScheduler;

/**
 * This is a helper class for Thread checks.
 */
public final class ThreadChecks {

  /**
   * Use this method to check if the current thread allows sdk related code to execute,
   * that is, whether it is the scheduler's looper thread or an sdk executor thread.
   *
   * @return Value indicating whether this thread should do sdk tasks.
   */
  public static boolean isOnExpectedThread() {
    // True on the AlarmScheduler looper thread or any thread whose name starts with
    // ZDExecService1.
    return Looper.myLooper() == AlarmScheduler.getLooper() ||
        Thread.currentThread().getName().startsWith("ZDExecService1");
  }
}
