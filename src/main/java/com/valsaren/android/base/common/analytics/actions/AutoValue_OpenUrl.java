/*
 * Immutable value holding the item and URL behind OpenUrl. Both are required, and a null for
 * either throws NullPointerException naming that field, so equals and hashCode dereference both
 * without checks. Equality compares any OpenUrl by value through its getters.
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

final class AutoValue_OpenUrl extends OpenUrl {

  private final PoiItem poiItem;
  private final String url;

  AutoValue_OpenUrl(
      PoiItem poiItem,
      String url) {
    if (poiItem == null) {
      throw new NullPointerException("Null poiItem");
    }
    this.poiItem = poiItem;
    // Checked after poiItem is assigned, but throwing here still aborts construction, so no
    // half-built object is returned.
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
  }

  @Override
  public PoiItem getPoiItem() {
    return poiItem;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String toString() {
    return "OpenUrl{"
        + "poiItem=" + poiItem + ", "
        + "url=" + url
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OpenUrl) {
      OpenUrl that = (OpenUrl) o;
      return (this.poiItem.equals(that.getPoiItem()))
          && (this.url.equals(that.getUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.poiItem.hashCode();
    h *= 1000003;
    h ^= this.url.hashCode();
    return h;
  }
}
