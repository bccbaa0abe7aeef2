package com.gallevo.sdk;

import android.content.Context;

import com.gallevo.sdk.core.GallevoImpl;

/**
 * The SDK's public entry point. Setup authenticates the app's SDK key with the Gallevo back end;
 * every other call needs a completed setup.
 */
public final class Gallevo {

  private Gallevo() {
  }

  /**
   * Sets the SDK up for a driver; the result reaches the callback on the caller's looper.
   *
   * @param broadcastReceiverClass receives the drive events (declare it in the manifest)
   * @param notificationProviderClass supplies the foreground notifications
   */
  public static void setup(Context context, GallevoConfiguration configuration,
      Class<? extends GallevoBroadcastReceiver> broadcastReceiverClass,
      Class<? extends GallevoNotificationProvider> notificationProviderClass,
      GallevoOperationCallback callback) {
    GallevoImpl.setup(context, configuration, broadcastReceiverClass, notificationProviderClass,
        callback);
  }

  public static void teardown(Context context, GallevoOperationCallback callback) {
    GallevoImpl.teardown(context, callback);
  }

  public static void setGallevoDriveDetectionMode(Context context,
      GallevoDriveDetectionMode driveDetectionMode, GallevoOperationCallback callback) {
    GallevoImpl.setDriveDetectionMode(context, driveDetectionMode, callback);
  }

  public static boolean isSDKSetup(Context context) {
    return GallevoImpl.isSetup(context);
  }

  /**
   * @return the SDK's state, or null when it is not set up
   */
  public static GallevoState getGallevoState(Context context) {
    return GallevoImpl.getGallevoState(context);
  }
}
