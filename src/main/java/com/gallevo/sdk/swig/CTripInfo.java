/*
 * Holds trip facts in a native struct: distance, country code, non-idle time and left and right
 * turn counts. Each field is read and written through its own pair of native calls, with nothing
 * cached in Java. CTripScorer.getTripScore takes an instance as its trip input.
 */
package com.gallevo.sdk.swig;

public class CTripInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CTripInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CTripInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * When this wrapper does not own the struct, delete only drops the address and leaves the native
   * struct alive.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CTripInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDistance(double value) {
    cdetectorlibJNI.CTripInfo_distance_set(swigCPtr, this, value);
  }

  public double getDistance() {
    return cdetectorlibJNI.CTripInfo_distance_get(swigCPtr, this);
  }

  public void setCountryCode(String value) {
    cdetectorlibJNI.CTripInfo_countryCode_set(swigCPtr, this, value);
  }

  public String getCountryCode() {
    return cdetectorlibJNI.CTripInfo_countryCode_get(swigCPtr, this);
  }

  public void setNonIdleTimeMillisecond(long value) {
    cdetectorlibJNI.CTripInfo_nonIdleTimeMillisecond_set(swigCPtr, this, value);
  }

  public long getNonIdleTimeMillisecond() {
    return cdetectorlibJNI.CTripInfo_nonIdleTimeMillisecond_get(swigCPtr, this);
  }

  /**
   * Turn counts are Java shorts, so values must fit in -32768 to 32767.
   */
  public void setNumTotalLeftTurns(short value) {
    cdetectorlibJNI.CTripInfo_numTotalLeftTurns_set(swigCPtr, this, value);
  }

  public short getNumTotalLeftTurns() {
    return cdetectorlibJNI.CTripInfo_numTotalLeftTurns_get(swigCPtr, this);
  }

  public void setNumTotalRightTurns(short value) {
    cdetectorlibJNI.CTripInfo_numTotalRightTurns_set(swigCPtr, this, value);
  }

  public short getNumTotalRightTurns() {
    return cdetectorlibJNI.CTripInfo_numTotalRightTurns_get(swigCPtr, this);
  }

  /**
   * Allocates a new native struct that this wrapper owns and frees on delete or finalization.
   */
  public CTripInfo() {
    this(cdetectorlibJNI.new_CTripInfo(), true);
  }

}
