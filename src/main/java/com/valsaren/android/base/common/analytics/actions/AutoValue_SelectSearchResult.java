/*
 * Immutable wrapper around the single required point of interest behind SelectSearchResult.
 * Construction rejects null, and equality and hash depend only on poiItem, so two results for
 * equal items are equal.
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

final class AutoValue_SelectSearchResult extends SelectSearchResult {

  private final PoiItem poiItem;

  AutoValue_SelectSearchResult(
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
    return "SelectSearchResult{"
        + "poiItem=" + poiItem
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SelectSearchResult) {
      SelectSearchResult that = (SelectSearchResult) o;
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
