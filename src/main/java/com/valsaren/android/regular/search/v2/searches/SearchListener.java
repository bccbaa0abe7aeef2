/*
 * Lifecycle callbacks tagged with a SearchType, so one listener can serve several searches; in
 * BaseSearch, firstSearch is true from startSearch and false from searchMore.
 */
package com.valsaren.android.regular.search.v2.searches;

import java.util.List;

public interface SearchListener<Item> {
    void onStarted(SearchType searchType, boolean firstSearch);
    void onItemsAdded(SearchType searchType, List<Item> items);
    void onCompleted(SearchType searchType, List<Item> results);

    void onAllItemsLoaded(SearchType searchType, List<Item> results);
}
