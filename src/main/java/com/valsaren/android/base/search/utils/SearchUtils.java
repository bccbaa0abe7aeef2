package com.valsaren.android.base.search.utils;

/**
 * Keeps the search the HUD shows across the search screens and the HUD types (null when none).
 */
public final class SearchUtils {

    private static final SearchUtils INSTANCE = new SearchUtils();

    private SearchState currentSearchState;

    private SearchUtils() {
    }

    public static SearchUtils getInstance() {
        return INSTANCE;
    }

    public SearchState getCurrentSearchState() {
        return currentSearchState;
    }

    public void setCurrentSearchState(SearchState currentSearchState) {
        this.currentSearchState = currentSearchState;
    }
}
