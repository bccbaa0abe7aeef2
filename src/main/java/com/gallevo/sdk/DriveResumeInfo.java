package com.gallevo.sdk;

import java.io.Serializable;

/**
 * Sent to the app's GallevoBroadcastReceiver when a drive cut by a process death is resumed; the
 * gap is the time nothing was recorded.
 */
public final class DriveResumeInfo implements Serializable {
  public String driveId;
  public long startTimeMillis;
  public String trackingId;
  public String sessionId;
  public long driveGapStartTimestampMillis;
  public long driveGapEndTimestampMillis;
}
