package com.gallevo.sdk.swig;

/**
 * Native GPS fix of the detector library (SWIG wrapper).
 */
public class CGps {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CGps(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CGps obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CGps(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLatitude(double value) {
    cdetectorlibJNI.CGps_latitude_set(swigCPtr, this, value);
  }

  public double getLatitude() {
    return cdetectorlibJNI.CGps_latitude_get(swigCPtr, this);
  }

  public void setLongitude(double value) {
    cdetectorlibJNI.CGps_longitude_set(swigCPtr, this, value);
  }

  public double getLongitude() {
    return cdetectorlibJNI.CGps_longitude_get(swigCPtr, this);
  }

  public void setHeading(int value) {
    cdetectorlibJNI.CGps_heading_set(swigCPtr, this, value);
  }

  public int getHeading() {
    return cdetectorlibJNI.CGps_heading_get(swigCPtr, this);
  }

  public void setRawSpeed(double value) {
    cdetectorlibJNI.CGps_rawSpeed_set(swigCPtr, this, value);
  }

  public double getRawSpeed() {
    return cdetectorlibJNI.CGps_rawSpeed_get(swigCPtr, this);
  }

  public void setHorizontalAccuracy(int value) {
    cdetectorlibJNI.CGps_horizontalAccuracy_set(swigCPtr, this, value);
  }

  public int getHorizontalAccuracy() {
    return cdetectorlibJNI.CGps_horizontalAccuracy_get(swigCPtr, this);
  }

  public void setVerticalAccuracy(int value) {
    cdetectorlibJNI.CGps_verticalAccuracy_set(swigCPtr, this, value);
  }

  public int getVerticalAccuracy() {
    return cdetectorlibJNI.CGps_verticalAccuracy_get(swigCPtr, this);
  }

  public void setAltitude(int value) {
    cdetectorlibJNI.CGps_altitude_set(swigCPtr, this, value);
  }

  public int getAltitude() {
    return cdetectorlibJNI.CGps_altitude_get(swigCPtr, this);
  }

  public void setCourse(int value) {
    cdetectorlibJNI.CGps_course_set(swigCPtr, this, value);
  }

  public int getCourse() {
    return cdetectorlibJNI.CGps_course_get(swigCPtr, this);
  }

  public void setTimestamp(long value) {
    cdetectorlibJNI.CGps_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return cdetectorlibJNI.CGps_timestamp_get(swigCPtr, this);
  }

  public void setSmoothedLatitude(double value) {
    cdetectorlibJNI.CGps_smoothedLatitude_set(swigCPtr, this, value);
  }

  public double getSmoothedLatitude() {
    return cdetectorlibJNI.CGps_smoothedLatitude_get(swigCPtr, this);
  }

  public void setSmoothedLongitude(double value) {
    cdetectorlibJNI.CGps_smoothedLongitude_set(swigCPtr, this, value);
  }

  public double getSmoothedLongitude() {
    return cdetectorlibJNI.CGps_smoothedLongitude_get(swigCPtr, this);
  }

  public void setEstimatedSpeed(double value) {
    cdetectorlibJNI.CGps_estimatedSpeed_set(swigCPtr, this, value);
  }

  public double getEstimatedSpeed() {
    return cdetectorlibJNI.CGps_estimatedSpeed_get(swigCPtr, this);
  }

  public CGps() {
    this(cdetectorlibJNI.new_CGps__SWIG_0(), true);
  }

  public CGps(double latitude, double longitude, int heading, double rawSpeed, int horizontalAccuracy, int verticalAccuracy, int altitude, int course, long timestamp) {
    this(cdetectorlibJNI.new_CGps__SWIG_1(latitude, longitude, heading, rawSpeed, horizontalAccuracy, verticalAccuracy, altitude, course, timestamp), true);
  }

  public CGps(double latitude, double longitude, int heading, double rawSpeed, int horizontalAccuracy, int verticalAccuracy, int altitude, int course, long timestamp, double smoothedLatitude, double smoothedLongitude, double estimatedSpeed) {
    this(cdetectorlibJNI.new_CGps__SWIG_2(latitude, longitude, heading, rawSpeed, horizontalAccuracy, verticalAccuracy, altitude, course, timestamp, smoothedLatitude, smoothedLongitude, estimatedSpeed), true);
  }

  public CGps(CGps other) {
    this(cdetectorlibJNI.new_CGps__SWIG_3(CGps.getCPtr(other), other), true);
  }

  public double distanceFrom(CGps other) {
    return cdetectorlibJNI.CGps_distanceFrom(swigCPtr, this, CGps.getCPtr(other), other);
  }

}
