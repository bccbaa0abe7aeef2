/*
 * Collects the items of one private-API POI lookup and hands them to its finder when the lookup
 * ends. Each added item is converted with PoiItemHelper.valueOf and appended in arrival order.
 * onPoiLookupFinished then passes the whole list, with the search type, to
 * notifyOnPoiSearchCompleted. cancel() maps the PoiFinderCallback contract onto cancelLookup.
 */
package com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinderCallback;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;

public class PrivateSearchPoiFinderCallback extends ValsarenPrivateApi.PrivatePoiLookupCallback implements PoiFinderCallback {

    private PoiNearbyType mType;
    private PrivateSearchPoiFinder mFinder;
    /**
     * Grows across the lookup and is never cleared here, so one instance serves exactly one
     * search.
     */
    private List<PoiItem> mResult = new ArrayList<>();


    public PrivateSearchPoiFinderCallback(PoiNearbyType type, PrivateSearchPoiFinder finder) {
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
        mFinder.notifyOnPoiSearchCompleted(mType, mResult);
    }
}
