/*
 * Wraps a handle to a trip trail point held behind cdetectorlibJNI. Its timestamp, latitude,
 * longitude, course and speed limit mark are read and written through getters and setters, and
 * each of these passes the handle and this object to cdetectorlibJNI. The public constructor
 * obtains a new handle and marks it owned. delete releases an owned handle once and then zeroes
 * it, and finalize calls delete.
 */
package com.gallevo.sdk.swig;

public class CTripTrailPoint {
  /**
   * When true, delete must release the handle. It is cleared before the release, so a second
   * delete or finalize does not release the handle again.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected CTripTrailPoint(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null object, the same value a deleted object holds.
   */
  protected static long getCPtr(CTripTrailPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CTripTrailPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTimestamp(long value) {
    cdetectorlibJNI.CTripTrailPoint_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return cdetectorlibJNI.CTripTrailPoint_timestamp_get(swigCPtr, this);
  }

  public void setLatitude(double value) {
    cdetectorlibJNI.CTripTrailPoint_latitude_set(swigCPtr, this, value);
  }

  public double getLatitude() {
    return cdetectorlibJNI.CTripTrailPoint_latitude_get(swigCPtr, this);
  }

  public void setLongitude(double value) {
    cdetectorlibJNI.CTripTrailPoint_longitude_set(swigCPtr, this, value);
  }

  public double getLongitude() {
    return cdetectorlibJNI.CTripTrailPoint_longitude_get(swigCPtr, this);
  }

  public void setCourse(short value) {
    cdetectorlibJNI.CTripTrailPoint_course_set(swigCPtr, this, value);
  }

  public short getCourse() {
    return cdetectorlibJNI.CTripTrailPoint_course_get(swigCPtr, this);
  }

  public void setSpeedLimitMark(boolean value) {
    cdetectorlibJNI.CTripTrailPoint_speedLimitMark_set(swigCPtr, this, value);
  }

  public boolean getSpeedLimitMark() {
    return cdetectorlibJNI.CTripTrailPoint_speedLimitMark_get(swigCPtr, this);
  }

  public CTripTrailPoint() {
    this(cdetectorlibJNI.new_CTripTrailPoint(), true);
  }

}
