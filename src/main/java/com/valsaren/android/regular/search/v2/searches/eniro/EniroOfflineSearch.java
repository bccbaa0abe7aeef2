/*
 * Runs a PoiSearch and an AddressSearch side by side and reports their combined matches as one
 * result. Each child calls back into onCompleted, which appends its items to the shared result
 * list. When neither child is in progress, the list is sorted by distance from the search
 * location, if one is set. It is then marked LOADED_ALL and reported once.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.search.common.models.DistanceFromLocationComparator;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;
import com.valsaren.android.regular.search.v2.searches.address.AddressSearch;
import com.valsaren.android.regular.search.v2.searches.poi.PoiSearch;

import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

public class EniroOfflineSearch extends BaseSearch<PoiItem> implements SearchListener<PoiItem> {
    private BaseSearch<PoiItem> poiSearch;
    private BaseSearch<PoiItem> addressSearch;

    public EniroOfflineSearch() {
        initialize();
    }

    public EniroOfflineSearch(SearchListener<PoiItem> searchListener) {
        super(searchListener);
        initialize();
    }

    @Override
    protected void performSearch(SearchData<PoiItem> searchData) {
        if (searchData.getLoadingState() != LoadingState.READY) {
            return;
        }

        // Both children receive the same SearchParams, so POIs and addresses are looked up with
        // the same query and location.
        searchData.setLoadingState(LoadingState.LOADING);
        poiSearch.startSearch(searchData.getSearchParams());
        addressSearch.startSearch(searchData.getSearchParams());
        currentSearchData.getResult().clear();
    }

    @Override
    protected SearchType getSearchType() {
        return SearchType.ENIRO_OFFLINE;
    }

    @Override
    public void cancelSearch() {
        super.cancelSearch();
        poiSearch.cancelSearch();
        addressSearch.cancelSearch();
    }

    @Override
    public void onStarted(SearchType searchType, boolean refresh) {
    }

    @Override
    public void onCompleted(SearchType searchType, List<PoiItem> poiItems) {
        // Completions that arrive while no search data is current are dropped.
        if (currentSearchData == null) {
            return;
        }

        // Items are appended in the order the children finish, and only the final sort below
        // changes that order.
        currentSearchData.getResult().addAll(poiItems);
        if (!poiSearch.isInProgress() && !addressSearch.isInProgress()) {
            ValsarenControl.MapCoord location = currentSearchData.getSearchParams().getLocation();
            // Without a location the list keeps its arrival order, with the first child to finish
            // ahead of the other.
            if (location != null) {
                Collections.sort(currentSearchData.getResult(), new DistanceFromLocationComparator(location));
            }
            currentSearchData.setLoadingState(LoadingState.LOADED_ALL);
            notifyItemsAdded(currentSearchData.getResult());
            notifySearchCompleted(currentSearchData.getResult());
            notifyAllItemsLoaded();
        }
    }

    @Override
    public void onItemsAdded(SearchType searchType, List<PoiItem> poiItems) {
    }

    @Override
    public void onAllItemsLoaded(SearchType searchType, List<PoiItem> poiItems) {
    }

    /**
     * Both constructors call this, so whichever one is used, the children exist and report back to
     * this object.
     */
    private void initialize() {
        poiSearch = new PoiSearch();
        addressSearch = new AddressSearch();
        poiSearch.setSearchListener(this);
        addressSearch.setSearchListener(this);
    }
}
