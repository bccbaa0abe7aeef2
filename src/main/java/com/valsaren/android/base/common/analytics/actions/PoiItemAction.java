/*
 * Actions tied to one point of interest, which analytics visitors read for the item's metadata.
 */
package com.valsaren.android.base.common.analytics.actions;

import com.valsaren.android.base.common.poi.models.PoiItem;

public interface PoiItemAction extends Action {
    PoiItem getPoiItem();
}
