/*
 * Wraps a native list of strings; size, capacity, reserve, element access and clear all run on the
 * native side. The wrapper holds only the native address and an ownership flag, and the lists
 * returned by CTripProcessor.getEnabledComponentsList own their native storage.
 */
package com.gallevo.sdk.swig;

public class CStringList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CStringList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, which is how a missing list reaches native code as an argument.
   */
  protected static long getCPtr(CStringList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CStringList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CStringList() {
    this(cdetectorlibJNI.new_CStringList__SWIG_0(), true);
  }

  public CStringList(long n) {
    this(cdetectorlibJNI.new_CStringList__SWIG_1(n), true);
  }

  public long size() {
    return cdetectorlibJNI.CStringList_size(swigCPtr, this);
  }

  public long capacity() {
    return cdetectorlibJNI.CStringList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    cdetectorlibJNI.CStringList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return cdetectorlibJNI.CStringList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    cdetectorlibJNI.CStringList_clear(swigCPtr, this);
  }

  public void add(String x) {
    cdetectorlibJNI.CStringList_add(swigCPtr, this, x);
  }

  /**
   * Reads element i straight from the native list; nothing on the Java side checks i against
   * size(), which returns a long while i is an int.
   */
  public String get(int i) {
    return cdetectorlibJNI.CStringList_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    cdetectorlibJNI.CStringList_set(swigCPtr, this, i, val);
  }

}
