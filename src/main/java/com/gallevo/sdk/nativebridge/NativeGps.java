package com.gallevo.sdk.nativebridge;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.swig.CGps;

/**
 * A GPS fix copied into the detector library's native form.
 */
public final class NativeGps extends CGps {
  public NativeGps(GPS gps) {
    super(gps.latitude, gps.longitude, gps.heading, gps.rawSpeed, gps.horizontalAccuracy,
        gps.verticalAccuracy, gps.altitude, gps.course, gps.timestamp, gps.smoothedLatitude,
        gps.smoothedLongitude, gps.estimatedSpeed);
  }
}
