package com.gallevo.sdk;

import java.io.Serializable;

/**
 * Sent to the app's GallevoBroadcastReceiver when an accident is detected during a drive.
 */
public final class AccidentInfo implements Serializable {
  public String accidentId;
  public String driveId;
  public long timestampMillis;
  public LocationPoint location;
  public GallevoAccidentConfidence confidence;
  public String trackingId;
  public String sessionId;
}
