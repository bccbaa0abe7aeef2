package com.gallevo.sdk.swig;

/**
 * Log sink of the detector library; a Java subclass receives the native log lines through the director callbacks (SWIG wrapper).
 */
public class CLoggerSink {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CLoggerSink(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CLoggerSink obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CLoggerSink(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    cdetectorlibJNI.CLoggerSink_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    cdetectorlibJNI.CLoggerSink_change_ownership(this, swigCPtr, true);
  }

  public void logDebug(String tag, String message) {
    cdetectorlibJNI.CLoggerSink_logDebug(swigCPtr, this, tag, message);
  }

  public void logInfo(String tag, String message) {
    cdetectorlibJNI.CLoggerSink_logInfo(swigCPtr, this, tag, message);
  }

  public void logWarn(String tag, String message) {
    cdetectorlibJNI.CLoggerSink_logWarn(swigCPtr, this, tag, message);
  }

  public void logError(String tag, String message) {
    cdetectorlibJNI.CLoggerSink_logError(swigCPtr, this, tag, message);
  }

  public CLoggerSink() {
    this(cdetectorlibJNI.new_CLoggerSink(), true);
    cdetectorlibJNI.CLoggerSink_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
