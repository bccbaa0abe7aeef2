/*
 * A geo detail response that reads its place from a nested geocode result instead of the inherited
 * feature field.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.details;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.eniro.models.GeoFeature;

import java.util.List;

public class GeoDetailResponse extends DetailResponse<GeoFeature> {
    /**
     * Gson fills this private field from the geocodeResult key.
     */
    private GeocodeResult geocodeResult;

    @Override
    public PoiItem toPoiItem() {
        // Only the first feature counts. A missing result, a missing list or an empty list gives
        // null.
        return geocodeResult != null && geocodeResult.features != null
                && geocodeResult.features.size() > 0 ?
                geocodeResult.features.get(0).toPoiItem() : null;
    }

    private static class GeocodeResult {
        private int pageSize;
        private int toList;
        private String querySearch;
        private List<GeoFeature> features;
    }
}
