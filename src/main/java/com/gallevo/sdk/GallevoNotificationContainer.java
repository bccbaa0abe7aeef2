package com.gallevo.sdk;

import android.app.Notification;

/**
 * A notification and its id, shown while the SDK runs in the foreground.
 */
public final class GallevoNotificationContainer {
  private final int id;
  private final Notification notification;

  public GallevoNotificationContainer(int id, Notification notification) {
    this.id = id;
    this.notification = notification;
  }

  public int getId() {
    return id;
  }

  public Notification getNotification() {
    return notification;
  }
}
