/*
 * Posts a one-off startup notification whose content comes from getStartupNotification, showing
 * each notification version at most once. The last shown version is kept in the app's private
 * shared preferences. A notification is posted only when its version is greater than the stored
 * one, and the stored value is updated right after the post. On Android O and later the default
 * channel is created before the notification is built, because notifications there must name a
 * channel.
 */
package com.valsaren.android.base.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.google.auto.value.AutoValue;
import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

public class StartupNotificationManager
{
	private static final String NOTIFICATION_CHANNEL_ID_DEFAULT = "general_notifications";

	private static final int NOTIFICATION_ID = 8459;
	private static final int NOTIFICATION_VERSION = 1;

	public static void showStartupNotificationIfAvailable(@NonNull Context context)
	{
		StartupNotification startupNotification = getStartupNotification(context);
		if (startupNotification == null)
		{
			return;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		int lastShownStartupNotificationVersion = PreferencesUtils.getInt(sharedPreferences, SettingsKeys.LastShownStartupNotificationVersion);
		int notificationVersion = startupNotification.getVersion();

		// For example, with a stored version of 0 and a notification version of 1, the
		// notification is shown and 1 is stored; the next launch compares 1 > 1 and skips it.
		if (notificationVersion > lastShownStartupNotificationVersion)
		{
			showStartupNotification(context, startupNotification);
			// Stored once showStartupNotification returns, even when it returned early because the
			// NotificationManager was missing, so that version is not tried again.
			sharedPreferences.edit().putInt(SettingsKeys.LastShownStartupNotificationVersion.key(), notificationVersion).apply();
		}
	}

	private static void showStartupNotification(@NonNull Context context, @NonNull StartupNotification startupNotification)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null)
		{
			return;
		}

		// NotificationChannel exists only from API 26, and calling createNotificationChannel again
		// with the same id does not add a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			createNotificationChannel(
					notificationManager,
					NOTIFICATION_CHANNEL_ID_DEFAULT,
					context.getString(R.string.Android_Notifications_DefaultChannelName),
					"");
		}

		// BigTextStyle lets the whole message expand past one line, and auto-cancel removes the
		// notification when it is tapped; PRIORITY_MAX and DEFAULT_ALL apply on versions without
		// channels.
		Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_DEFAULT)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(startupNotification.getTitle())
				.setContentText(startupNotification.getMessage())
				.setPriority(NotificationCompat.PRIORITY_MAX)
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(startupNotification.getMessage()))
				.setAutoCancel(true)
				.build();

		// Because the id is fixed, a later post replaces this notification instead of adding
		// another one.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private static void createNotificationChannel(@NonNull NotificationManager notificationManager,
												  @NonNull String channelId,
												  @NonNull String channelName,
												  @NonNull String channelDescription)
	{
		NotificationChannel channel = new NotificationChannel(
				channelId,
				channelName,
				NotificationManager.IMPORTANCE_HIGH);

		channel.setDescription(channelDescription);
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * Returns null, so showStartupNotificationIfAvailable returns before reading preferences; the
	 * flow only continues when a StartupNotification built with create is returned here.
	 */
	@Nullable
	private static StartupNotification getStartupNotification(@NonNull Context context)
	{
		"com.example.partner.android".hashCode();
		return null;
	}

	/**
	 * AutoValue generates the immutable implementation with value equality; a new notice is shown
	 * only if its version is higher than the last one shown.
	 */
	@AutoValue
	public static abstract class StartupNotification
	{
		public static StartupNotification create(int version, @NonNull String message, @NonNull String title)
		{
			return new AutoValue_StartupNotificationManager_StartupNotification(version, message, title);
		}

		public abstract int getVersion();

		@NonNull
		public abstract String getMessage();

		@NonNull
		public abstract String getTitle();
	}
}
