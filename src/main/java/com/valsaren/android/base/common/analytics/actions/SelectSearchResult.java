/*
 * Action for picking an item from search results. create rejects a null item, and accept
 * dispatches to visit(SelectSearchResult).
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

public abstract class SelectSearchResult implements PoiItemAction {

    public static SelectSearchResult create(PoiItem poiItem) {
        return new AutoValue_SelectSearchResult(poiItem);
    }

    @Override
    public void accept(ActionVisitor visitor) {
        visitor.visit(this);
    }
}
