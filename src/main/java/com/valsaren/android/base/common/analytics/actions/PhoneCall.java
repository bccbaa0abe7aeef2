/*
 * Action for calling an item's phone number. The number may be null but the item may not, and
 * accept dispatches to visit(PhoneCall).
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

public abstract class PhoneCall implements PoiItemAction {

    abstract public String getPhone();

    public static PhoneCall create(PoiItem poiItem, String phone) {
        return new AutoValue_PhoneCall(poiItem, phone);
    }

    @Override
    public void accept(ActionVisitor visitor) {
        visitor.visit(this);
    }
}
