/*
 * Gives the Gallevo SDK its foreground notification for both the possibly-driving and the
 * confirmed-driving states. Both methods build the same notification through GallevoUtils under
 * the same ID. They read RecordTripsBackground on each call, so a changed preference shows up in
 * the next notification.
 */
package com.valsaren.android.base.statistics.gallevo;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoNotificationProvider;

public class MyGallevoNotificationProvider implements GallevoNotificationProvider {

    /**
     * Both states use this single ID. It is separate from the constant of the same name in
     * GallevoTracker, so changing one does not change the other.
     */
    private static final int FOREGROUND_MODE_NOTIFICATION_ID = 98;

    public MyGallevoNotificationProvider() {
    }

    @Nullable
    @Override
    public GallevoNotificationContainer getMaybeInDriveNotificationContainer(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean isBackgroundAllowed = PreferencesUtils.getBoolean(preferences, SettingsKeys.RecordTripsBackground);
        Notification notification = GallevoUtils.createGallevoNotification(context, isBackgroundAllowed);

        // Always returns a container, although the interface allows null.
        return new GallevoNotificationContainer(FOREGROUND_MODE_NOTIFICATION_ID, notification);
    }

    @Nullable
    @Override
    public GallevoNotificationContainer getInDriveNotificationContainer(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean isBackgroundAllowed = PreferencesUtils.getBoolean(preferences, SettingsKeys.RecordTripsBackground);
        Notification notification = GallevoUtils.createGallevoNotification(context, isBackgroundAllowed);
        return new GallevoNotificationContainer(FOREGROUND_MODE_NOTIFICATION_ID, notification);
    }
}
