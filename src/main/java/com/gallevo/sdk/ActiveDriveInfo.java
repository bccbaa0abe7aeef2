package com.gallevo.sdk;

/**
 * The drive in progress, as reported by Gallevo.getGallevoState and the mock accident check.
 */
public final class ActiveDriveInfo {
  public String driveId;
  public long startTimeMillis;
  public double distanceMeters;
  /**
   * Estimated speed in m/s, -1 when the last fix is too old.
   */
  public double currentSpeed;
  public LocationPoint currentLocation;
  public String trackingId;
  public String sessionId;
}
