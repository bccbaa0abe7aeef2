/*
 * Abstract in-car list fragment paired with a SearchPagedGridAdapter; subclasses must report a
 * chosen POI together with the search type it came from.
 */
package com.valsaren.android.in_car.search.common;

import com.rentanex.android.navmiiviews.fragments.in_car.InCarMenuListFragment;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.search.common.models.SearchType;

public abstract class BaseSearchFragment extends InCarMenuListFragment<SearchPagedGridAdapter, Object> {

    protected abstract void notifyOnSearchPoiItemSelected(PoiItem item, SearchType type);
}
