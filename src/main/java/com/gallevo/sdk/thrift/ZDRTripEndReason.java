package com.gallevo.sdk.thrift;

/**
 * The numbers are stored and sent as the trip end reason, so they must stay fixed.
 */
public enum ZDRTripEndReason implements org.apache.thrift.TEnum {
  AutoOff(0),
  ManualStop(1),
  ManualStart(2),
  Teardown(3),
  WalkingActivity(4),
  WalkingDetector(5),
  DriveTimeout(6),
  PartialTrip(7),
  InvalidTrip(8),
  LowDisplacement(9),
  FalseDetection(10);

  private final int value;

  private ZDRTripEndReason(int value) {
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
  public static ZDRTripEndReason findByValue(int value) {
    // Values other than 0 to 10 return null, and callers must treat null as an unrecognized
    // reason.
    switch (value) {
      case 0:
        return AutoOff;
      case 1:
        return ManualStop;
      case 2:
        return ManualStart;
      case 3:
        return Teardown;
      case 4:
        return WalkingActivity;
      case 5:
        return WalkingDetector;
      case 6:
        return DriveTimeout;
      case 7:
        return PartialTrip;
      case 8:
        return InvalidTrip;
      case 9:
        return LowDisplacement;
      case 10:
        return FalseDetection;
      default:
        return null;
    }
  }
}
