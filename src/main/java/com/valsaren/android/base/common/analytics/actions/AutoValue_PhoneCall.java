/*
 * Immutable value holding the item and phone number behind PhoneCall. poiItem is required, while
 * phone may be null. Equality accepts any PhoneCall and compares it through its getters.
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

final class AutoValue_PhoneCall extends PhoneCall {

  private final PoiItem poiItem;
  private final String phone;

  AutoValue_PhoneCall(
      PoiItem poiItem,
      String phone) {
    if (poiItem == null) {
      throw new NullPointerException("Null poiItem");
    }
    this.poiItem = poiItem;
    this.phone = phone;
  }

  @Override
  public PoiItem getPoiItem() {
    return poiItem;
  }

  @Override
  public String getPhone() {
    return phone;
  }

  @Override
  public String toString() {
    return "PhoneCall{"
        + "poiItem=" + poiItem + ", "
        + "phone=" + phone
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhoneCall) {
      PhoneCall that = (PhoneCall) o;
      // phone is compared null-safely, so two null numbers are equal. In hashCode a null number
      // contributes 0 instead of its hash.
      return (this.poiItem.equals(that.getPoiItem()))
          && ((this.phone == null) ? (that.getPhone() == null) : this.phone.equals(that.getPhone()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.poiItem.hashCode();
    h *= 1000003;
    h ^= (phone == null) ? 0 : this.phone.hashCode();
    return h;
  }
}
