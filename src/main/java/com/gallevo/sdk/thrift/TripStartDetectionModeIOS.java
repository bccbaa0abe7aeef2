package com.gallevo.sdk.thrift;

/**
 *  Defines the mode of detection of trip start.
 */
public enum TripStartDetectionModeIOS implements org.apache.thrift.TEnum {
  /**
   * Numbering starts at 1, so 0 is not a valid mode.
   */
  Default(1),
  HighPowerRecognitionMode(2);

  private final int value;

  private TripStartDetectionModeIOS(int value) {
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
  public static TripStartDetectionModeIOS findByValue(int value) { 
    // Unlike most enums here, 0 maps to null, like any value other than 1 or 2.
    switch (value) {
      case 1:
        return Default;
      case 2:
        return HighPowerRecognitionMode;
      default:
        return null;
    }
  }
}
