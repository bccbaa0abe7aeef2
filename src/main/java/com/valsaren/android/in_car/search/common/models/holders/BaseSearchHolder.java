/*
 * Shared base for holders that get their results from a SearchProvider. It keeps the current
 * result list and a searching flag that the caller sets. The provider is created lazily on the
 * first startSearch through the subclass's onCreateSearchProvider, and every query and
 * cancellation goes to that one provider. Results are shown through an AllSearchAdapter.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.in_car.search.all_in_search.AllSearchAdapter;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.common.SearchPagedGridAdapter;
import com.valsaren.android.in_car.search.common.models.SearchHelper;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public abstract class BaseSearchHolder implements SearchHolder {

    private boolean isSearching = false;
    private List<PoiItem> mResults;
    protected SearchProvider mSearchProvider = null;

    @Override
    public int getResultCount() {
        return getResults().size();
    }

    @Override
    public final List<PoiItem> getResults() {

        // Lazy creation means getResults never returns null, even after setResults(null);
        // getResultCount relies on this.
        if (mResults == null) {
            mResults = new ArrayList<>();
        }
        return mResults;
    }

    @Override
    public PoiItem getItem(int position) {

        // Reads mResults directly, so when there is no list yet, any position yields null instead
        // of creating one.
        if (mResults == null) return null;

        return mResults.get(position);
    }

    @Override
    public int getPosition(PoiItem poiItem) {

        if (mResults == null) return 0;
        return mResults.indexOf(poiItem);
    }

    @Override
    public final boolean isSearching() {
        return isSearching;
    }

    @Override
    public final void setSearching(boolean searching) {
        isSearching = searching;
    }

    @Override
    public final void setResults(List<PoiItem> results) {
        mResults = results;
    }

    @Override
    public void startSearch(String query, double lat, double lon, SearchProvider.SearchCallback callback) {
        // The provider is built once and reused for every later query, so any constructor
        // arguments used in onCreateSearchProvider are fixed after the first search.
        if (mSearchProvider == null) {
            mSearchProvider = onCreateSearchProvider();
        }
        mSearchProvider.startSearch(query, lat, lon, callback);
    }

    @Override
    public void stopSearch() {

        // There is nothing to cancel before the first search has created a provider.
        if (mSearchProvider == null) return;
        mSearchProvider.cancelCurrentRequest();
    }

    public abstract SearchProvider onCreateSearchProvider();

    @Override
    public SearchPagedGridAdapter createAdapter(ValsarenControl.MapCoord searchPosition, ValsarenControl.MapCoord currentPosition, AllSearchElementViewType[] supportedViews, SearchHelper searchHelper) {
        return new AllSearchAdapter(searchPosition, currentPosition, supportedViews, searchHelper);
    }
}
