/*
 * A contract for a search that either fans one query out to every registered searcher (common
 * mode) or runs it against one chosen searcher (specific mode). Callers set the query and
 * location, then call startSearch, and read per-searcher or specific results and states back when
 * the listeners report a change. States are expressed with the three integer constants below.
 */
package com.valsaren.android.base.search;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.SearchId;

import java.util.List;

public interface Search {

    /**
     * A state is 0 before any search or after a reset, 1 while a request runs, and 2 once results
     * arrived or the search was stopped.
     */
    int SEARCH_STATE_WAS_NO_SEARCH = 0;
    int SEARCH_STATE_SEARCHING = 1;
    int SEARCH_STATE_COMPLETED = 2;

    // SEARCH PARAMETERS

    public void setQuery(String query);

    public String getQuery();

    public void setLocation(double latitude, double longitude);

    public double[] getLocation();

    // SEARCH EXECUTION

    public void startSearch();

    // COMMON/SPECIFIC SEARCH MODE MANAGEMENT

    public void setCommonSearchMode();

    /**
     * Switches to the single searcher identified by the given id. Later startSearch calls go only
     * to it.
     */
    public void setSpecificSearchMode(SearchId searcherId);

    public boolean isCommonSearch();

    public boolean isSpecificSearchMode();

    // COMMON SEARCH

    public void resetCommonSearch();

    /**
     * Results and state are kept per searcher, so each can be read while the others are still
     * running.
     */
    public List<PoiItem> getCommonSearchResults(SearchId searcherId);

    public int getCommonSearchState(SearchId searcherId);

    public int getOverallCommonSearchState();

    public int getOverallItemCountInCommonSearch();

    // SPECIFIC SEARCHER

    public int getSearchCount();

    public List<PoiItem> getSpecificSearchResults();

    public int getSpecificSearchState();

    public SearchId getSpecificSearcherId();

    // LISTENERS

    public void addCommonSearchListener(CommonSearchListener listener);

    public void removeCommonSearchListener(CommonSearchListener listener);

    public void addSpecificSearchListener(SpecificSearchListener listener);

    public void removeSpecificSearchListener(SpecificSearchListener listener);

    // INTERFACE DEFINITIONS

    public static interface CommonSearchListener {
        /**
         * Receives the id of the searcher whose common results or state just changed.
         */
        public void onCommonSearchStateChanged(SearchId searchId);

        public void onCommonSearchReset();
    }

    public static interface SpecificSearchListener {
        public void onSpecificSearchStateChanged();

        /**
         * Fired when the mode switches or a different specific searcher is chosen.
         */
        public void onSpecificSearcherIdChanged();
    }

}
