/*
 * Supplies the combined search-everywhere entry. It reports type ALL, uses one default drawable
 * and one string resource for every label and icon slot, refuses empty queries, and keeps a result
 * count that other code sets through setResultsCount.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class SearchEverywhereSearchHolder extends BaseSearchHolder {

    /**
     * Starts at 0 and changes only through setResultsCount.
     */
    private int resultCount;

    @Override
    public SearchResultDesigner getDesigner() {
        // Every item gets the default icon, regardless of its category.
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                return R.drawable.in_car_search_default_icon;
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ALL;
    }


    /**
     * A new provider is returned on each call, and unlike the other holders here it is not kept in
     * mSearchProvider.
     */
    @Override
    public SearchProvider onCreateSearchProvider() {
        return new SearchProvider() {
            @Override
            protected void performRequest(SearchRequest searchRequest) {

            }
        };
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_AllSearch_SearchEverywhere;
    }

    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.InCar_AllSearch_SearchEverywhere;
    }

    @Override
    public Integer getGreetingStringRes() {
        return R.string.InCar_AllSearch_SearchEverywhere;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.in_car_search_default_icon;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.in_car_search_default_icon;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_default_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.InCar_AllSearch_SearchEverywhere;
    }

    @Override
    public boolean supportEmptySearch() {
        return false;
    }

    /**
     * Overridden so the count comes from the stored field: after setResultsCount(5) this returns
     * 5, whatever the results list holds.
     */
    @Override
    public int getResultCount() {
        return resultCount;
    }

    public void setResultsCount(int resultsCount) {
        this.resultCount = resultsCount;
    }
}
