package com.gallevo.sdk.data;

import java.util.Map;

/**
 * A location fix: raw position, speed and accuracy from the platform, plus the smoothed position
 * and estimated speed the SDK computes.
 */
public class GPS extends DataPoint {
  public final double latitude;
  public final double longitude;
  public final int altitude;
  public final double rawSpeed;
  public final int heading;
  public final int course;
  public final int horizontalAccuracy;
  public final int verticalAccuracy;
  public final double estimatedSpeed;
  public final double smoothedLatitude;
  public final double smoothedLongitude;

  @Override
  public int uploadSizeBytes() {
    return 56;
  }

  /**
   * Instances come from GpsBuilder, the copy constructor or a subclass.
   */
  protected GPS(double latitude,
                double longitude,
                int altitude,
                double rawSpeed,
                int heading,
                int course,
                int horizontalAccuracy,
                int verticalAccuracy,
                double estimatedSpeed,
                double smoothedLatitude,
                double smoothedLongitude,
                long timestamp) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
    this.rawSpeed = rawSpeed;
    this.heading = heading;
    this.course = course;
    this.horizontalAccuracy = horizontalAccuracy;
    this.verticalAccuracy = verticalAccuracy;
    this.estimatedSpeed = estimatedSpeed;
    this.smoothedLatitude = smoothedLatitude;
    this.smoothedLongitude = smoothedLongitude;
    this.timestamp = timestamp;
  }

  public static Class<?> getBuilderClass() {
    return GpsBuilder.class;
  }

  public static class GpsBuilder extends DataPointSupplier {
    public double latitude;
    public double longitude;
    public int altitude;
    /**
     * Fields the platform may not report default to -1, meaning unknown.
     */
    public double rawSpeed = -1;
    public int heading = -1;
    public int course = -1;
    public int horizontalAccuracy = -1;
    public int verticalAccuracy = -1;
    public double estimatedSpeed = -1;
    public double smoothedLatitude;
    public double smoothedLongitude;

    public long timestamp;

    public GpsBuilder() {}

    public GpsBuilder(GPS gps) {
      latitude = gps.latitude;
      longitude = gps.longitude;
      altitude = gps.altitude;
      rawSpeed = gps.rawSpeed;
      heading = gps.heading;
      course = gps.course;
      horizontalAccuracy = gps.horizontalAccuracy;
      verticalAccuracy = gps.verticalAccuracy;
      estimatedSpeed = gps.estimatedSpeed;
      smoothedLatitude = gps.smoothedLatitude;
      smoothedLongitude = gps.smoothedLongitude;
      timestamp = gps.timestamp;
    }

    public GPS build() {
      return buildGps();
    }

    /**
     * Always builds a plain GPS; subclasses wrap it.
     */
    public GPS buildGps() {
      return new GPS(latitude,
          longitude,
          altitude,
          rawSpeed,
          heading,
          course,
          horizontalAccuracy,
          verticalAccuracy,
          estimatedSpeed,
          smoothedLatitude,
          smoothedLongitude,
          timestamp);
    }

    @Override
    public DataPoint create() {
      return build();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GPS) {
      GPS gps = (GPS) o;
      return super.equals(gps) &&
          latitude == gps.latitude &&
          longitude == gps.longitude &&
          altitude == gps.altitude &&
          rawSpeed == gps.rawSpeed &&
          heading == gps.heading &&
          course == gps.course &&
          horizontalAccuracy == gps.horizontalAccuracy &&
          verticalAccuracy == gps.verticalAccuracy &&
          estimatedSpeed == gps.estimatedSpeed &&
          smoothedLatitude == gps.smoothedLatitude &&
          smoothedLongitude == gps.smoothedLongitude;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return super.hashCode() ^
        Double.valueOf(latitude).hashCode() ^
        Double.valueOf(longitude).hashCode() ^
        Double.valueOf(estimatedSpeed).hashCode();
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    // Coordinates go as integers in millionths of a degree, like Motion's values.
    map.put("latitude", (int) (latitude * 1e6));
    map.put("longitude", (int) (longitude * 1e6));
    map.put("smoothedLatitude", (int) (smoothedLatitude * 1e6));
    map.put("smoothedLongitude", (int) (smoothedLongitude * 1e6));
    return map;
  }
}
