/*
 * Turns a CTripInfo and a CEventDataList into a CTripScore through one native call on this
 * object's native scorer. A logger configuration can be set beforehand with setLoggerConfig.
 */
package com.gallevo.sdk.swig;

public class CTripScorer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CTripScorer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CTripScorer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CTripScorer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLoggerConfig(CLoggerConfig loggerConfig) {
    cdetectorlibJNI.CTripScorer_setLoggerConfig(swigCPtr, this, CLoggerConfig.getCPtr(loggerConfig), loggerConfig);
  }

  /**
   * The returned wrapper owns the new native score and frees it on delete or finalization; a null
   * argument is passed as address 0.
   */
  public CTripScore getTripScore(CTripInfo tripInfo, CEventDataList eventDataList) {
    return new CTripScore(cdetectorlibJNI.CTripScorer_getTripScore(swigCPtr, this, CTripInfo.getCPtr(tripInfo), tripInfo, CEventDataList.getCPtr(eventDataList), eventDataList), true);
  }

  public CTripScorer() {
    this(cdetectorlibJNI.new_CTripScorer(), true);
  }

}
