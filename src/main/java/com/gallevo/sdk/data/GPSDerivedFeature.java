/*
 * A mutable holder for a smoothed position, course and speed, with equality that matches its hash.
 */
package com.gallevo.sdk.data;

public class GPSDerivedFeature extends DataPoint {
  private static final String LOG_TAG = "GPSDerivedFeature";

  public double smoothedLatitude;
  public double smoothedLongitude;
  public double computedCourse;
  public double rawSpeed;

  @Override
  public int uploadSizeBytes() {
    return 40;
  }

  /**
   * The getClass check means a subclass instance never equals this class. Double.compare treats
   * NaN as equal to NaN and 0.0 as unequal to -0.0, which matches doubleToLongBits in hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    GPSDerivedFeature feature = (GPSDerivedFeature) o;

    if (Double.compare(feature.smoothedLatitude, smoothedLatitude) != 0) return false;
    if (Double.compare(feature.smoothedLongitude, smoothedLongitude) != 0) return false;
    if (Double.compare(feature.computedCourse, computedCourse) != 0) return false;
    return (Double.compare(feature.rawSpeed, rawSpeed) == 0);
  }

  /**
   * Each double folds its 64 bits into 32 by XOR of the high and low halves, then mixes into the
   * running result multiplied by 31.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp;
    temp = Double.doubleToLongBits(smoothedLatitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(smoothedLongitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(computedCourse);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(rawSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }
}
