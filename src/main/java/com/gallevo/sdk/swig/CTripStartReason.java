/*
 * Maps trip start reasons to the integers exchanged with native code, and CTripProcessor.startTrip
 * sends swigValue(). The constants use the default constructor, so UNKNOWN, MANUAL and AUTO get 0,
 * 1 and 2.
 */
package com.gallevo.sdk.swig;

public enum CTripStartReason {
  UNKNOWN,
  MANUAL,
  AUTO;

  public final int swigValue() {
    return swigValue;
  }

  public static CTripStartReason swigToEnum(int swigValue) {
    CTripStartReason[] swigValues = CTripStartReason.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CTripStartReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CTripStartReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CTripStartReason() {
    this.swigValue = SwigNext.next++;
  }
  @SuppressWarnings("unused")
  private CTripStartReason(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  @SuppressWarnings("unused")
  private CTripStartReason(CTripStartReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  private final int swigValue;
  /**
   * The counter lives in a nested class because an enum constructor may not read a non-constant
   * static field of its own enum. The explicit-value constructors reset it, so later constants
   * continue from that value plus one.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
