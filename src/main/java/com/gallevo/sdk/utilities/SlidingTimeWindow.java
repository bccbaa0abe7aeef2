/*
 * Keeps timestamped points newest first and drops any that fall more than the window behind the
 * newest one; every method synchronizes on the instance.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.Timestamped;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class SlidingTimeWindow<TDataPoint extends Timestamped> {

  private int windowMillis;
  private final Class<? extends TDataPoint> dataClass;
  private LinkedList<TDataPoint> points;

  public SlidingTimeWindow(int windowSecs, Class<TDataPoint> clazz) {
    // Computed in int arithmetic, so windowSecs must stay at or below 2147483.
    this.windowMillis = (windowSecs * 1000);
    this.dataClass = clazz;
    this.points = new LinkedList();
  }

  public final synchronized void add(TDataPoint dataPoint) {
    if (dataPoint == null) {
      new IllegalStateException("Null datapoint: " + this.dataClass.getName());
      Diagnostics.reportError();
      return;
    }

    // Find the insert position that keeps the points ordered newest first.
    int idx = 0;
    // idx counts the leading points strictly newer than the new one, so a point that ties an
    // existing timestamp goes in front of it.
    for (ListIterator it = this.points.listIterator();
         (it.hasNext()) && (((Timestamped) it.next()).getTimestamp() > dataPoint.getTimestamp());
         idx++) {
    }
    this.points.add(idx, dataPoint);

    // Trims from the oldest end against the newest timestamp. With a 10 s window and newest point
    // at 50000 ms, a point at 39999 is dropped and one at 40000 is kept.
    long thresholdTime = this.points.getFirst().getTimestamp() - this.windowMillis;
    try {
      while (this.points.getLast().getTimestamp() < thresholdTime) {
        this.points.removeLast();
      }
    } catch (NoSuchElementException e) {
      Diagnostics.reportError();
      Logger.logDebug("SlidingTimeWindow", "add", "Illegal state: " + e.getMessage());
    }
  }

  public final synchronized LinkedList<TDataPoint> getPoints() {
    return this.points;
  }

  public final synchronized List<TDataPoint> getPointsInRange(long startTime, long endTime) {
    return collectPointsInRange(startTime, endTime);
  }

  /**
   * Both bounds are inclusive. The walk stops at the first point older than startTime, since the
   * rest are older still, and inserting at index 0 returns the matches oldest first.
   */
  public final synchronized List<TDataPoint> collectPointsInRange(long startTime, long endTime) {
    List<TDataPoint> result = new ArrayList();
    for (TDataPoint dataPoint : this.points) {
      if (dataPoint.getTimestamp() < startTime) {
        break;
      }
      if (dataPoint.getTimestamp() <= endTime) {
        result.add(0, dataPoint);
      }
    }
    return result;
  }

  public final synchronized void clear() {
    this.points.clear();
  }
}
