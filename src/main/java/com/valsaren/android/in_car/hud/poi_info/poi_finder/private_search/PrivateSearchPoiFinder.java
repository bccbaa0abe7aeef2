/*
 * Starts nearby-POI searches through the private API. start(type) picks a radius by category and
 * delegates to start(type, radius). That method creates a fresh callback for each search, hands it
 * to startPoiSearch with the location captured at construction, and returns it so the caller can
 * cancel. The callback later reports its results back through this finder. A type without a
 * poiGroup starts no search and yields null.
 */
package com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search;

import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;

public class PrivateSearchPoiFinder extends PoiFinder<PrivateSearchPoiFinderCallback> {

    /**
     * Default POI search radius
     */
    protected static final int SEARCH_FOOD_RADIUS = 1000;
    protected static final int SEARCH_FUEL_RADIUS = 5000;
    protected static final int SEARCH_PARK_RADIUS = 2000;

    /**
     * Fixed for this finder's lifetime; every search it starts passes this same coordinate.
     */
    private ValsarenControl.MapCoord mLocation;

    ValsarenPrivateApi mPrivateApi;

    public PrivateSearchPoiFinder(ValsarenPrivateApi privateApi, ValsarenControl.MapCoord location) {
        super();
        mPrivateApi = privateApi;
        mLocation = location;
    }

    @Override
    public PrivateSearchPoiFinderCallback start(PoiNearbyType type) {
        int radius;
        switch (type) {
            case Fuel:
                radius = SEARCH_FUEL_RADIUS;
                break;
            case Parking:
                radius = SEARCH_PARK_RADIUS;
                break;
            // Food, Restaurant and CafeBar share the food radius; any other type gets -1, which is
            // passed on unchanged to start(type, radius).
            case Food:
            case Restaurant:
            case CafeBar:
                radius = SEARCH_FOOD_RADIUS;
                break;
            default:
                radius = -1;
                break;

        }
        return start(type, radius);
    }

    @Override
    public PrivateSearchPoiFinderCallback start(PoiNearbyType type, int radius) {

        ValsarenPrivateApi.PoiGroup poiGroup = type.poiGroup;
        // Checked before the callback is built, so a type with no group starts nothing and returns
        // null; callers must handle null.
        if (poiGroup == null) return null;

        // A new callback per call gives each search its own type and result list, so results of
        // separate searches are not mixed.
        PrivateSearchPoiFinderCallback callback = new PrivateSearchPoiFinderCallback(type, this);

        // Results arrive later through the callback's lookup methods, not through this return
        // value.
        mPrivateApi.startPoiSearch(callback, "", mLocation, poiGroup, 10, radius);
        return callback;
    }
}
