/*
 * Coordinates a set of SearchProvider instances keyed by SearchId. It keeps per-searcher results
 * and states for the common search, plus one result list and one state for the specific search.
 * startSearch starts a request on each applicable searcher or on the chosen one, and each request
 * reports through a callback prebuilt per searcher and mode, which updates the maps and notifies
 * listeners. mRequests holds at most one live request per searcher, shared by both modes, and
 * starting a new one cancels the old one. A common request cut off by a specific search is copied
 * into mInterruptedCommonSearchRequests and rerun when common mode returns.
 */
package com.valsaren.android.base.search;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.SearchId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchImpl implements Search {

    /**
     * In common mode, a query whose trimmed text begins with this prefix is started only on the
     * W3W searcher.
     */
    private static final String W3W_SEARCH_PREFIX = "///";

    // --------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------- CONSULTED FROM OUTSIDE --
    // --------------------------------------------------------------------------------------------

    // SEARCHERS

    private final HashMap<SearchId, SearchProvider> mSearchers;

    // CORE PARAMETERS

    private String mQuery = "";
    private double mLat = -10;
    private double mLon = -10;

    // COMMON/SPECIFIC SEARCH MODE MANAGEMENT

    private boolean mIsSpecificSearchMode = false;
    /**
     * Set by setSpecificSearchMode, which is the only place that turns specific mode on, so
     * startSearch in specific mode always has an id.
     */
    private SearchId mSpecificSearcherId;
    /**
     * Holds the common query while specific mode is active. setCommonSearchMode copies it back
     * into mQuery.
     */
    private String mSavedCommonSearchQuery = "";

    // COMMON SEARCH

    private final HashMap<SearchId, List<PoiItem>> mCommonSearchResults;
    /**
     * Has a SEARCH_STATE_* entry for every searcher from construction. Callers unbox it, so an id
     * missing from the map throws NullPointerException.
     */
    private final HashMap<SearchId, Integer> mCommonSearchStates;

    // SPECIFIC SEARCHER

    private List<PoiItem> mSpecificResults = null;
    private int mSpecificSearchState = SEARCH_STATE_WAS_NO_SEARCH;

    // LISTENERS

    private final LinkedHashSet<CommonSearchListener> mCommonSearchListeners = new LinkedHashSet<CommonSearchListener>();
    /**
     * Listeners are notified in registration order, and adding the same listener twice has no
     * effect.
     */
    private final LinkedHashSet<SpecificSearchListener> mSpecificSearchListeners = new LinkedHashSet<SpecificSearchListener>();

    // --------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------------- INTERNAL USE --
    // --------------------------------------------------------------------------------------------

    // COMMENCED SEARCHES

    private final HashMap<SearchId, SearchProvider.SearchRequest> mRequests;

    // INTERRUPTED COMMON SEARCHES

    private final HashMap<SearchId, SearchProvider.SearchRequest> mInterruptedCommonSearchRequests;

    // COMMON SEARCH CALLBACKS

    private final HashMap<SearchId, SearchProvider.SearchCallback> mCommonSearchCallbacks;

    // SPECIFIC SEARCH CALLBACKS

    private final HashMap<SearchId, SearchProvider.SearchCallback> mSpecificSearchCallbacks;

    // --------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------- METHODS ------
    // --------------------------------------------------------------------------------------------

    // CONSTRUCTOR

    public SearchImpl(HashMap<SearchId, SearchProvider> searchers) {
        // The map is kept by reference. Keys added to it after construction would have no entries
        // in the per-searcher maps.
        mSearchers = searchers;

        mCommonSearchResults = new HashMap<SearchId, List<PoiItem>>(mSearchers.size());
        mCommonSearchStates = new HashMap<SearchId, Integer>(mSearchers.size());
        mCommonSearchCallbacks = new HashMap<SearchId, SearchProvider.SearchCallback>(mSearchers.size());
        mSpecificSearchCallbacks = new HashMap<SearchId, SearchProvider.SearchCallback>(mSearchers.size());
        mRequests = new HashMap<SearchId, SearchProvider.SearchRequest>(mSearchers.size());
        mInterruptedCommonSearchRequests = new HashMap<SearchId, SearchProvider.SearchRequest>(mSearchers.size());

        // Every searcher gets an entry in each map up front, so later get and unboxing calls find
        // a value.
        for (final SearchId searcherId : mSearchers.keySet()) {
            mRequests.put(searcherId, null);
            mInterruptedCommonSearchRequests.put(searcherId, null);

            mCommonSearchResults.put(searcherId, new ArrayList<PoiItem>());
            mCommonSearchStates.put(searcherId, SEARCH_STATE_WAS_NO_SEARCH);

            // Each callback captures its searcherId, so a completing provider is attributed to the
            // right searcher. Common callbacks pass true and specific ones pass false.
            mCommonSearchCallbacks.put(searcherId, new SearchProvider.SearchCallback() {
                @Override
                public void onCompleted(List<PoiItem> results) {
                    onSearchCompleted(results, searcherId, true);
                }

                @Override
                public void onItemAdded(List<PoiItem> results) {
                    onSearchItemAdded(results, searcherId, true);
                }
            });

            mSpecificSearchCallbacks.put(searcherId, new SearchProvider.SearchCallback() {
                @Override
                public void onCompleted(List<PoiItem> results) {
                    onSearchCompleted(results, searcherId, false);
                }

                @Override
                public void onItemAdded(List<PoiItem> results) {
                    onSearchItemAdded(results, searcherId, false);
                }
            });
        }
    }

    @Override
    public void setQuery(String query) {
        mQuery = query;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        mLat = latitude;
        mLon = longitude;
    }

    @Override
    public double[] getLocation() {
        return new double[]{mLat, mLon};
    }

    @Override
    public void startSearch() {
        if (isCommonSearch()) {
            // A new common search drops pending restarts, because they belong to an older query.
            clearInterruptedRequests();

            boolean isWords3 = isW3wSearchQuery(mQuery);
            for (SearchId searchId : mSearchers.keySet()) {
                // TripAdvisor searchers are skipped
                if (searchId == SearchId.TRIPADVISOR_HOTELS || searchId == SearchId.TRIPADVISOR_RESTAURANTS || searchId == SearchId.TRIPADVISOR_TODO) {
                    continue;
                }
                // For example, the query " ///x" trims to start with "///", so only W3W starts.
                // Every other searcher is cancelled and marked completed with an empty list, which
                // lets the overall state reach COMPLETED.
                if (!isWords3 || searchId == SearchId.W3W) {
                    startCommonSearchForSearcher(searchId, mQuery, mLat, mLon);
                } else {
                    //anyway notify listener, so display search is completed
                    cancelRequest(searchId, mRequests);
                    onCommonSearchCompleted(Collections.<PoiItem>emptyList(), searchId);
                }
            }
        } else {
            startSpecificSearchForSearcher(mSpecificSearcherId, mQuery, mLat, mLon);
        }
    }

    private boolean isW3wSearchQuery(String mQuery) {
        // Leading spaces are ignored by trim. A null query set through setQuery would throw here.
        return mQuery.trim().startsWith(W3W_SEARCH_PREFIX);
    }

    @Override
    public void setCommonSearchMode() {
        // Already in common mode means there is nothing to stop and no saved query to restore.
        if (!mIsSpecificSearchMode) return;

        cancelRequest(mSpecificSearcherId, mRequests);

        // A stopped specific search is reported as COMPLETED and keeps whatever partial results it
        // had.
        if (mSpecificSearchState == SEARCH_STATE_SEARCHING) {
            mSpecificSearchState = SEARCH_STATE_COMPLETED;
        }

        mIsSpecificSearchMode = false;

        mQuery = mSavedCommonSearchQuery;

        notifySpecificSearcherIdChanged();
        notifySpecificSearchStateChanged();

        // Runs after listeners have seen the mode switch, so the restarted common requests are
        // announced against common mode.
        restartInterruptedRequests();
    }

    @Override
    public void setSpecificSearchMode(SearchId searcherId) {
        // Re-selecting the current searcher is a no-op. Switching straight from one specific
        // searcher to another saves the current mQuery as the common query.
        if (mIsSpecificSearchMode && mSpecificSearcherId == searcherId) return;

        mSavedCommonSearchQuery = mQuery;

        mIsSpecificSearchMode = true;
        mSpecificSearcherId = searcherId;

        // Specific mode starts from this searcher's common state and a copy of its results, so
        // later changes to the specific list leave the common list untouched.
        mSpecificSearchState = mCommonSearchStates.get(mSpecificSearcherId);
        mSpecificResults = new ArrayList<PoiItem>(mCommonSearchResults.get(mSpecificSearcherId));

        notifySpecificSearcherIdChanged();
        notifySpecificSearchStateChanged();
    }

    @Override
    public boolean isCommonSearch() {
        return !mIsSpecificSearchMode;
    }

    @Override
    public boolean isSpecificSearchMode() {
        return mIsSpecificSearchMode;
    }

    /**
     * Returns the cancelled request, or null if there was none, so startSpecificSearchForSearcher
     * can clone it before it is dropped.
     */
    private static SearchProvider.SearchRequest cancelRequest(SearchId searcherId, HashMap<SearchId, SearchProvider.SearchRequest> searchRequestMap) {
        SearchProvider.SearchRequest searchRequest = searchRequestMap.get(searcherId);

        if (searchRequest != null) {
            searchRequest.cancel();
            searchRequestMap.put(searcherId, null);
        }

        return searchRequest;
    }

    /**
     * A common request that finishes while its searcher is shown in specific mode also feeds the
     * specific view. The list is copied so the two views never share one list.
     */
    private void onSearchCompleted(List<PoiItem> results, SearchId searcherId, boolean forCommonSearch) {
        if (forCommonSearch) {
            onCommonSearchCompleted(results, searcherId);
        }
        if (isSpecificSearchMode() && searcherId == mSpecificSearcherId) {
            onSpecificSearchCompleted(forCommonSearch ? new ArrayList<>(results) : results, searcherId);
        }
    }


    private void onSearchItemAdded(List<PoiItem> results, SearchId searcherId, boolean forCommonSearch) {
        if (forCommonSearch) {
            onCommonSearchItemAdded(results, searcherId);
        }
        if (isSpecificSearchMode() && searcherId == mSpecificSearcherId) {
            onSpecificSearchItemAdded(forCommonSearch ? new ArrayList<>(results) : results, searcherId);
        }
    }

    @Override
    public void resetCommonSearch() {
        // A reset discards pending restarts as well as live requests, so nothing reappears after
        // it.
        clearInterruptedRequests();

        for (SearchId searcherId : mSearchers.keySet()) {
            SearchProvider.SearchRequest searchRequest = mRequests.get(searcherId);

            if (searchRequest != null) {
                searchRequest.cancel();
                mRequests.put(searcherId, null);
            }

            mCommonSearchResults.put(searcherId, new ArrayList<PoiItem>());
            mCommonSearchStates.put(searcherId, SEARCH_STATE_WAS_NO_SEARCH);
        }

        // Listeners get a single reset event, not one state change per searcher.
        notifyCommonSearchReset();
    }

    @Override
    public List<PoiItem> getCommonSearchResults(SearchId searcherId) {
        return mCommonSearchResults.get(searcherId);
    }

    @Override
    public int getCommonSearchState(SearchId searcherId) {
        return mCommonSearchStates.get(searcherId);
    }

    @Override
    public int getOverallCommonSearchState() {
        // For example, states {2,0,1} give 1 at the first SEARCHING; {2,0} give 2; all 0, or no
        // searchers at all, give 0.
        boolean isAnySearchCompleted = false;

        for (int searchState : mCommonSearchStates.values()) {
            if (searchState == SEARCH_STATE_SEARCHING) {
                return SEARCH_STATE_SEARCHING;
            }
            if (searchState == SEARCH_STATE_COMPLETED) {
                isAnySearchCompleted = true;
            }
        }

        return isAnySearchCompleted ? SEARCH_STATE_COMPLETED : SEARCH_STATE_WAS_NO_SEARCH;
    }

    @Override
    public int getOverallItemCountInCommonSearch() {
        int result = 0;

        for (List<PoiItem> searchResults : mCommonSearchResults.values()) {
            result += searchResults.size();
        }

        return result;
    }

    private void startCommonSearchForSearcher(SearchId searcherId, String query, double lat, double lon) {
        // Replaces any request still running for this searcher, whether it belongs to the common
        // or the specific search.
        cancelRequest(searcherId, mRequests);

        mCommonSearchResults.put(searcherId, new ArrayList<>());
        mCommonSearchStates.put(searcherId, SEARCH_STATE_SEARCHING);

        SearchProvider.SearchRequest searchRequest =
                mSearchers.get(searcherId).createRequest(query, lat, lon,
                        mCommonSearchCallbacks.get(searcherId));

        // Stored before start() so that a provider completing synchronously clears the slot in
        // onCommonSearchCompleted rather than having its null overwritten afterwards.
        mRequests.put(searcherId, searchRequest);

        searchRequest.start();

        // Listeners then see SEARCHING, or COMPLETED if start() already finished the request.
        notifyCommonSearchStateChanged(searcherId);
    }

    private void onCommonSearchCompleted(List<PoiItem> results, SearchId searcherId) {
        mRequests.put(searcherId, null);

        mCommonSearchResults.put(searcherId, results);
        mCommonSearchStates.put(searcherId, SEARCH_STATE_COMPLETED);

        notifyCommonSearchStateChanged(searcherId);
    }

    private void onCommonSearchItemAdded(List<PoiItem> results, SearchId searcherId) {
        // A partial update only swaps the list, and the state stays SEARCHING until onCompleted.
        mCommonSearchResults.put(searcherId, results);

        notifyCommonSearchStateChanged(searcherId);
    }

    private void restartInterruptedRequests() {
        for (SearchId searcherId : mSearchers.keySet()) {
            SearchProvider.SearchRequest request = mInterruptedCommonSearchRequests.get(searcherId);

            if (request != null) {
                restartInterruptedRequest(request, searcherId);
            }
        }
    }

    private void restartInterruptedRequest(SearchProvider.SearchRequest request, SearchId searcherId) {
        // The restored request takes the slot, replacing whatever request the searcher held.
        cancelRequest(searcherId, mRequests);

        mCommonSearchResults.put(searcherId, new ArrayList<PoiItem>());
        mCommonSearchStates.put(searcherId, SEARCH_STATE_SEARCHING);

        mRequests.put(searcherId, request);
        // Cleared so a second return to common mode does not start the same request again.
        mInterruptedCommonSearchRequests.put(searcherId, null);

        request.start();

        notifyCommonSearchStateChanged(searcherId);
    }

    private void clearInterruptedRequests() {
        for (SearchId searcherId : mInterruptedCommonSearchRequests.keySet()) {
            mInterruptedCommonSearchRequests.put(searcherId, null);
        }
    }

    @Override
    public int getSearchCount() {
        // Returns 0 when the map is null, otherwise the number of registered searchers.
        return mSearchers == null ? 0 : mSearchers.size();
    }

    @Override
    public List<PoiItem> getSpecificSearchResults() {
        return mSpecificResults;
    }

    @Override
    public int getSpecificSearchState() {
        return mSpecificSearchState;
    }

    @Override
    public SearchId getSpecificSearcherId() {
        return mSpecificSearcherId;
    }

    private void startSpecificSearchForSearcher(SearchId searcherId, String query, double lat, double lon) {
        SearchProvider searcher = mSearchers.get(searcherId);

        // Read before cancelRequest clears the slot. A fresh copy of the common request, with the
        // same query, location and common callback, is saved only when a common search was
        // actually running.
        boolean wasSearchingCommonly = mCommonSearchStates.get(searcherId) == SEARCH_STATE_SEARCHING;
        SearchProvider.SearchRequest searchRequest = cancelRequest(searcherId, mRequests);

        if (wasSearchingCommonly && searchRequest != null) {
            mInterruptedCommonSearchRequests.put(searcherId, searcher.createRequest(searchRequest));
        }

        mSpecificResults = new ArrayList<PoiItem>();
        mSpecificSearchState = SEARCH_STATE_SEARCHING;

        // Uses the specific callback, so completion updates mSpecificResults rather than the
        // common maps.
        searchRequest = searcher.createRequest(query, lat, lon, mSpecificSearchCallbacks.get(searcherId));

        mRequests.put(searcherId, searchRequest);

        searchRequest.start();

        notifySpecificSearchStateChanged();
    }

    private void onSpecificSearchCompleted(List<PoiItem> results, SearchId searcherId) {
        mRequests.put(searcherId, null);

        mSpecificResults = results;
        mSpecificSearchState = SEARCH_STATE_COMPLETED;

        notifySpecificSearchStateChanged();
    }

    private void onSpecificSearchItemAdded(List<PoiItem> results, SearchId searcherId) {
        // Unlike the common path, a partial update marks the specific search COMPLETED and clears
        // its slot in mRequests, while the provider request can still call back later.
        mRequests.put(searcherId, null);

        mSpecificResults = results;
        mSpecificSearchState = SEARCH_STATE_COMPLETED;

        notifySpecificSearchStateChanged();
    }

    @Override
    public void addCommonSearchListener(CommonSearchListener listener) {
        mCommonSearchListeners.add(listener);
    }

    @Override
    public void removeCommonSearchListener(CommonSearchListener listener) {
        mCommonSearchListeners.remove(listener);
    }

    @Override
    public void addSpecificSearchListener(SpecificSearchListener listener) {
        mSpecificSearchListeners.add(listener);
    }

    @Override
    public void removeSpecificSearchListener(SpecificSearchListener listener) {
        mSpecificSearchListeners.remove(listener);
    }

    private void notifyCommonSearchStateChanged(SearchId searcherId) {
        // Notification is synchronous on the caller's thread. A listener that adds or removes
        // listeners during this loop makes the LinkedHashSet iterator throw
        // ConcurrentModificationException.
        for (CommonSearchListener listener : mCommonSearchListeners) {
            listener.onCommonSearchStateChanged(searcherId);
        }
    }

    private void notifyCommonSearchReset() {
        for (CommonSearchListener listener : mCommonSearchListeners) {
            listener.onCommonSearchReset();
        }
    }

    private void notifySpecificSearchStateChanged() {
        for (SpecificSearchListener listener : mSpecificSearchListeners) {
            listener.onSpecificSearchStateChanged();
        }
    }

    private void notifySpecificSearcherIdChanged() {
        for (SpecificSearchListener listener : mSpecificSearchListeners) {
            listener.onSpecificSearcherIdChanged();
        }
    }

    /**
     * Accessors outside the Search interface for the query that setCommonSearchMode restores.
     */
    public String getmSavedCommonSearchQuery() {
        return mSavedCommonSearchQuery;
    }

    public void setmSavedCommonSearchQuery(String mSavedCommonSearchQuery) {
        this.mSavedCommonSearchQuery = mSavedCommonSearchQuery;
    }
}
