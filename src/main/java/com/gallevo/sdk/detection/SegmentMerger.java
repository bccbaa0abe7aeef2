/*
 * Combines three StopTracker instances with a pending segment; intersect returns the time span
 * shared by three segments, or null if any segment is null or the three do not overlap.
 */
package com.gallevo.sdk.detection;

/** This class is used to merge all three segments together into one */
public final class SegmentMerger {

  StopTracker firstTracker = new StopTracker();
  StopTracker secondTracker = new StopTracker();
  StopTracker thirdTracker = new StopTracker();

  Segment pending;

  static Segment intersect(Segment first, Segment second, Segment third) {
    if (first == null || second == null || third == null) {
      return null;
    }

    long start = Math.max(Math.max(first.startTime, second.startTime), third.startTime);
    long end = Math.min(Math.min(first.endTime, second.endTime), third.endTime);
    Segment segment = new Segment();
    segment.startTime = start;
    segment.endTime = end;

    // For example, starts 1000, 2000, 1500 and ends 9000, 8000, 7000 give 2000–7000. An equal
    // start and end still counts, and no GPS points are set.
    if (segment.startTime > segment.endTime) {
      return null;
    } else {
      return segment;
    }
  }
}
