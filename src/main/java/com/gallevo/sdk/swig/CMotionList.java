package com.gallevo.sdk.swig;

/**
 * List of native motion samples (SWIG wrapper of a std::vector).
 */
public class CMotionList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CMotionList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CMotionList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CMotionList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CMotionList() {
    this(cdetectorlibJNI.new_CMotionList__SWIG_0(), true);
  }

  public CMotionList(long n) {
    this(cdetectorlibJNI.new_CMotionList__SWIG_1(n), true);
  }

  public long size() {
    return cdetectorlibJNI.CMotionList_size(swigCPtr, this);
  }

  public long capacity() {
    return cdetectorlibJNI.CMotionList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    cdetectorlibJNI.CMotionList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return cdetectorlibJNI.CMotionList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    cdetectorlibJNI.CMotionList_clear(swigCPtr, this);
  }

  public void add(CMotion x) {
    cdetectorlibJNI.CMotionList_add(swigCPtr, this, CMotion.getCPtr(x), x);
  }

  public CMotion get(int i) {
    return new CMotion(cdetectorlibJNI.CMotionList_get(swigCPtr, this, i), false);
  }

  public void set(int i, CMotion val) {
    cdetectorlibJNI.CMotionList_set(swigCPtr, this, i, CMotion.getCPtr(val), val);
  }

}
