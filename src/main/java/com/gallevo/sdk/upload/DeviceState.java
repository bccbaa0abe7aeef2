package com.gallevo.sdk.upload;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.gallevo.sdk.data.LocationConfig;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.NetworkUtils;

import java.util.Locale;

/**
 * Captures the device state at the time of the upload.
 */
public final class DeviceState {

    /**
     * If the device has a network connection.
     */
    public boolean networkConnected;

    /**
     * If the device is on wifi network.
     */
    boolean wifiConnected;

    /**
     * Is the device currently charging?
     */
    boolean charging;

    /**
     * Debug timestamp from the preferences, -1 if none.
     */
    long debugTimestamp = -1;

    /**
     * Feedback timestamp from the preferences, -1 if none.
     */
    long feedbackTimestamp = -1;

    @Override
    public String toString() {
        return String.format(
                Locale.US,
                "%s, %s, %s, %s, %s",
                networkConnected ? "n/w" : "no n/w",
                wifiConnected ? "wifi" : "no wifi",
                charging ? "charging" : "no charging",
                debugTimestamp >= 0 ? "debug " + debugTimestamp : " no debug",
                feedbackTimestamp >= 0 ? "feedback " + feedbackTimestamp : " no feedback");
    }

    /**
     * Get the device state.
     *
     * @param context the application context.
     * @param locationConfig the location configuration.
     *
     * @return the state of the device.
     */
    static DeviceState capture(final Context context, final LocationConfig locationConfig) {

        DeviceState deviceState = new DeviceState();
        // Wifi is taken to mean an unmetered network.
        deviceState.wifiConnected = NetworkUtils.isUnmetered(context);
        deviceState.networkConnected = NetworkUtils.isNetworkConnected(context);

        final SdkPreferences prefs = SdkPreferences.getInstance(context);

        final Long debugTimestamp = prefs.getDebugTimestamp();
        deviceState.debugTimestamp = debugTimestamp == null ? -1 : debugTimestamp;

        // charging state
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver only returns the sticky battery intent and registers nothing.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        boolean charging = false;
        String action = batteryStatus.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // sticky intent
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only AC and USB count as charging; wireless charging and a missing extra (-1) count
            // as not charging.
            charging = plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            charging = true;
        }
        deviceState.charging = charging;

        // The feedback timestamp is read only when raw-data upload on feedback is enabled,
        // otherwise it stays -1.
        final Long feedbackTimestamp = locationConfig.uploadRawDataOnFeedback
                ? prefs.getFeedbackTimestamp()
                : null;
        deviceState.feedbackTimestamp = feedbackTimestamp != null ? feedbackTimestamp : -1;

        Logger.logDebug("DeviceState",
                "getState",
                "Device state for upload %s",
                deviceState.toString());

        return deviceState;
    }
}
