package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.utilities.Logger;

/**
 * The RESET_CONNECTIONS job: restarts the activity-recognition connection, which can go stale
 * while the app sleeps.
 */
public final class ConnectionResetTask {
  private final Context context;

  public ConnectionResetTask(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * @return 0 when the connections were reset, 2 when the SDK is not set up
   */
  public int resetConnections() {
    final GallevoImpl gallevo = GallevoImpl.getInstance(context);
    if (gallevo == null) {
      return 2;
    }
    Logger.logDebug("ConnectionResetTask", "resetConnections", "Resetting connections");
    AlarmScheduler.execute(context, new Runnable() {
      @Override
      public void run() {
        gallevo.getActivityManager().refreshActivityUpdates();
      }
    });
    return 0;
  }
}
