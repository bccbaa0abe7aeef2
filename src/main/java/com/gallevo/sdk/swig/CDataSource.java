/*
 * Java handle on a native data-source object, held by the pointer swigCPtr; swigCMemOwn says
 * whether this object must free it. getGps and getMotion fetch native lists for a timestamp range
 * and wrap them as owned. The public constructor creates the native object and then registers this
 * Java instance with it through director_connect.
 */
package com.gallevo.sdk.swig;

public class CDataSource {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected CDataSource(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDataSource obj) {
    // A null object maps to pointer 0 for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when owned, then zeroes the pointer, so repeated calls and finalize
   * do nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CDataSource(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first, so the following delete drops the pointer without freeing native
    // memory.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Both sides record the change; afterwards delete and finalize no longer free the native
    // object.
    cdetectorlibJNI.CDataSource_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    cdetectorlibJNI.CDataSource_change_ownership(this, swigCPtr, true);
  }

  public CGpsList getGps(long timestampFrom, long timestampTo, boolean allowNoData, int maxCount) {
    // true makes the returned list the owner, so its own delete frees the native result.
    return new CGpsList(cdetectorlibJNI.CDataSource_getGps(swigCPtr, this, timestampFrom, timestampTo, allowNoData, maxCount), true);
  }

  public CMotionList getMotion(long timestampFrom, long timestampTo, boolean allowNoData, int maxCount) {
    return new CMotionList(cdetectorlibJNI.CDataSource_getMotion(swigCPtr, this, timestampFrom, timestampTo, allowNoData, maxCount), true);
  }

  public CDataSource() {
    this(cdetectorlibJNI.new_CDataSource(), true);
    cdetectorlibJNI.CDataSource_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
