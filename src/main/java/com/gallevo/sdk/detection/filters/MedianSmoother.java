package com.gallevo.sdk.detection.filters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Running median filter over an odd-sized window, used to smooth speed series.
 */
public final class MedianSmoother {
  private final int windowSize;

  public MedianSmoother(int windowSize) {
    this.windowSize = windowSize;
  }

  /**
   * @return the median of the values; the mean of the two middle ones for an even count
   */
  public static double median(List<Double> values) {
    List<Double> sorted = new ArrayList<>(values);
    Collections.sort(sorted);
    int middle = sorted.size() / 2;
    if (sorted.size() % 2 == 1) {
      return sorted.get(middle);
    }
    return (sorted.get(middle - 1) + sorted.get(middle)) / 2;
  }

  /**
   * Replaces each value by the median of the window centred on it; near the ends the window
   * shrinks to the values available.
   */
  public List<Double> smooth(List<Double> values) {
    int half = windowSize / 2;
    List<Double> smoothed = new ArrayList<>(values.size());
    for (int i = 0; i < values.size(); i++) {
      int from = Math.max(0, i - half);
      int to = Math.min(values.size(), i + half + 1);
      smoothed.add(median(values.subList(from, to)));
    }
    return smoothed;
  }
}
