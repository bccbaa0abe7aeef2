/*
 * Shows the results of one specific search as rated or ranked items, with no headers. A Search
 * pushes changes to onSpecificSearchStateChanged, which copies the results and sorts the copy by
 * distance, rating or ranking according to sortingWay. While that copy is empty, getItemCount,
 * getPoiItem and getPoiItems all read the search's own list instead, so the row count and the row
 * contents match. Clicks hand the chosen list and index to the item listener.
 */
package com.valsaren.android.regular.search.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.in_car.search.common.models.DistanceFromLocationComparator;
import com.valsaren.android.in_car.search.common.models.ResultHelper;
import com.valsaren.android.in_car.search.common.models.SortByRanking;
import com.valsaren.android.in_car.search.common.models.SortByRating;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.SearchItemViewHolder;
import com.valsaren.android.regular.search.SearchTripAdvisorItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

public class SpecificTripAdvisorSearchAdapter extends RecyclerView.Adapter<BaseClickableViewHolder> implements
        Search.SpecificSearchListener, BaseClickableViewHolder.ClickListener, SearchItemViewHolder.SearchInfoProvider {
    private final Context mContext;
    private final Search mSearch;
    private final SearchAdapter.SearchItemListener mSearchItemListener;

    /**
     * Fallback position for distance sorting when no GPS fix has been set.
     */
    private double mCurrentLat = 0., mCurrentLon = 0.;
    private ValsarenControl.MapCoord gpsPosition;
    private List<PoiItem> results = new ArrayList<>();

    private int currentIndex = 0;

    /**
     * Compared with SearchId.TripAdvisorSorting ids; a value that matches none of them leaves the
     * search's order unchanged.
     */
    private int sortingWay = 0;

    public SpecificTripAdvisorSearchAdapter(Context context, Search search, SearchAdapter.SearchItemListener searchItemListener) {
        mContext = context;
        mSearch = search;
        mSearchItemListener = searchItemListener;
        // The results are copied at construction time and reloaded on every state change, then
        // re-sorted by the current sorting way.
        results = new ArrayList<>(search.getSpecificSearchResults());
    }

    public void setCurrentPosition(double latitude, double longitude) {
        mCurrentLat = latitude;
        mCurrentLon = longitude;
    }

    public void setGpsPosition(ValsarenControl.MapCoord gpsPosition) {
        this.gpsPosition = gpsPosition;
    }

    @Override
    public BaseClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_regular_tripadvisor_item, parent, false);
        return new SearchTripAdvisorItemViewHolder(itemView, this, this, mContext);
    }

    @Override
    public void onBindViewHolder(BaseClickableViewHolder holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public int getItemCount() {
        // Falls back to the search's list while the copy is empty, matching getPoiItem and
        // getPoiItems.
        return (results.size() == 0) ? mSearch.getSpecificSearchResults().size() : results.size();
    }

    @Override
    public void onSpecificSearchStateChanged() {
        results = new ArrayList<>(mSearch.getSpecificSearchResults());
        if(!results.isEmpty()){
            if (sortingWay == SearchId.TripAdvisorSorting.ByDistance.getId()) {
                sortByDistance();
            } else if (sortingWay == SearchId.TripAdvisorSorting.ByBestNearby.getId()) {
                // The ByBestNearby choice is ordered with the SortByRating comparator.
                sortByRating();
            } else if (sortingWay == SearchId.TripAdvisorSorting.ByRanking.getId()) {
                sortByRanking();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onSpecificSearcherIdChanged() {

    }

    @Override
    public void onClick(int position) {
        if (mSearchItemListener != null) {
            // getPoiItems reads from the sorted results, or from the search list while the copy is
            // empty, and sets currentIndex to the clicked item's index in the list it returns.
            mSearchItemListener.onItemSelected(getPoiItems(position), currentIndex);
        }
    }

    @Override
    public PoiItem getPoiItem(int position) {
        if (results.size() == 0)
            return mSearch.getSpecificSearchResults().get(position);
        return results.get(position);
    }

    @Override
    public SearchId getItemType(int position) {
        return mSearch.getSpecificSearcherId();
    }

    @Override
    public double getCurrentLatitude() {
        return mCurrentLat;
    }

    @Override
    public double getCurrentLongitude() {
        return mCurrentLon;
    }

    @Override
    public long getRecentDate(int position) {
        // These rows carry no date, so this always returns 0.
        return 0L;
    }

    @Override
    public List<PoiItem> getPoiItems(int position) {
        // Chosen by the same empty-copy rule as getItemCount, so the position indexes the list
        // that is on screen.
        List<PoiItem> searchResults = (results.size() == 0) ? mSearch.getSpecificSearchResults() : results;
        // This indexes the displayed list, so the clicked row matches the sorted order.
        PoiItem clickedItem = searchResults.get(position);

        List<PoiItem> result = ResultHelper.processResult(searchResults, position);
        // indexOf gives -1 when processResult does not keep the clicked item.
        currentIndex = result.indexOf(clickedItem);

        return result;
    }

    @Override
    public ValsarenControl.MapCoord getGpsPosition() {
        return gpsPosition;
    }

    public List<PoiItem> getResults() {
        return results;
    }

    public void sortByRating() {
        // Sorts in place; after setResults this also reorders the search's own list.
        Collections.sort(results, new SortByRating());
        notifyDataSetChanged();
    }

    public void sortByRanking() {
        Collections.sort(results, new SortByRanking());
        notifyDataSetChanged();
    }

    public void sortByDistance() {
        // A GPS fix takes precedence over the position from setCurrentPosition; MapCoord here
        // takes longitude before latitude.
        ValsarenControl.MapCoord coord = getGpsPosition();

        if (coord == null) {
            coord = new ValsarenControl.MapCoord(getCurrentLongitude(), getCurrentLatitude());
        }
        Collections.sort(results, new DistanceFromLocationComparator(coord));
        notifyDataSetChanged();
    }

    public void setSortingWay(int sortingWay) {
        this.sortingWay = sortingWay;
    }

    /**
     * Shares the search's list instead of copying it, so the sorts above then change that list
     * directly, until the next state change replaces it with a copy.
     */
    public void setResults() {
        results = mSearch.getSpecificSearchResults();
    }
}
