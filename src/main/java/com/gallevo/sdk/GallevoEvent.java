package com.gallevo.sdk;

import java.io.Serializable;

/**
 * A driving event of a drive, as reported to the app.
 */
public final class GallevoEvent implements Serializable {
  public GallevoEventType eventType;
  public long startTimestampMillis;
  public long endTimestampMillis;
  public LocationPoint startLocation;
  public LocationPoint endLocation;
  public GallevoEventSeverity severity;
  /**
   * Set for SPEEDING events only.
   */
  public SpeedingInfo speedingInfo;
  /**
   * Set for HARD_TURN events only.
   */
  public GallevoTurnDirection turnDirection;

  /**
   * Speeds of a speeding event in m/s; -1 when unknown.
   */
  public final class SpeedingInfo implements Serializable {
    public double speedLimit;
    public double maxSpeed;
    public double avgSpeed;
  }
}
