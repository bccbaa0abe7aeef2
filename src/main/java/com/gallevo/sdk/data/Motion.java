/*
 * An immutable motion sample holding acceleration, gyroscope, orientation angles, quaternion and
 * proximity at one timestamp. Instances come from the copy constructor or from the nested
 * MotionBuilder. Callers fill the builder's public fields, then build or create passes them to the
 * private constructor. For upload, most doubles become integers in millionths and the quaternion
 * is left out of the map.
 */
package com.gallevo.sdk.data;

import java.util.Map;

public class Motion extends DataPoint {
  public final double accelerationX;
  public final double accelerationY;
  public final double accelerationZ;

  public final double gyroscopeX;
  public final double gyroscopeY;
  public final double gyroscopeZ;

  public final double roll;
  public final double pitch;
  public final double yaw;

  public final double quaternionX;
  public final double quaternionY;
  public final double quaternionZ;
  public final double quaternionW;

  public final boolean proximity;

  /**
   * Horizontal-plane magnitude that ignores Z: accelerationX 3 and accelerationY 4 give 5.
   */
  public double accelerationXYMagnitude() {
    return Math.sqrt(Math.pow(accelerationX, 2) + Math.pow(accelerationY, 2));
  }

  /**
   * A fixed estimate, whatever the values.
   */
  @Override
  public int uploadSizeBytes() {
    return 45;
  }

  /**
   * Only MotionBuilder calls this. timestamp goes into the inherited DataPoint field.
   */
  private Motion(double accelerationX,
                 double accelerationY,
                 double accelerationZ,
                 double gyroscopeX,
                 double gyroscopeY,
                 double gyroscopeZ,
                 double roll,
                 double pitch,
                 double yaw,
                 double quaternionX,
                 double quaternionY,
                 double quaternionZ,
                 double quaternionW,
                 boolean proximity,
                 long timestamp){
    this.accelerationX = accelerationX;
    this.accelerationY = accelerationY;
    this.accelerationZ = accelerationZ;
    this.gyroscopeX = gyroscopeX;
    this.gyroscopeY = gyroscopeY;
    this.gyroscopeZ = gyroscopeZ;
    this.roll = roll;
    this.pitch = pitch;
    this.yaw = yaw;
    this.quaternionX = quaternionX;
    this.quaternionY = quaternionY;
    this.quaternionZ = quaternionZ;
    this.quaternionW = quaternionW;
    this.proximity = proximity;
    this.timestamp = timestamp;
  }

  /**
   * Copy constructor; super(motion) is expected to carry the DataPoint fields, including
   * timestamp.
   */
  public Motion(Motion motion) {
    super(motion);
    this.accelerationX = motion.accelerationX;
    this.accelerationY = motion.accelerationY;
    this.accelerationZ = motion.accelerationZ;

    this.gyroscopeX = motion.gyroscopeX;
    this.gyroscopeY = motion.gyroscopeY;
    this.gyroscopeZ = motion.gyroscopeZ;

    this.roll = motion.roll;
    this.pitch = motion.pitch;
    this.yaw = motion.yaw;

    this.quaternionW = motion.quaternionW;
    this.quaternionX = motion.quaternionX;
    this.quaternionY = motion.quaternionY;
    this.quaternionZ = motion.quaternionZ;

    this.proximity = motion.proximity;
  }

  public static Class<?> getBuilderClass() {
    return MotionBuilder.class;
  }

  /**
   * Fields default to 0.0, false and 0, so any value not assigned before build is stored as zero.
   */
  public static class MotionBuilder extends DataPointSupplier {
    public double accelerationX;
    public double accelerationY;
    public double accelerationZ;

    public double roll;
    public double pitch;
    public double yaw;

    public double quaternionX;
    public double quaternionY;
    public double quaternionZ;
    public double quaternionW;

    public double gyroscopeX;
    public double gyroscopeY;
    public double gyroscopeZ;

    public boolean proximity;

    public long timestamp;

    public MotionBuilder() {}

    /**
     * Each call creates a new Motion from copied primitive values, so later changes to the builder
     * do not affect Motions already built.
     */
    public Motion build() {
      return new Motion(accelerationX,
          accelerationY,
          accelerationZ,
          gyroscopeX,
          gyroscopeY,
          gyroscopeZ,
          roll,
          pitch,
          yaw,
          quaternionX,
          quaternionY,
          quaternionZ,
          quaternionW,
          proximity,
          timestamp);
    }

    @Override
    public DataPoint create() {
      return build();
    }
  }

  /**
   * Uses instanceof rather than getClass, so a subclass instance can compare equal. Doubles are
   * compared with ==, so a NaN component never matches. All fourteen fields and the inherited
   * state must agree.
   */
  @Override
  public boolean equals (Object o) {
    if (o instanceof Motion) {
      Motion motion = (Motion) o;
      if (super.equals(motion) &&
          accelerationX == motion.accelerationX &&
          accelerationY == motion.accelerationY &&
          accelerationZ == motion.accelerationZ &&
          gyroscopeX == motion.gyroscopeX &&
          gyroscopeY == motion.gyroscopeY &&
          gyroscopeZ == motion.gyroscopeZ &&
          roll == motion.roll &&
          pitch == motion.pitch &&
          yaw == motion.yaw &&
          proximity == motion.proximity &&
          quaternionX == motion.quaternionX &&
          quaternionY == motion.quaternionY &&
          quaternionZ == motion.quaternionZ &&
          quaternionW == motion.quaternionW) {
        return true;
      }
    }
    return false;
  }

  /**
   * XORs the inherited hash with each field's Double or Boolean hash. Field order does not change
   * the result.
   */
  @Override
  public int hashCode () {
    return (super.hashCode() ^
        Double.valueOf(accelerationX).hashCode() ^
        Double.valueOf(accelerationY).hashCode() ^
        Double.valueOf(accelerationZ).hashCode() ^
        Double.valueOf(gyroscopeX).hashCode() ^
        Double.valueOf(gyroscopeY).hashCode() ^
        Double.valueOf(gyroscopeZ).hashCode() ^
        Double.valueOf(roll).hashCode() ^
        Double.valueOf(pitch).hashCode() ^
        Double.valueOf(yaw).hashCode() ^
        Boolean.valueOf(proximity).hashCode() ^
        Double.valueOf(quaternionX).hashCode() ^
        Double.valueOf(quaternionY).hashCode() ^
        Double.valueOf(quaternionZ).hashCode() ^
        Double.valueOf(quaternionW).hashCode());
  }

  /**
   * Each value is multiplied by 1e6 and cast to int, which truncates toward zero: 0.1234567
   * becomes 123456 and -0.0000009 becomes 0. Under Java's narrowing rules, magnitudes above about
   * 2147.48 clamp to Integer.MAX_VALUE or MIN_VALUE. proximity is put in unchanged as a boolean.
   */
  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    map.put("accelerationX", (int) (accelerationX * 1e6));
    map.put("accelerationY", (int) (accelerationY * 1e6));
    map.put("accelerationZ", (int) (accelerationZ * 1e6));
    map.put("gyroscopeX", (int) (gyroscopeX * 1e6));
    map.put("gyroscopeY", (int) (gyroscopeY * 1e6));
    map.put("gyroscopeZ", (int) (gyroscopeZ * 1e6));
    map.put("roll", (int) (roll * 1e6));
    map.put("pitch", (int) (pitch * 1e6));
    map.put("yaw", (int) (yaw * 1e6));
    map.put("proximity", proximity);
    // Removing these keys keeps quaternion entries out of the upload map whatever
    // super.asMapForUpload put in it, even though the quaternion is stored on the object.
    map.remove("quaternionX");
    map.remove("quaternionY");
    map.remove("quaternionZ");
    map.remove("quaternionW");
    return map;
  }

  private static final String LOG_TAG = "Motion";
}
