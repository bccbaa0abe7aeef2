/*
 * Action for opening an item's URL. create requires both the item and the URL to be non-null, and
 * accept dispatches to visit(OpenUrl).
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

public abstract class OpenUrl implements PoiItemAction {

    abstract public String getUrl();

    public static OpenUrl create(PoiItem poiItem, String url) {
        return new AutoValue_OpenUrl(poiItem, url);
    }

    @Override
    public void accept(ActionVisitor visitor) {
        visitor.visit(this);
    }
}
