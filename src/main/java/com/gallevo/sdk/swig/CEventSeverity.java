package com.gallevo.sdk.swig;

/**
 * Severity the detector library gives an event.
 */
public enum CEventSeverity {
  NOT_AVAILABLE,
  LOW,
  HIGH;

  public final int swigValue() {
    return swigValue;
  }

  public static CEventSeverity swigToEnum(int swigValue) {
    CEventSeverity[] swigValues = CEventSeverity.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CEventSeverity swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CEventSeverity.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CEventSeverity() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CEventSeverity(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
