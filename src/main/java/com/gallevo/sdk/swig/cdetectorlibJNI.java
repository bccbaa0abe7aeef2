/*
 * Declares the JNI entry points that connect Java proxy classes to a native trip-processing and
 * event-detection library, plus the static callbacks that native code uses to reach Java
 * overrides. Almost every native method takes the target object's native address as a long,
 * usually followed by its Java proxy, and returns either a primitive, a String, or another native
 * address as a long. Objects are created with new_ methods returning addresses and released with
 * matching delete_ methods, so each address is valid only between those two calls. The static
 * initializer loads the library and then runs module setup, and the JVM runs it before any method
 * here can execute. The SwigDirector_ methods run the other way: native code calls them, and each
 * one converts between native addresses and Java proxies around a call to a Java override.
 */
package com.gallevo.sdk.swig;

import com.gallevo.sdk.utilities.NativeLibLoader;

/**
 * Holds no state of its own: all object state lives in native memory behind the long addresses,
 * and every member is static, so callers go through the proxy classes rather than through
 * instances of this class.
 */
public class cdetectorlibJNI {
  /**
   * Returns a detector id string chosen by the native library for the given int; the ids from the
   * getters below can be checked with isSupportedEventDetector and eventDetectorNeedsSpeedingData.
   * Each JNI call can hand back a new String object, so ids must be compared with equals rather
   * than ==.
   */
  public final static native String getDefaultEventDetector(int jarg1);
  public final static native boolean isSupportedEventDetector(String jarg1);
  public final static native boolean eventDetectorNeedsSpeedingData(String jarg1);
  /**
   * Each of these getters takes no arguments and returns a fixed detector or component id string
   * from the native side; the Java side keeps no copy, so each call crosses JNI again and callers
   * that compare ids often may want to keep the result.
   */
  public final static native String getBicyclingDetectorId();
  public final static native String getWalkingDetectorId();
  public final static native String getCollisionDetectorV1ExternalId();
  public final static native String getCollisionDetectorV2Id();
  public final static native String getCollisionDetectorNoGpsId();
  public final static native String getOverspeedingDetectorV1ExternalId();
  public final static native String getOverspeedingDetectorPostedSpeedsV1Id();
  public final static native String getOverspeedingDetectorNoPostedSpeedsV1Id();
  public final static native String getHardBrakeDetectorV1ExternalId();
  public final static native String getHardBrakeDetectorV6Id();
  public final static native String getRapidAccelerationDetectorV1Id();
  public final static native String getHardTurnDetectorV1Id();
  public final static native String getPhoneUseDetectorV1ExternalId();
  public final static native String getPhoneUseDetectorV5Id();
  public final static native String getMountDetectorV1Id();
  public final static native String getMountDetectorV2Id();
  public final static native String getTransitDetectorId();
  public final static native String getPgrHardBrakeDetectorId();
  public final static native String getPgrRapidAccelerationDetectorId();
  public final static native String getPgrDistanceCalculatorId();
  public final static native String getTripTrailGeneratorId();
  /**
   * Field accessors follow one pattern: the native address comes first, then the proxy it belongs
   * to, then the new value for _set. Passing the proxy alongside the address keeps it reachable
   * while the call runs, so the garbage collector cannot release the native object halfway through
   * the call.
   */
  public final static native void CGps_latitude_set(long jarg1, CGps jarg1_, double jarg2);
  public final static native double CGps_latitude_get(long jarg1, CGps jarg1_);
  public final static native void CGps_longitude_set(long jarg1, CGps jarg1_, double jarg2);
  public final static native double CGps_longitude_get(long jarg1, CGps jarg1_);
  public final static native void CGps_heading_set(long jarg1, CGps jarg1_, int jarg2);
  public final static native int CGps_heading_get(long jarg1, CGps jarg1_);
  public final static native void CGps_rawSpeed_set(long jarg1, CGps jarg1_, double jarg2);
  public final static native double CGps_rawSpeed_get(long jarg1, CGps jarg1_);
  public final static native void CGps_horizontalAccuracy_set(long jarg1, CGps jarg1_, int jarg2);
  public final static native int CGps_horizontalAccuracy_get(long jarg1, CGps jarg1_);
  public final static native void CGps_verticalAccuracy_set(long jarg1, CGps jarg1_, int jarg2);
  public final static native int CGps_verticalAccuracy_get(long jarg1, CGps jarg1_);
  public final static native void CGps_altitude_set(long jarg1, CGps jarg1_, int jarg2);
  public final static native int CGps_altitude_get(long jarg1, CGps jarg1_);
  public final static native void CGps_course_set(long jarg1, CGps jarg1_, int jarg2);
  public final static native int CGps_course_get(long jarg1, CGps jarg1_);
  /**
   * The timestamp travels as a Java long, a signed 64-bit value, so it passes through unchanged
   * whatever units the native side uses.
   */
  public final static native void CGps_timestamp_set(long jarg1, CGps jarg1_, long jarg2);
  public final static native long CGps_timestamp_get(long jarg1, CGps jarg1_);
  public final static native void CGps_smoothedLatitude_set(long jarg1, CGps jarg1_, double jarg2);
  public final static native double CGps_smoothedLatitude_get(long jarg1, CGps jarg1_);
  public final static native void CGps_smoothedLongitude_set(long jarg1, CGps jarg1_, double jarg2);
  public final static native double CGps_smoothedLongitude_get(long jarg1, CGps jarg1_);
  public final static native void CGps_estimatedSpeed_set(long jarg1, CGps jarg1_, double jarg2);
  public final static native double CGps_estimatedSpeed_get(long jarg1, CGps jarg1_);
  /**
   * The suffixes __SWIG_0 to __SWIG_3 tell apart overloads of one native constructor; each returns
   * the new object's address, which the caller must eventually pass to delete_CGps.
   */
  public final static native long new_CGps__SWIG_0();
  /**
   * Argument types follow the field accessors above in order by type: two doubles, an int, a
   * double, four ints and a long, the same sequence as latitude through timestamp.
   */
  public final static native long new_CGps__SWIG_1(double jarg1, double jarg2, int jarg3, double jarg4, int jarg5, int jarg6, int jarg7, int jarg8, long jarg9);
  /**
   * Takes the same nine arguments as the previous overload plus three more doubles, which line up
   * by type and order with smoothedLatitude, smoothedLongitude and estimatedSpeed.
   */
  public final static native long new_CGps__SWIG_2(double jarg1, double jarg2, int jarg3, double jarg4, int jarg5, int jarg6, int jarg7, int jarg8, long jarg9, double jarg10, double jarg11, double jarg12);
  /**
   * Builds a new native CGps from an existing one given by address and proxy; the result is a
   * separate native object with its own address to delete.
   */
  public final static native long new_CGps__SWIG_3(long jarg1, CGps jarg1_);
  /**
   * Both points are passed as address and proxy pairs, so neither proxy can be collected while the
   * distance is computed; the double result is returned as the native side computes it.
   */
  public final static native double CGps_distanceFrom(long jarg1, CGps jarg1_, long jarg2, CGps jarg2_);
  /**
   * Frees the native CGps; after this call the address is dangling, so the proxy holding it must
   * stop using it.
   */
  public final static native void delete_CGps(long jarg1);
  public final static native void CTripTrailPoint_latitude_set(long jarg1, CTripTrailPoint jarg1_, double jarg2);
  public final static native double CTripTrailPoint_latitude_get(long jarg1, CTripTrailPoint jarg1_);
  public final static native void CTripTrailPoint_longitude_set(long jarg1, CTripTrailPoint jarg1_, double jarg2);
  public final static native double CTripTrailPoint_longitude_get(long jarg1, CTripTrailPoint jarg1_);
  /**
   * Course is a Java short here but an int on CGps, so copying a CGps course into a trail point
   * narrows it to 16 bits.
   */
  public final static native void CTripTrailPoint_course_set(long jarg1, CTripTrailPoint jarg1_, short jarg2);
  public final static native short CTripTrailPoint_course_get(long jarg1, CTripTrailPoint jarg1_);
  public final static native void CTripTrailPoint_speedLimitMark_set(long jarg1, CTripTrailPoint jarg1_, boolean jarg2);
  public final static native boolean CTripTrailPoint_speedLimitMark_get(long jarg1, CTripTrailPoint jarg1_);
  public final static native void CTripTrailPoint_timestamp_set(long jarg1, CTripTrailPoint jarg1_, long jarg2);
  public final static native long CTripTrailPoint_timestamp_get(long jarg1, CTripTrailPoint jarg1_);
  /**
   * Trail points have only a no-argument constructor; every field is filled through the _set
   * accessors above.
   */
  public final static native long new_CTripTrailPoint();
  public final static native void delete_CTripTrailPoint(long jarg1);
  /**
   * All six score components are doubles held in the native CTripScore; Java reads them back one
   * accessor call at a time.
   */
  public final static native void CTripScore_gallevoScore_set(long jarg1, CTripScore jarg1_, double jarg2);
  public final static native double CTripScore_gallevoScore_get(long jarg1, CTripScore jarg1_);
  public final static native void CTripScore_hardBrakeScore_set(long jarg1, CTripScore jarg1_, double jarg2);
  public final static native double CTripScore_hardBrakeScore_get(long jarg1, CTripScore jarg1_);
  public final static native void CTripScore_hardTurnScore_set(long jarg1, CTripScore jarg1_, double jarg2);
  public final static native double CTripScore_hardTurnScore_get(long jarg1, CTripScore jarg1_);
  public final static native void CTripScore_rapidAccelerationScore_set(long jarg1, CTripScore jarg1_, double jarg2);
  public final static native double CTripScore_rapidAccelerationScore_get(long jarg1, CTripScore jarg1_);
  public final static native void CTripScore_phoneUseScore_set(long jarg1, CTripScore jarg1_, double jarg2);
  public final static native double CTripScore_phoneUseScore_get(long jarg1, CTripScore jarg1_);
  public final static native void CTripScore_overspeedingScore_set(long jarg1, CTripScore jarg1_, double jarg2);
  public final static native double CTripScore_overspeedingScore_get(long jarg1, CTripScore jarg1_);
  public final static native long new_CTripScore();
  public final static native void delete_CTripScore(long jarg1);
  /**
   * CTripInfo is one of the two inputs to CTripScorer_getTripScore, together with a
   * CEventDataList.
   */
  public final static native void CTripInfo_distance_set(long jarg1, CTripInfo jarg1_, double jarg2);
  public final static native double CTripInfo_distance_get(long jarg1, CTripInfo jarg1_);
  public final static native void CTripInfo_nonIdleTimeMillisecond_set(long jarg1, CTripInfo jarg1_, long jarg2);
  public final static native long CTripInfo_nonIdleTimeMillisecond_get(long jarg1, CTripInfo jarg1_);
  /**
   * The country code crosses JNI as a String in both directions, so each get builds a new Java
   * String from native memory.
   */
  public final static native void CTripInfo_countryCode_set(long jarg1, CTripInfo jarg1_, String jarg2);
  public final static native String CTripInfo_countryCode_get(long jarg1, CTripInfo jarg1_);
  /**
   * Turn counts travel as Java short, so the Java side can only hold values from -32768 to 32767.
   */
  public final static native void CTripInfo_numTotalRightTurns_set(long jarg1, CTripInfo jarg1_, short jarg2);
  public final static native short CTripInfo_numTotalRightTurns_get(long jarg1, CTripInfo jarg1_);
  public final static native void CTripInfo_numTotalLeftTurns_set(long jarg1, CTripInfo jarg1_, short jarg2);
  public final static native short CTripInfo_numTotalLeftTurns_get(long jarg1, CTripInfo jarg1_);
  public final static native long new_CTripInfo();
  public final static native void delete_CTripInfo(long jarg1);
  /**
   * CEvent stores a start and end timestamp and a start and end position, and pairs them with an
   * int type, an int severity, the id string of the detector that produced it and a free-form data
   * string.
   */
  public final static native void CEvent_timestamp_set(long jarg1, CEvent jarg1_, long jarg2);
  public final static native long CEvent_timestamp_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_timestampEnd_set(long jarg1, CEvent jarg1_, long jarg2);
  public final static native long CEvent_timestampEnd_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_eventType_set(long jarg1, CEvent jarg1_, int jarg2);
  public final static native int CEvent_eventType_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_latitudeStart_set(long jarg1, CEvent jarg1_, double jarg2);
  public final static native double CEvent_latitudeStart_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_longitudeStart_set(long jarg1, CEvent jarg1_, double jarg2);
  public final static native double CEvent_longitudeStart_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_latitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2);
  public final static native double CEvent_latitudeEnd_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_longitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2);
  public final static native double CEvent_longitudeEnd_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_severity_set(long jarg1, CEvent jarg1_, int jarg2);
  public final static native int CEvent_severity_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_eventDetectorId_set(long jarg1, CEvent jarg1_, String jarg2);
  public final static native String CEvent_eventDetectorId_get(long jarg1, CEvent jarg1_);
  public final static native void CEvent_data_set(long jarg1, CEvent jarg1_, String jarg2);
  public final static native String CEvent_data_get(long jarg1, CEvent jarg1_);
  /**
   * The no-argument overload leaves fields to be set later; the ten-argument overload sets them
   * all at once.
   */
  public final static native long new_CEvent__SWIG_0();
  /**
   * Argument types follow the CEvent field accessors in order: two longs, an int, four doubles, an
   * int and two Strings, matching timestamp, timestampEnd, eventType, the four coordinates,
   * severity, eventDetectorId and data.
   */
  public final static native long new_CEvent__SWIG_1(long jarg1, long jarg2, int jarg3, double jarg4, double jarg5, double jarg6, double jarg7, int jarg8, String jarg9, String jarg10);
  public final static native void delete_CEvent(long jarg1);
  /**
   * These are static helpers on the native CHardTurnEvent type: one returns a key string and the
   * other two convert between an int turn type and its text form.
   */
  public final static native String CHardTurnEvent_turnTypeKey();
  public final static native String CHardTurnEvent_turnTypeToString(int jarg1);
  public final static native int CHardTurnEvent_turnTypeFromString(String jarg1);
  public final static native long new_CHardTurnEvent();
  public final static native void delete_CHardTurnEvent(long jarg1);
  /**
   * TripSummary fields are read and written through the same address-plus-proxy pattern; the proxy
   * type is the nested CTripProcessor.TripSummary class.
   */
  public final static native void CTripProcessor_TripSummary_pgrDistanceFraction_set(long jarg1, CTripProcessor.TripSummary jarg1_, double jarg2);
  public final static native double CTripProcessor_TripSummary_pgrDistanceFraction_get(long jarg1, CTripProcessor.TripSummary jarg1_);
  public final static native void CTripProcessor_TripSummary_nonIdleTimeMilliseconds_set(long jarg1, CTripProcessor.TripSummary jarg1_, long jarg2);
  public final static native long CTripProcessor_TripSummary_nonIdleTimeMilliseconds_get(long jarg1, CTripProcessor.TripSummary jarg1_);
  public final static native void CTripProcessor_TripSummary_numTotalLeftTurns_set(long jarg1, CTripProcessor.TripSummary jarg1_, short jarg2);
  public final static native short CTripProcessor_TripSummary_numTotalLeftTurns_get(long jarg1, CTripProcessor.TripSummary jarg1_);
  public final static native void CTripProcessor_TripSummary_numTotalRightTurns_set(long jarg1, CTripProcessor.TripSummary jarg1_, short jarg2);
  public final static native short CTripProcessor_TripSummary_numTotalRightTurns_get(long jarg1, CTripProcessor.TripSummary jarg1_);
  public final static native long new_CTripProcessor_TripSummary();
  public final static native void delete_CTripProcessor_TripSummary(long jarg1);
  /**
   * These call the native base implementations of the Callback methods, which Java reaches
   * explicitly; the SwigDirector_ methods at the end of this class are the opposite path, by which
   * native code reaches a Java override.
   */
  public final static native void CTripProcessor_Callback_walkingDetected(long jarg1, CTripProcessor.Callback jarg1_, long jarg2);
  public final static native void CTripProcessor_Callback_walkingStopped(long jarg1, CTripProcessor.Callback jarg1_, long jarg2);
  /**
   * The event is passed as address and proxy, so the native base method sees the same native
   * CEvent that the Java proxy wraps.
   */
  public final static native void CTripProcessor_Callback_saveEvent(long jarg1, CTripProcessor.Callback jarg1_, long jarg2, CEvent jarg2_);
  public final static native void CTripProcessor_Callback_saveTripTrailPoint(long jarg1, CTripProcessor.Callback jarg1_, long jarg2, CTripTrailPoint jarg2_);
  /**
   * Creates the native side of a Callback; director_connect then ties it to a Java object so that
   * native calls to its methods can reach Java overrides.
   */
  public final static native long new_CTripProcessor_Callback();
  /**
   * Switches whether the Java proxy or the native side is responsible for freeing the Callback's
   * native object, depending on the boolean flag.
   */
  public final static native void CTripProcessor_Callback_change_ownership(CTripProcessor.Callback obj, long cptr, boolean take_or_release);
  /**
   * Registers the Java object with its native director: mem_own says whether Java owns the native
   * memory, and weak_global says whether native code holds only a weak global reference, which
   * would let the Java object be collected while native code still refers to it.
   */
  public final static native void CTripProcessor_Callback_director_connect(CTripProcessor.Callback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void delete_CTripProcessor_Callback(long jarg1);
  /**
   * A CTripProcessor is built around an existing Callback, given by address and proxy; events and
   * trail points produced while processing are delivered through that callback.
   */
  public final static native long new_CTripProcessor(long jarg1, CTripProcessor.Callback jarg1_);
  /**
   * The GIS data is passed as a raw byte array and the boolean result reports whether the native
   * side accepted it; clearTransitGisData drops whatever has been added.
   */
  public final static native boolean CTripProcessor_addTransitGisData(long jarg1, CTripProcessor jarg1_, byte[] jarg2);
  public final static native void CTripProcessor_clearTransitGisData(long jarg1, CTripProcessor jarg1_);
  /**
   * The int status from the enable and disable methods is returned unchanged from native code; its
   * meaning is decided on the native side, and Java must check it, since nothing is thrown on
   * failure.
   */
  public final static native int CTripProcessor_enableEventDetector__SWIG_0(long jarg1, CTripProcessor jarg1_, String jarg2);
  /**
   * Same as the previous overload but also passes a byte array to the native detector along with
   * its id.
   */
  public final static native int CTripProcessor_enableEventDetector__SWIG_1(long jarg1, CTripProcessor jarg1_, String jarg2, byte[] jarg3);
  public final static native int CTripProcessor_disableAllEventDetectors(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_enableBicyclingDetector(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_disableBicyclingDetector(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_enableWalkingDetector(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_disableWalkingDetector(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_enableTripTrailGenerator(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_disableTripTrailGenerator(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_enablePgrDistanceCalculator(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_disablePgrDistanceCalculator(long jarg1, CTripProcessor jarg1_);
  /**
   * The transit detector takes a CDataSource, whose getGps and getMotion can be overridden in Java
   * through the director methods below, so enabling it can lead native code to call back into Java
   * for GPS and motion data.
   */
  public final static native int CTripProcessor_enableTransitDetector(long jarg1, CTripProcessor jarg1_, long jarg2, CDataSource jarg2_);
  public final static native boolean CTripProcessor_isTransitTrip(long jarg1, CTripProcessor jarg1_);
  public final static native int CTripProcessor_disableTransitDetector(long jarg1, CTripProcessor jarg1_);
  public final static native boolean CTripProcessor_isBicyclingTrip(long jarg1, CTripProcessor jarg1_);
  /**
   * Returns a native address rather than a Java collection; the caller must wrap it in the
   * matching proxy type to read it.
   */
  public final static native long CTripProcessor_getEnabledComponentsList(long jarg1, CTripProcessor jarg1_);
  /**
   * startTrip, endTrip and the process methods make up the processing sequence: a trip is started
   * with a long and an int, fed GPS, motion and acceleration samples, and ended with a long, a
   * final CGps and an int.
   */
  public final static native void CTripProcessor_startTrip(long jarg1, CTripProcessor jarg1_, long jarg2, int jarg3);
  public final static native void CTripProcessor_endTrip(long jarg1, CTripProcessor jarg1_, long jarg2, long jarg3, CGps jarg3_, int jarg4);
  /**
   * processGps and processHighFreqGps take the same CGps argument and go to separate native entry
   * points.
   */
  public final static native void CTripProcessor_processGps(long jarg1, CTripProcessor jarg1_, long jarg2, CGps jarg2_);
  public final static native boolean CTripProcessor_isCollisionInProcess(long jarg1, CTripProcessor jarg1_);
  public final static native void CTripProcessor_processHighFreqGps(long jarg1, CTripProcessor jarg1_, long jarg2, CGps jarg2_);
  public final static native void CTripProcessor_processMotion(long jarg1, CTripProcessor jarg1_, long jarg2, CMotion jarg2_);
  /**
   * Takes one long and three doubles directly instead of an object, so a single acceleration
   * reading crosses JNI without creating a native object.
   */
  public final static native void CTripProcessor_process100HzAcc(long jarg1, CTripProcessor jarg1_, long jarg2, double jarg3, double jarg4, double jarg5);
  /**
   * The sensor availability flags are copied in from a CSensors object given by address and proxy.
   */
  public final static native void CTripProcessor_setSensors(long jarg1, CTripProcessor jarg1_, long jarg2, CSensors jarg2_);
  /**
   * Returns the address of a TripSummary; it is read through the TripSummary accessors above.
   */
  public final static native long CTripProcessor_getTripSummary(long jarg1, CTripProcessor jarg1_);
  /**
   * The processor and the scorer both take a CLoggerConfig, which combines an int log level with a
   * CLoggerSink.
   */
  public final static native void CTripProcessor_setLoggerConfig(long jarg1, CTripProcessor jarg1_, long jarg2, CLoggerConfig jarg2_);
  /**
   * Frees the native processor; any CSensorsBufferedForwarder built from its address still holds
   * that address afterwards.
   */
  public final static native void delete_CTripProcessor(long jarg1);
  /**
   * The four list types (CStringList, CEventList, CGpsList, CMotionList, and CEventDataList as
   * well) share one shape: add, isEmpty, size, capacity, clear, get and set by int index, reserve,
   * and two constructors.
   */
  public final static native void CStringList_add(long jarg1, CStringList jarg1_, String jarg2);
  public final static native boolean CStringList_isEmpty(long jarg1, CStringList jarg1_);
  /**
   * Size and capacity come back as Java long while get and set take an int index, so a caller
   * turning a size into an index has to narrow it.
   */
  public final static native long CStringList_size(long jarg1, CStringList jarg1_);
  public final static native long CStringList_capacity(long jarg1, CStringList jarg1_);
  public final static native void CStringList_clear(long jarg1, CStringList jarg1_);
  /**
   * String lists return the element as a Java String; the object lists return an element address
   * instead, as CEventList_get shows.
   */
  public final static native String CStringList_get(long jarg1, CStringList jarg1_, int jarg2);
  public final static native void CStringList_set(long jarg1, CStringList jarg1_, int jarg2, String jarg3);
  public final static native long new_CStringList__SWIG_0();
  /**
   * The second constructor takes a single long in place of no arguments; the list is otherwise
   * used the same way as one from the first constructor.
   */
  public final static native long new_CStringList__SWIG_1(long jarg1);
  public final static native void CStringList_reserve(long jarg1, CStringList jarg1_, long jarg2);
  public final static native void delete_CStringList(long jarg1);
  /**
   * CMotion holds thirteen double readings (three acceleration axes, three gyroscope axes, pitch,
   * four quaternion parts, roll and yaw), a proximity flag and a timestamp.
   */
  public final static native void CMotion_accelerationX_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_accelerationX_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_accelerationY_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_accelerationY_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_accelerationZ_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_accelerationZ_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_gyroscopeX_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_gyroscopeX_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_gyroscopeY_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_gyroscopeY_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_gyroscopeZ_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_gyroscopeZ_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_pitch_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_pitch_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_quaternionW_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_quaternionW_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_quaternionX_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_quaternionX_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_quaternionY_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_quaternionY_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_quaternionZ_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_quaternionZ_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_roll_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_roll_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_yaw_set(long jarg1, CMotion jarg1_, double jarg2);
  public final static native double CMotion_yaw_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_proximity_set(long jarg1, CMotion jarg1_, boolean jarg2);
  public final static native boolean CMotion_proximity_get(long jarg1, CMotion jarg1_);
  public final static native void CMotion_timestamp_set(long jarg1, CMotion jarg1_, long jarg2);
  public final static native long CMotion_timestamp_get(long jarg1, CMotion jarg1_);
  public final static native long new_CMotion__SWIG_0();
  /**
   * Argument types follow the CMotion field accessors in order: thirteen doubles, then the boolean
   * proximity flag, then the long timestamp.
   */
  public final static native long new_CMotion__SWIG_1(double jarg1, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, double jarg9, double jarg10, double jarg11, double jarg12, double jarg13, boolean jarg14, long jarg15);
  public final static native long new_CMotion__SWIG_2(long jarg1, CMotion jarg1_);
  public final static native void delete_CMotion(long jarg1);
  /**
   * The event to add is passed as address and proxy, like every other object argument here.
   */
  public final static native void CEventList_add(long jarg1, CEventList jarg1_, long jarg2, CEvent jarg2_);
  public final static native boolean CEventList_isEmpty(long jarg1, CEventList jarg1_);
  public final static native long CEventList_size(long jarg1, CEventList jarg1_);
  public final static native long CEventList_capacity(long jarg1, CEventList jarg1_);
  public final static native void CEventList_clear(long jarg1, CEventList jarg1_);
  /**
   * Returns the element's native address, not a Java object; the element lives in the list's
   * native memory.
   */
  public final static native long CEventList_get(long jarg1, CEventList jarg1_, int jarg2);
  public final static native void CEventList_set(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_);
  public final static native long new_CEventList__SWIG_0();
  public final static native long new_CEventList__SWIG_1(long jarg1);
  public final static native void CEventList_reserve(long jarg1, CEventList jarg1_, long jarg2);
  public final static native void delete_CEventList(long jarg1);
  /**
   * Scores a trip from two inputs: a CTripInfo with distance, non-idle time, country code and turn
   * counts, and a CEventDataList whose entries each pair a detector id with that detector's
   * CEventList. The result is a native address through which the CTripScore fields are read.
   */
  public final static native long CTripScorer_getTripScore(long jarg1, CTripScorer jarg1_, long jarg2, CTripInfo jarg2_, long jarg3, CEventDataList jarg3_);
  public final static native void CTripScorer_setLoggerConfig(long jarg1, CTripScorer jarg1_, long jarg2, CLoggerConfig jarg2_);
  public final static native long new_CTripScorer();
  public final static native void delete_CTripScorer(long jarg1);
  /**
   * CSensors is a set of six availability flags, each set and read on its own, and handed to the
   * processor by setSensors.
   */
  public final static native void CSensors_gpsAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);
  public final static native boolean CSensors_gpsAvailable_get(long jarg1, CSensors jarg1_);
  public final static native void CSensors_accelerometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);
  public final static native boolean CSensors_accelerometerAvailable_get(long jarg1, CSensors jarg1_);
  public final static native void CSensors_gravityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);
  public final static native boolean CSensors_gravityAvailable_get(long jarg1, CSensors jarg1_);
  public final static native void CSensors_gyroscopeAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);
  public final static native boolean CSensors_gyroscopeAvailable_get(long jarg1, CSensors jarg1_);
  public final static native void CSensors_magnetometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);
  public final static native boolean CSensors_magnetometerAvailable_get(long jarg1, CSensors jarg1_);
  public final static native void CSensors_proximityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2);
  public final static native boolean CSensors_proximityAvailable_get(long jarg1, CSensors jarg1_);
  public final static native long new_CSensors();
  public final static native void delete_CSensors(long jarg1);
  public final static native void CGpsList_add(long jarg1, CGpsList jarg1_, long jarg2, CGps jarg2_);
  public final static native boolean CGpsList_isEmpty(long jarg1, CGpsList jarg1_);
  public final static native long CGpsList_size(long jarg1, CGpsList jarg1_);
  public final static native long CGpsList_capacity(long jarg1, CGpsList jarg1_);
  public final static native void CGpsList_clear(long jarg1, CGpsList jarg1_);
  public final static native long CGpsList_get(long jarg1, CGpsList jarg1_, int jarg2);
  public final static native void CGpsList_set(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_);
  public final static native long new_CGpsList__SWIG_0();
  public final static native long new_CGpsList__SWIG_1(long jarg1);
  public final static native void CGpsList_reserve(long jarg1, CGpsList jarg1_, long jarg2);
  public final static native void delete_CGpsList(long jarg1);
  public final static native void CDataSource_change_ownership(CDataSource obj, long cptr, boolean take_or_release);
  public final static native void CDataSource_director_connect(CDataSource obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Calls the native base getGps of a data source with two longs, a boolean and an int, and
   * returns a GPS list address; a Java override of getGps is reached instead through
   * SwigDirector_CDataSource_getGps.
   */
  public final static native long CDataSource_getGps(long jarg1, CDataSource jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5);
  public final static native long CDataSource_getMotion(long jarg1, CDataSource jarg1_, long jarg2, long jarg3, boolean jarg4, int jarg5);
  public final static native long new_CDataSource();
  public final static native void delete_CDataSource(long jarg1);
  public final static native void CMotionList_add(long jarg1, CMotionList jarg1_, long jarg2, CMotion jarg2_);
  public final static native boolean CMotionList_isEmpty(long jarg1, CMotionList jarg1_);
  public final static native long CMotionList_size(long jarg1, CMotionList jarg1_);
  public final static native long CMotionList_capacity(long jarg1, CMotionList jarg1_);
  public final static native void CMotionList_clear(long jarg1, CMotionList jarg1_);
  public final static native long CMotionList_get(long jarg1, CMotionList jarg1_, int jarg2);
  public final static native void CMotionList_set(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_);
  public final static native long new_CMotionList__SWIG_0();
  public final static native long new_CMotionList__SWIG_1(long jarg1);
  public final static native void CMotionList_reserve(long jarg1, CMotionList jarg1_, long jarg2);
  public final static native void delete_CMotionList(long jarg1);
  /**
   * After the forwarder's address and proxy come five groups of one long and three doubles each,
   * the same shape as the arguments of CTripProcessor_process100HzAcc, so up to five readings
   * cross JNI in one call.
   */
  public final static native void CSensorsBufferedForwarder_process100HzAcc(long jarg1, CSensorsBufferedForwarder jarg1_, long jarg2, double jarg3, double jarg4, double jarg5, long jarg6, double jarg7, double jarg8, double jarg9, long jarg10, double jarg11, double jarg12, double jarg13, long jarg14, double jarg15, double jarg16, double jarg17, long jarg18, double jarg19, double jarg20, double jarg21);
  /**
   * The forwarder is built from a CTripProcessor's address and proxy, linking it to that
   * processor.
   */
  public final static native long new_CSensorsBufferedForwarder(long jarg1, CTripProcessor jarg1_);
  public final static native void delete_CSensorsBufferedForwarder(long jarg1);
  public final static native void CEventDataList_add(long jarg1, CEventDataList jarg1_, long jarg2, CEventData jarg2_);
  public final static native boolean CEventDataList_isEmpty(long jarg1, CEventDataList jarg1_);
  public final static native long CEventDataList_size(long jarg1, CEventDataList jarg1_);
  public final static native long CEventDataList_capacity(long jarg1, CEventDataList jarg1_);
  public final static native void CEventDataList_clear(long jarg1, CEventDataList jarg1_);
  public final static native long CEventDataList_get(long jarg1, CEventDataList jarg1_, int jarg2);
  public final static native void CEventDataList_set(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_);
  public final static native long new_CEventDataList__SWIG_0();
  public final static native long new_CEventDataList__SWIG_1(long jarg1);
  public final static native void CEventDataList_reserve(long jarg1, CEventDataList jarg1_, long jarg2);
  public final static native void delete_CEventDataList(long jarg1);
  /**
   * CEventData ties a detector id to a CEventList; events_set takes the list by address and proxy
   * and events_get returns its address.
   */
  public final static native void CEventData_detectorId_set(long jarg1, CEventData jarg1_, String jarg2);
  public final static native String CEventData_detectorId_get(long jarg1, CEventData jarg1_);
  public final static native void CEventData_events_set(long jarg1, CEventData jarg1_, long jarg2, CEventList jarg2_);
  public final static native long CEventData_events_get(long jarg1, CEventData jarg1_);
  public final static native long new_CEventData();
  public final static native void delete_CEventData(long jarg1);
  /**
   * CLoggerSink uses the same director setup as Callback and CDataSource: change_ownership and
   * director_connect let native logging calls reach a Java subclass.
   */
  public final static native void CLoggerSink_change_ownership(CLoggerSink obj, long cptr, boolean take_or_release);
  public final static native void CLoggerSink_director_connect(CLoggerSink obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Each log method takes two Strings and calls the native base implementation; Java overrides are
   * reached instead through the SwigDirector_CLoggerSink methods below.
   */
  public final static native void CLoggerSink_logDebug(long jarg1, CLoggerSink jarg1_, String jarg2, String jarg3);
  public final static native void CLoggerSink_logInfo(long jarg1, CLoggerSink jarg1_, String jarg2, String jarg3);
  public final static native void CLoggerSink_logWarn(long jarg1, CLoggerSink jarg1_, String jarg2, String jarg3);
  public final static native void CLoggerSink_logError(long jarg1, CLoggerSink jarg1_, String jarg2, String jarg3);
  public final static native long new_CLoggerSink();
  public final static native void delete_CLoggerSink(long jarg1);
  public final static native void CLoggerConfig_logLevel_set(long jarg1, CLoggerConfig jarg1_, int jarg2);
  public final static native int CLoggerConfig_logLevel_get(long jarg1, CLoggerConfig jarg1_);
  /**
   * The sink is stored in the config by address; the Java proxy passed with it is only kept
   * reachable for the duration of this call.
   */
  public final static native void CLoggerConfig_loggerSink_set(long jarg1, CLoggerConfig jarg1_, long jarg2, CLoggerSink jarg2_);
  public final static native long CLoggerConfig_loggerSink_get(long jarg1, CLoggerConfig jarg1_);
  public final static native long new_CLoggerConfig__SWIG_0();
  /**
   * Builds a config from an int log level and a sink in one call, in place of setting the two
   * fields separately.
   */
  public final static native long new_CLoggerConfig__SWIG_1(int jarg1, long jarg2, CLoggerSink jarg2_);
  public final static native void delete_CLoggerConfig(long jarg1);

  /**
   * Called from native code when a connected CLoggerSink logs; it forwards both strings to the
   * Java object's override, so native log output ends up in Java code.
   */
  public static void SwigDirector_CLoggerSink_logDebug(CLoggerSink self, String jarg1, String jarg2) {
    self.logDebug(jarg1, jarg2);
  }
  public static void SwigDirector_CLoggerSink_logInfo(CLoggerSink self, String jarg1, String jarg2) {
    self.logInfo(jarg1, jarg2);
  }
  public static void SwigDirector_CLoggerSink_logWarn(CLoggerSink self, String jarg1, String jarg2) {
    self.logWarn(jarg1, jarg2);
  }
  public static void SwigDirector_CLoggerSink_logError(CLoggerSink self, String jarg1, String jarg2) {
    self.logError(jarg1, jarg2);
  }
  /**
   * Called from native code to run a Java override of getGps; the Java result is turned back into
   * a native list address with getCPtr so native code receives the list that the Java object
   * wraps.
   */
  public static long SwigDirector_CDataSource_getGps(CDataSource self, long jarg1, long jarg2, boolean jarg3, int jarg4) {
    return CGpsList.getCPtr(self.getGps(jarg1, jarg2, jarg3, jarg4));
  }
  /**
   * Same as the getGps bridge, but for motion data, returning the address behind the CMotionList
   * the Java override returns.
   */
  public static long SwigDirector_CDataSource_getMotion(CDataSource self, long jarg1, long jarg2, boolean jarg3, int jarg4) {
    return CMotionList.getCPtr(self.getMotion(jarg1, jarg2, jarg3, jarg4));
  }
  /**
   * Forwards the long argument straight to the Java override; no native object is involved, so
   * there is no wrapping.
   */
  public static void SwigDirector_CTripProcessor_Callback_walkingDetected(CTripProcessor.Callback self, long jarg1) {
    self.walkingDetected(jarg1);
  }
  public static void SwigDirector_CTripProcessor_Callback_walkingStopped(CTripProcessor.Callback self, long jarg1) {
    self.walkingStopped(jarg1);
  }
  /**
   * Wraps the native event address in a new CEvent whose false flag marks it as not owning the
   * native memory, so the Java wrapper will not free the event; the native caller keeps it, and a
   * handler that needs the data later should copy the fields out.
   */
  public static void SwigDirector_CTripProcessor_Callback_saveEvent(CTripProcessor.Callback self, long jarg1) {
    self.saveEvent(new CEvent(jarg1, false));
  }
  /**
   * Same non-owning wrapping as saveEvent, for the trail point passed by the native caller.
   */
  public static void SwigDirector_CTripProcessor_Callback_saveTripTrailPoint(CTripProcessor.Callback self, long jarg1) {
    self.saveTripTrailPoint(new CTripTrailPoint(jarg1, false));
  }

  /**
   * Private, and called only from the static initializer, so it runs once when the class is
   * initialized.
   */
  private static final native void swig_module_init();

  static {
    // The native library has to be loaded before swig_module_init or any other native method here
    // is called, since the JVM cannot resolve a native method until its library is loaded; if
    // loading throws, class initialization fails and later uses of the class throw
    // NoClassDefFoundError.
    NativeLibLoader.loadNativeLibrary(null);;
    // Module setup lets native code find the static SwigDirector_ methods above, so it must run
    // after the library loads and before native code makes any director callback.
    swig_module_init();
  }
}
