package com.gallevo.sdk.thrift;

/**
 * The numbers go on the wire, so new types must take new values and existing ones must not be
 * reused.
 */
public enum SdkMetricType implements org.apache.thrift.TEnum {
  NetworkUsage(0),
  GpsUsage(1),
  RecognizedActivityUsage(2),
  CPU(3),
  Geofence(4),
  InDetectionState(5),
  DistanceFromPreviousTrip(6),
  GeofenceRemoval(7),
  SignificantLocationIgnore(8),
  JobScheduler(9),
  TripStateMachineTransition(10),
  DriveResume(11),
  StorageUsage(12);

  private final int value;

  private SdkMetricType(int value) {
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
  public static SdkMetricType findByValue(int value) { 
    // Any value other than 0 to 12 yields null rather than an exception, and callers must check
    // for it.
    switch (value) {
      case 0:
        return NetworkUsage;
      case 1:
        return GpsUsage;
      case 2:
        return RecognizedActivityUsage;
      case 3:
        return CPU;
      case 4:
        return Geofence;
      case 5:
        return InDetectionState;
      case 6:
        return DistanceFromPreviousTrip;
      case 7:
        return GeofenceRemoval;
      case 8:
        return SignificantLocationIgnore;
      case 9:
        return JobScheduler;
      case 10:
        return TripStateMachineTransition;
      case 11:
        return DriveResume;
      case 12:
        return StorageUsage;
      default:
        return null;
    }
  }
}
