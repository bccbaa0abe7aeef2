/*
 * Wraps a native forwarder object, held by its address in swigCPtr, that is built around a
 * CTripProcessor and takes five timestamped three-axis accelerometer samples in one native call.
 * It frees its native object at most once, on delete or on finalization, and only when it owns
 * that object.
 */
package com.gallevo.sdk.swig;

public class CSensorsBufferedForwarder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CSensorsBufferedForwarder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CSensorsBufferedForwarder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it clears the ownership flag before the native delete. A second call or a
   * racing finalize then sees swigCPtr as 0 and frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CSensorsBufferedForwarder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CSensorsBufferedForwarder(CTripProcessor root) {
    this(cdetectorlibJNI.new_CSensorsBufferedForwarder(CTripProcessor.getCPtr(root), root), true);
  }

  /**
   * Samples go to native code in argument order 0 to 4, each as a microsecond timestamp followed
   * by x, y and z.
   */
  public void process100HzAcc(long timeStampMicroseconds0, double xA0, double yA0, double zA0, long timeStampMicroseconds1, double xA1, double yA1, double zA1, long timeStampMicroseconds2, double xA2, double yA2, double zA2, long timeStampMicroseconds3, double xA3, double yA3, double zA3, long timeStampMicroseconds4, double xA4, double yA4, double zA4) {
    cdetectorlibJNI.CSensorsBufferedForwarder_process100HzAcc(swigCPtr, this, timeStampMicroseconds0, xA0, yA0, zA0, timeStampMicroseconds1, xA1, yA1, zA1, timeStampMicroseconds2, xA2, yA2, zA2, timeStampMicroseconds3, xA3, yA3, zA3, timeStampMicroseconds4, xA4, yA4, zA4);
  }

}
