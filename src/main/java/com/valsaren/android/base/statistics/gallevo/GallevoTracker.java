/*
 * Runs the Gallevo SDK as a DriveTracker. initialize validates its input and builds the SDK
 * configuration from TrackerAttributes. Once setup completes, it calls updateDetectionMode, which
 * reads battery state and the RecordTripsBackground preference and passes the result to
 * setDetectionMode. setDetectionMode skips changes that are redundant or that would happen
 * mid-drive. Setup state lives in the SDK and is read through isInitialized; this object only
 * caches the last chosen mode in isAuto. Every path ends in onFinished, which tells a non-null
 * callback that the step finished, but not whether it succeeded.
 */
package com.valsaren.android.base.statistics.gallevo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valsaren.android.base.ForegroundManager;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.receivers.NetworkReceiver;
import com.valsaren.android.base.statistics.DriveTracker;
import com.valsaren.android.base.statistics.TrackerAttributes;
import com.valsaren.android.base.statistics.TrackerCallback;
import com.gallevo.sdk.Gallevo;
import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoDriverAttributes;
import com.gallevo.sdk.GallevoState;

import java.util.Date;

/**
 * Wraps the Gallevo SDK; isAuto caches the last requested mode and is null until one has been
 * chosen.
 */
public class GallevoTracker implements DriveTracker {

    private static final int FOREGROUND_MODE_NOTIFICATION_ID = 98;
    /**
     * Compared against the level/scale ratio from the battery broadcast, which runs from 0 to 1.
     */
    private static final float lowBatteryLevel = 0.15f;// 15 percentages
    private final Context context;
    // true = auto, false = manual
    private Boolean isAuto;

    public GallevoTracker(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(TrackerAttributes attributes, final TrackerCallback callback) {
        // Each refusal still fires the callback, so callers waiting on it are released.
        if (isInitialized() || !NetworkReceiver.isOnline(context) || attributes == null) {
            onFinished(false, callback);
            return;
        }

        if (TextUtils.isEmpty(attributes.getTrackerId())) {
            GallevoUtils.showNotification(context, "can't initialize gallevo, no tracker id");
            onFinished(false, callback);
            return;
        }

        final GallevoDriverAttributes driverAttributes = new GallevoDriverAttributes();
        driverAttributes.setFirstName(attributes.getFirstName());
        driverAttributes.setLastName(attributes.getLastName());
        driverAttributes.setEmail(attributes.getEmail());
        driverAttributes.setDriverStartDate(new Date(attributes.getDriverStartDate()));

        // With isAuto null or true, the mode is AUTO_ON, so a tracker with no prior choice starts
        // in auto. isAuto is then pinned to that mode, so later setDetectionMode calls compare
        // against it.
        GallevoConfiguration config = new GallevoConfiguration(
                "YOUR_GALLEVO_SDK_KEY",
                attributes.getTrackerId(),
                getCurrentDetectionMode());
        isAuto = getCurrentDetectionMode() == GallevoDriveDetectionMode.AUTO_ON;
        config.setDriverAttributes(driverAttributes);

        Gallevo.setup(context.getApplicationContext(),
                config,
                MyGallevoBroadcastReceiver.class,
                MyGallevoNotificationProvider.class, result -> {
                    GallevoUtils.showNotification(context, "gallevo initialized");
                    // Passing null leaves the caller's callback to the next line, so it fires
                    // once, right after setup, without waiting for the mode change.
                    updateDetectionMode(null);
                    onFinished(result.isSuccess(), callback);
                });
    }

    @Override
    public void terminate(final TrackerCallback callback) {
        if (isInitialized()) {
            // Overwrites the stored configuration with blank attributes before teardown. isAuto
            // keeps its value, so a later initialize reuses the last mode.
            final TrackerAttributes attributes = new TrackerAttributes();
            GallevoUtils.saveTrackerConfiguration(context, attributes);
            Gallevo.teardown(context, result -> {
                GallevoUtils.showNotification(context, "gallevo terminated, success = " + result.isSuccess());
                onFinished(result.isSuccess(), callback);
            });
        } else {
            onFinished(true, callback);
        }
    }

    @Override
    public void setDetectionMode(boolean availableAuto, final boolean isLowBattery, final TrackerCallback callback) {
        if (!isInitialized()) {
            onFinished(false, callback);
            return;
        }

        // Requesting the current mode does nothing. The null check comes first because unboxing a
        // null Boolean would throw.
        if (isAuto != null && isAuto == availableAuto) {
            onFinished(false, callback);
            return;
        }

        // A mode change waits while a drive is in progress, unless the battery is low, which
        // forces the change through.
        if (!isLowBattery && isDriveInProgress()) {
            onFinished(false, callback);
            return;
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean isBackgroundAllowed = PreferencesUtils.getBoolean(preferences, SettingsKeys.RecordTripsBackground);
        // isAuto is null only when this instance has not run initialize past its checks while the
        // SDK still reports setup. In that case, with background recording allowed, an auto
        // request just records auto without calling the SDK.
        if (isAuto == null && isBackgroundAllowed && availableAuto) {
            isAuto = true;
            onFinished(false, callback);
            GallevoUtils.showNotification(context, "background mode, mode is already auto");
            return;
        }

        // The cache is updated before the SDK reports back, whatever the result.
        isAuto = availableAuto;
        Gallevo.setGallevoDriveDetectionMode(context, availableAuto ? GallevoDriveDetectionMode.AUTO_ON : GallevoDriveDetectionMode.AUTO_OFF,
                result -> {
                    GallevoUtils.showNotification(context, "mode changed to " + availableAuto + ", success = " + result.isSuccess());
                    onFinished(result.isSuccess(), callback);
                });
    }

    @Override
    public void updateDetectionMode(final TrackerCallback callback) {
        final boolean isBackground = ForegroundManager.get().isBackground();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean isBackgroundAllowed = PreferencesUtils.getBoolean(preferences, SettingsKeys.RecordTripsBackground);
        boolean isCharging = false;
        boolean isAboveLowBattery = true;
        float batteryLevel = -1;
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the last sticky battery broadcast without registering anything,
        // so nothing needs unregistering.
        final Intent status = context.registerReceiver(null, filter);
        if (status != null) {
            final int cs = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = cs == BatteryManager.BATTERY_STATUS_CHARGING ||
                    cs == BatteryManager.BATTERY_STATUS_FULL;

            int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryLevel = level / (float) scale;
        }
        // Example: level 12 and scale 100 give 0.12, which is below 0.15, so an unplugged device
        // counts as low. Charging or full ignores the level. A missing broadcast keeps -1, which
        // this check excludes.
        if (!isCharging && batteryLevel < lowBatteryLevel && batteryLevel != -1) {
            isAboveLowBattery = false;
        }

        // Background recording with enough battery requests auto. Otherwise auto follows whether
        // the app is in the foreground, and low battery is forwarded so it can override a drive in
        // progress. Example: background allowed, 10% unplugged and app in background give
        // setDetectionMode(false, true).
        if (isBackgroundAllowed && isAboveLowBattery) {
            setDetectionMode(true, false, callback);
        } else {
            setDetectionMode(!isBackground, !isAboveLowBattery, callback);
        }
    }

    @Override
    public boolean isInitialized() {
        return Gallevo.isSDKSetup(context);
    }

    @Override
    public boolean isDriveInProgress() {
        if (!isInitialized()) {
            return false;
        }

        GallevoState state = Gallevo.getGallevoState(context);
        return state != null ? state.isDriveInProgress : false;
    }

    @Override
    public boolean isForeground() {
        if (!isInitialized()) {
            return false;
        }
        final GallevoState state = Gallevo.getGallevoState(context);
        return state != null && state.isForegroundService;
    }

    private GallevoDriveDetectionMode getCurrentDetectionMode() {
        if (isAuto != null && !isAuto) {
            return GallevoDriveDetectionMode.AUTO_OFF;
        } else {
            return GallevoDriveDetectionMode.AUTO_ON;
        }
    }

    private void onFinished(boolean success, TrackerCallback callback) {
        if (callback != null) {
            callback.onFinished();
        }
    }

}
