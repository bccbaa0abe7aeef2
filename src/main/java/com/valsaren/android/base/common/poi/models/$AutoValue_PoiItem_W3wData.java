/*
 * Pairs a boolean flag with a non-null place string as an immutable value, with equality and
 * hashing over both fields. Unlike the other metadata classes here, this class offers no builder,
 * so values are created through the constructor.
 */
package com.valsaren.android.base.common.poi.models;

abstract class $AutoValue_PoiItem_W3wData extends PoiItem.W3wData {

  private final boolean isSuggestion;
  private final String nearestPlace;

  $AutoValue_PoiItem_W3wData(
      boolean isSuggestion,
      String nearestPlace) {
    this.isSuggestion = isSuggestion;
    // Null is rejected here with NullPointerException, which lets equals and hashCode call methods
    // on nearestPlace without null checks.
    if (nearestPlace == null) {
      throw new NullPointerException("Null nearestPlace");
    }
    this.nearestPlace = nearestPlace;
  }

  @Override
  public boolean isSuggestion() {
    return isSuggestion;
  }

  @Override
  public String nearestPlace() {
    return nearestPlace;
  }

  @Override
  public String toString() {
    return "W3wData{"
        + "isSuggestion=" + isSuggestion + ", "
        + "nearestPlace=" + nearestPlace
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PoiItem.W3wData) {
      PoiItem.W3wData that = (PoiItem.W3wData) o;
      return this.isSuggestion == that.isSuggestion()
           && this.nearestPlace.equals(that.nearestPlace());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    h ^= isSuggestion ? 1231 : 1237;
    h *= 1000003;
    h ^= nearestPlace.hashCode();
    return h;
  }

}
