package com.gallevo.sdk.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.gallevo.sdk.utilities.MessageHandlers;

/**
 * Runs receiver work on a dedicated background handler thread.
 */
public final class SetupDispatcher {
  /**
   * One handler on one background thread, so setup tasks run serially in post order.
   */
  private static final Handler setupHandler;

  static {
    HandlerThread handlerThread = new HandlerThread("ZDBaseSetupReceiverHandler");
    handlerThread.start();
    setupHandler = MessageHandlers.createHandler(handlerThread.getLooper());
  }

  // Posts the task to receiver handler
  public static void runOnSetupThread(Context context, Runnable task) {
    // Zero delay: the task is queued now and runs after earlier setup tasks.
    MessageHandlers.sendDelayedForDriver(
        context, task, 0, setupHandler);
  }
}
