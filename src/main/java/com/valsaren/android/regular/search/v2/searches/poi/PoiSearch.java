/*
 * Looks up points of interest near a location through a lookup service, then resolves a street
 * address for each hit before reporting it. performSearch starts the POI lookup with a callback.
 * Each item found is added to the shared result list and starts its own reverse lookup, which is
 * tracked in a set. An item is reported once its address lookup ends, whether or not an address
 * was found. The search completes only when the POI lookup has finished and no reverse lookups are
 * pending. cancelSearch cancels the POI lookup and every pending reverse lookup.
 */
package com.valsaren.android.regular.search.v2.searches.poi;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.categories.PoiCategoryId;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evtavo.ValsarenControl;

public class PoiSearch extends BaseSearch<PoiItem> {

    /**
     * Kept so cancelSearch can reach the running lookup; it is replaced on each performSearch.
     */
    private ValsarenControl.PoiLookupCallback poiLookupCallback;

    public PoiSearch() {
        super();
    }

    public PoiSearch(SearchListener<PoiItem> listener) {
        super(listener);
    }

    @Override
    protected void performSearch(SearchData<PoiItem> searchData) {
        // Only a READY search starts a lookup; in any other state the call is ignored.
        if (searchData.getLoadingState() != LoadingState.READY)
            return;

        searchData.setLoadingState(LoadingState.LOADING);

        poiLookupCallback = new ValsarenControl.PoiLookupCallback() {

            // Refers to the SearchData result list itself, so items appended here are what
            // SearchData holds.
            private List<PoiItem> results = searchData.getResult();
            // Reverse lookups still running; completion waits until this set is empty.
            private Set<ValsarenControl.ReverseLookupCallback> reverseLookupCallbacks = new HashSet<>();
            boolean poiLookupFinished;

            @Override
            public void cancelLookup() {
                // After the base cancellation, each reverse lookup that is still pending is
                // cancelled too.
                super.cancelLookup();
                for (ValsarenControl.ReverseLookupCallback reverseLookupCallback : reverseLookupCallbacks) {
                    reverseLookupCallback.cancelLookup();
                }
            }

            @Override
            public void onPoiLookupItemAdded(ValsarenControl.PoiItem item) {
                // Items beyond the page size are dropped: with page size 15, the sixteenth item is
                // ignored and starts no reverse lookup.
                if (results.size() >= searchData.getPageSize())
                    return;

                final PoiItem poiItem = PoiItemHelper.valueOf(item);
                results.add(poiItem);
                ValsarenControl.ReverseLookupCallback reverseLookupCallback = new ValsarenControl.ReverseLookupCallback() {
                    private boolean addressFound;

                    @Override
                    public void onReverseLookupItemAdded(ValsarenControl.Address item) {
                        // Set before cancelling, so a later onReverseLookupFinished returns early
                        // and does not report the item a second time.
                        addressFound = true;
                        // The first address is enough, so the reverse lookup is stopped.
                        cancelLookup();

                        poiItem.address = item;
                        onFinished();
                    }

                    @Override
                    public void onReverseLookupFinished() {
                        if (addressFound)
                            return;

                        // No address was found, so the item is reported without one.
                        onFinished();
                    }

                    private void onFinished() {
                        // Removed before the completion check, so this lookup no longer counts as
                        // pending.
                        reverseLookupCallbacks.remove(this);

                        notifyItemsAdded(Collections.singletonList(poiItem));
                        checkIfCompletelyFinished();
                    }
                };
                reverseLookupCallbacks.add(reverseLookupCallback);
                EvtaVo.getInstance().getValsarenControl().startReverseLookup(reverseLookupCallback, poiItem.location);
            }

            @Override
            public void onPoiLookupFinished() {
                // The POI lookup can end while reverse lookups are still pending; in that case the
                // last onFinished completes the search.
                poiLookupFinished = true;
                checkIfCompletelyFinished();
            }

            private void checkIfCompletelyFinished() {
                // Both conditions are required; with zero POI hits, the set is empty and the
                // search completes as soon as the POI lookup finishes.
                if (poiLookupFinished && reverseLookupCallbacks.isEmpty()) {
                    searchData.setLoadingState(LoadingState.LOADED_ALL);
                    notifySearchCompleted(results);
                    notifyAllItemsLoaded();
                }
            }
        };

        // Searches all POI categories listed by PoiCategoryId around the query location, asking
        // for at most a page of items.
        EvtaVo.getInstance().getValsarenControl()
                .startPoiLookup(
                        poiLookupCallback,
                        searchData.getSearchParams().getQuery(),
                        PoiCategoryId.toIntArray(),
                        searchData.getSearchParams().getLocation(),
                        -1.0,
                        searchData.getPageSize());
    }

    @Override
    public void cancelSearch() {
        super.cancelSearch();

        // The callback is null if no search has been started yet.
        if (poiLookupCallback != null)
            poiLookupCallback.cancelLookup();
    }

    @Override
    protected SearchType getSearchType() {
        return SearchType.POI_LOOKUP;
    }

    @Override
    protected int getPageSize() {
        return 15;
    }
}
