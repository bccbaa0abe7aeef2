package com.gallevo.sdk.detection;

/**
 * This class tracks two sequential segments of driving; the one immediately chronologically
 * previous to another.
 */
public final class StopTracker {

  /**
   * The previous segment (temporally) of driving.
   */
  private Segment previousSegment = null;
  /**
   * The current segment of driving.
   */
  private Segment currentSegment = null;

  /**
   * Add new speed value to update all the pointers accordingly.
   */
  public void updateSpeed(long timestamp, double speed) {
    // Speeds at 0.2 or below count as stopped.
    if (speed > 0.2) {

      if (currentSegment == null && previousSegment == null) {
        // we are just at the beginning of a trip, start new segment.
        currentSegment = new Segment();
        currentSegment.startTime = timestamp;
      } else if (currentSegment == null) {
        // current segment has ended. Check if new segment has started.
        if (timestamp - previousSegment.endTime <= 15000L) {
          // the currentSegment is the previousSegment.
          currentSegment = previousSegment;
        } else {
          // the gap since the previous segment is too long, current segment is new.
          currentSegment = new Segment();
          currentSegment.startTime = timestamp;
        }
        previousSegment = null;
      }
      currentSegment.endTime = timestamp;
    } else {
      // speed <= 0.2
      // we are in a stop segment.
      if (currentSegment != null) {
        // we went from a valid segment to a stop segment.
        // set current segment as the previousSegment while unsetting the currentSegment.
        previousSegment = currentSegment;
        currentSegment = null;
      }
    }
  }

  /**
   * @return the current segment if it is longer than 3 seconds, else the previous segment if it
   * is longer than 3 seconds, else null.
   */
  public Segment getCompletedSegment() {
    // Segments of 3000 or less are not reported.
    if (currentSegment != null && isLongEnough(currentSegment)) {
      return currentSegment;
    } else if (isLongEnough(previousSegment)) {
      return previousSegment;
    } else {
      return null;
    }
  }

  /**
   * @return true if segment is non-null and longer than 3 seconds
   */
  private static boolean isLongEnough(Segment segment) {
    return segment != null &&
        (segment.endTime - segment.startTime) > 3000L;
  }
}
