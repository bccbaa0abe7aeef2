package com.gallevo.sdk.thrift;

/**
 * Log levels the server configures for the SDK, most verbose first.
 */
public enum ZDRClientLogLevel implements org.apache.thrift.TEnum {
  Verbose(0),
  Debug(1),
  Info(2),
  Warn(3),
  Error(4);

  private final int value;

  private ZDRClientLogLevel(int value) {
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
  public static ZDRClientLogLevel findByValue(int value) {
    switch (value) {
      case 0:
        return Verbose;
      case 1:
        return Debug;
      case 2:
        return Info;
      case 3:
        return Warn;
      case 4:
        return Error;
      default:
        return null;
    }
  }
}
