/*
 * Wraps the thrift TripDetectionSdkConfig and reports the Android trip-start detection mode,
 * falling back to Default when the config leaves that field unset.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.TripStartDetectionModeAndroid;
import com.gallevo.sdk.thrift.TripDetectionSdkConfig;

public final class TripStartConfig extends TripDetectionSdkConfig {
  public TripStartConfig(TripDetectionSdkConfig that) {
    super(that);
  }

  public TripStartConfig() {
    super();
  }

  public final TripStartDetectionModeAndroid getDetectionMode() {
    return isSetTripStartDetectionModeAndroid() ?
        tripStartDetectionModeAndroid : TripStartDetectionModeAndroid.Default;
  }
}
