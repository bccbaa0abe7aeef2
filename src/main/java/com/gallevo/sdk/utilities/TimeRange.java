package com.gallevo.sdk.utilities;

/**
 * A span of time in milliseconds, both ends included.
 */
public final class TimeRange {
  public final long start;
  public final long end;

  public TimeRange(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
