/*
 * Re-arms the wakeup alarm on each trip-detection broadcast, partial trip or not, through
 * WakeupAlarmManager on the AlarmScheduler thread.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.trip.WakeupAlarmManager;

/**
 * Re-arms the wakeup alarm when it fires.
 */
public class WakeupReceiver extends TripDetectionReceiver {
  @Override protected void handleIntentForPartialTrip(
      Context context, Intent intent, boolean isMaybeTripInProgress) {
    handleIntentForTripDetection(context, intent);
  }

  @Override protected void handleIntentForTripDetection(Context context, Intent intent) {
    final Context applicationContext = context.getApplicationContext();
    // Runs at once when already on the scheduler looper and posts there otherwise, so the alarm is
    // set once per broadcast.
    if (Looper.myLooper() == AlarmScheduler.getLooper()) {
      WakeupAlarmManager.getInstance().setAlarm(applicationContext);
    } else {
      AlarmScheduler.post(context, new Runnable() {
        @Override public void run() {
          WakeupAlarmManager.getInstance().setAlarm(applicationContext);
        }
      });
    }
  }
}
