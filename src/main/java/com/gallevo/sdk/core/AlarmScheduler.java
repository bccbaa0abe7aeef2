package com.gallevo.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.gallevo.sdk.utilities.MessageHandlers;

/**
 * The SDK's looper thread. Public operations, jobs and receiver work run here one at a time, so
 * the SDK's state is only touched from this thread (see LooperAssert). Work posted with post,
 * postDelayed and schedule belongs to the current driver and is dropped if the driver changed
 * before it runs; runOperation, runInBackground and execute always run.
 */
public final class AlarmScheduler {

  private static final HandlerThread looperThread;
  private static final Handler handler;
  private static final Handler driverHandler;

  static {
    looperThread = new HandlerThread("GallevoLooperThread");
    looperThread.start();
    handler = new Handler(looperThread.getLooper());
    driverHandler = MessageHandlers.createHandler(looperThread.getLooper());
  }

  private AlarmScheduler() {
  }

  public static Looper getLooper() {
    return looperThread.getLooper();
  }

  /**
   * Runs a public API operation on the looper thread.
   */
  public static void runOperation(Runnable operation) {
    handler.post(operation);
  }

  /**
   * Runs the task on the looper thread, off the caller's thread.
   */
  public static void runInBackground(Context context, Runnable task) {
    handler.post(task);
  }

  /**
   * Runs the task now when already on the looper thread, else queues it there.
   */
  public static void execute(Context context, Runnable task) {
    if (Looper.myLooper() == getLooper()) {
      task.run();
    } else {
      handler.post(task);
    }
  }

  /**
   * Queues work of the current driver on the looper thread.
   */
  public static void post(Context context, Runnable task) {
    MessageHandlers.sendDelayedForDriver(context, task, 0, driverHandler);
  }

  public static void postDelayed(Context context, Runnable task, long delayMs) {
    MessageHandlers.sendDelayedForDriver(context, task, delayMs, driverHandler);
  }

  /**
   * Runs a repeating task of the current driver after delayMs.
   */
  public static void schedule(Context context, Runnable task, long delayMs) {
    MessageHandlers.sendDelayedForDriver(context, task, delayMs, driverHandler);
  }
}
