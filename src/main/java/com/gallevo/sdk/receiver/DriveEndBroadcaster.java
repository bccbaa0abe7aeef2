package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.SdkPreferences;

/**
 * Sends SDK events as explicit broadcasts to the class the app registered in SdkPreferences.
 */
public final class DriveEndBroadcaster {

    public static void sendDriveEnd(Context context, Trip trip, String driverId) {
        Intent intent = new Intent("com.gallevo.sdk.drive_end");
        intent.putExtra("data", trip);
        intent.putExtra("driver_id", driverId);
        sendToSdkReceiver(context, intent);
    }

    public static void sendToSdkReceiver(Context context, Intent intent) {
        SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        Class<?> appIntentServiceClass =
                sdkPreferences.getAppIntentServiceClass();
        // No registered class means the event is dropped without a broadcast.
        if (appIntentServiceClass != null) {
            // setClass makes the intent explicit, so only the registered component receives the
            // trip and driver id.
            intent.setClass(context, appIntentServiceClass);
            context.sendBroadcast(intent);
        }
    }
}
