/*
 * Supplies the elnevia tab. startSearch wraps the provider callback: when the W3wSearch provider
 * finishes with at least one result, it asks the ValsarenControl given at construction for the
 * address at the first result's location, rewrites that item's address and description from each
 * address reported, and only then passes the whole list on. With no results, the list is passed on
 * at once. The other methods return fixed icons and strings or category-based result icons, and
 * empty queries are refused.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.W3wSearch;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

import java.util.List;

import evtavo.ValsarenControl;

/**
 * Holder for elnevia search; it adds a reverse lookup of the first result's location to build
 * an address description.
 */
public class W3wSearchHolder extends BaseSearchHolder {

    /**
     * Used only for the address lookup in startSearch; a null value would throw there as soon as a
     * search returns results.
     */
    private ValsarenControl mValsarenControl;

    public W3wSearchHolder(ValsarenControl valsarenControl) {
        this.mValsarenControl = valsarenControl;
    }

    @Override
    public SearchResultDesigner getDesigner() {
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                return PoiCategoryIcons.getIconRes(poiItem.getPrimaryCategory());
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.W3W;
    }

    @Override
    public SearchProvider onCreateSearchProvider() {
        mSearchProvider = new W3wSearch();
        return mSearchProvider;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_ElneVia;
    }


    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_ElneViaNew;
    }

    /**
     * Creates the provider lazily on the first search, and later searches reuse it. The caller's
     * callback receives the list only after the address lookup ends whenever there are results.
     */
    @Override
    public void startSearch(final String query, double lat, double lon,final SearchProvider.SearchCallback callback) {
        if (mSearchProvider == null) {
            mSearchProvider = onCreateSearchProvider();
        }

        mSearchProvider.startSearch(query, lat, lon, new SearchProvider.SearchCallback() {
            @Override
            public void onCompleted(final List<PoiItem> results) {
                // Only the first result is enriched; the others reach the callback unchanged in
                // the same list.
                if (!results.isEmpty()) {
                    final PoiItem poiItem = results.get(0);
                    // Fill in the address of the first result before reporting completion
                    mValsarenControl.startReverseLookup(new ValsarenControl.ReverseLookupCallback() {

                        @Override
                        public void onReverseLookupFinished() {
                            // Fires when the lookup ends, so the caller sees the first item with
                            // its rewritten address and description.
                            callback.onCompleted(results);
                        }

                        @Override
                        public void onReverseLookupItemAdded(ValsarenControl.Address address) {
                            PoiItemHelper.updatePoiItemAddress(poiItem, address);
                            // The description is cleared on each reported address, so if several
                            // arrive the last one wins. Example: street Main, house number 5 and
                            // admin hierarchy Town give "Main, 5, Town"; with an empty street the
                            // result is "5, Town", and with a null address it stays empty.
                            poiItem.description = "";
                            if (poiItem.address != null) {
                                if (!TextUtils.isEmpty(poiItem.address.street)) {
                                    poiItem.description += poiItem.address.street + ", ";
                                }
                                if (!TextUtils.isEmpty(poiItem.address.houseNumber))
                                    poiItem.description += poiItem.address.houseNumber + ", ";
                                // Whenever an address exists the admin hierarchy is appended,
                                // while the street and house number are added only when non-empty.
                                poiItem.description += poiItem.address.adminHierarchy;
                            }
                        }
                    }, poiItem.location);
                } else {
                    callback.onCompleted(results);
                }
            }

            @Override
            public void onItemAdded(List<PoiItem> results) {

            }

        });
    }

    @Override
    public Integer getGreetingStringRes() {
        return R.string.InCar_Search_Placeholder_ElneVia;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.w3w_icon_red;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.in_car_search_placeholder_w3w;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_placeholder_w3w;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_ElneVia;
    }

    @Override
    public boolean supportEmptySearch() {
        return false;
    }
}
