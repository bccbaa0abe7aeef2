/*
 * Schedules runnables on a Handler so that each one runs only for the driver who was current when
 * it was scheduled. sendDelayedForDriver stores the application context and tags the message with
 * the driver id's hash, and the handler from createHandler compares that tag with the current
 * driver before delivering.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallevo.sdk.core.DispatchRunnable;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.preferences.SdkPreferences;

public final class MessageHandlers {

  private static Context appContext = null;

  /**
   * Returns null until sendDelayedForDriver has stored a context, when the SDK was not set up
   * internally, or when no preferences exist.
   */
  static String currentDriverId() {
    if (appContext != null) {
      if (SdkPreferences.getInstance(appContext).isSdkSetupInternally()) {
        SdkPreferences prefs = GallevoImpl.sharedPreferences(appContext);
        if (prefs != null) {
          return prefs.getDriverId();
        }
      }
    }
    return null;
  }

  public static Handler createHandler(Looper looper) {
    return new Handler(looper) {
      @Override
      public final void dispatchMessage(Message msg) {
        String currentDriverId = currentDriverId();
        // A message tagged while no driver was set carries 0 and is never delivered, because a
        // null current driver fails this check; after a driver change, pending messages for the
        // old driver are dropped. dispatch is still called on a DispatchRunnable either way.
        if (currentDriverId != null && currentDriverId.hashCode() == msg.arg1) {
          super.dispatchMessage(msg);
        }
        Runnable callback = msg.getCallback();
        if (callback instanceof DispatchRunnable) {
          ((DispatchRunnable) callback).dispatch();
        }
      }

    };
  }

  public static void sendDelayedForDriver(Context context, Runnable runnable, long delayMs, Handler handler) {
    if (appContext == null) {
      appContext = context.getApplicationContext();
    }
    String currentDriverId = MessageHandlers.currentDriverId();

    Message msg = Message.obtain(handler, runnable);
    msg.arg1 = currentDriverId == null ? 0 : currentDriverId.hashCode();
    handler.sendMessageDelayed(msg, delayMs);
  }

  public static void runOnMainThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }
}
