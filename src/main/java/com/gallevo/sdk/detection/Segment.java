package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.GPS;

/** One continuous window of driving. */
public final class Segment {
  /** Timestamp of the first GPS point in this segment. */
  public long startTime = -1;
  /** Timestamp of the last GPS point in this segment. */
  public long endTime = -1;
  /** The first GPS value of this segment. */
  public GPS startGps;
  /** The last GPS value of this segment. */
  public GPS endGps;

  /** Set the start of the segment. */
  public void setStart(GPS gps) {
    // The GPS argument must not be null.
    startTime = gps.timestamp;
    startGps = gps;
  }

  /** Set the end of this segment. */
  public void setEnd(GPS gps) {
    endTime = gps.timestamp;
    endGps = gps;
  }
}
