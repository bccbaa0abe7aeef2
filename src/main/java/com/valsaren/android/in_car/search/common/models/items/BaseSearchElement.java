/*
 * Base model for one row of the combined search list, holding a title string resource id, the
 * row's view type and its search type, which subclasses set in their constructors. Each subclass
 * fills an AllSearchView in bindView, and adapters read the view type to pick the row layout.
 * getPoiItem returns null here; SearchItem overrides it to return its place.
 */
package com.valsaren.android.in_car.search.common.models.items;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.all_in_search.AllSearchView;
import com.valsaren.android.in_car.search.common.models.SearchType;

public abstract class BaseSearchElement {
    protected int mTitle;
    protected AllSearchElementViewType mViewType;
    protected SearchType mType;

    public abstract void bindView(AllSearchView view);

    public PoiItem getPoiItem(){
        return null;
    }

    public int getTitle() {
        return mTitle;
    }

    public void setTitle(int title) {
        this.mTitle = title;
    }

    public AllSearchElementViewType getViewType() {
        return mViewType;
    }

    public void setViewType(AllSearchElementViewType viewType) {
        this.mViewType = viewType;
    }

    public SearchType getType() {
        return mType;
    }

    public void setType(SearchType poiType) {
        this.mType = poiType;
    }
}
