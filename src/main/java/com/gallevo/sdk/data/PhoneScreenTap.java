/*
 * An immutable record of a screen tap with an angle and an in-app flag. It is built directly or
 * through a builder whose public fields default to 0 and false.
 */
package com.gallevo.sdk.data;

public class PhoneScreenTap extends DataPoint {

  public final boolean inApp;

  public final int angle;

  private static final String LOG_TAG = "PhoneScreenTap";

  public PhoneScreenTap(long timestamp, int angle, boolean inApp) {
    this.timestamp = timestamp;
    this.angle = angle;
    this.inApp = inApp;
  }

  @Override
  public int uploadSizeBytes() {
    return 13;
  }

  public static Class<?> getBuilderClass() {
    return PhoneScreenTapBuilder.class;
  }

  /**
   * create and build return a new tap from the current field values. The builder's own timestamp
   * becomes the tap's inherited timestamp.
   */
  public static class PhoneScreenTapBuilder extends DataPointSupplier {
    public long timestamp;
    public int angle;
    public boolean inApp;

    @Override
    final public DataPoint create() {
      return build();
    }

    final public PhoneScreenTap build() {
      return new PhoneScreenTap(timestamp, angle, inApp);
    }
  }

  /**
   * The getClass check keeps subclasses unequal. angle and inApp are compared after the inherited
   * fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    PhoneScreenTap that = (PhoneScreenTap) o;

    if (angle != that.angle) return false;
    return inApp == that.inApp;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + angle;
    result = 31 * result + (inApp ? 1 : 0);
    return result;
  }
}
