/*
 * Runs an address lookup through ValsarenControl and turns each match into a PoiItem as it
 * arrives. performSearch moves the search data from READY to LOADING and registers a callback that
 * appends items to the result list up to the page size. When the lookup reports it has finished,
 * the callback marks the search LOADED_ALL. The callback is kept in a field so that cancelSearch
 * can stop the lookup after the base class has cancelled.
 */
package com.valsaren.android.regular.search.v2.searches.address;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

/**
 * Offline address lookup through the Valsaren SDK. Matches arrive one at a time through a callback
 * and are delivered as a single page.
 */
public class AddressSearch extends BaseSearch<PoiItem> {

    public AddressSearch() {
    }

    public AddressSearch(SearchListener<PoiItem> searchListener) {
        super(searchListener);
    }

    /**
     * Holds only the latest lookup's callback, because each performSearch call replaces it.
     */
    private ValsarenControl.AddressLookupCallback addressLookupCallback;

    @Override
    protected void performSearch(SearchData<PoiItem> searchData) {
        // Only a READY search starts a lookup; one that is LOADING or LOADED_ALL is ignored.
        if (searchData.getLoadingState() != LoadingState.READY) {
            return;
        }

        searchData.setLoadingState(LoadingState.LOADING);
        addressLookupCallback = new ValsarenControl.AddressLookupCallback() {
            // The callback writes straight into the search data's result list, which is the list
            // later passed to notifySearchCompleted.
            private List<PoiItem> results = searchData.getResult();

            @Override
            public void onAddressLookupItemAdded(ValsarenControl.Address address, double distance, ValsarenControl.MapCoord mapCoord,
                    ValsarenControl.RecordType recordType) {
                PoiItem poiItem = PoiItemHelper.valueOf(mapCoord, address, recordType);
                poiItem.name = PoiItemHelper.generateAddressString(address);
                poiItem.displayedAddress = address.adminHierarchy;

                // Matches that arrive once the list already holds a page are dropped silently, so
                // the lookup yields a single page.
                if (results.size() < searchData.getPageSize()) {
                    results.add(poiItem);
                    notifyItemsAdded(Collections.singletonList(poiItem));
                }
            }

            @Override
            public void onAddressLookupFinished() {
                // LOADED_ALL is set however many items arrived, including none.
                searchData.setLoadingState(LoadingState.LOADED_ALL);
                notifySearchCompleted(results);
                notifyAllItemsLoaded();
            }
        };
        EvtaVo.getInstance().getValsarenControl().startAddressLookup(addressLookupCallback,
                searchData.getSearchParams().getQuery(), searchData.getSearchParams().getLocation());
    }

    @Override
    public void cancelSearch() {
        super.cancelSearch();
        if (addressLookupCallback != null) {
            addressLookupCallback.cancelLookup();
        }
    }

    @Override
    protected SearchType getSearchType() {
        return SearchType.ADDRESS;
    }

    @Override
    protected int getPageSize() {
        return 15;
    }
}
