/*
 * Item-based action for requesting a route to a point of interest. create rejects a null item, and
 * accept routes the action to visit(MakeRoute).
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

public abstract class MakeRoute implements PoiItemAction {

    abstract public boolean isWalking();

    public static MakeRoute create(PoiItem poiItem, boolean walking) {
        return new AutoValue_MakeRoute(poiItem, walking);
    }

    @Override
    public void accept(ActionVisitor visitor) {
        visitor.visit(this);
    }
}
