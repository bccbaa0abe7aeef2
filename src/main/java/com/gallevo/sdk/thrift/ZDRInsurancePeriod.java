package com.gallevo.sdk.thrift;

/**
 * Insurance periods; Period1 forces automatic drive detection on.
 */
public enum ZDRInsurancePeriod implements org.apache.thrift.TEnum {
  Period1(1),
  Period2(2),
  Period3(3);

  private final int value;

  private ZDRInsurancePeriod(int value) {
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
  public static ZDRInsurancePeriod findByValue(int value) {
    switch (value) {
      case 1:
        return Period1;
      case 2:
        return Period2;
      case 3:
        return Period3;
      default:
        return null;
    }
  }
}
