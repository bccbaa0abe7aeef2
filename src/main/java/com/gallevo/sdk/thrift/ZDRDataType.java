/*
 * Maps each data record kind to the fixed integer code used by Thrift, and back again. Codes run
 * from 1 to 27 with no gaps. getValue returns the code stored at construction, and findByValue
 * reverses it with a switch.
 */
package com.gallevo.sdk.thrift;

public enum ZDRDataType implements org.apache.thrift.TEnum {
  /**
   * Numbering starts at 1, so code 0 has no constant.
   */
  Trip(1),
  Event(2),
  Battery(3),
  Motion(4),
  GPS(5),
  GeoFence(6),
  Driver(7),
  ClientSnapshot(8),
  RecognizedActivity(9),
  ClientApplicationSettings(10),
  AccidentMotion(11),
  RawAccelerometer(12),
  RawGravity(13),
  AccidentRawAccelerometer(14),
  AccidentRawGravity(15),
  SdkLog(16),
  TripSummary(17),
  AccidentSummary(18),
  SpeedBand(19),
  SdkMetric(20),
  TripFeedback(21),
  EventFeedback(22),
  SpeedLimitQueryPoint(23),
  Fare(24),
  TripTrailPoint(25),
  InsurancePeriodEvent(26),
  PhoneScreenTap(27);

  /**
   * Set once from the constructor argument. This integer, not ordinal(), is the code: for Trip the
   * ordinal is 0 but the value is 1.
   */
  private final int value;

  private ZDRDataType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  @Override
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static ZDRDataType findByValue(int value) { 
    // Each case must match a constant's code. Values outside 1 to 27, such as 0 or 28, fall to
    // default and return null, so callers decoding unknown codes must check for null.
    switch (value) {
      case 1:
        return Trip;
      case 2:
        return Event;
      case 3:
        return Battery;
      case 4:
        return Motion;
      case 5:
        return GPS;
      case 6:
        return GeoFence;
      case 7:
        return Driver;
      case 8:
        return ClientSnapshot;
      case 9:
        return RecognizedActivity;
      case 10:
        return ClientApplicationSettings;
      case 11:
        return AccidentMotion;
      case 12:
        return RawAccelerometer;
      case 13:
        return RawGravity;
      case 14:
        return AccidentRawAccelerometer;
      case 15:
        return AccidentRawGravity;
      case 16:
        return SdkLog;
      case 17:
        return TripSummary;
      case 18:
        return AccidentSummary;
      case 19:
        return SpeedBand;
      case 20:
        return SdkMetric;
      case 21:
        return TripFeedback;
      case 22:
        return EventFeedback;
      case 23:
        return SpeedLimitQueryPoint;
      case 24:
        return Fare;
      case 25:
        return TripTrailPoint;
      case 26:
        return InsurancePeriodEvent;
      case 27:
        return PhoneScreenTap;
      default:
        return null;
    }
  }
}
