/*
 * A mutable three-axis raw accelerometer reading with a magnitude, equality, and an upload map in
 * millionths.
 */
package com.gallevo.sdk.data;

import java.util.Map;

public class RawAccelerometer extends DataPoint {
  public double accelerationX;
  public double accelerationY;
  public double accelerationZ;

  public RawAccelerometer() {
  }

  /**
   * Copies the DataPoint state through super(raw), then the three axes.
   */
  public RawAccelerometer(RawAccelerometer raw) {
    super(raw);
    this.accelerationX = raw.accelerationX;
    this.accelerationY = raw.accelerationY;
    this.accelerationZ = raw.accelerationZ;
  }

  /**
   * Euclidean length over all three axes: (1, 2, 2) gives 3.
   */
  public double accelerationXYZMagnitude() {
    return Math.sqrt(Math.pow(accelerationX, 2) +
        Math.pow(accelerationY, 2) +
        Math.pow(accelerationZ, 2));
  }

  @Override
  public int uploadSizeBytes() {
    return 20;
  }

  /**
   * instanceof lets subclass instances compare equal. == on doubles means axes holding NaN never
   * match.
   */
  @Override
  public boolean equals (Object o) {
    if (o instanceof RawAccelerometer) {
      RawAccelerometer raw = (RawAccelerometer) o;
      if (super.equals(raw) &&
          accelerationX == raw.accelerationX &&
          accelerationY == raw.accelerationY &&
          accelerationZ == raw.accelerationZ) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (super.hashCode() ^
        Double.valueOf(accelerationX).hashCode() ^
        Double.valueOf(accelerationY).hashCode() ^
        Double.valueOf(accelerationZ).hashCode());
  }

  /**
   * Each axis is multiplied by 1e6 and truncated toward zero to an int: 9.81 becomes 9810000.
   */
  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    map.put("accelerationX", (int) (accelerationX * 1e6));
    map.put("accelerationY", (int) (accelerationY * 1e6));
    map.put("accelerationZ", (int) (accelerationZ * 1e6));
    return map;
  }

  private static final String LOG_TAG = "RawAccelerometer";
}
