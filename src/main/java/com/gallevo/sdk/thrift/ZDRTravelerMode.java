package com.gallevo.sdk.thrift;

/**
 * Whether the user drove or rode along, as given in trip feedback.
 */
public enum ZDRTravelerMode implements org.apache.thrift.TEnum {
  Driver(0),
  Passenger(1);

  private final int value;

  private ZDRTravelerMode(int value) {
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
  public static ZDRTravelerMode findByValue(int value) {
    switch (value) {
      case 0:
        return Driver;
      case 1:
        return Passenger;
      default:
        return null;
    }
  }
}
