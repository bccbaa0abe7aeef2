/*
 * Keeps one pending wake-up alarm that delivers a broadcast to WakeupReceiver through AlarmManager
 * on the elapsed-realtime clock, waking the device. setAlarm picks a 5-minute delay while
 * GallevoImpl has a manual drive tracker and 15 minutes otherwise. On Oreo and later without a
 * manual drive it cancels the alarm instead. The shared singleton and its lock make
 * cancel-then-set a single step against other calls on this instance.
 */
package com.gallevo.sdk.trip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.receiver.WakeupReceiver;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SdkVersion;

public final class WakeupAlarmManager {

  private final Object lock = new Object();

  private static WakeupAlarmManager instance;

  /**
   * Created lazily on first use.
   */
  public static WakeupAlarmManager getInstance() {
    if (instance == null) {
      instance = new WakeupAlarmManager();
    }
    return instance;
  }

  public void setAlarm(Context context) {
    GallevoImpl gallevoImpl = GallevoImpl.getInstance(context);
    // Does nothing, and leaves any existing alarm in place, when no GallevoImpl is available.
    if (gallevoImpl == null) {
      return;
    }

    boolean manualDriveInProgress = gallevoImpl.manualDriveTracker != null;

    if (SdkVersion.isOreoOrLater() && !manualDriveInProgress) {
      unsetAlarm(context);
      return;
    }

    AlarmManager alarmManager = getAlarmManager(context);
    long delayToWakeup;

    if (manualDriveInProgress) {
      // Five minutes is 300000 ms; the other branch uses 15 minutes, 900000 ms.
      delayToWakeup = 1000 * 60 * 5;
    } else {
      delayToWakeup = 1000 * 60 * 15;
    }

    synchronized (lock) {
      // Every call builds an equal PendingIntent (same receiver, request code 0), so cancel
      // matches the alarm set by any earlier call and at most one stays pending.
      PendingIntent wakeupIntent = getWakeupIntent(context);

      // cancel pending alarm, if any
      alarmManager.cancel(wakeupIntent);

      alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
          SystemClock.elapsedRealtime() + delayToWakeup, wakeupIntent);
      Logger.logDebug("WakeupAlarmManager", "setAlarm", "Setting alarm for " + delayToWakeup);
    }
  }

  public void unsetAlarm(Context context) {
    AlarmManager alarmManager = getAlarmManager(context);
    synchronized (lock) {
      Logger.logDebug("WakeupAlarmManager", "unsetAlarm", "Stopping alarm");
      alarmManager.cancel(getWakeupIntent(context));
    }
  }

  private WakeupAlarmManager() {
  }

  private static AlarmManager getAlarmManager(Context context) {
    return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  private static PendingIntent getWakeupIntent(Context context) {
    Intent wakeupIntent = new Intent(context, WakeupReceiver.class);

    // Request code 0 and no flags make every call resolve to the same PendingIntent.
    return PendingIntent.getBroadcast(context, 0, wakeupIntent, 0);
  }

}
