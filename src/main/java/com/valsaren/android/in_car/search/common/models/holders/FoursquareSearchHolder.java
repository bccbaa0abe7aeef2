/*
 * Configures the Foursquare search category. A FoursquareSearch provider with no arguments is
 * created when BaseSearchHolder first searches, and the other methods return the icons and strings
 * for this category. Empty queries are not supported.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.FoursquareSearch;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class FoursquareSearchHolder extends BaseSearchHolder {

    @Override
    public SearchResultDesigner getDesigner() {
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                // Every result shows the same icon, whatever the item.
                return R.drawable.foursquare_search;
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.FOURSQUARE;
    }

    @Override
    public SearchProvider onCreateSearchProvider() {
        // Also stored in mSearchProvider so that stopSearch can cancel the request it starts.
        mSearchProvider = new FoursquareSearch();
        return mSearchProvider;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_Foursquare;
    }

    @Override
    public boolean supportEmptySearch() {
        // False, so a query is expected before this provider is asked to search.
        return false;
    }

    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_Foursquare;
    }

    @Override
    public Integer getGreetingStringRes() {
        // The greeting reuses the placeholder text.
        return R.string.Search_Specific_PlaceholderText_Foursquare;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.foursquare_search;
    }

    @Override
    public int getPlaceholderIcon() {
        // The placeholder icon and the category icon share one drawable, while results use
        // foursquare_search.
        return R.drawable.in_car_search_foursquare_category_icon;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_foursquare_category_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_Foursquare;
    }
}
