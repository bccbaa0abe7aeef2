package com.valsaren.android.base.search.utils;

/**
 * The search the HUD currently shows: its kind and query.
 */
public class SearchState {
    private final SearchKind searchKind;
    private final String query;

    public SearchState(SearchKind searchKind, String query) {
        this.searchKind = searchKind;
        this.query = query;
    }

    public SearchKind getSearchKind() {
        return searchKind;
    }

    public String getQuery() {
        return query;
    }
}
