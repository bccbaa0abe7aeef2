package com.gallevo.sdk.thrift;

/**
 * Same wire numbering as ChargingStateCheck, but a separate type, so their values are not
 * interchangeable.
 */
public enum WifiStateCheck implements org.apache.thrift.TEnum {
  Never(0),
  SpecialCase(1),
  Always(2);

  private final int value;

  private WifiStateCheck(int value) {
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
  public static WifiStateCheck findByValue(int value) {
    // Values outside 0 to 2 return null.
    switch (value) {
      case 0:
        return Never;
      case 1:
        return SpecialCase;
      case 2:
        return Always;
      default:
        return null;
    }
  }
}
