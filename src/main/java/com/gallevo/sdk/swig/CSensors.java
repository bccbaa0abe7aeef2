package com.gallevo.sdk.swig;

/**
 * Which sensors the device has, as the detector library sees them (SWIG wrapper).
 */
public class CSensors {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CSensors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CSensors obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CSensors(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setGpsAvailable(boolean value) {
    cdetectorlibJNI.CSensors_gpsAvailable_set(swigCPtr, this, value);
  }

  public boolean getGpsAvailable() {
    return cdetectorlibJNI.CSensors_gpsAvailable_get(swigCPtr, this);
  }

  public void setAccelerometerAvailable(boolean value) {
    cdetectorlibJNI.CSensors_accelerometerAvailable_set(swigCPtr, this, value);
  }

  public boolean getAccelerometerAvailable() {
    return cdetectorlibJNI.CSensors_accelerometerAvailable_get(swigCPtr, this);
  }

  public void setGravityAvailable(boolean value) {
    cdetectorlibJNI.CSensors_gravityAvailable_set(swigCPtr, this, value);
  }

  public boolean getGravityAvailable() {
    return cdetectorlibJNI.CSensors_gravityAvailable_get(swigCPtr, this);
  }

  public void setGyroscopeAvailable(boolean value) {
    cdetectorlibJNI.CSensors_gyroscopeAvailable_set(swigCPtr, this, value);
  }

  public boolean getGyroscopeAvailable() {
    return cdetectorlibJNI.CSensors_gyroscopeAvailable_get(swigCPtr, this);
  }

  public void setMagnetometerAvailable(boolean value) {
    cdetectorlibJNI.CSensors_magnetometerAvailable_set(swigCPtr, this, value);
  }

  public boolean getMagnetometerAvailable() {
    return cdetectorlibJNI.CSensors_magnetometerAvailable_get(swigCPtr, this);
  }

  public void setProximityAvailable(boolean value) {
    cdetectorlibJNI.CSensors_proximityAvailable_set(swigCPtr, this, value);
  }

  public boolean getProximityAvailable() {
    return cdetectorlibJNI.CSensors_proximityAvailable_get(swigCPtr, this);
  }

  public CSensors() {
    this(cdetectorlibJNI.new_CSensors(), true);
  }

}
