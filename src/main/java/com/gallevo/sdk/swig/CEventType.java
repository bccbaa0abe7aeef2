/*
 * Event kinds reported by the native detector, numbered by declaration order from Unknown as 0 to
 * HardTurn as 8.
 */
package com.gallevo.sdk.swig;

public enum CEventType {
  Unknown,
  AggressiveAcceleration,
  DeviceInMount,
  HardBrake,
  OverSpeeding,
  PhoneUse,
  Collision,
  NearCollision,
  HardTurn;

  public final int swigValue() {
    return swigValue;
  }

  public static CEventType swigToEnum(int swigValue) {
    CEventType[] swigValues = CEventType.class.getEnumConstants();
    // Direct lookup when the value equals the ordinal: 4 yields OverSpeeding.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CEventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unknown int throws here, and CEvent.getEventType passes the exception on.
    throw new IllegalArgumentException("No enum " + CEventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CEventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CEventType(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value resets the counter for any later no-argument constant.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CEventType(CEventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
