/*
 * Supplies the places tab of the in-car search: a provider factory, a designer that picks each
 * result's icon from its primary POI category, and fixed string and drawable resources for the
 * hint, placeholder, greeting, icons and tab name.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.PoiLookup;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

import evtavo.ValsarenControl;

/**
 * Search holder for places; lookups go through a PoiLookup bound to the ValsarenControl passed in,
 * and empty queries are not searched.
 */
public class PlacesSearchHolder extends BaseSearchHolder {
    /**
     * Keeps whatever the constructor was given, null included, so that every PoiLookup this holder
     * creates is built on that same instance.
     */
    private ValsarenControl mValsarenControl = null;

    public PlacesSearchHolder(ValsarenControl valsarenControl) {
        this.mValsarenControl = valsarenControl;
    }

    @Override
    public SearchResultDesigner getDesigner() {
        // A new designer is built on every call. Because the icon depends on each item, two
        // results of different categories can show different icons.
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                return PoiCategoryIcons.getIconRes(poiItem.getPrimaryCategory());
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.PLACES;
    }

    @Override
    public SearchProvider onCreateSearchProvider() {
        // The new provider is also stored in the inherited mSearchProvider, so calling this again
        // replaces the earlier lookup rather than reusing it.
        mSearchProvider = new PoiLookup(mValsarenControl);
        return mSearchProvider;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_Places;
    }


    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_Places;
    }

    /**
     * The greeting and the placeholder share one string resource.
     */
    @Override
    public Integer getGreetingStringRes() {
        return R.string.Search_Specific_PlaceholderText_Places;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.places_search;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.in_car_search_place_category_icon;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_place_category_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_Places;
    }

    @Override
    public boolean supportEmptySearch() {
        return false;
    }

}
