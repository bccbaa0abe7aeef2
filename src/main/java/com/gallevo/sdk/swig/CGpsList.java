package com.gallevo.sdk.swig;

/**
 * List of native GPS fixes (SWIG wrapper of a std::vector).
 */
public class CGpsList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CGpsList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CGpsList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CGpsList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CGpsList() {
    this(cdetectorlibJNI.new_CGpsList__SWIG_0(), true);
  }

  public CGpsList(long n) {
    this(cdetectorlibJNI.new_CGpsList__SWIG_1(n), true);
  }

  public long size() {
    return cdetectorlibJNI.CGpsList_size(swigCPtr, this);
  }

  public long capacity() {
    return cdetectorlibJNI.CGpsList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    cdetectorlibJNI.CGpsList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return cdetectorlibJNI.CGpsList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    cdetectorlibJNI.CGpsList_clear(swigCPtr, this);
  }

  public void add(CGps x) {
    cdetectorlibJNI.CGpsList_add(swigCPtr, this, CGps.getCPtr(x), x);
  }

  public CGps get(int i) {
    return new CGps(cdetectorlibJNI.CGpsList_get(swigCPtr, this, i), false);
  }

  public void set(int i, CGps val) {
    cdetectorlibJNI.CGpsList_set(swigCPtr, this, i, CGps.getCPtr(val), val);
  }

}
