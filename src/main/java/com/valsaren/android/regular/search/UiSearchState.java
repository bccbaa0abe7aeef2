/*
 * Turns the state of a Search controller and its result count into one of five UI states and tells
 * a listener when that state changes. CommonUiSearchState reads the overall common search, and
 * SpecificUiSearchState reads the specific search and its result list. Each subclass constructor
 * calls onCreateView, which recomputes the state and registers for search callbacks, and every
 * callback recomputes it again. onDestroyView has to be called to unregister. createSearchState
 * picks the subclass.
 */
package com.valsaren.android.regular.search;

import com.valsaren.android.base.search.Search;

public abstract class UiSearchState {

    /**
     * No search started.
     */
    public static final int WAS_NO_SEARCH = 0;

    /**
     * Search started, but no result yet, the search is still in progress.
     */
    public static final int SEARCH_IN_PROGRESS_NO_ITEMS = 1;

    /**
     * Search started, some results already received, the search is still in progress.
     */
    public static final int SEARCH_IN_PROGRESS_HAVE_ITEMS = 2;

    /**
     * Search finished, but some results are received.
     */
    public static final int ITEMS_FOUND = 3;

    /**
     * Search finished, no results.
     */
    public static final int NO_ITEMS_FOUND = 4;

    protected final Search mSearch;
    private final UiSearchStateListener mListener;
    private int mUiSearchState;

    public static UiSearchState createSearchState(Search search, UiSearchStateListener listener, boolean specific) {
        return specific
                ? new UiSearchState.SpecificUiSearchState(listener, search)
                : new UiSearchState.CommonUiSearchState(listener, search);
    }

    /**
     * mSearch is assigned before the first calculation because the subclass getters read it; this
     * initial value is stored without notifying the listener.
     */
    protected UiSearchState(Search search, UiSearchStateListener listener) {
        mSearch = search;
        mListener = listener;
        mUiSearchState = calculateUiSearchState(getControllerState(), getControllerItemCount());
    }

    // public

    public final int getUiSearchState() {
        return mUiSearchState;
    }

    public abstract void onCreateView();

    public abstract void onDestroyView();

    // internal

    protected void updateUiSearchState() {
        // The listener hears only real transitions: growing from 2 to 5 items during a search
        // stays SEARCH_IN_PROGRESS_HAVE_ITEMS and sends nothing.
        int uiSearchState = calculateUiSearchState(getControllerState(), getControllerItemCount());
        if (mUiSearchState != uiSearchState) {
            mUiSearchState = uiSearchState;
            if (mListener != null) {
                mListener.onUiSearchStateChanged(mUiSearchState);
            }
        }
    }

    // Maps the controller state (0 = idle, 1 = in progress, 2 = finished) and item count to a UI state.
    private static int calculateUiSearchState(int controllerState, int itemCount) {
        // For example, a completed search with 0 items gives NO_ITEMS_FOUND, and one still running
        // with 3 items gives SEARCH_IN_PROGRESS_HAVE_ITEMS.
        switch (controllerState) {
            case Search.SEARCH_STATE_WAS_NO_SEARCH:
                return WAS_NO_SEARCH;

            case Search.SEARCH_STATE_SEARCHING:
                return itemCount == 0
                        ? SEARCH_IN_PROGRESS_NO_ITEMS
                        : SEARCH_IN_PROGRESS_HAVE_ITEMS;

            case Search.SEARCH_STATE_COMPLETED:
                return itemCount == 0
                        ? NO_ITEMS_FOUND
                        : ITEMS_FOUND;
        }
        // Any controller state not matched above falls back to WAS_NO_SEARCH.
        return UiSearchState.WAS_NO_SEARCH;
    }

    protected abstract int getControllerState();

    protected abstract int getControllerItemCount();

    // classes

    public static class CommonUiSearchState extends UiSearchState implements Search.CommonSearchListener {
        public CommonUiSearchState(UiSearchStateListener listener, Search search) {
            super(search, listener);
            onCreateView();
        }

        @Override
        public void onCreateView() {
            updateUiSearchState();
            if (mSearch != null) {
                mSearch.addCommonSearchListener(this);
            }
        }

        @Override
        public void onDestroyView() {
            // The state is refreshed one last time before unregistering, since no further
            // callbacks arrive afterwards.
            updateUiSearchState();
            if (mSearch != null) {
                mSearch.removeCommonSearchListener(this);
            }
        }

        @Override
        protected int getControllerState() {
            return mSearch.getOverallCommonSearchState();
        }

        @Override
        protected int getControllerItemCount() {
            return mSearch.getOverallItemCountInCommonSearch();
        }

        // Search.CommonSearchListener

        @Override
        public void onCommonSearchStateChanged(SearchId searchId) {
            updateUiSearchState();
        }

        @Override
        public void onCommonSearchReset() {
            updateUiSearchState();
        }
    }

    public static class SpecificUiSearchState extends UiSearchState implements Search.SpecificSearchListener {
        public SpecificUiSearchState(UiSearchStateListener listener, Search search) {
            super(search, listener);
            onCreateView();
        }

        @Override
        public void onCreateView() {
            updateUiSearchState();
            if (mSearch != null) {
                mSearch.addSpecificSearchListener(this);
            }
        }

        @Override
        public void onDestroyView() {
            updateUiSearchState();
            if (mSearch != null) {
                mSearch.removeSpecificSearchListener(this);
            }
        }

        @Override
        protected int getControllerState() {
            // A missing Search reads as idle with no items, so the state stays WAS_NO_SEARCH.
            return mSearch == null ? Search.SEARCH_STATE_WAS_NO_SEARCH
                    : mSearch.getSpecificSearchState();
        }

        @Override
        protected int getControllerItemCount() {
            return mSearch != null && mSearch.getSpecificSearchResults() != null ? mSearch.getSpecificSearchResults().size()
                    : 0;
        }

        // Search.SpecificSearchListener

        @Override
        public void onSpecificSearchStateChanged() {
            updateUiSearchState();
        }

        @Override
        public void onSpecificSearcherIdChanged() {
            // A change of searcher id can change which results are counted, so the state is
            // recomputed here as well.
            updateUiSearchState();
        }
    }

    // interface

    public interface UiSearchStateListener {
        void onUiSearchStateChanged(int state);
    }
}
