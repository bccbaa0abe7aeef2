package com.gallevo.sdk.swig;

/**
 * Log level and sink the detector library logs through (SWIG wrapper).
 */
public class CLoggerConfig {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CLoggerConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CLoggerConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CLoggerConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLogLevel(CLogLevel value) {
    cdetectorlibJNI.CLoggerConfig_logLevel_set(swigCPtr, this, value.swigValue());
  }

  public CLogLevel getLogLevel() {
    return CLogLevel.swigToEnum(cdetectorlibJNI.CLoggerConfig_logLevel_get(swigCPtr, this));
  }

  public void setLoggerSink(CLoggerSink value) {
    cdetectorlibJNI.CLoggerConfig_loggerSink_set(swigCPtr, this, CLoggerSink.getCPtr(value), value);
  }

  public CLoggerSink getLoggerSink() {
    long cPtr = cdetectorlibJNI.CLoggerConfig_loggerSink_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CLoggerSink(cPtr, false);
  }

  public CLoggerConfig() {
    this(cdetectorlibJNI.new_CLoggerConfig__SWIG_0(), true);
  }

  public CLoggerConfig(CLogLevel logLevel, CLoggerSink loggerSink) {
    this(cdetectorlibJNI.new_CLoggerConfig__SWIG_1(logLevel.swigValue(), CLoggerSink.getCPtr(loggerSink), loggerSink), true);
  }

}
