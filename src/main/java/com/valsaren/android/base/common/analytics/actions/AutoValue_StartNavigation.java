/*
 * Immutable holder of the point of interest behind StartNavigation. A null poiItem is refused with
 * NullPointerException, which lets equals and hashCode use it unguarded. Any two StartNavigation
 * values wrapping equal items compare equal.
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

final class AutoValue_StartNavigation extends StartNavigation {

  private final PoiItem poiItem;

  AutoValue_StartNavigation(
      PoiItem poiItem) {
    if (poiItem == null) {
      throw new NullPointerException("Null poiItem");
    }
    this.poiItem = poiItem;
  }

  @Override
  public PoiItem getPoiItem() {
    return poiItem;
  }

  @Override
  public String toString() {
    return "StartNavigation{"
        + "poiItem=" + poiItem
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StartNavigation) {
      StartNavigation that = (StartNavigation) o;
      return (this.poiItem.equals(that.getPoiItem()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.poiItem.hashCode();
    return h;
  }
}
