package com.valsaren.android.in_car.search.common;

import com.valsaren.android.base.common.poi.models.PoiItem;

/**
 * Picks a drawable resource for a POI item; DatabaseSearchAdapter treats -1 as no icon.
 */
public interface SearchResultDesigner {

    int getIcon(PoiItem item);

}
