package com.gallevo.sdk.detection.util;

import java.util.List;

/**
 * Arithmetic helpers of the event detectors.
 */
public final class MathUtils {

  private MathUtils() {
  }

  /**
   * @return the arithmetic mean, or null for an empty list
   */
  public static Double mean(List<Double> values) {
    if (values.isEmpty()) {
      return null;
    }
    double sum = 0;
    for (double value : values) {
      sum += value;
    }
    return sum / values.size();
  }
}
