/*
 * Contract for a restartable, pageable search: startSearch begins a query, searchMore asks for
 * more, canSearch, canSearchMore and isInProgress report the state, and getResults gives what has
 * gathered so far.
 */
package com.valsaren.android.regular.search.v2.searches;

import com.valsaren.android.regular.search.v2.SearchParams;

import java.util.List;

public interface Search<Item> {
    void startSearch(SearchParams searchParams);

    boolean canSearch();

    boolean canSearchMore();

    void searchMore();

    void cancelSearch();

    List<Item> getResults();

    boolean isInProgress();

    void clear();
}
