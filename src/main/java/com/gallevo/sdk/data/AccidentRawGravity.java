package com.gallevo.sdk.data;

/**
 * A raw gravity sample kept around an accident.
 */
public class AccidentRawGravity extends RawGravity {

  public AccidentRawGravity() {
  }
}
