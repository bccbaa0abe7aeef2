/*
 * Configures the Google search category. The API key given to the constructor is passed to a
 * GoogleSearch provider, which is created once when BaseSearchHolder first searches. The other
 * methods return the icons and strings for this category, and empty queries are not supported.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.GoogleSearch;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class GoogleSearchHolder extends BaseSearchHolder {

    /**
     * Read only in onCreateSearchProvider, and because the provider is built once, the key in use
     * is the one set at construction.
     */
    private String mApiKey;

    public GoogleSearchHolder(String apiKey) {
        mApiKey = apiKey;
    }

    @Override
    public SearchResultDesigner getDesigner() {
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                // Every result shows the same icon, whatever the item.
                return R.drawable.google;
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.GOOGLE;
    }

    @Override
    public SearchProvider onCreateSearchProvider() {
        mSearchProvider = new GoogleSearch(mApiKey);
        return mSearchProvider;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_Google;
    }

    @Override
    public boolean supportEmptySearch() {
        return false;
    }

    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_Google;
    }

    @Override
    public Integer getGreetingStringRes() {
        // The greeting reuses the placeholder text.
        return R.string.Search_Specific_PlaceholderText_Google;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.google;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.in_car_search_placeholder_google;
    }

    @Override
    public int getSearchIcon() {
        // Uses the same drawable as the placeholder icon.
        return R.drawable.in_car_search_placeholder_google;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_Google;
    }
}
