package com.valsaren.android.in_car.search.common;

import com.rentanex.android.navmiiviews.fragments.in_car.BaseSearchHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.List;

/**
 * Callback that receives a list of POI items, an int index and a BaseSearchHelper; the interface
 * defines no behaviour itself.
 */
public interface OnSearchPoiSelectedListener {
    void onSearchPoiSelected(List<PoiItem> poiItem, int index, BaseSearchHelper holder);
}
