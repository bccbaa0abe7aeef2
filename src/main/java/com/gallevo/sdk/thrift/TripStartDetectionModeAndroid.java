package com.gallevo.sdk.thrift;

/**
 * How automatic trip start is detected on Android: activity recognition, displacement alone, or activity recognition with a no-power location fallback.
 */
public enum TripStartDetectionModeAndroid implements org.apache.thrift.TEnum {
  Default(0),
  NoGoogleActivityRecognitionMode(1),
  FallbackNoPowerLocation(2);

  private final int value;

  private TripStartDetectionModeAndroid(int value) {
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
  public static TripStartDetectionModeAndroid findByValue(int value) {
    switch (value) {
      case 0:
        return Default;
      case 1:
        return NoGoogleActivityRecognitionMode;
      case 2:
        return FallbackNoPowerLocation;
      default:
        return null;
    }
  }
}
