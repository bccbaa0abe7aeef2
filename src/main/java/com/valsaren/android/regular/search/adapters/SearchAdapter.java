/*
 * Presents sectioned search results in a RecyclerView and forwards user taps to listeners supplied
 * by the caller. Row counts, row types and per-row data come from the attached
 * SectionedSearchAdapter. That adapter's range events are relayed to RecyclerView unchanged,
 * because both use the same flat position space. Each row type gets its own holder class. Result
 * taps collect the surrounding run of results and pass them on with the tapped item's index.
 * Section-header and show-more taps report the section's SearchId, and the fixed top header
 * reports a shortcut button with the stored current coordinates.
 */
package com.valsaren.android.regular.search.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.in_car.search.common.models.ResultHelper;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.SearchItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;

public class SearchAdapter extends RecyclerView.Adapter<BaseClickableViewHolder> {

    private static final String TAG = SearchAdapter.class.getSimpleName();
    /**
     * Static and non-final, so one switch enables range-event logging for every instance.
     */
    private static boolean DBG = false;

    /**
     * Must be attached through setSectionedSearchAdapter before RecyclerView asks for counts or
     * types, since getItemCount and getItemViewType dereference it without a check.
     */
    private SectionedSearchAdapter mSectionedSearchAdapter = null;

    /**
     * Read lazily by item holders through the info provider, and used as the coordinate passed
     * with top-header button taps; both stay 0.0 until setCurrentPosition is called.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Returned as-is to item holders through SearchInfoProvider.getGpsPosition; it is null until
     * setGpsPosition is called.
     */
    private ValsarenControl.MapCoord gpsPosition;
    /**
     * Written by getPoiItems on every call and read by the item click listener right after it, so
     * it always refers to the list built by the latest getPoiItems call.
     */
    private int currentIndex;
    /**
     * Any of the three listeners may be null; each click path checks its own listener and does
     * nothing when it is absent.
     */
    public SearchAdapter(SearchItemListener searchItemListener,
                         SearchSectionListener sectionListener,
                         SearchHeaderClickListener headerListener) {
        mItemListener = searchItemListener;
        mSectionListener = sectionListener;
        this.mSearchHeaderClickListener = headerListener;
    }

    public boolean hasSectionedSearchAdapter() {
        return mSectionedSearchAdapter != null;
    }

    /**
     * Registers a listener on the new adapter that turns its change events into RecyclerView
     * notifications, then redraws everything because the row layout may differ completely from the
     * previous source.
     */
    public void setSectionedSearchAdapter(SectionedSearchAdapter adapter) {
        mSectionedSearchAdapter = adapter;
        mSectionedSearchAdapter.setSectionAdapterListener(new SectionedSearchAdapter.SectionAdapterListener() {
            @Override
            public void onDataSetChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {

                if (DBG) {
                    Log.d(TAG, "onItemRangeInserted " + positionStart + " " + itemCount);
                }

                // Positions pass through untranslated because SectionedSearchAdapter already
                // counts the top header and the section rows in the same indices RecyclerView
                // uses.
                SearchAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {

                if (DBG) {
                    Log.d(TAG, "onItemRangeRemoved " + positionStart + " " + itemCount);
                }

                SearchAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {

                if (DBG) {
                    Log.d(TAG, "onItemRangeChanged " + positionStart + " " + itemCount);
                }

                SearchAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Sends no notification, so visible rows keep their old values until they are rebound and ask
     * the provider again.
     */
    public void setCurrentPosition(double latitude, double longitude) {
        mCurrentLat = latitude;
        mCurrentLon = longitude;
    }

    public void setGpsPosition(ValsarenControl.MapCoord gpsPosition) {
        this.gpsPosition = gpsPosition;
    }

    @Override
    public int getItemCount() {
        return mSectionedSearchAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mSectionedSearchAdapter.getItemType(position);
    }

    public int getResultCount(SearchId searcherId) {
        return mSectionedSearchAdapter.getSearcherResultCount(searcherId);
    }

    @Override
    public BaseClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the view type
        // chooses both the layout and the holder class.
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                getResourceId(viewType),
                parent,
                false), viewType);
    }

    /**
     * The item holder receives a provider whose methods query the sectioned adapter when called,
     * so a holder always reads data for the position it is currently bound to.
     */
    private BaseClickableViewHolder getViewHolder(View view, int viewType) {

        switch (viewType) {

            case SectionedSearchAdapter.ITEM_TYPE_ITEM:

                return new SearchItemViewHolder(view, mItemClickListener, null, new SearchItemViewHolder.SearchInfoProvider() {

                    @Override
                    public PoiItem getPoiItem(int position) {
                        PoiItem poi = mSectionedSearchAdapter.getResultAtIndex(position);
                        // Substitutes an empty item when the row is not a result row, because
                        // getResultAtIndex returns null for header and show-more rows.
                        return poi != null ? poi : new PoiItem();
                    }

                    @Override
                    public SearchId getItemType(int position) {
                        return mSectionedSearchAdapter.getCategoryType(position);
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
                        // These rows carry no recent-use timestamp, so 0 is reported for every
                        // position.
                        return 0;
                    }

                    @Override
                    public List<PoiItem> getPoiItems(int position) {
                        // Builds a window of at most 10 rows around the position: the position
                        // itself first, then earlier rows nearest-first, then later rows. before
                        // and after widen one direction when the other runs out. For example,
                        // position 2 of 20 gives before=4 and after=0; the backward loop adds rows
                        // 1 and 0, and the forward loop adds rows 3 to 9 until the size reaches
                        // 10.
                        int originalSize = mSectionedSearchAdapter.getItemCount();
                        int before = 5 - position + 1;
                        if (before <= 0) {
                            before = 0;
                        }
                        int after = 5 - originalSize + position + 1;
                        if (after <= 0) {
                            after = 0;
                        }
                        List<PoiItem> poiItemList = new ArrayList<PoiItem>(11);
                        PoiItem poi = mSectionedSearchAdapter.getResultAtIndex(position);
                        poiItemList.add(poi);

                        // Rows that are not results (section headers, show-more, the top header)
                        // come back as null from getResultAtIndex and are added as null entries
                        // here.
                        for (int i = position - 1; poiItemList.size() < 10 && i >= 0 && i > position - 5 - after; i--) {
                            poiItemList.add(mSectionedSearchAdapter.getResultAtIndex(i));
                        }
                        for (int i = position + 1; poiItemList.size() < 10 && i < originalSize && i < position + 5 + before; i++) {
                            poiItemList.add(mSectionedSearchAdapter.getResultAtIndex(i));
                        }

                       return poiItemList;
                    }

                    @Override
                    public ValsarenControl.MapCoord getGpsPosition() {
                        return gpsPosition;
                    }
                }, true, EvtaVo.getInstance().getValsarenControl());

            case SectionedSearchAdapter.ITEM_TYPE_SECTION_HEADER:

                return new SectionHeaderViewHolder(view);

            case SectionedSearchAdapter.ITEM_TYPE_SHOW_MORE:

                return new ShowMoreViewHolder(view);

            case SectionedSearchAdapter.ITEM_TYPE_HEADER:

                return new HeaderViewHolder(view);
        }

        // Reached only for a view type outside the four SectionedSearchAdapter constants.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseClickableViewHolder holder, int position) {

        // Each holder class reads its own data for the position, so binding needs no type switch
        // here.
        holder.onBindView(position);
    }

    private static int getResourceId(int viewType) {

        switch (viewType) {
            case SectionedSearchAdapter.ITEM_TYPE_HEADER:
                return R.layout.search_header;
            case SectionedSearchAdapter.ITEM_TYPE_ITEM:
                return R.layout.search_item;
            case SectionedSearchAdapter.ITEM_TYPE_SHOW_MORE:
                return R.layout.search_show_more_item;
            case SectionedSearchAdapter.ITEM_TYPE_SECTION_HEADER:
                return R.layout.search_section_header;
        }

        // An unknown view type falls back to the top-header layout, but getViewHolder returns null
        // for it.
        return R.layout.search_header;
    }

    public interface SearchItemListener {

        /**
         * pos is the index of the tapped item inside the list, not its adapter position.
         */
        void onItemSelected(List<PoiItem> itemId, int pos);

        void onItemSelected(String contact);
    }

    public interface SearchSectionListener {
        void onSectionSelected(SearchId sectionId);

        void onSectionSelected(SearchId sectionId, boolean resetCountLimit);
    }

    public interface SearchHeaderClickListener {
        /**
         * mapCoords is built from the stored current latitude and longitude, not from gpsPosition.
         */
        boolean onHeaderClickItem(whatButton button, ValsarenControl.MapCoord mapCoords);
    }

    private final SearchItemListener mItemListener;
    private final SearchSectionListener mSectionListener;
    private final SearchHeaderClickListener mSearchHeaderClickListener;

// Listeners

    private final BaseClickableViewHolder.ClickListener mItemClickListener = new BaseClickableViewHolder.ClickListener() {
        @Override
        public void onClick(int position) {

            // Without an item listener the tap is ignored and getPoiItems is not run, so
            // currentIndex keeps its previous value.
            if (mItemListener == null)
                return;

            // Contact results are reported by their displayed address string, and only when that
            // address is non-empty. getPoiItems is still called for its null check, which also
            // updates currentIndex.
            if (mSectionedSearchAdapter.getSearcherIdAndStateAtIndex(position).first == SearchId.CONTACTS) {
                if (getPoiItems(position) != null && mSectionedSearchAdapter.getResultAtIndex(position) != null && !mSectionedSearchAdapter.getResultAtIndex(position).displayedAddress.isEmpty()) {
                    mItemListener.onItemSelected(mSectionedSearchAdapter.getResultAtIndex(position).displayedAddress);
                }
            } else {
                // Java evaluates arguments left to right, so getPoiItems runs and updates
                // currentIndex before currentIndex is read for the second argument.
                mItemListener.onItemSelected(getPoiItems(position), currentIndex);
            }
        }
    };

    /**
     * Collects the unbroken run of result rows around the position, stopping in each direction at
     * the first row whose getResultAtIndex is null (a header or show-more row), so the run stays
     * inside the tapped item's section.
     */
    private List<PoiItem> getPoiItems(int position) {
        int mSize = mSectionedSearchAdapter.getItemCount();
        List<PoiItem> items = new ArrayList<PoiItem>();

        PoiItem thisPoi = mSectionedSearchAdapter.getResultAtIndex(position);

        // Walks backwards, so earlier items are stored nearest-first. For example, with a section
        // header at 1 and results at 2 to 6, tapping 4 gives [row3, row2, row4, row5, row6], and
        // currentIndex is 2 before processing.
        for (int i = position - 1; i >= 0; i--) {
            PoiItem poiItem = mSectionedSearchAdapter.getResultAtIndex(i);
            if (poiItem != null) {
                items.add(poiItem);
            } else {
                break;
            }
        }

        items.add(thisPoi);
        currentIndex = items.indexOf(thisPoi);
        for (int i = position + 1; i < mSize; i++) {
            PoiItem poiItem = mSectionedSearchAdapter.getResultAtIndex(i);
            if (poiItem != null) {
                items.add(poiItem);
            } else {
                break;
            }
        }
        // processResult may reorder or filter the list, so the tapped item's index is looked up
        // again in the returned list.
        List<PoiItem> poiItems = ResultHelper.processResult(items, currentIndex);
        currentIndex = poiItems.indexOf(thisPoi);
        return poiItems;
    }
    /**
     * Used by section header rows; a tap reports only the section's SearchId.
     */
    private final BaseClickableViewHolder.ClickListener mHeaderClickListener = new BaseClickableViewHolder.ClickListener() {

        @Override
        public void onClick(int position) {

            if (mSectionListener == null)
                return;

            Pair<SearchId, Integer> idAndState = mSectionedSearchAdapter.getSearcherIdAndStateAtIndex(position);
            SearchId searcherId = idAndState.first;

            mSectionListener.onSectionSelected(searcherId);
        }
    };

    /**
     * Used by show-more rows; they call the two-argument onSectionSelected with resetCountLimit
     * false.
     */
    private final BaseClickableViewHolder.ClickListener showMoreClickListener = new BaseClickableViewHolder.ClickListener() {
        @Override
        public void onClick(int position) {

            if (mSectionListener == null)
                return;

            Pair<SearchId, Integer> idAndState = mSectionedSearchAdapter.getSearcherIdAndStateAtIndex(position);
            SearchId searcherId = idAndState.first;

            mSectionListener.onSectionSelected(searcherId, false);
        }
    };

// Section holders

    public class HeaderViewHolder extends BaseClickableViewHolder implements View.OnClickListener {


        /**
         * The row itself gets no ClickListener; each of the six shortcut layouts routes its tap to
         * onClick(View) below.
         */
        public HeaderViewHolder(View view) {
            super(view, null);
            LinearLayout home = (LinearLayout) view.findViewById(R.id.home);
            LinearLayout work = (LinearLayout) view.findViewById(R.id.work);
            LinearLayout parking = (LinearLayout) view.findViewById(R.id.parking);
            LinearLayout fuel = (LinearLayout) view.findViewById(R.id.fuel);
            LinearLayout restaurant = (LinearLayout) view.findViewById(R.id.restaurant);
            LinearLayout cafebar = (LinearLayout) view.findViewById(R.id.cafebar);

            home.setOnClickListener(this);
            work.setOnClickListener(this);
            parking.setOnClickListener(this);
            fuel.setOnClickListener(this);
            restaurant.setOnClickListener(this);
            cafebar.setOnClickListener(this);
        }

        @Override
        public void onBindView(int position) {

        }

        @Override
        public void onClick(View v) {
            whatButton button = getButtonById(v.getId());
            if (button != null && mSearchHeaderClickListener != null) {
                // MapCoord is constructed with longitude first, then latitude.
                mSearchHeaderClickListener.onHeaderClickItem(button, new ValsarenControl.MapCoord(mCurrentLon, mCurrentLat));
            }
        }

        /**
         * Returns null for any view id other than the six shortcuts, and onClick then ignores the
         * tap.
         */
        private whatButton getButtonById(int id) {
            switch (id) {
                case R.id.home:
                    return whatButton.HOME;
                case R.id.work:
                    return whatButton.WORK;
                case R.id.parking:
                    return whatButton.PARK;
                case R.id.fuel:
                    return whatButton.FUEL;
                case R.id.restaurant:
                    return whatButton.RESTAURANT;
                case R.id.cafebar:
                    return whatButton.CAFEBAR;
            }
            return null;
        }

    }

    /**
     * One constant for each shortcut in the top header layout, mapped by getButtonById.
     */
    public enum whatButton {
        HOME, WORK, PARK, FUEL, RESTAURANT, CAFEBAR
    }


    /**
     * Shows a section's icon and name, a progress bar while its search runs, and its result count
     * once the search is complete.
     */
    public class SectionHeaderViewHolder extends BaseClickableViewHolder {

        View mRoot = null;
        ProgressBar mProgressBar = null;
        TextView mTextView1 = null;
        TextView mTextView2 = null;
        ImageView mImageView = null;

        public SectionHeaderViewHolder(View view) {
            super(view, mHeaderClickListener);
            mRoot = view;
            mTextView1 = (TextView) view.findViewById(R.id.textView1);
            mTextView2 = (TextView) view.findViewById(R.id.textView2);
            mImageView = (ImageView) view.findViewById(R.id.imageView1);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }

        @Override
        public void onBindView(int position) {

            Pair<SearchId, Integer> searcherMeta = mSectionedSearchAdapter.getSearcherIdAndStateAtIndex(position);
            SearchId sectionId = searcherMeta.first;
            int state = searcherMeta.second;
            // The count comes straight from the controller's current results, not from the count
            // cached in SectionedSearchAdapter.
            int count = mSectionedSearchAdapter.getSearcherResultCount(sectionId);

            // Activated only in the completed state, so the layout can style finished sections
            // differently.
            mRoot.setActivated(state == Search.SEARCH_STATE_COMPLETED);

            mImageView.setImageResource(SearchId.getSearcherIconRes(sectionId));
            mTextView1.setText(SearchId.getSearcherNameRes(sectionId));

            // State 1: search in progress, state 2: result count is shown
            mProgressBar.setVisibility(state == Search.SEARCH_STATE_SEARCHING ? View.VISIBLE : View.GONE);
            mTextView2.setVisibility(state == Search.SEARCH_STATE_COMPLETED ? View.VISIBLE : View.GONE);

            if (state == Search.SEARCH_STATE_COMPLETED) {
                // The default locale is passed explicitly so %d uses that locale's digits.
                String text = String.format(Locale.getDefault(), "%d", count);
                mTextView2.setText(text);
            }
        }
    }

    /**
     * Has nothing to bind; its only role is to route taps to showMoreClickListener.
     */
    public class ShowMoreViewHolder extends BaseClickableViewHolder {

        public ShowMoreViewHolder(View view) {
            super(view, showMoreClickListener);
        }

        @Override
        public void onBindView(int position) {

        }
    }

}
