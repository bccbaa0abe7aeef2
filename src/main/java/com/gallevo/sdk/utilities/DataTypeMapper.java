/*
 * Translates between the SDK's DataPoint classes and the thrift ZDRDataType values, and between
 * the thrift ZDREventType and the public GallevoEventType. A static initializer fills two
 * registries once at class load, and the getters hand out those same lists. The class-to-type and
 * type-to-class lookups are separate hand-written tables, not built from the registries, so they
 * cover different sets and several registered classes have no data type. Event types pair six
 * constants each way, but on unmapped input one direction returns null and the other throws.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.AccidentRawGravity;
import com.gallevo.sdk.data.AccidentSummary;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.GPSDerivedFeature;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.InsurancePeriodEvent;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.data.RawGravity;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.SdkLog;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.thrift.ZDREventType;

import java.util.ArrayList;

/**
 * All members are static, and the class holds no per-instance state.
 */
public final class DataTypeMapper {

  /**
   * Registry of 23 DataPoint classes, in insertion order. It includes PartialTrip, TripTrail,
   * GPSDerivedFeature, TripInsight and SpeedLimitDataPoint, for which toDataType returns null.
   */
  private static ArrayList<Class<? extends DataPoint>> dataClasses =
      new ArrayList<Class<? extends DataPoint>>();

  /**
   * Registry of 14 ZDRDataType values, each with a case in toDataClass, so mapping any entry back
   * gives a non-null class. It lists TripSummary but not Trip, and leaves out Event,
   * RawAccelerometer and RawGravity even though those convert.
   */
  private static ArrayList<ZDRDataType> dataTypes = new ArrayList<ZDRDataType>();

  static {

    dataClasses.add(ClientSnapshot.class);
    dataClasses.add(Driver.class);
    dataClasses.add(Event.class);
    dataClasses.add(GPS.class);
    dataClasses.add(HighFreqGps.class);
    dataClasses.add(Motion.class);
    dataClasses.add(AccidentMotion.class);
    dataClasses.add(Trip.class);
    dataClasses.add(PartialTrip.class);
    dataClasses.add(RecognizedActivity.class);
    dataClasses.add(RawAccelerometer.class);
    dataClasses.add(AccidentRawAccelerometer.class);
    dataClasses.add(RawGravity.class);
    dataClasses.add(AccidentRawGravity.class);
    dataClasses.add(SdkLog.class);
    dataClasses.add(TripTrail.class);
    dataClasses.add(GPSDerivedFeature.class);
    dataClasses.add(TripFeedback.class);
    dataClasses.add(EventFeedback.class);
    dataClasses.add(TripInsight.class);
    dataClasses.add(InsurancePeriodEvent.class);
    dataClasses.add(SpeedLimitDataPoint.class);
    dataClasses.add(PhoneScreenTap.class);

    dataTypes.add(ZDRDataType.Driver);
    dataTypes.add(ZDRDataType.GPS);
    dataTypes.add(ZDRDataType.Motion);
    dataTypes.add(ZDRDataType.RecognizedActivity);
    dataTypes.add(ZDRDataType.TripSummary);
    dataTypes.add(ZDRDataType.AccidentRawAccelerometer);
    dataTypes.add(ZDRDataType.AccidentRawGravity);
    dataTypes.add(ZDRDataType.SdkLog);
    dataTypes.add(ZDRDataType.ClientSnapshot);
    dataTypes.add(ZDRDataType.TripFeedback);
    dataTypes.add(ZDRDataType.EventFeedback);
    dataTypes.add(ZDRDataType.InsurancePeriodEvent);
    dataTypes.add(ZDRDataType.PhoneScreenTap);
    dataTypes.add(ZDRDataType.AccidentMotion);
  }

  /**
   * Returns the static list itself, so an addition or removal by one caller is seen by every later
   * caller.
   */
  public static ArrayList<Class<? extends DataPoint>> getDataClasses() {
    return dataClasses;
  }

  public static ArrayList<ZDRDataType> getDataTypes() {
    return dataTypes;
  }

  /**
   * A null type throws NullPointerException from the enum switch. Trip and TripSummary both give
   * TripSummary.class, so Trip.class does not survive a round trip: toDataType(Trip.class) gives
   * TripSummary, which maps to TripSummary.class.
   */
  public static Class<? extends DataPoint> toDataClass(ZDRDataType type) {
    switch (type) {
      case ClientSnapshot:
        return ClientSnapshot.class;
      case Driver:
        return Driver.class;
      case Event:
        return Event.class;
      case GPS:
        return GPS.class;
      case Motion:
        return Motion.class;
      case AccidentMotion:
        return AccidentMotion.class;
      case Trip:
        return TripSummary.class;
      case RecognizedActivity:
        return RecognizedActivity.class;
      case RawAccelerometer:
        return RawAccelerometer.class;
      case AccidentRawAccelerometer:
        return AccidentRawAccelerometer.class;
      case RawGravity:
        return RawGravity.class;
      case AccidentRawGravity:
        return AccidentRawGravity.class;
      case SdkLog:
        return SdkLog.class;
      case TripSummary:
        return TripSummary.class;
      case AccidentSummary:
        return AccidentSummary.class;
      case TripFeedback:
        return TripFeedback.class;
      case EventFeedback:
        return EventFeedback.class;
      case InsurancePeriodEvent:
        return InsurancePeriodEvent.class;
      case PhoneScreenTap:
        return PhoneScreenTap.class;
      // Any constant without a case, such as AccidentSummary's neighbours not listed here, returns
      // null rather than throwing.
      default:
        return null;
    }
  }

  /**
   * Compares by identity, so only the exact class matches. A subclass of a listed class falls
   * through to null, and so does a null argument, since no switch is involved.
   */
  public static ZDRDataType toDataType(Class<? extends DataPoint> dataClass) {
    if (dataClass == ClientSnapshot.class) return ZDRDataType.ClientSnapshot;
    if (dataClass == Driver.class) return ZDRDataType.Driver;
    if (dataClass == Event.class) return ZDRDataType.Event;
    // Two classes collapse onto GPS, so HighFreqGps.class maps to GPS and then back to GPS.class,
    // not to itself.
    if (dataClass == GPS.class || dataClass == HighFreqGps.class) return ZDRDataType.GPS;
    if (dataClass == Motion.class) return ZDRDataType.Motion;
    if (dataClass == AccidentMotion.class) return ZDRDataType.AccidentMotion;
    // Trip.class reports TripSummary, the same value that TripSummary.class gets further down.
    if (dataClass == Trip.class) return ZDRDataType.TripSummary;
    if (dataClass == RecognizedActivity.class) return ZDRDataType.RecognizedActivity;
    if (dataClass == RawAccelerometer.class) return ZDRDataType.RawAccelerometer;
    if (dataClass == AccidentRawAccelerometer.class) return ZDRDataType.AccidentRawAccelerometer;
    if (dataClass == RawGravity.class) return ZDRDataType.RawGravity;
    if (dataClass == AccidentRawGravity.class) return ZDRDataType.AccidentRawGravity;
    if (dataClass == SdkLog.class) return ZDRDataType.SdkLog;
    if (dataClass == TripSummary.class) return ZDRDataType.TripSummary;
    if (dataClass == AccidentSummary.class) return ZDRDataType.AccidentSummary;
    if (dataClass == TripFeedback.class) return ZDRDataType.TripFeedback;
    if (dataClass == EventFeedback.class) return ZDRDataType.EventFeedback;
    if (dataClass == InsurancePeriodEvent.class) return ZDRDataType.InsurancePeriodEvent;
    if (dataClass == PhoneScreenTap.class) return ZDRDataType.PhoneScreenTap;
    return null;
  }

  /**
   * A null argument throws NullPointerException from the switch. Any ZDREventType other than these
   * six returns null.
   */
  public static GallevoEventType toGallevoEventType(ZDREventType eventType) {
    switch (eventType) {
      case OverSpeeding:
        return GallevoEventType.SPEEDING;
      case PhoneUse:
        return GallevoEventType.PHONE_USE;
      case HardBrake:
        return GallevoEventType.HARD_BRAKE;
      case AggressiveAcceleration:
        return GallevoEventType.AGGRESSIVE_ACCELERATION;
      case Accident:
        return GallevoEventType.COLLISION;
      case HardTurn:
        return GallevoEventType.HARD_TURN;
      default:
        return null;
    }
  }

  /**
   * Unlike the reverse mapping, an unmapped constant throws UnsupportedOperationException, so a
   * new GallevoEventType constant needs a case here.
   */
  public static ZDREventType toZDREventType(GallevoEventType eventType) {
    // Each case inverts one case of toGallevoEventType, so converting any of the six constants
    // there and back returns the same constant.
    switch (eventType) {
      case SPEEDING:
        return ZDREventType.OverSpeeding;
      case PHONE_USE:
        return ZDREventType.PhoneUse;
      case HARD_BRAKE:
        return ZDREventType.HardBrake;
      case AGGRESSIVE_ACCELERATION:
        return ZDREventType.AggressiveAcceleration;
      case COLLISION:
        return ZDREventType.Accident;
      case HARD_TURN:
        return ZDREventType.HardTurn;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
