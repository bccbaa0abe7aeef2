package com.valsaren.android.base.inappstore;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.valsaren.android.R;
import com.valsaren.android.base.launch.LaunchActivity;

/**
 * The notification that store updates are available; tapping it opens the store's updates page
 * (through the launch screen, which starts the app when it is not running).
 */
public final class AppStoreNotification {

    private static final String NOTIFICATION_CHANNEL_ID = "general_notifications";
    private static final int NOTIFICATION_ID = 8460;
    private static final String ACTION_UPDATES = "ACTION_UPDATES";

    private AppStoreNotification() {
    }

    public static void showUpdatesNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.Android_Notifications_DefaultChannelName),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context.getApplicationContext(), LaunchActivity.class);
        intent.setAction(ACTION_UPDATES);
        intent.putExtra(LaunchActivity.OPEN_UPDATES, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.InAppStore_Tabs_Updates))
                .setContentText(context.getString(R.string.InAppStore_Notifications_UpdatesAvailable))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
