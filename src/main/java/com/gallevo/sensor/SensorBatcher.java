package com.gallevo.sensor;

import com.gallevo.sdk.trip.TripProcessor;

/**
 * Collects 100 Hz accelerometer samples and hands them to the trip processor in batches; flushed
 * before every GPS or motion point so the processor sees samples in time order.
 */
public final class SensorBatcher {
  public final TripProcessor processor;
  public final Batch batch = new Batch(5);

  public SensorBatcher(TripProcessor processor) {
    this.processor = processor;
  }

  /**
   * Passes the buffered samples on, oldest first, and empties the batch.
   */
  public synchronized void flush() {
    for (int i = 0; i < batch.count; i++) {
      // The native side counts in microseconds.
      processor.process100HzAcc(batch.timestamps[i] * 1000L, batch.xValues[i],
          batch.yValues[i], batch.zValues[i]);
    }
    batch.count = 0;
  }

  /**
   * Fixed-size buffer of accelerometer samples; count is the number filled.
   */
  public static final class Batch {
    public final int size;
    public int count;
    public final long[] timestamps;
    public final double[] xValues;
    public final double[] yValues;
    public final double[] zValues;

    Batch(int size) {
      this.size = size;
      timestamps = new long[size];
      xValues = new double[size];
      yValues = new double[size];
      zValues = new double[size];
    }
  }
}
