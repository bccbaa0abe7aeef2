/*
 * Starts along-the-route POI searches through ValsarenPrivateApi, each with an empty query, the
 * type's PoiGroup and SEARCH_RESULT_LIST_SIZE (10) as the result size. Each search gets a new
 * callback that reports its results back to this finder.
 */
package com.valsaren.android.in_car.hud.poi_info.poi_finder.private_along_the_route_search;

import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;

import evtavo.ValsarenPrivateApi;

public class PrivateAlongTheRouteSearchPoiFinder extends PoiFinder<PrivateAlongTheRouteSearchPoiFinderCallback> {

    ValsarenPrivateApi mPrivateApi;
    /**
     * Distance used by the one-argument start; the two-argument start does not use it.
     */
    int distance;

    protected static final int SEARCH_DISTANCE = 1000;

    public PrivateAlongTheRouteSearchPoiFinder(ValsarenPrivateApi api, int distance) {
        mPrivateApi = api;
        this.distance = distance;
    }

    @Override
    public PrivateAlongTheRouteSearchPoiFinderCallback start(PoiNearbyType type) {

        // A type without a PoiGroup starts nothing and returns null, so callers must handle a null
        // handle.
        ValsarenPrivateApi.PoiGroup poiGroup = type.poiGroup;
        if (poiGroup == null) {
            return null;
        }

        PrivateAlongTheRouteSearchPoiFinderCallback callback = new PrivateAlongTheRouteSearchPoiFinderCallback(
                type, this);
        mPrivateApi.startPoiSearchAlongTheRoute(callback, "", poiGroup,
                SEARCH_RESULT_LIST_SIZE, distance);
        return callback;
    }

    @Override
    public PrivateAlongTheRouteSearchPoiFinderCallback start(PoiNearbyType type, int distance) {
        ValsarenPrivateApi.PoiGroup poiGroup = type.poiGroup;
        if(poiGroup == null){
            return null;
        }

        PrivateAlongTheRouteSearchPoiFinderCallback callback = new PrivateAlongTheRouteSearchPoiFinderCallback(type, this);
        mPrivateApi.startPoiSearchAlongTheRoute(callback, "", poiGroup, SEARCH_RESULT_LIST_SIZE, distance);
        return callback;
    }
}
