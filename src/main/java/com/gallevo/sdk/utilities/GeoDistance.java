/*
 * Computes great-circle distance in meters on a sphere of radius 6,371 km using the haversine
 * formula; for example, points one degree of latitude apart on the same meridian come out at about
 * 111,195 m.
 */
package com.gallevo.sdk.utilities;

public final class GeoDistance {

  private static final double RADIUS_OF_EARTH_IN_METERS = 6371000.0;

  // Haversine distance between two points given in degrees.
  public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
    double deltaLatitude = Math.toRadians((lat2 - lat1));
    double deltaLongitude = Math.toRadians((lng2 - lng1));
    double a = (Math.sin(deltaLatitude / 2) * Math.sin(deltaLatitude / 2)) +
        (Math.sin((deltaLongitude / 2)) * Math.sin((deltaLongitude / 2)) *
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)));
    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

    // Distance in meters
    return RADIUS_OF_EARTH_IN_METERS * c;
  }
}
