/*
 * Native list of CEvent used by CEventData for its events. It has the same shape as
 * CEventDataList: owned when built here, with borrowed element views from get.
 */
package com.gallevo.sdk.swig;

public class CEventList {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected CEventList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CEventList obj) {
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
        cdetectorlibJNI.delete_CEventList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CEventList() {
    // An owned empty native list.
    this(cdetectorlibJNI.new_CEventList__SWIG_0(), true);
  }

  public CEventList(long N) {
    this(cdetectorlibJNI.new_CEventList__SWIG_1(N), true);
  }

  public long size() {
    return cdetectorlibJNI.CEventList_size(swigCPtr, this);
  }

  public long capacity() {
    return cdetectorlibJNI.CEventList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    cdetectorlibJNI.CEventList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return cdetectorlibJNI.CEventList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    cdetectorlibJNI.CEventList_clear(swigCPtr, this);
  }

  public void add(CEvent x) {
    // Passes the event's pointer alongside it; a null event sends pointer 0.
    cdetectorlibJNI.CEventList_add(swigCPtr, this, CEvent.getCPtr(x), x);
  }

  public CEvent get(int i) {
    // This is a non-owning view: its delete never frees the element, and it is valid only while
    // the list keeps that element.
    return new CEvent(cdetectorlibJNI.CEventList_get(swigCPtr, this, i), false);
  }

  public void set(int i, CEvent val) {
    // The index is an int, unlike the long size().
    cdetectorlibJNI.CEventList_set(swigCPtr, this, i, CEvent.getCPtr(val), val);
  }

}
