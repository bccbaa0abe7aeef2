package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.GPS;

import java.util.LinkedList;

/**
 * Straight-line distance covered over the last few minutes of fixes: displacement is the distance
 * between the oldest and the newest accurate fix of the window, or -1 until the fixes span the
 * whole window. Fixes before the start timestamp are ignored.
 */
public class DisplacementWindow {
  public final long startTimestamp;
  public final long windowDurationSeconds;
  /**
   * Meters, -1 while the window is not yet filled.
   */
  public double displacement = -1;
  /**
   * Timestamp of the newest fix in the window, -1 before the first fix.
   */
  public long windowEndTimestamp = -1;
  private final LinkedList<GPS> window = new LinkedList<>();

  /**
   * @param startTimestamp fixes older than this are ignored
   * @param windowMinutes length of the window
   */
  public DisplacementWindow(long startTimestamp, int windowMinutes) {
    this.startTimestamp = startTimestamp;
    this.windowDurationSeconds = windowMinutes * 60L;
  }

  public synchronized void addGps(GPS gps) {
    // Fixes worse than 65 m are not precise enough to measure displacement.
    if (gps.timestamp < startTimestamp || gps.horizontalAccuracy > 65) {
      return;
    }
    window.addLast(gps);
    windowEndTimestamp = gps.timestamp;
    long windowStart = gps.timestamp - windowDurationSeconds * 1000;
    // The oldest fix kept is the last one at or before the window start, so the kept fixes span
    // the whole window once enough time has passed.
    while (window.size() > 1 && window.get(1).timestamp <= windowStart) {
      window.removeFirst();
    }
    GPS oldest = window.getFirst();
    if (oldest.timestamp <= windowStart) {
      displacement = GeoDistance.haversineDistance(oldest.latitude, oldest.longitude,
          gps.latitude, gps.longitude);
    } else {
      displacement = -1;
    }
  }
}
