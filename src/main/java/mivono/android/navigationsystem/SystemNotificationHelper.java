/*
 * Builds a notification that starts NavigationSystem the way a launcher entry would, and posts it
 * under a fixed id. setApplicationContext must be called before notify, because notify reads the
 * static context for the builder, the intent and the NotificationManager.
 */
package mivono.android.navigationsystem;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/*
 * Posts system notifications that open the NavigationSystem activity when tapped.
 */
public class SystemNotificationHelper {
	/**
	 * This is shared by all instances and stays null until setApplicationContext runs.
	 */
	private static Context applicationContext;
	
	static {
		nativeInit();
	}
	
	
	public static void setApplicationContext(Context applicationContext) {
		SystemNotificationHelper.applicationContext = applicationContext;
	}
	
	public void notify(String contentTitle, String contentText, boolean showInForeground) {
		Logger.LogI("Received notification: " + contentTitle + ", " + contentText);
		// Notifications not meant for the foreground are dropped while a NavigationSystem instance
		// exists.
		if(!showInForeground && NavigationSystem.getInstance() != null) {
			Logger.LogI("Will not show the notification in foreground");
			return;
		}
		
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(applicationContext)
						.setContentTitle(contentTitle)
						.setContentText(contentText)
						.setDefaults(Notification.DEFAULT_ALL)
						.setAutoCancel(true)
						.setOnlyAlertOnce(true);
		Intent notifyIntent =
				new Intent(applicationContext, NavigationSystem.class);
		// The main action and launcher category make this intent match the launcher's intent for
		// the activity.
		notifyIntent.setAction(Intent.ACTION_MAIN);
		notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				applicationContext, 0, notifyIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setContentIntent(pendingIntent);
		
		NotificationManager manager = (NotificationManager)applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 makes each notification replace the previous one instead of stacking up.
		manager.notify(1, builder.build());
	}
	
	private static native void nativeInit();
}
