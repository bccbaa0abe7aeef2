/*
 * Immutable value holding the item and resulting favourite state behind ToggleFavourite, with
 * poiItem required. Equality needs equal items and the same flag, so adding and removing the same
 * favourite are different values.
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

final class AutoValue_ToggleFavourite extends ToggleFavourite {

  private final PoiItem poiItem;
  private final boolean favourite;

  AutoValue_ToggleFavourite(
      PoiItem poiItem,
      boolean favourite) {
    if (poiItem == null) {
      throw new NullPointerException("Null poiItem");
    }
    this.poiItem = poiItem;
    this.favourite = favourite;
  }

  @Override
  public PoiItem getPoiItem() {
    return poiItem;
  }

  @Override
  public boolean isFavourite() {
    return favourite;
  }

  @Override
  public String toString() {
    return "ToggleFavourite{"
        + "poiItem=" + poiItem + ", "
        + "favourite=" + favourite
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ToggleFavourite) {
      ToggleFavourite that = (ToggleFavourite) o;
      return (this.poiItem.equals(that.getPoiItem()))
          && (this.favourite == that.isFavourite());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.poiItem.hashCode();
    h *= 1000003;
    // The flag is hashed the way Boolean.hashCode hashes it: 1231 for true, 1237 for false.
    h ^= this.favourite ? 1231 : 1237;
    return h;
  }
}
