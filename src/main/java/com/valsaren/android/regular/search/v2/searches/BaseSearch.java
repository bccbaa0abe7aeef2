/*
 * Base for paged searches. One SearchData per query holds the accumulated results, the page size,
 * a cancel flag and a loading state, and lifecycle events are forwarded to an optional
 * SearchListener. startSearch builds new data and calls performSearch; searchMore reruns
 * performSearch on the same data only in READY state, or reports all items loaded in LOADED_ALL.
 * The base never changes loadingState itself, so any move to LOADING or LOADED_ALL has to come
 * from performSearch or the code it starts.
 */
package com.valsaren.android.regular.search.v2.searches;

import com.valsaren.android.regular.search.v2.SearchParams;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearch<Item> implements Search<Item> {
    public static class SearchData<Item> {
        private final List<Item> result = new ArrayList<>();
        private final SearchParams searchParams;
        private int pageSize;

        /**
         * Volatile so that a cancel or state change written on one thread is seen by a search
         * running on another.
         */
        private volatile boolean isCancelled;
        private volatile LoadingState loadingState = LoadingState.READY;

        SearchData(SearchParams searchParams, int pageSize) {
            this.searchParams = searchParams;
            this.pageSize = pageSize;
        }

        public SearchParams getSearchParams() {
            return searchParams;
        }

        public int getPageSize() {
            return pageSize;
        }

        public boolean isCancelled() {
            return isCancelled;
        }

        public void cancel() {
            isCancelled = true;
        }

        public LoadingState getLoadingState() {
            return loadingState;
        }

        public void setLoadingState(LoadingState loadingState) {
            this.loadingState = loadingState;
        }

        /**
         * Returns the live list, so callers see items added later.
         */
        public List<Item> getResult() {
            return result;
        }

        public int getLoadedCount() {
            return result.size();
        }
    }

    public enum LoadingState {
        NONE,
        LOADING, // do not allow loadMore because we are loading
        READY, // ready for first load or loadMore
        LOADED_ALL // no loadMore because we can't load any more
    }

    private SearchListener<Item> searchListener;

    /**
     * Null before the first startSearch and after clear.
     */
    protected SearchData<Item> currentSearchData;

    public BaseSearch() {
    }

    public BaseSearch(SearchListener<Item> searchListener) {
        this.searchListener = searchListener;
    }

    protected abstract void performSearch(SearchData<Item> searchData);

    protected abstract SearchType getSearchType();

    @Override
    public void startSearch(SearchParams searchParams) {
        // Fresh data starts in READY with no results, so paging begins again from an empty list.
        currentSearchData = new SearchData<>(searchParams, getPageSize());
        notifySearchStarted(true);
        performSearch(currentSearchData);
    }

    @Override
    public boolean canSearch() {
        // True before any search, or while the current one is READY; false in LOADING, LOADED_ALL
        // or NONE.
        return currentSearchData == null || canSearchMore();
    }

    @Override
    public boolean canSearchMore() {
        return currentSearchData != null && currentSearchData.getLoadingState() == LoadingState.READY;
    }

    @Override
    public void searchMore() {
        // LOADED_ALL is checked first, so the listener gets the full result again instead of a new
        // search being run.
        if (currentSearchData != null && currentSearchData.getLoadingState() == LoadingState.LOADED_ALL) {
            notifyAllItemsLoaded();
        } else if (canSearchMore()) {
            notifySearchStarted(false);
            performSearch(currentSearchData);
        }
    }

    @Override
    public void cancelSearch() {
        if (currentSearchData != null) {
            currentSearchData.cancel();
        }
    }

    public void setSearchListener(SearchListener<Item> searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public List<Item> getResults() {
        // Gives null, not an empty list, when there is no current search.
        return currentSearchData != null ? currentSearchData.result : null;
    }

    @Override
    public boolean isInProgress() {
        return currentSearchData != null && currentSearchData.getLoadingState() == LoadingState.LOADING;
    }

    public SearchData<Item> getCurrentSearchData() {
        return currentSearchData;
    }

    public void setCurrentSearchData(SearchData<Item> currentSearchData) {
        this.currentSearchData = currentSearchData;
    }

    @Override
    public void clear() {
        this.currentSearchData = null;
    }

    protected void notifySearchStarted(boolean isNewSearch) {
        // The field is read once into a local, so a setSearchListener(null) from another thread
        // between the check and the call cannot cause a NullPointerException.
        SearchListener<Item> searchListenerCopy = searchListener;
        if (searchListenerCopy != null) {
            searchListenerCopy.onStarted(getSearchType(), isNewSearch);
        }
    }

    protected void notifyItemsAdded(List<Item> items) {
        SearchListener<Item> searchListenerCopy = searchListener;
        if (searchListenerCopy != null) {
            searchListenerCopy.onItemsAdded(getSearchType(), items);
        }
    }

    protected void notifySearchCompleted(List<Item> result) {
        SearchListener<Item> searchListenerCopy = searchListener;
        if (searchListenerCopy != null) {
            searchListenerCopy.onCompleted(getSearchType(), result);
        }
    }

    protected void notifyAllItemsLoaded() {
        SearchListener<Item> searchListenerCopy = searchListener;
        if (searchListenerCopy != null && getCurrentSearchData() != null) {
            searchListenerCopy.onAllItemsLoaded(getSearchType(), getCurrentSearchData().getResult());
        }
    }

    /**
     * The default page size is effectively unlimited; subclasses override it to page results.
     */
    protected int getPageSize() {
        return Integer.MAX_VALUE;
    }
}
