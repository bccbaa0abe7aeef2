/*
 * Native record pairing a detector id with a list of events, with every access forwarded through
 * JNI by pointer. getEvents returns a non-owning view of the embedded list; objects from the
 * public constructor own their record.
 */
package com.gallevo.sdk.swig;

public class CEventData {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected CEventData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CEventData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CEventData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDetectorId(String value) {
    cdetectorlibJNI.CEventData_detectorId_set(swigCPtr, this, value);
  }

  public String getDetectorId() {
    return cdetectorlibJNI.CEventData_detectorId_get(swigCPtr, this);
  }

  public void setEvents(CEventList value) {
    // Sends the list's pointer along with the object; a null list sends pointer 0.
    cdetectorlibJNI.CEventData_events_set(swigCPtr, this, CEventList.getCPtr(value), value);
  }

  public CEventList getEvents() {
    long cPtr = cdetectorlibJNI.CEventData_events_get(swigCPtr, this);
    // Pointer 0 gives null; otherwise the view is non-owning, so deleting it never frees the list
    // held by this record.
    return (cPtr == 0) ? null : new CEventList(cPtr, false);
  }

  public CEventData() {
    this(cdetectorlibJNI.new_CEventData(), true);
  }

}
