/*
 * Immutable value holding the point of interest and walking flag behind MakeRoute. The constructor
 * rejects a null poiItem, so equals and hashCode call poiItem methods without null checks. equals
 * accepts any MakeRoute and compares it through its getters.
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

final class AutoValue_MakeRoute extends MakeRoute {

  private final PoiItem poiItem;
  private final boolean walking;

  AutoValue_MakeRoute(
      PoiItem poiItem,
      boolean walking) {
    if (poiItem == null) {
      throw new NullPointerException("Null poiItem");
    }
    this.poiItem = poiItem;
    this.walking = walking;
  }

  @Override
  public PoiItem getPoiItem() {
    return poiItem;
  }

  @Override
  public boolean isWalking() {
    return walking;
  }

  @Override
  public String toString() {
    return "MakeRoute{"
        + "poiItem=" + poiItem + ", "
        + "walking=" + walking
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MakeRoute) {
      MakeRoute that = (MakeRoute) o;
      return (this.poiItem.equals(that.getPoiItem()))
          && (this.walking == that.isWalking());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplies by 1000003 and XORs in each field in turn; 1231 and 1237 are the values
    // Boolean.hashCode gives for true and false.
    h *= 1000003;
    h ^= this.poiItem.hashCode();
    h *= 1000003;
    h ^= this.walking ? 1231 : 1237;
    return h;
  }
}
