package com.gallevo.sdk.thrift;

/**
 * Means of transport a user gives as feedback for a trip.
 */
public enum ZDRTransportationMode implements org.apache.thrift.TEnum {
  Car(0),
  Train(1),
  Bus(2),
  Bicycle(3),
  OnFoot(4),
  Motorcycle(5),
  Transit(6),
  NotCar(7),
  Other(8);

  private final int value;

  private ZDRTransportationMode(int value) {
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
  public static ZDRTransportationMode findByValue(int value) {
    switch (value) {
      case 0:
        return Car;
      case 1:
        return Train;
      case 2:
        return Bus;
      case 3:
        return Bicycle;
      case 4:
        return OnFoot;
      case 5:
        return Motorcycle;
      case 6:
        return Transit;
      case 7:
        return NotCar;
      case 8:
        return Other;
      default:
        return null;
    }
  }
}
