package com.gallevo.sdk.thrift;

/**
 * Platform of the client sending data.
 */
public enum ZDRClientType implements org.apache.thrift.TEnum {
  android(0),
  ios(1);

  private final int value;

  private ZDRClientType(int value) {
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
  public static ZDRClientType findByValue(int value) {
    switch (value) {
      case 0:
        return android;
      case 1:
        return ios;
      default:
        return null;
    }
  }
}
