/*
 * Keeps per-axis sliding windows of the raw accelerometer samples and the fixed weights used to
 * turn them into a gravity estimate. The caller appends one sample per axis, applies the weights
 * once the windows are full, and calls reset to discard stale history.
 */
package com.gallevo.sdk.g.filter;

import com.gallevo.sdk.utilities.SlidingPointsWindow;

/**
 * Buffers the raw accelerometer axes for a symmetric low-pass estimate of gravity.
 */
public final class AccelerationFilter  {
  /**
   * Time of the last gravity estimate; -1 means no estimate has been made yet, so the caller skips
   * its gap check.
   */
  public long lastTimestamp;
  public SlidingPointsWindow<Float> xBuffer;
  public SlidingPointsWindow<Float> yBuffer;
  public SlidingPointsWindow<Float> zBuffer;
  /**
   * 29 weights, mirror-symmetric around the middle value, so the window needs 29 samples and its
   * order can be reversed without changing the result.
   */
  public static final float[] SMOOTHING_WEIGHTS = {
      -0.005104F, -0.0064924F, -0.0089983F, -0.0104089F, -0.009615F, -0.0055349F, 0.0026414F,
      0.0152066F, 0.0317737F, 0.0512001F, 0.0717052F, 0.0910687F, 0.1069919F, 0.1174646F,
      0.1211156F, 0.1174646F, 0.1069919F, 0.0910687F, 0.0717052F, 0.0512001F, 0.0317737F,
      0.0152066F, 0.0026414F, -0.0055349F, -0.009615F, -0.0104089F, -0.0089983F,
      -0.0064924F, -0.005104F};

  public AccelerationFilter() {
    lastTimestamp = -1;

    reset();
  }

  public final void reset() {
    xBuffer = new SlidingPointsWindow<>(SMOOTHING_WEIGHTS.length, Float.class);
    yBuffer = new SlidingPointsWindow<>(SMOOTHING_WEIGHTS.length, Float.class);
    zBuffer = new SlidingPointsWindow<>(SMOOTHING_WEIGHTS.length, Float.class);
  }

}
