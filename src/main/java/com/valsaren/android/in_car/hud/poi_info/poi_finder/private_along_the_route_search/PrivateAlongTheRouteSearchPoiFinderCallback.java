/*
 * Collects the results of one private-API lookup: each added item is converted with
 * PoiItemHelper.valueOf and appended, and when the lookup finishes the whole list is handed, with
 * its type, to the finder, which passes it on to its listener.
 */
package com.valsaren.android.in_car.hud.poi_info.poi_finder.private_along_the_route_search;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinderCallback;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;

public class PrivateAlongTheRouteSearchPoiFinderCallback extends ValsarenPrivateApi.PrivatePoiLookupCallback
        implements PoiFinderCallback {

    private PoiNearbyType mType;
    private List<PoiItem> mResult;
    private PrivateAlongTheRouteSearchPoiFinder mFinder;

    public PrivateAlongTheRouteSearchPoiFinderCallback(PoiNearbyType type,
                                                       PrivateAlongTheRouteSearchPoiFinder finder) {
        mResult = new ArrayList<>();
        mType = type;
        mFinder = finder;
    }

    @Override
    public void cancel() {
        cancelLookup();
    }

    @Override
    public void onPoiLookupItemAdded(ValsarenControl.PoiItem poiItem) {
        mResult.add(PoiItemHelper.valueOf(poiItem));
    }

    @Override
    public void onPoiLookupFinished() {
        // The same list instance is passed on, not a copy; if no item was added, an empty list is
        // reported.
        mFinder.notifyOnPoiSearchCompleted(mType, mResult);
    }
}
