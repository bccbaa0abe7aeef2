package com.gallevo.sdk.thrift;

/**
 * Whether an insurance period event opens or closes a period.
 */
public enum ZDRInsuranceEventType implements org.apache.thrift.TEnum {
  Start(0),
  End(1);

  private final int value;

  private ZDRInsuranceEventType(int value) {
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
  public static ZDRInsuranceEventType findByValue(int value) {
    switch (value) {
      case 0:
        return Start;
      case 1:
        return End;
      default:
        return null;
    }
  }
}
