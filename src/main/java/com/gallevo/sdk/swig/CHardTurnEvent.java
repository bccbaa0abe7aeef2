package com.gallevo.sdk.swig;

/**
 * Hard-turn event helpers of the detector library: the event data key and its turn types (SWIG wrapper).
 */
public class CHardTurnEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CHardTurnEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CHardTurnEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CHardTurnEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String turnTypeKey() {
    return cdetectorlibJNI.CHardTurnEvent_turnTypeKey();
  }

  public static String turnTypeToString(CHardTurnEvent.TurnType turnType) {
    return cdetectorlibJNI.CHardTurnEvent_turnTypeToString(turnType.swigValue());
  }

  public static CHardTurnEvent.TurnType turnTypeFromString(String value) {
    return CHardTurnEvent.TurnType.swigToEnum(cdetectorlibJNI.CHardTurnEvent_turnTypeFromString(value));
  }

  public CHardTurnEvent() {
    this(cdetectorlibJNI.new_CHardTurnEvent(), true);
  }

  public enum TurnType {
    UNKNOWN,
    HARD_LEFT,
    HARD_RIGHT;

    public final int swigValue() {
      return swigValue;
    }

    public static TurnType swigToEnum(int swigValue) {
      TurnType[] swigValues = TurnType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (TurnType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + TurnType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private TurnType() {
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
