/*
 * Shows the results of one specific search in a list, with sticky headers that group addresses by
 * country and state. A Search pushes state changes to onSpecificSearchStateChanged, which copies
 * its results into searchResults and, for favourites, sorts them by distance or by update date.
 * View holders call back through the provider methods for items, position and dates, and clicks
 * and long clicks are passed to the item listener or the ChangeDataListener. Deletes and inserts
 * edit the local copy one row at a time, and the header grouping depends on being asked for
 * positions roughly in order.
 */
package com.valsaren.android.regular.search.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.RecentPoiItem;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.in_car.search.common.models.DistanceFromLocationComparator;
import com.valsaren.android.in_car.search.common.models.ResultHelper;
import com.valsaren.android.regular.search.HeaderSearchItemViewHolder;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.SearchItemViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import evtavo.ValsarenControl;

public class SpecificSearchAdapter extends RecyclerView.Adapter<BaseClickableViewHolder> implements
        Search.SpecificSearchListener,
        BaseClickableViewHolder.ClickListener,
        SearchItemViewHolder.SearchInfoProvider,
        StickyRecyclerHeadersAdapter,
        SearchItemViewHolder.LongClickListener
{

    private final Search search;
    /**
     * Local copy of the search's results that the list displays; deleteViewHolder edits it without
     * touching the search's list, so the two sizes can differ.
     */
    private ArrayList<PoiItem> searchResults;
    private final SearchAdapter.SearchItemListener mSearchItemListener;
    private ChangeDataListener changeDataListener;
    private Localizer localizer;

    private double mCurrentLat = 0., mCurrentLon = 0.;
    private ValsarenControl.MapCoord gpsPosition = null;
    /**
     * Index of the clicked item within the list last returned by getPoiItems, or -1 when it is not
     * in that list.
     */
    private int currentIndex = 0;

    /**
     * This field keeps state across getHeaderId calls. When an earlier position is asked for, the
     * grouping is walked again from the start of the list.
     */
    int currentHeaderPosition = 0;

    /**
     * Compared with SearchId.FavouritesSorting ids; it is only used when the searcher is
     * FAVOURITES.
     */
    private int sortingWay = 1;

    public SpecificSearchAdapter(Search search, SearchAdapter.SearchItemListener mSearchItemListener, ChangeDataListener changeDataListener) {
        this.search = search;
        searchResults = new ArrayList<>();
        this.mSearchItemListener = mSearchItemListener;
        this.changeDataListener = changeDataListener;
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
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new SearchItemViewHolder(itemView, this, this, this, false, EvtaVo.getInstance().getValsarenControl());
    }

    @Override
    public void onBindViewHolder(BaseClickableViewHolder holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public long getHeaderId(int position) {
        // getItemType ignores the position, so every row of the list takes the same branch.
        switch (getItemType(position)){
            case ADDRESSES: {
                // Going backwards resets the cursor and replays every earlier position, because
                // each header depends on the positions before it.
                if (position < currentHeaderPosition) {
                    currentHeaderPosition = 0;
                    for (int i = 1; i < position; i++) {
                        getHeaderId(i);
                    }
                }
                // A new header starts where the country or state differs from the current header's item
                if (position >= 0 && position < getItemCount() && currentHeaderPosition < getItemCount()) {
                    PoiItem poiItem = getPoiItem(position);

                    Pair<String, String> cityStatePoiItem = EvtaVo.getInstance().getValsarenControl().getCountryAndStateCode(poiItem.location);
                    Pair<String, String> cityStateHeader = EvtaVo.getInstance().getValsarenControl().getCountryAndStateCode(getPoiItem(currentHeaderPosition).location);

                    if (!cityStatePoiItem.first.equals(cityStateHeader.first)) {
                        currentHeaderPosition = position;
                    } else if (cityStateHeader.second != null && cityStatePoiItem.second != null && !cityStatePoiItem.second.equals(cityStateHeader.second)) {
                        currentHeaderPosition = position;
                    }
                }
                // Header id is the position of the first item in the group; for example, with
                // countries A, A, B, B asked in order, the ids are 0, 0, 2, 2. Out-of-range
                // positions leave the cursor unchanged.
                return currentHeaderPosition;
            }
            default:
                return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers are only built for ADDRESSES; for any other searcher null is returned.
        switch (getItemType(0)){
            case ADDRESSES: {
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_header, parent, false);
                return new HeaderSearchItemViewHolder(itemView, this, this, EvtaVo.getInstance().getValsarenControl());
            }
        }
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseClickableViewHolder)holder).onBindView(position);
    }


    @Override
    public int getItemCount() {
        return searchResults != null ? searchResults.size() : 0;
    }

    @Override
    public void onSpecificSearchStateChanged() {
        searchResults = new ArrayList<>(search.getSpecificSearchResults());
        // The data has changed, so header grouping must start again from the first row.
        currentHeaderPosition = 0;
        if(!searchResults.isEmpty()&&search.getSpecificSearcherId()== SearchId.FAVOURITES){
            if(sortingWay==SearchId.FavouritesSorting.ByDistance.getId()){
                sortByDistance();
            }else if(sortingWay==SearchId.FavouritesSorting.ByUpdateDate.getId()){
                sortByDateUpdate(localizer);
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
            if (getItemType(position) != SearchId.CONTACTS) {
                // Java evaluates arguments left to right, so getPoiItems updates currentIndex
                // before currentIndex is read here.
                mSearchItemListener.onItemSelected(getPoiItems(position), currentIndex);
            } else {
                PoiItem poiItem = getPoiItem(position);
                // A contact is passed on as its address text only, and only if that text is not
                // empty.
                if (!poiItem.displayedAddress.isEmpty()) {
                    mSearchItemListener.onItemSelected(poiItem.displayedAddress);
                }
            }
        }
        // The sizes differ after a local delete or insert; restarting the search brings the
        // search's results back into step with the list.
        if(searchResults.size() != search.getSpecificSearchResults().size()){
            search.startSearch();
        }
    }

    @Override
    public PoiItem getPoiItem(int position) {
        return searchResults.get(position);
    }

    @Override
    public List<PoiItem> getPoiItems(int position) {
        List<PoiItem> result = new ArrayList<>();
        // Out-of-range positions give an empty list and leave currentIndex as it was.
        if (position >= 0 && position < searchResults.size()) {
            PoiItem clickedItem = searchResults.get(position);

            result = ResultHelper.processResult(searchResults, position);
            currentIndex = result.indexOf(clickedItem);
        }

        return result;
    }

    @Override
    public long getRecentDate(int position) {
        // The cast only holds for recent items, so this must only be called for rows of that type.
        RecentPoiItem item = (RecentPoiItem) getPoiItem(position);
        return getDateUpdated(item.dateUpdate);
    }

    @Override
    public ValsarenControl.MapCoord getGpsPosition() {
        return gpsPosition;
    }

    @Override
    public SearchId getItemType(int position) {
        return search.getSpecificSearcherId();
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
    public boolean onLongClick(int position, String title) {
        if(changeDataListener!=null){
            changeDataListener.onClickRenameDialog(getPoiItem(position), title, position);
        }
        return true;
    }

    /**
     * The listener is told first, while the item is still in the list; the later range
     * notification rebinds the rows that moved up.
     */
    public void deleteViewHolder(int position) {
        if(changeDataListener!=null){
            changeDataListener.onDeleteData(getPoiItem(position));
        }

        searchResults.remove(position);
        searchResults.trimToSize();
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, searchResults.size());
        if (changeDataListener != null) {
            // Removing a row can merge or split country and state groups, so headers must be
            // computed again.
            changeDataListener.onInvalidateHeaders();
        }
    }

    /**
     * Takes the item at the same index in the search's list, so both lists must share the same
     * order up to this position.
     */
    public void addViewHolder(int position) {
        if(changeDataListener!=null){
            changeDataListener.onAddData(search.getSpecificSearchResults().get(position), position);
        }

        searchResults.add(position, search.getSpecificSearchResults().get(position));
        notifyItemInserted(position);
        notifyItemRangeChanged(position, searchResults.size());
        if (changeDataListener != null) {
            changeDataListener.onInvalidateHeaders();
        }
    }

    /**
     * Gives the local midnight that starts the day of a timestamp in seconds; in a UTC time zone,
     * 90000 s becomes 90000000 ms and is cut to 86400000.
     */
    public long getDateUpdated(long unixSeconds) {
        Date date = new Date(unixSeconds * 1000L); // *1000 is to convert seconds to milliseconds
        // Calendar.getInstance uses the device's default time zone, so the result depends on it.
        Calendar instanceStart = Calendar.getInstance();
        instanceStart.setTime(date);
        instanceStart.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
        instanceStart.set(Calendar.MINUTE, 0); // set minute in hour
        instanceStart.set(Calendar.SECOND, 0); // set second in minute
        instanceStart.set(Calendar.MILLISECOND, 0); // set millis in second

        return instanceStart.getTimeInMillis();
    }

    public void sortByDistance(){
        // A GPS fix takes precedence; otherwise the last position from setCurrentPosition is used,
        // or 0,0 if none was set.
        ValsarenControl.MapCoord coord = getGpsPosition();

        if(coord ==null){
            coord =new ValsarenControl.MapCoord(getCurrentLongitude(), getCurrentLatitude());
        }
        Collections.sort(searchResults, new DistanceFromLocationComparator(coord));
        // Sorting the search's list the same way keeps indexes shared with the local copy, which
        // addViewHolder relies on.
        Collections.sort(search.getSpecificSearchResults(), new DistanceFromLocationComparator(coord));
        notifyDataSetChanged();
    }

    public void sortByDateUpdate(Localizer localizer){
        // The local copy is replaced with the returned list, so its new order comes from that
        // return value.
        List<PoiItem> items = FavouritesHelper.sortFavouritesByDate(searchResults, localizer);
        searchResults = new ArrayList<>(items);

        FavouritesHelper.sortFavouritesByDate(search.getSpecificSearchResults(), localizer);

        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if(search != null) {
            // Stops state-change callbacks once the list no longer shows this adapter.
            search.removeSpecificSearchListener(this);
        }
    }

    public void setSortingWay(int sortingWay) {
        this.sortingWay = sortingWay;
    }

    /**
     * Callbacks for edits the user makes in this list: add, delete, rename on long click, and a
     * request to rebuild headers.
     */
    public interface ChangeDataListener {
        void onAddData(PoiItem item, int position);

        void onDeleteData(PoiItem item);

        void onClickRenameDialog(final PoiItem item, String title, int position);

        void onInvalidateHeaders();
    }

    public void setLocalizer(Localizer localizer){
        this.localizer=localizer;
    }

}
