/*
 * Status codes for disabling a component, each carrying the int that crosses the JNI boundary.
 * Constants declared without arguments count up from 0, so OK is 0 and ERR_OTHER is 4.
 */
package com.gallevo.sdk.swig;

public enum CComponentDisableStatus {
  OK,
  ERR_COMPONENT_NOT_SUPPORTED,
  ERR_COMPONENT_NOT_ENABLED,
  ERR_TRIP_IN_PROGRESS,
  ERR_OTHER;

  public final int swigValue() {
    return swigValue;
  }

  public static CComponentDisableStatus swigToEnum(int swigValue) {
    CComponentDisableStatus[] swigValues = CComponentDisableStatus.class.getEnumConstants();
    // Fast path when a value equals its ordinal: 3 indexes straight to ERR_TRIP_IN_PROGRESS.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The scan covers values that differ from their ordinal; a value matching no constant throws.
    for (CComponentDisableStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CComponentDisableStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CComponentDisableStatus() {
    // The counter runs during enum initialization; each constant takes the current value, then
    // bumps it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CComponentDisableStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CComponentDisableStatus(CComponentDisableStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
