package com.gallevo.sdk.data;

/**
 * A raw accelerometer sample kept around an accident.
 */
public class AccidentRawAccelerometer extends RawAccelerometer {

  public AccidentRawAccelerometer() {
  }

  public AccidentRawAccelerometer(RawAccelerometer raw) {
    super(raw);
  }
}
