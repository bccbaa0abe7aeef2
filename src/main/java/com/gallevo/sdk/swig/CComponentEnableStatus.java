/*
 * Status codes for enabling a component, numbered from 0 in declaration order (OK is 0, ERR_OTHER
 * is 4) and mapped back from ints by swigToEnum.
 */
package com.gallevo.sdk.swig;

public enum CComponentEnableStatus {
  OK,
  ERR_COMPONENT_NOT_SUPPORTED,
  ERR_COMPONENT_ALREADY_ENABLED,
  ERR_TRIP_IN_PROGRESS,
  ERR_OTHER;

  public final int swigValue() {
    return swigValue;
  }

  public static CComponentEnableStatus swigToEnum(int swigValue) {
    CComponentEnableStatus[] swigValues = CComponentEnableStatus.class.getEnumConstants();
    // Direct index when the ordinal matches: 2 yields ERR_COMPONENT_ALREADY_ENABLED.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CComponentEnableStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached only when no constant holds the value, for example -1 or 5.
    throw new IllegalArgumentException("No enum " + CComponentEnableStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CComponentEnableStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CComponentEnableStatus(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value resets the counter, so any following no-argument constant continues from
    // value+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CComponentEnableStatus(CComponentEnableStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
