package com.gallevo.sdk.thrift;

/**
 * Integer values are written to Thrift messages, so existing numbers must stay unchanged.
 */
public enum ChargingStateCheck implements org.apache.thrift.TEnum {
  Never(0),
  SpecialCase(1),
  Always(2);

  private final int value;

  private ChargingStateCheck(int value) {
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
  public static ChargingStateCheck findByValue(int value) {
    // Values outside 0 to 2 return null, so callers must handle an unknown value from a newer
    // peer.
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
