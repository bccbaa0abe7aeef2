/*
 * Product categories addressed by ordinal; fromInt maps an int through a cached values array, so
 * UNDEFINED is 13, not 0, and out-of-range ints throw.
 */
package mivono.android.navigationsystem.inappstore;

public enum ProductType {
  MAP,
  POI,
  POSTCODES,
  SPEED_CAMERAS,
  VOICE_PACK,
  FEATURE_UNLOCK,
  LOCALE,
  SMALL_AREAS,
  ADDRESS_LOOKUP,
  SKIN,
  W3W_LANGUAGE,
  BUNDLE,
  APPLICATION,
  UNDEFINED;

  public static ProductType fromInt(int value) throws IllegalArgumentException {
    try {
      return VALUES[value];
    } catch (IndexOutOfBoundsException e) {
      throw new IllegalArgumentException(String.valueOf(value));
    }
  }

  private static final ProductType[] VALUES = values();
}
