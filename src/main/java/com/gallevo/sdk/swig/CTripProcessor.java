/*
 * Drives trip detection in native code. The caller builds a Callback and passes it to the
 * constructor, switches detector components on or off, starts and ends trips with startTrip and
 * endTrip, and feeds GPS, motion and accelerometer samples. Results come back as notifications on
 * the Callback and as snapshots from getTripSummary, getEnabledComponentsList, isBicyclingTrip and
 * isTransitTrip. The processor, Callback and TripSummary each store only a native address and an
 * ownership flag, and forward that address together with themselves to cdetectorlibJNI.
 */
package com.gallevo.sdk.swig;

public class CTripProcessor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CTripProcessor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CTripProcessor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that finalize and an explicit call cannot both free the object. The flag is
   * dropped before the native delete and the address zeroed after, so any later delete does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CTripProcessor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Java code receives walkingDetected, walkingStopped, saveEvent and saveTripTrailPoint
   * notifications by overriding them in a subclass, once the constructor has made the director
   * link; the base versions forward to native code.
   */
  public static class Callback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Callback(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(Callback obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          cdetectorlibJNI.delete_CTripProcessor_Callback(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Drops ownership first, so the following delete only zeroes the address and leaves the native
     * object alive.
     */
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }


    /**
     * Both ownership methods keep the Java flag and the native side's record in step. After a
     * release, delete and finalization no longer free the native object.
     */
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      cdetectorlibJNI.CTripProcessor_Callback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
      swigCMemOwn = true;
      cdetectorlibJNI.CTripProcessor_Callback_change_ownership(this, swigCPtr, true);
    }

    public void walkingDetected(long timeMicroSec) {
      cdetectorlibJNI.CTripProcessor_Callback_walkingDetected(swigCPtr, this, timeMicroSec);
    }

    public void walkingStopped(long timeMicroSec) {
      cdetectorlibJNI.CTripProcessor_Callback_walkingStopped(swigCPtr, this, timeMicroSec);
    }

    /**
     * Passes both the event's address and the event object, so a null event arrives as address 0.
     */
    public void saveEvent(CEvent event) {
      cdetectorlibJNI.CTripProcessor_Callback_saveEvent(swigCPtr, this, CEvent.getCPtr(event), event);
    }

    public void saveTripTrailPoint(CTripTrailPoint tripTrailPoint) {
      cdetectorlibJNI.CTripProcessor_Callback_saveTripTrailPoint(swigCPtr, this, CTripTrailPoint.getCPtr(tripTrailPoint), tripTrailPoint);
    }

    /**
     * The native object must exist before director_connect, which receives this object, its
     * address and its ownership flag; this is how native code can reach Java overrides.
     */
    public Callback() {
      this(cdetectorlibJNI.new_CTripProcessor_Callback(), true);
      cdetectorlibJNI.CTripProcessor_Callback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

  }

  public void setLoggerConfig(CLoggerConfig loggerConfig) {
    cdetectorlibJNI.CTripProcessor_setLoggerConfig(swigCPtr, this, CLoggerConfig.getCPtr(loggerConfig), loggerConfig);
  }

  public void setSensors(CSensors sensors) {
    cdetectorlibJNI.CTripProcessor_setSensors(swigCPtr, this, CSensors.getCPtr(sensors), sensors);
  }

  /**
   * The callback is passed by its address, and a null callback becomes 0.
   */
  public CTripProcessor(CTripProcessor.Callback cb) {
    this(cdetectorlibJNI.new_CTripProcessor(CTripProcessor.Callback.getCPtr(cb), cb), true);
  }

  /**
   * Each enable and disable call maps a native status code through swigToEnum, which throws
   * IllegalArgumentException for a code that matches no constant.
   */
  public CComponentEnableStatus enableWalkingDetector() {
    return CComponentEnableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_enableWalkingDetector(swigCPtr, this));
  }

  public CComponentDisableStatus disableWalkingDetector() {
    return CComponentDisableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_disableWalkingDetector(swigCPtr, this));
  }

  public CComponentEnableStatus enableBicyclingDetector() {
    return CComponentEnableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_enableBicyclingDetector(swigCPtr, this));
  }

  public CComponentDisableStatus disableBicyclingDetector() {
    return CComponentDisableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_disableBicyclingDetector(swigCPtr, this));
  }

  public boolean isBicyclingTrip() {
    return cdetectorlibJNI.CTripProcessor_isBicyclingTrip(swigCPtr, this);
  }

  /**
   * The data source is passed by address along with the object, and null becomes 0.
   */
  public CComponentEnableStatus enableTransitDetector(CDataSource dataSource) {
    return CComponentEnableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_enableTransitDetector(swigCPtr, this, CDataSource.getCPtr(dataSource), dataSource));
  }

  public CComponentDisableStatus disableTransitDetector() {
    return CComponentDisableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_disableTransitDetector(swigCPtr, this));
  }

  /**
   * The whole byte array goes to native code in one call, and the boolean result comes straight
   * back from native code.
   */
  public boolean addTransitGisData(byte[] data) {
    return cdetectorlibJNI.CTripProcessor_addTransitGisData(swigCPtr, this, data);
  }

  public void clearTransitGisData() {
    cdetectorlibJNI.CTripProcessor_clearTransitGisData(swigCPtr, this);
  }

  public boolean isTransitTrip() {
    return cdetectorlibJNI.CTripProcessor_isTransitTrip(swigCPtr, this);
  }

  public CComponentEnableStatus enableEventDetector(String eventName) {
    return CComponentEnableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_enableEventDetector__SWIG_0(swigCPtr, this, eventName));
  }

  /**
   * This overload also passes a byte buffer of custom parameters along with the event name.
   */
  public CComponentEnableStatus enableEventDetector(String eventName, byte[] customParamBuf) {
    return CComponentEnableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_enableEventDetector__SWIG_1(swigCPtr, this, eventName, customParamBuf));
  }

  public CComponentDisableStatus disableAllEventDetectors() {
    return CComponentDisableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_disableAllEventDetectors(swigCPtr, this));
  }

  public boolean isCollisionInProcess() {
    return cdetectorlibJNI.CTripProcessor_isCollisionInProcess(swigCPtr, this);
  }

  public CComponentEnableStatus enableTripTrailGenerator() {
    return CComponentEnableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_enableTripTrailGenerator(swigCPtr, this));
  }

  public CComponentDisableStatus disableTripTrailGenerator() {
    return CComponentDisableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_disableTripTrailGenerator(swigCPtr, this));
  }

  public CComponentEnableStatus enablePgrDistanceCalculator() {
    return CComponentEnableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_enablePgrDistanceCalculator(swigCPtr, this));
  }

  public CComponentDisableStatus disablePgrDistanceCalculator() {
    return CComponentDisableStatus.swigToEnum(cdetectorlibJNI.CTripProcessor_disablePgrDistanceCalculator(swigCPtr, this));
  }

  /**
   * Returns a new list that the caller owns; it is freed when its delete runs or when it is
   * finalized.
   */
  public CStringList getEnabledComponentsList() {
    return new CStringList(cdetectorlibJNI.CTripProcessor_getEnabledComponentsList(swigCPtr, this), true);
  }

  /**
   * reason.swigValue() is evaluated in Java first, so a null reason throws NullPointerException
   * before any native call; AUTO, for example, is sent as 2.
   */
  public void startTrip(long timeMicroSec, CTripStartReason reason) {
    cdetectorlibJNI.CTripProcessor_startTrip(swigCPtr, this, timeMicroSec, reason.swigValue());
  }

  /**
   * The GPS fix goes by address, with null sent as 0, while a null reason throws
   * NullPointerException; TIMEOUT is sent as 3.
   */
  public void endTrip(long timeMicroSec, CGps gps, CTripEndReason reason) {
    cdetectorlibJNI.CTripProcessor_endTrip(swigCPtr, this, timeMicroSec, CGps.getCPtr(gps), gps, reason.swigValue());
  }

  /**
   * GPS and motion samples are each passed as the object and its native address, one sample per
   * call.
   */
  public void processGps(CGps gps) {
    cdetectorlibJNI.CTripProcessor_processGps(swigCPtr, this, CGps.getCPtr(gps), gps);
  }

  public void processHighFreqGps(CGps gps) {
    cdetectorlibJNI.CTripProcessor_processHighFreqGps(swigCPtr, this, CGps.getCPtr(gps), gps);
  }

  public void processMotion(CMotion motion) {
    cdetectorlibJNI.CTripProcessor_processMotion(swigCPtr, this, CMotion.getCPtr(motion), motion);
  }

  /**
   * Takes one accelerometer sample per call with a microsecond timestamp;
   * CSensorsBufferedForwarder passes five at once.
   */
  public void process100HzAcc(long timeStampMicroseconds, double xA, double yA, double zA) {
    cdetectorlibJNI.CTripProcessor_process100HzAcc(swigCPtr, this, timeStampMicroseconds, xA, yA, zA);
  }

  /**
   * Holds trip totals in a native struct, read and written field by field through native
   * accessors.
   */
  public static class TripSummary {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected TripSummary(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(TripSummary obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          cdetectorlibJNI.delete_CTripProcessor_TripSummary(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * These setter and getter pairs reach the native struct directly; turn counts are shorts,
     * limited to -32768 to 32767.
     */
    public void setNonIdleTimeMilliseconds(long nonIdleTimeMilliseconds) {
      cdetectorlibJNI.CTripProcessor_TripSummary_nonIdleTimeMilliseconds_set(swigCPtr, this, nonIdleTimeMilliseconds);
    }

    public long getNonIdleTimeMilliseconds() {
      return cdetectorlibJNI.CTripProcessor_TripSummary_nonIdleTimeMilliseconds_get(swigCPtr, this);
    }

    public void setNumTotalLeftTurns(short numTotalLeftTurns) {
      cdetectorlibJNI.CTripProcessor_TripSummary_numTotalLeftTurns_set(swigCPtr, this, numTotalLeftTurns);
    }

    public short getNumTotalLeftTurns() {
      return cdetectorlibJNI.CTripProcessor_TripSummary_numTotalLeftTurns_get(swigCPtr, this);
    }

    public void setNumTotalRightTurns(short numTotalRightTurns) {
      cdetectorlibJNI.CTripProcessor_TripSummary_numTotalRightTurns_set(swigCPtr, this, numTotalRightTurns);
    }

    public short getNumTotalRightTurns() {
      return cdetectorlibJNI.CTripProcessor_TripSummary_numTotalRightTurns_get(swigCPtr, this);
    }

    public void setPgrDistanceFraction(double pgrDistanceFraction) {
      cdetectorlibJNI.CTripProcessor_TripSummary_pgrDistanceFraction_set(swigCPtr, this, pgrDistanceFraction);
    }

    public double getPgrDistanceFraction() {
      return cdetectorlibJNI.CTripProcessor_TripSummary_pgrDistanceFraction_get(swigCPtr, this);
    }

    public TripSummary() {
      this(cdetectorlibJNI.new_CTripProcessor_TripSummary(), true);
    }

  }

  /**
   * Each call returns a new wrapper that owns the address it received, so every returned summary
   * must be deleted or finalized separately.
   */
  public TripSummary getTripSummary() {
    return new TripSummary(cdetectorlibJNI.CTripProcessor_getTripSummary(swigCPtr, this), true);
  }

}
