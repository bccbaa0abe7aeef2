package com.valsaren.android.base.search.providers;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.categories.PoiCategoryId;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;

import java.util.ArrayList;

import evtavo.ValsarenControl;

/**
 * Searches places (POIs of every category) by name through the navigation SDK around the
 * request's position; with no control set, every request completes with an empty list.
 */
public class PoiLookup extends SearchProvider {

    private static final int RESULTS_LIMIT = 50;
    /**
     * A negative radius leaves the search area to the SDK.
     */
    private static final double DEFAULT_SEARCH_RADIUS = -1.0;

    private final ValsarenControl mValsarenControl;

    public PoiLookup(ValsarenControl valsarenControl) {
        this.mValsarenControl = valsarenControl;
    }

    @Override
    protected void performRequest(final SearchRequest request) {
        if (this.mValsarenControl == null) {
            request.onCompleted(new ArrayList<PoiItem>());
            return;
        }
        final ValsarenControl.PoiLookupCallback callback = new ValsarenControl.PoiLookupCallback() {
            private final ArrayList<PoiItem> mResults = new ArrayList<>();

            @Override
            public void onPoiLookupItemAdded(ValsarenControl.PoiItem poiItem) {
                mResults.add(PoiItemHelper.valueOf(poiItem));
                request.onItemAdded(mResults);
            }

            @Override
            public void onPoiLookupFinished() {
                request.onCompleted(mResults);
            }
        };
        request.setCancelListener(callback::cancelLookup);
        // MapCoord takes longitude first, then latitude.
        this.mValsarenControl.startPoiLookup(callback, request.getQuery(), PoiCategoryId.toIntArray(),
                new ValsarenControl.MapCoord(request.getLon(), request.getLat()), DEFAULT_SEARCH_RADIUS, RESULTS_LIMIT);
    }
}
