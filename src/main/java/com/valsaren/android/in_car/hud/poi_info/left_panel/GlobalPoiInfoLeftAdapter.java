/*
 * Left-panel adapter for a POI content object. It passes construction to the base adapter with
 * moving to each point turned on and seeds the zoom set with the content's current item. Zoom
 * requests are forwarded to the registered zoom listener.
 */
package com.valsaren.android.in_car.hud.poi_info.left_panel;

import android.content.Context;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.elements.PoiInfoContent;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.map.MapHelper;

import java.util.HashSet;

import evtavo.ValsarenControl;

public class GlobalPoiInfoLeftAdapter extends PoiInfoLeftAdapter<PoiInfoView> {

    private final boolean mSearchResult;
    MapHelper.LocationGroup mLocationGroup;

    public GlobalPoiInfoLeftAdapter(HudData hudData, PoiInfoContent content,
                                    ValsarenControl valsarenControl, MapHelper mapHelper,
                                    SearchStackManager searchStackManager) {
        super(hudData, content, valsarenControl, mapHelper, true, searchStackManager);
        mSearchResult = content.isSearchResult();
        // The content's current index must lie inside its item list, or get throws during
        // construction.
        zoomSet.add(content.getPoiItemList().get(content.getCurrentPoiItemIndex()));
    }

    @Override
    public PoiInfoView onCreateView(Context context) {
        return new PoiInfoView(context);
    }

    @Override
    protected void onZoomingToPoiItem(PoiInfoContent content, HashSet<PoiItem> zoomSet, int zoomMode, boolean showGpsPosition, boolean makeZoom, boolean makeZoomToAll, boolean enableZoomLimitation) {
        // With no zoom listener set, the zoom request is dropped.
        if(zoomListener != null) {
            zoomListener.onZoomingToPoiItem(content, zoomSet, zoomMode, showGpsPosition, makeZoom, makeZoomToAll, enableZoomLimitation);
        }
    }

    public boolean isSearchResult() {
        return mSearchResult;
    }
}
