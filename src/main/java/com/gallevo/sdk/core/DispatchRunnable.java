package com.gallevo.sdk.core;

/**
 * A Runnable posted to the SDK's handlers that is told when its message has been dispatched,
 * whether it ran or was dropped by the driver gate (see MessageHandlers.createHandler).
 */
public abstract class DispatchRunnable implements Runnable {

  /**
   * Called by the handler after the message was handled or dropped.
   */
  public final void dispatch() {
    onFinished();
  }

  /**
   * Override to release what the task holds, e.g. a receiver's pending result.
   */
  public void onFinished() {
  }
}
