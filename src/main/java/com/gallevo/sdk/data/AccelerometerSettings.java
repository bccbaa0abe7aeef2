package com.gallevo.sdk.data;

/**
 * Rate at which the SDK samples the motion sensors during a drive.
 */
public final class AccelerometerSettings {
  private static final int ACCELEROMETER_FREQUENCY_HZ = 10;

  private AccelerometerSettings() {
  }

  /**
   * @return motion samples per second
   */
  public static int getAccelerometerFrequency() {
    return ACCELEROMETER_FREQUENCY_HZ;
  }
}
