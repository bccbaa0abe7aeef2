/*
 * Runs an online EniroSearch and an offline EniroOfflineSearch on the same parameters and merges
 * their results into one list once both have finished. The hybrid is the listener of both
 * children, so each child's completion lands in onCompleted. Results are buffered per source until
 * neither child is in progress, then combined by fillSearchResults and reported in one burst with
 * LOADED_ALL. Online results come first; offline ones are added when online found nothing, or when
 * the online results are geo results, filtered by country.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import android.text.TextUtils;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class EniroHybridSearch extends BaseSearch<PoiItem> implements SearchListener<PoiItem> {

    private BaseSearch<PoiItem> onlineSearch;
    private BaseSearch<PoiItem> offlineSearch;
    private List<PoiItem> onlineSearchResults;
    private List<PoiItem> offlineSearchResults;

    public EniroHybridSearch(SearchListener<PoiItem> searchListener) {
        super(searchListener);

        onlineSearch = new EniroSearch();
        offlineSearch = new EniroOfflineSearch();
        onlineSearchResults = new ArrayList<>();
        offlineSearchResults = new ArrayList<>();
        // The children are created without a listener and are wired to this object here, so the
        // hybrid's own listener only sees the merged output.
        onlineSearch.setSearchListener(this);
        offlineSearch.setSearchListener(this);
    }

    @Override
    protected void performSearch(SearchData<PoiItem> searchData) {
        if (searchData.getLoadingState() != LoadingState.READY) {
            return;
        }

        searchData.setLoadingState(LoadingState.LOADING);
        onlineSearch.startSearch(searchData.getSearchParams());
        offlineSearch.startSearch(searchData.getSearchParams());
        // Clearing the merged list and both buffers keeps a previous query's results out of this
        // merge.
        currentSearchData.getResult().clear();
        onlineSearchResults.clear();
        offlineSearchResults.clear();
    }

    @Override
    protected SearchType getSearchType() {
        return SearchType.ENIRO;
    }

    @Override
    public void cancelSearch() {
        super.cancelSearch();
        onlineSearch.cancelSearch();
        offlineSearch.cancelSearch();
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

        // Only the ENIRO and ENIRO_OFFLINE types fill a buffer; any other type is ignored.
        switch (searchType) {
            case ENIRO_OFFLINE:
                offlineSearchResults.addAll(poiItems);
                break;
            case ENIRO:
                onlineSearchResults.addAll(poiItems);
                break;
            default:
        }

        // The merge waits for both children. If the online child finishes first, its items wait in
        // onlineSearchResults until the offline child's completion finds both idle.
        if (!onlineSearch.isInProgress() && !offlineSearch.isInProgress()) {
            fillSearchResults(currentSearchData.getResult());
            currentSearchData.setLoadingState(LoadingState.LOADED_ALL);
            notifyItemsAdded(currentSearchData.getResult());
            notifySearchCompleted(currentSearchData.getResult());
            notifyAllItemsLoaded();
        }
    }

    private void fillSearchResults(List<PoiItem> finalResults) {
        // When the online search finds nothing, the offline list is used as it is.
        if (onlineSearchResults.isEmpty()) {
            finalResults.addAll(offlineSearchResults);
            return;
        }

        finalResults.addAll(onlineSearchResults);

        // For company or people results, or results of unknown type, offline items are not added
        // at all.
        if (EniroSearch.getSearchTypeFromResults(onlineSearchResults) != SearchType.ENIRO_GEO) {
            return;
        }

        PoiItem onlineItem = onlineSearchResults.get(0);
        // Without a country on the first online item there is nothing to compare, so every offline
        // item is appended.
        if (onlineItem.address == null || TextUtils.isEmpty(onlineItem.address.country)) {
            finalResults.addAll(offlineSearchResults);
            return;
        }

        // Offline items from the same country as the online geo result are skipped
        for (PoiItem offlineItem : offlineSearchResults) {
            ValsarenControl.Address address = offlineItem.address;
            if (address == null || !onlineItem.address.country.equalsIgnoreCase(address.country)) {
                finalResults.add(offlineItem);
            }
        }
    }

    @Override
    public void onItemsAdded(SearchType searchType, List<PoiItem> poiItems) {
    }

    @Override
    public void onAllItemsLoaded(SearchType searchType, List<PoiItem> poiItems) {
    }
}
