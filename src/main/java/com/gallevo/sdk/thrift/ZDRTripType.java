package com.gallevo.sdk.thrift;

/**
 * Type of a recorded trip as classified at its end.
 */
public enum ZDRTripType implements org.apache.thrift.TEnum {
  Drive(0),
  Transit(1),
  Bicycle(2);

  private final int value;

  private ZDRTripType(int value) {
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
  public static ZDRTripType findByValue(int value) {
    switch (value) {
      case 0:
        return Drive;
      case 1:
        return Transit;
      case 2:
        return Bicycle;
      default:
        return null;
    }
  }
}
