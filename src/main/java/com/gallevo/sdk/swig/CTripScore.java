/*
 * Holds six double scores in a native struct: phone use, rapid acceleration, hard brake,
 * overspeeding, hard turn and one overall score. Each is reached through its own native getter and
 * setter. CTripScorer.getTripScore returns instances that own their struct, and callers may also
 * create one with the public constructor.
 */
package com.gallevo.sdk.swig;

public class CTripScore {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CTripScore(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CTripScore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete and the address zeroed after, so repeated delete
   * calls and finalization free the struct at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CTripScore(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Setters write straight into the native struct; nothing on the Java side limits the range of
   * the value.
   */
  public void setPhoneUseScore(double value) {
    cdetectorlibJNI.CTripScore_phoneUseScore_set(swigCPtr, this, value);
  }

  public double getPhoneUseScore() {
    return cdetectorlibJNI.CTripScore_phoneUseScore_get(swigCPtr, this);
  }

  public void setRapidAccelerationScore(double value) {
    cdetectorlibJNI.CTripScore_rapidAccelerationScore_set(swigCPtr, this, value);
  }

  public double getRapidAccelerationScore() {
    return cdetectorlibJNI.CTripScore_rapidAccelerationScore_get(swigCPtr, this);
  }

  public void setHardBrakeScore(double value) {
    cdetectorlibJNI.CTripScore_hardBrakeScore_set(swigCPtr, this, value);
  }

  public double getHardBrakeScore() {
    return cdetectorlibJNI.CTripScore_hardBrakeScore_get(swigCPtr, this);
  }

  public void setOverspeedingScore(double value) {
    cdetectorlibJNI.CTripScore_overspeedingScore_set(swigCPtr, this, value);
  }

  public double getOverspeedingScore() {
    return cdetectorlibJNI.CTripScore_overspeedingScore_get(swigCPtr, this);
  }

  public void setHardTurnScore(double value) {
    cdetectorlibJNI.CTripScore_hardTurnScore_set(swigCPtr, this, value);
  }

  public double getHardTurnScore() {
    return cdetectorlibJNI.CTripScore_hardTurnScore_get(swigCPtr, this);
  }

  public void setGallevoScore(double value) {
    cdetectorlibJNI.CTripScore_gallevoScore_set(swigCPtr, this, value);
  }

  public double getGallevoScore() {
    return cdetectorlibJNI.CTripScore_gallevoScore_get(swigCPtr, this);
  }

  public CTripScore() {
    this(cdetectorlibJNI.new_CTripScore(), true);
  }

}
