package com.gallevo.sdk;

import java.io.Serializable;

/**
 * A position in degrees.
 */
public class LocationPoint implements Serializable {
  public final double latitude;
  public final double longitude;

  public LocationPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
