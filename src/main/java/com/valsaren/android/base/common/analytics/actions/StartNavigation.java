/*
 * Action for starting navigation to an item. create refuses a null item, and accept calls
 * visit(StartNavigation).
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

public abstract class StartNavigation implements PoiItemAction {

    public static StartNavigation create(PoiItem poiItem) {
        return new AutoValue_StartNavigation(poiItem);
    }

    @Override
    public void accept(ActionVisitor visitor) {
        visitor.visit(this);
    }
}
