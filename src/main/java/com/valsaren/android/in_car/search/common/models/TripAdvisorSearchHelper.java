/*
 * Runs a location-based search through a single TripAdvisorSearchHolder and reports its progress
 * to one optional listener. A caller sets the coordinate with setGps and sets the listener, then
 * calls startSpecificSearch. That call picks the category, empties the old results, fires the
 * prepare and started callbacks, and asks the holder to search with an empty query at that
 * coordinate. Results flow back through the provider callback into the holder, and completion is
 * reported as a specific search finishing rather than an all-in one.
 */
package com.valsaren.android.in_car.search.common.models;

import com.rentanex.android.navmiiviews.fragments.in_car.BaseSearchHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.TripAdvisorSearchHolder;

import java.util.List;

import evtavo.ValsarenControl;

public class TripAdvisorSearchHelper implements BaseSearchHelper {
    private TripAdvisorSearchHolder holder = new TripAdvisorSearchHolder();
    private OnSearchFinishedListener mListener;
    /**
     * Read in startSpecificSearch without a null check, so setGps must be called before any search
     * starts.
     */
    private ValsarenControl.MapCoord gps;

    public TripAdvisorSearchHolder getHolder() {
        return holder;
    }

    public boolean isSearching() {
        return holder.isSearching();
    }

    public void clearSearchResults() {
        // Empties the holder's current list in place, so the finished callback then reports the
        // holder with zero results.
        holder.getResults().clear();
        notifyOnSearchFinishedListener(holder);
    }

    public void startSpecificSearch(TripAdvisorSearchHolder.TripAdvisorTypes types) {
        holder.setTripAdvisorType(types);
        clearSearchResults();
        holder.setSearching(true);
        notifyOnSearchPrepareToStartedListener();
        notifyOnSearchStartedListener();
        // The empty query matches getSearchQuery; only the chosen category and the coordinate
        // drive this search.
        holder.startSearch("", gps.lat, gps.lon, new SearchProvider.SearchCallback() {
            @Override
            public void onCompleted(List<PoiItem> results) {
                holder.setResults(results);
                holder.setSearching(false);
                notifyOnSearchFinishedListener(holder);
            }

            @Override
            public void onItemAdded(List<PoiItem> results) {
                // Partial results replace the holder's list, but the listener is not told until
                // onCompleted runs.
                holder.setResults(results);
            }
        });
    }

    @Override
    public String getSearchQuery() {
        return "";
    }

    public void cancelSearch() {
        holder.stopSearch();
    }

    public void setOnSearchFinishedListener(OnSearchFinishedListener listener) {
        mListener = listener;
    }

    public void notifyOnSearchFinishedListener(SearchHolder searchHolder) {
        if (mListener != null) {
            // isAllSearch is always false here because this helper only runs single-category
            // searches.
            mListener.onSpecificSearchFinished(searchHolder, false);
        }
    }

    public void notifyOnSearchPrepareToStartedListener() {
        if (mListener == null) {
            return;
        }
        mListener.onPrepareSearchToStart();
    }

    public void notifyOnSearchStartedListener() {
        if (mListener == null) {
            return;
        }
        mListener.onSearchStarted();
    }

    public void notifyOnSearchResultClearedListener() {
        if (mListener == null) {
            return;
        }
        mListener.onSearchResultsCleared();
    }

    public ValsarenControl.MapCoord getGps() {
        return gps;
    }

    public void setGps(ValsarenControl.MapCoord gps){
        this.gps = gps;
    }

    public interface OnSearchFinishedListener {
        void onAllSearchFinished();

        void onPrepareSearchToStart();

        void onSearchResultsCleared();

        void onSearchStarted();

        void onSpecificSearchFinished(SearchHolder searchHolder, boolean isAllSearch);
    }
}
