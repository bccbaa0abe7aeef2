package com.gallevo.sdk.nativebridge;

import android.content.Context;

import com.gallevo.sdk.data.DeviceInfo;
import com.gallevo.sdk.swig.CSensors;

/**
 * The device's sensors, as reported by DeviceInfo, in the detector library's native form.
 */
public final class NativeSensors extends CSensors {
  public NativeSensors(Context context) {
    DeviceInfo deviceInfo = DeviceInfo.fromContext(context);
    setGpsAvailable(deviceInfo.isAvailable("gps"));
    setAccelerometerAvailable(deviceInfo.isAvailable("accelerometer"));
    setGravityAvailable(deviceInfo.isAvailable("gravity"));
    setGyroscopeAvailable(deviceInfo.isAvailable("gyroscope"));
    setMagnetometerAvailable(deviceInfo.isAvailable("magnetometer"));
    setProximityAvailable(deviceInfo.isAvailable("proximity"));
  }
}
