package com.gallevo.sdk;

import android.content.Context;

/**
 * Supplies the notifications of the SDK's foreground service; the app names its implementation
 * in Gallevo.setup, and the SDK creates it by reflection (public no-argument constructor).
 */
public interface GallevoNotificationProvider {
  GallevoNotificationContainer getMaybeInDriveNotificationContainer(Context context);

  GallevoNotificationContainer getInDriveNotificationContainer(Context context);
}
