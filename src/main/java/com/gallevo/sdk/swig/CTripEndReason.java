/*
 * Maps trip end reasons to the integers exchanged with native code and back. Every constant uses
 * the no-argument constructor, so it takes the next value from SwigNext: UNKNOWN through OTHER get
 * 0 to 4 in declaration order.
 */
package com.gallevo.sdk.swig;

public enum CTripEndReason {
  UNKNOWN,
  MANUAL,
  WALKING,
  TIMEOUT,
  OTHER;

  public final int swigValue() {
    return swigValue;
  }

  public static CTripEndReason swigToEnum(int swigValue) {
    CTripEndReason[] swigValues = CTripEndReason.class.getEnumConstants();
    // Fast path when the value equals its array index, for example 2 gives WALKING; otherwise a
    // linear scan runs, and 5 or -1 ends in IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CTripEndReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CTripEndReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CTripEndReason() {
    this.swigValue = SwigNext.next++;
  }
  @SuppressWarnings("unused")
  private CTripEndReason(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  @SuppressWarnings("unused")
  private CTripEndReason(CTripEndReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  private final int swigValue;
  private static class SwigNext {
    private static int next = 0;
  }
}
