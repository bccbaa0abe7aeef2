/*
 * Java view of a native event record; every getter and setter forwards to a native field through
 * swigCPtr, and no field values are kept in Java. Enum fields cross as ints via swigValue and
 * swigToEnum. Events built by either public constructor own their native memory, while those
 * returned by CEventList.get are non-owning views.
 */
package com.gallevo.sdk.swig;

public class CEvent {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * cMemoryOwn is false for borrowed views such as CEventList.get results; the list keeps
   * ownership of that memory.
   */
  protected CEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: frees native memory only if owned, then zeroes the pointer so finalize later does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEventType(CEventType value) {
    // A null value throws NullPointerException at swigValue() before the native call is made.
    cdetectorlibJNI.CEvent_eventType_set(swigCPtr, this, value.swigValue());
  }

  public CEventType getEventType() {
    // The native int is converted back; an int with no CEventType constant throws
    // IllegalArgumentException.
    return CEventType.swigToEnum(cdetectorlibJNI.CEvent_eventType_get(swigCPtr, this));
  }

  public void setEventDetectorId(String value) {
    cdetectorlibJNI.CEvent_eventDetectorId_set(swigCPtr, this, value);
  }

  public String getEventDetectorId() {
    return cdetectorlibJNI.CEvent_eventDetectorId_get(swigCPtr, this);
  }

  public void setTimestamp(long value) {
    cdetectorlibJNI.CEvent_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return cdetectorlibJNI.CEvent_timestamp_get(swigCPtr, this);
  }

  public void setTimestampEnd(long value) {
    cdetectorlibJNI.CEvent_timestampEnd_set(swigCPtr, this, value);
  }

  public long getTimestampEnd() {
    return cdetectorlibJNI.CEvent_timestampEnd_get(swigCPtr, this);
  }

  public void setLatitudeStart(double value) {
    cdetectorlibJNI.CEvent_latitudeStart_set(swigCPtr, this, value);
  }

  public double getLatitudeStart() {
    return cdetectorlibJNI.CEvent_latitudeStart_get(swigCPtr, this);
  }

  public void setLongitudeStart(double value) {
    cdetectorlibJNI.CEvent_longitudeStart_set(swigCPtr, this, value);
  }

  public double getLongitudeStart() {
    return cdetectorlibJNI.CEvent_longitudeStart_get(swigCPtr, this);
  }

  public void setLatitudeEnd(double value) {
    cdetectorlibJNI.CEvent_latitudeEnd_set(swigCPtr, this, value);
  }

  public double getLatitudeEnd() {
    return cdetectorlibJNI.CEvent_latitudeEnd_get(swigCPtr, this);
  }

  public void setLongitudeEnd(double value) {
    cdetectorlibJNI.CEvent_longitudeEnd_set(swigCPtr, this, value);
  }

  public double getLongitudeEnd() {
    return cdetectorlibJNI.CEvent_longitudeEnd_get(swigCPtr, this);
  }

  public void setSeverity(CEventSeverity value) {
    // Severity is stored natively as its int from swigValue(); a null value throws
    // NullPointerException here.
    cdetectorlibJNI.CEvent_severity_set(swigCPtr, this, value.swigValue());
  }

  public CEventSeverity getSeverity() {
    // The stored int is mapped back through CEventSeverity.swigToEnum.
    return CEventSeverity.swigToEnum(cdetectorlibJNI.CEvent_severity_get(swigCPtr, this));
  }

  public void setData(String value) {
    cdetectorlibJNI.CEvent_data_set(swigCPtr, this, value);
  }

  public String getData() {
    return cdetectorlibJNI.CEvent_data_get(swigCPtr, this);
  }

  public CEvent() {
    // Creates a default native event that this object owns.
    this(cdetectorlibJNI.new_CEvent__SWIG_0(), true);
  }

  public CEvent(long timestamp, long timestampEnd, CEventType eventType, double latitudeStart, double longitudeStart, double latitudeEnd, double longitudeEnd, CEventSeverity severity, String eventDetectorId, String data) {
    // eventType and severity are dereferenced for swigValue(), so neither may be null; the new
    // native event is owned.
    this(cdetectorlibJNI.new_CEvent__SWIG_1(timestamp, timestampEnd, eventType.swigValue(), latitudeStart, longitudeStart, latitudeEnd, longitudeEnd, severity.swigValue(), eventDetectorId, data), true);
  }

}
