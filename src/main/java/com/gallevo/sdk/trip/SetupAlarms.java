/*
 * Schedules a one-shot broadcast to SetupReceiver through AlarmManager. Any earlier alarm with the
 * same PendingIntent is cancelled first, so only one stays pending.
 */
package com.gallevo.sdk.trip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.gallevo.sdk.receiver.SetupReceiver;
import com.gallevo.sdk.utilities.Logger;

public final class SetupAlarms {
  public static void setAlarm(Context context) {
    AlarmManager alarmManager = getAlarmManager(context);
    PendingIntent alarmIntent = getSetupIntent(context);
    alarmManager.cancel(alarmIntent);
    // Type 3 is AlarmManager.ELAPSED_REALTIME, which does not wake the device. 31,536,000,000 ms
    // is 365 days after the current elapsed time since boot.
    alarmManager.set(3, SystemClock.elapsedRealtime() + 31536000000L, alarmIntent);
    Logger.logDebug("SetupAlarmManager", "setAlarm", "Setting setupAlarm for 31536000000");
  }

  public static AlarmManager getAlarmManager(Context context) {
    return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  public static PendingIntent getSetupIntent(Context context) {
    Intent intent = new Intent(context, SetupReceiver.class);
    // Request code 0 and flags 0 make every call resolve to the same PendingIntent, which is what
    // lets setAlarm cancel the previous alarm.
    return PendingIntent.getBroadcast(context, 0, intent, 0);
  }
}
