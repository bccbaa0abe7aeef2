package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.utilities.DisplacementWindow;

/**
 * A simple wrapper of DisplacementWindow to emit displacement events.
 */
public final class DisplacementMonitor {

  private final DisplacementWindow displacementWindow;

  private boolean lowDisplacement = false;

  private long lowDisplacementTimestamp = -1;

  /**
   * Constructor.
   */
  public DisplacementMonitor(long maxAllowedInvalidGapDurationSeconds) {
    // The value 10 is passed through to DisplacementWindow unchanged.
    displacementWindow = new DisplacementWindow(maxAllowedInvalidGapDurationSeconds, 10);
  }

  /**
   * Adds a GPS point for processing.
   */
  public synchronized final void addGps(GPS gps) {
    displacementWindow.addGps(gps);
    double displacement = displacementWindow.displacement;
    long endTimestamp = displacementWindow.windowEndTimestamp;

    // A negative displacement is not counted. Once set, lowDisplacement stays true for this
    // monitor's lifetime.
    if (displacement >= 0 && displacement < 200) {
      lowDisplacement = true;
      lowDisplacementTimestamp = endTimestamp;
    }
  }

  /**
   * Gets whether there is low displacement.
   */
  public synchronized final boolean isLowDisplacement() {
    return lowDisplacement;
  }
}
