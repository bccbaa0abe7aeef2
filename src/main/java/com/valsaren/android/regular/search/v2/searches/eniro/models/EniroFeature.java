/*
 * A common contract for Eniro result models that convert themselves to the app's PoiItem.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.models;

import com.valsaren.android.base.common.poi.models.PoiItem;

public interface EniroFeature {
    PoiItem toPoiItem();
}
