/*
 * Wraps the single feature of a detail response and converts it to a PoiItem. It gives null when
 * the response had no feature.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.details;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.eniro.models.EniroFeature;

public class DetailResponse<Feature extends EniroFeature> {
    public Feature feature;

    public PoiItem toPoiItem() {
        return feature != null ? feature.toPoiItem() : null;
    }
}
