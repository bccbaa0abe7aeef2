package com.gallevo.sdk.detection.math;

import java.util.List;

/**
 * Summary statistics of sample windows used by the event detectors.
 */
public final class Statistics {

  private Statistics() {
  }

  /**
   * @return the arithmetic mean, 0 for an empty list
   */
  public static double mean(List<Double> values) {
    if (values.isEmpty()) {
      return 0;
    }
    double sum = 0;
    for (double value : values) {
      sum += value;
    }
    return sum / values.size();
  }

  /**
   * Aggregates a window of standard deviations into one figure: their mean.
   */
  public static double aggregate(List<Double> values) {
    return mean(values);
  }
}
