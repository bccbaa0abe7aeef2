/*
 * Static facade over cdetectorlibJNI that holds no state; every call forwards straight to
 * cdetectorlibJNI. Each getter returns the id string of one event detector or generator. The last
 * three methods take such an id or an event type and ask three things: whether the detector is
 * supported, which detector is the default for that type, and whether it needs speeding data. The
 * class also inherits the version constant from cdetectorlibConstants by implementing that
 * interface.
 */
package com.gallevo.sdk.swig;

public class cdetectorlib implements cdetectorlibConstants {
  public static String getWalkingDetectorId() {
    return cdetectorlibJNI.getWalkingDetectorId();
  }

  public static String getBicyclingDetectorId() {
    return cdetectorlibJNI.getBicyclingDetectorId();
  }

  public static String getTransitDetectorId() {
    return cdetectorlibJNI.getTransitDetectorId();
  }

  public static String getPhoneUseDetectorV1ExternalId() {
    return cdetectorlibJNI.getPhoneUseDetectorV1ExternalId();
  }

  public static String getPhoneUseDetectorV5Id() {
    return cdetectorlibJNI.getPhoneUseDetectorV5Id();
  }

  public static String getRapidAccelerationDetectorV1Id() {
    return cdetectorlibJNI.getRapidAccelerationDetectorV1Id();
  }

  public static String getPgrRapidAccelerationDetectorId() {
    return cdetectorlibJNI.getPgrRapidAccelerationDetectorId();
  }

  public static String getHardBrakeDetectorV1ExternalId() {
    return cdetectorlibJNI.getHardBrakeDetectorV1ExternalId();
  }

  public static String getHardBrakeDetectorV6Id() {
    return cdetectorlibJNI.getHardBrakeDetectorV6Id();
  }

  public static String getPgrHardBrakeDetectorId() {
    return cdetectorlibJNI.getPgrHardBrakeDetectorId();
  }

  /**
   * Overspeeding has three ids: a V1 external one and two V1 ones, one named for posted speeds and
   * one for no posted speeds.
   */
  public static String getOverspeedingDetectorV1ExternalId() {
    return cdetectorlibJNI.getOverspeedingDetectorV1ExternalId();
  }

  public static String getOverspeedingDetectorPostedSpeedsV1Id() {
    return cdetectorlibJNI.getOverspeedingDetectorPostedSpeedsV1Id();
  }

  public static String getOverspeedingDetectorNoPostedSpeedsV1Id() {
    return cdetectorlibJNI.getOverspeedingDetectorNoPostedSpeedsV1Id();
  }

  public static String getHardTurnDetectorV1Id() {
    return cdetectorlibJNI.getHardTurnDetectorV1Id();
  }

  public static String getMountDetectorV1Id() {
    return cdetectorlibJNI.getMountDetectorV1Id();
  }

  public static String getMountDetectorV2Id() {
    return cdetectorlibJNI.getMountDetectorV2Id();
  }

  public static String getCollisionDetectorV1ExternalId() {
    return cdetectorlibJNI.getCollisionDetectorV1ExternalId();
  }

  public static String getCollisionDetectorV2Id() {
    return cdetectorlibJNI.getCollisionDetectorV2Id();
  }

  public static String getCollisionDetectorNoGpsId() {
    return cdetectorlibJNI.getCollisionDetectorNoGpsId();
  }

  public static String getTripTrailGeneratorId() {
    return cdetectorlibJNI.getTripTrailGeneratorId();
  }

  public static String getPgrDistanceCalculatorId() {
    return cdetectorlibJNI.getPgrDistanceCalculatorId();
  }

  /**
   * Takes an id, such as one returned by the getters above; the answer comes entirely from
   * cdetectorlibJNI.
   */
  public static boolean isSupportedEventDetector(String eventDetectorId) {
    return cdetectorlibJNI.isSupportedEventDetector(eventDetectorId);
  }

  /**
   * Converts the enum to its integer with swigValue before calling cdetectorlibJNI, so a null
   * eventType throws NullPointerException here.
   */
  public static String getDefaultEventDetector(CEventType eventType) {
    return cdetectorlibJNI.getDefaultEventDetector(eventType.swigValue());
  }

  /**
   * Reports whether the detector with the given id needs speeding data, as answered by
   * cdetectorlibJNI.
   */
  public static boolean eventDetectorNeedsSpeedingData(String eventDetectorId) {
    return cdetectorlibJNI.eventDetectorNeedsSpeedingData(eventDetectorId);
  }

}
