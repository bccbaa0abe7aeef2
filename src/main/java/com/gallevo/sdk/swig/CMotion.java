package com.gallevo.sdk.swig;

/**
 * Native motion sample of the detector library (SWIG wrapper).
 */
public class CMotion {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CMotion(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CMotion obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CMotion(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAccelerationX(double value) {
    cdetectorlibJNI.CMotion_accelerationX_set(swigCPtr, this, value);
  }

  public double getAccelerationX() {
    return cdetectorlibJNI.CMotion_accelerationX_get(swigCPtr, this);
  }

  public void setAccelerationY(double value) {
    cdetectorlibJNI.CMotion_accelerationY_set(swigCPtr, this, value);
  }

  public double getAccelerationY() {
    return cdetectorlibJNI.CMotion_accelerationY_get(swigCPtr, this);
  }

  public void setAccelerationZ(double value) {
    cdetectorlibJNI.CMotion_accelerationZ_set(swigCPtr, this, value);
  }

  public double getAccelerationZ() {
    return cdetectorlibJNI.CMotion_accelerationZ_get(swigCPtr, this);
  }

  public void setGyroscopeX(double value) {
    cdetectorlibJNI.CMotion_gyroscopeX_set(swigCPtr, this, value);
  }

  public double getGyroscopeX() {
    return cdetectorlibJNI.CMotion_gyroscopeX_get(swigCPtr, this);
  }

  public void setGyroscopeY(double value) {
    cdetectorlibJNI.CMotion_gyroscopeY_set(swigCPtr, this, value);
  }

  public double getGyroscopeY() {
    return cdetectorlibJNI.CMotion_gyroscopeY_get(swigCPtr, this);
  }

  public void setGyroscopeZ(double value) {
    cdetectorlibJNI.CMotion_gyroscopeZ_set(swigCPtr, this, value);
  }

  public double getGyroscopeZ() {
    return cdetectorlibJNI.CMotion_gyroscopeZ_get(swigCPtr, this);
  }

  public void setPitch(double value) {
    cdetectorlibJNI.CMotion_pitch_set(swigCPtr, this, value);
  }

  public double getPitch() {
    return cdetectorlibJNI.CMotion_pitch_get(swigCPtr, this);
  }

  public void setQuaternionW(double value) {
    cdetectorlibJNI.CMotion_quaternionW_set(swigCPtr, this, value);
  }

  public double getQuaternionW() {
    return cdetectorlibJNI.CMotion_quaternionW_get(swigCPtr, this);
  }

  public void setQuaternionX(double value) {
    cdetectorlibJNI.CMotion_quaternionX_set(swigCPtr, this, value);
  }

  public double getQuaternionX() {
    return cdetectorlibJNI.CMotion_quaternionX_get(swigCPtr, this);
  }

  public void setQuaternionY(double value) {
    cdetectorlibJNI.CMotion_quaternionY_set(swigCPtr, this, value);
  }

  public double getQuaternionY() {
    return cdetectorlibJNI.CMotion_quaternionY_get(swigCPtr, this);
  }

  public void setQuaternionZ(double value) {
    cdetectorlibJNI.CMotion_quaternionZ_set(swigCPtr, this, value);
  }

  public double getQuaternionZ() {
    return cdetectorlibJNI.CMotion_quaternionZ_get(swigCPtr, this);
  }

  public void setRoll(double value) {
    cdetectorlibJNI.CMotion_roll_set(swigCPtr, this, value);
  }

  public double getRoll() {
    return cdetectorlibJNI.CMotion_roll_get(swigCPtr, this);
  }

  public void setYaw(double value) {
    cdetectorlibJNI.CMotion_yaw_set(swigCPtr, this, value);
  }

  public double getYaw() {
    return cdetectorlibJNI.CMotion_yaw_get(swigCPtr, this);
  }

  public void setProximity(boolean value) {
    cdetectorlibJNI.CMotion_proximity_set(swigCPtr, this, value);
  }

  public boolean getProximity() {
    return cdetectorlibJNI.CMotion_proximity_get(swigCPtr, this);
  }

  public void setTimestamp(long value) {
    cdetectorlibJNI.CMotion_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return cdetectorlibJNI.CMotion_timestamp_get(swigCPtr, this);
  }

  public CMotion() {
    this(cdetectorlibJNI.new_CMotion__SWIG_0(), true);
  }

  public CMotion(double accelerationX, double accelerationY, double accelerationZ, double gyroscopeX, double gyroscopeY, double gyroscopeZ, double pitch, double quaternionW, double quaternionX, double quaternionY, double quaternionZ, double roll, double yaw, boolean proximity, long timestamp) {
    this(cdetectorlibJNI.new_CMotion__SWIG_1(accelerationX, accelerationY, accelerationZ, gyroscopeX, gyroscopeY, gyroscopeZ, pitch, quaternionW, quaternionX, quaternionY, quaternionZ, roll, yaw, proximity, timestamp), true);
  }

  public CMotion(CMotion other) {
    this(cdetectorlibJNI.new_CMotion__SWIG_2(CMotion.getCPtr(other), other), true);
  }

}
