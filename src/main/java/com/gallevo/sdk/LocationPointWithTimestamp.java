package com.gallevo.sdk;

import java.io.Serializable;

/**
 * A position of a drive's trail and when it was passed.
 */
public final class LocationPointWithTimestamp implements Serializable {
  public final LocationPoint location;
  public final long timestampMillis;

  public LocationPointWithTimestamp(LocationPoint location, long timestampMillis) {
    this.location = location;
    this.timestampMillis = timestampMillis;
  }
}
