/*
 * Static helpers that start three SDK services: TripService, GallevoService and
 * FileUploaderService. Each service gets an Intent tagged with a "calledFrom" extra that carries
 * the caller's command. The trip and file-upload services go through
 * SdkVersion.startForegroundService, while GallevoService uses plain Context.startService. Nothing
 * is stored here; the only state touched is the static start flag that the trip path sets on
 * TripService.
 */
package com.gallevo.sdk.services;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SdkVersion;

public final class GallevoServiceManager {

  public static void startTripService(Context context, int command) {
    Logger.logDebug(
      "GallevoServiceManager",
      "startTripService",
      "Starting trip service with command %d",
      command
    );

    SdkPreferences settings = SdkPreferences.getInstance(context);
    // Read from the stored SDK preferences; it can be null, and then the intent goes out without a
    // provider name.
    Class notificationProviderClass = settings.getNotificationProviderClass();

    Intent tripServiceIntent = new Intent(context, TripService.class).
      putExtra("calledFrom", command);

    // Pass the fully qualified class name so the trip service can instantiate the provider.
    if (notificationProviderClass != null) {
      tripServiceIntent.putExtra(
        "notificationProviderClassName", notificationProviderClass.getName());
    }
    // The start request is issued before the TripService flag below is updated.
    SdkVersion.startForegroundService(context, tripServiceIntent);

    // STOP_FOREGROUND records the trip-service start flag as false; every other command records true.
    TripService.setTripServiceStartCalled(command != TripService.STOP_FOREGROUND);
  }

  /**
   * Starts the SDK's background service; with calledFrom GallevoService.SOURCE_IMPL_SETUP it wakes
   * the setup thread waiting for it.
   */
  public static void startGallevoService(Context context, int calledFrom) {
    Intent gallevoServiceIntent = new Intent(context, GallevoService.class)
        .putExtra("calledFrom", calledFrom);
    // Unlike the other two methods, this is a plain start with no foreground-service request.
    context.startService(gallevoServiceIntent);
  }

  public static void startFileUploaderService(Context context, int command,
      GallevoNotificationContainer notificationContainer) {
    Logger.logDebug(
        "GallevoServiceManager",
        "startFileUploaderService",
        "Starting FileUploader service for file upload");

    Intent fileUploaderServiceIntent = new Intent(context, FileUploaderService.class).
        putExtra("calledFrom", command);

    // With a null container the intent carries only "calledFrom", so the service receives neither
    // a notification id nor a notification.
    if(notificationContainer != null) {
      fileUploaderServiceIntent.putExtra(
          "gallevoNotificationId", notificationContainer.getId());
      fileUploaderServiceIntent.putExtra(
          "gallevoNotification", notificationContainer.getNotification());
    }

    SdkVersion.startForegroundService(context, fileUploaderServiceIntent);
  }
}
