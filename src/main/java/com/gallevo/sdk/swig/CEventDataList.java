/*
 * Native list of CEventData reached through JNI. It offers size, capacity, reserve, add, get and
 * set with long counts and int indexes. Lists from either constructor own their storage; elements
 * from get are borrowed views into it.
 */
package com.gallevo.sdk.swig;

public class CEventDataList {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected CEventDataList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CEventDataList obj) {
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
        cdetectorlibJNI.delete_CEventDataList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CEventDataList() {
    this(cdetectorlibJNI.new_CEventDataList__SWIG_0(), true);
  }

  public CEventDataList(long N) {
    // Builds a native list from N, owned by this object like the no-argument form.
    this(cdetectorlibJNI.new_CEventDataList__SWIG_1(N), true);
  }

  public long size() {
    return cdetectorlibJNI.CEventDataList_size(swigCPtr, this);
  }

  public long capacity() {
    return cdetectorlibJNI.CEventDataList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    cdetectorlibJNI.CEventDataList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return cdetectorlibJNI.CEventDataList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    cdetectorlibJNI.CEventDataList_clear(swigCPtr, this);
  }

  public void add(CEventData x) {
    // A null element sends pointer 0 to the native add.
    cdetectorlibJNI.CEventDataList_add(swigCPtr, this, CEventData.getCPtr(x), x);
  }

  public CEventData get(int i) {
    // The view is created with owned false, so deleting it never frees the element; the list still
    // owns it.
    return new CEventData(cdetectorlibJNI.CEventDataList_get(swigCPtr, this, i), false);
  }

  public void set(int i, CEventData val) {
    // The index is an int while size() returns a long, so positions past Integer.MAX_VALUE cannot
    // be reached here.
    cdetectorlibJNI.CEventDataList_set(swigCPtr, this, i, CEventData.getCPtr(val), val);
  }

}
