/*
 * Thread-safe buffer keeping at most capacity of the most recently added items, oldest at the
 * head. add appends, then polls from the head until the size fits, so with capacity 3 a fourth add
 * drops the first item. Null items are reported and ignored.
 */
package com.gallevo.sdk.utilities;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class SlidingPointsWindow<T> {

  private int capacity;
  private final Class<T> dataClass;
  private LinkedList<T> points;

  public SlidingPointsWindow(int numOfPoints, Class<T> clazz) {
    this.capacity = numOfPoints;
    this.dataClass = clazz;
    this.points = new LinkedList();
  }

  public final synchronized void add(T dataPoint) {
    if (dataPoint == null) {
      new IllegalStateException("Null datapoint: " + this.dataClass.getName());
      Diagnostics.reportError();
      return;
    }

    this.points.add(dataPoint);
    try {
      while (this.points.size() > this.capacity) {
        this.points.poll();
      }
    } catch (NoSuchElementException e) {
      Diagnostics.reportError();
      Logger.logDebug("SlidingPointsWindow", "add", "Illegal state: " + e.getMessage());
    }
  }

  public final synchronized LinkedList<T> getPoints() {
    return this.points;
  }
}
