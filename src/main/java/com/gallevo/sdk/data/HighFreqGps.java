/*
 * A GPS subtype whose builder reuses GpsBuilder's construction and copies the result into a
 * HighFreqGps, so each build path on this builder yields the subtype.
 */
package com.gallevo.sdk.data;

public class HighFreqGps extends GPS {
  public static Class<?> getBuilderClass() {
    return HighFreqGpsBuilder.class;
  }

  private HighFreqGps(GPS gps) {
    super(gps.latitude,
        gps.longitude,
        gps.altitude,
        gps.rawSpeed,
        gps.heading,
        gps.course,
        gps.horizontalAccuracy,
        gps.verticalAccuracy,
        gps.estimatedSpeed,
        gps.smoothedLatitude,
        gps.smoothedLongitude,
        gps.timestamp);
  }

  public static class HighFreqGpsBuilder extends GpsBuilder {
    public HighFreqGpsBuilder() {
    }

    public HighFreqGpsBuilder(GPS gps) {
      super(gps);
    }

    /**
     * Calls super.buildGps explicitly, because calling this.buildGps here would recurse: that
     * method is overridden to call build.
     */
    final public HighFreqGps build() {
      return new HighFreqGps(super.buildGps());
    }

    @Override
    final public GPS buildGps() {
      return this.build();
    }

    @Override
    final public DataPoint create() {
      return this.build();
    }
  }

  private static final String LOG_TAG = "HighFreqGps";
}
