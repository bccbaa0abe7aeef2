package com.gallevo.sdk;

import java.io.Serializable;

/**
 * Sent to the app's GallevoBroadcastReceiver when a drive starts.
 */
public final class DriveStartInfo implements Serializable {
  public String driveId;
  public long startTimeMillis;
  public String trackingId;
  public String sessionId;
  public LocationPoint startLocation;
}
