/*
 * Re-arms the setup alarm on every trip-detection broadcast; the partial-trip case is handled the
 * same way as normal detection.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.trip.SetupAlarms;

/**
 * Sets up the setup alarm whenever a broadcast is received.
 */
public class SetupReceiver extends TripDetectionReceiver {
  @Override protected void handleIntentForPartialTrip(
      final Context context, Intent intent, boolean isMaybeTripInProgress) {
    handleIntentForTripDetection(context, intent);
  }

  @Override protected void handleIntentForTripDetection(
      final Context context, Intent intent) {
    final Context applicationContext = context.getApplicationContext();
    // On the scheduler thread the alarm is set right away, and in every case a task that sets it
    // is also posted to the scheduler.
    if (Looper.myLooper() == AlarmScheduler.getLooper()) {
      SetupAlarms.setAlarm(applicationContext);
    }
    AlarmScheduler.post(applicationContext, new Runnable() {
      @Override public void run() {
        SetupAlarms.setAlarm(applicationContext.getApplicationContext());
      }
    });
  }
}
