/*
 * Flattens the results of several searchers into one list of rows for a RecyclerView. Row 0 is a
 * top header. Each searcher, in the given order, then gets a section header row, up to a maximum
 * number of result rows, and a show-more row when a completed search has more results than fit.
 * Per-section result counts and states are cached, while position mapping combines those cached
 * counts with the controller's live states. The controller's callbacks refresh the cache and
 * report which row ranges changed, were inserted or were removed, so the listener can animate the
 * difference.
 */
package com.valsaren.android.regular.search.adapters;

import android.util.Pair;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.regular.search.SearchId;

import java.util.ArrayList;
import java.util.List;

public class SectionedSearchAdapter implements Search.CommonSearchListener {

    private static final String TAG = SectionedSearchAdapter.class.getSimpleName();

    /**
     * Row types returned by getItemType; SearchAdapter uses them as RecyclerView view types.
     */
    public final static int ITEM_TYPE_ITEM = 0;
    public final static int ITEM_TYPE_SECTION_HEADER = 1;
    public final static int ITEM_TYPE_SHOW_MORE = 2;
    public final static int ITEM_TYPE_HEADER = 3;

    public interface SectionAdapterListener {
        void onDataSetChanged();

        void onItemRangeInserted(int positionStart, int itemCount);

        void onItemRangeRemoved(int positionStart, int itemCount);

        void onItemRangeChanged(int positionStart, int itemCount);
    }

    private final Search mController;
    /**
     * Fixes the section order; index i in the two cache lists below belongs to the searcher at
     * index i here.
     */
    private final ArrayList<SearchId> mSearchersOrder;

    /**
     * Result counts and states as last seen by this class; comparing them with fresh controller
     * data is how onCommonSearchStateChanged sizes its range events.
     */
    private final ArrayList<Integer> mResultCountInSection;
    private final ArrayList<Integer> mSearchStates;

    /**
     * Caps the result rows shown per section; more results than this add a show-more row once the
     * search completes.
     */
    private final int mMaxSearchResultsInSection;

    private SectionAdapterListener mListener = null;

    /**
     * The cache lists stay empty when the controller has no searches, leaving zero sections until
     * onCommonSearchReset fills them in.
     */
    public SectionedSearchAdapter(Search controller,
                                  ArrayList<SearchId> searchersOrder,
                                  int maxSearchResultsInSection) {
        mController = controller;
        mSearchersOrder = searchersOrder;
        mMaxSearchResultsInSection = maxSearchResultsInSection;

        mResultCountInSection = new ArrayList<>(mSearchersOrder.size());
        mSearchStates = new ArrayList<>(mSearchersOrder.size());

        // The cache lists stay empty when the controller has no searches, leaving zero sections
        // until onCommonSearchReset, which fills them in.
        if (mController.getSearchCount() != 0) {
            for (int i = 0; i < mSearchersOrder.size(); i++) {
                SearchId type = mSearchersOrder.get(i);
                mResultCountInSection.add(mController.getCommonSearchResults(type).size());
                mSearchStates.add(mController.getCommonSearchState(type));
            }
        }
    }

    public Search getController() {
        return mController;
    }

    public void setSectionAdapterListener(SectionAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Sums the rows of every cached section plus the top header; with empty caches the count is 1,
     * just the header.
     */
    public int getItemCount() {

        int count = showHeader() ? 1 : 0;

        for (int sectionIndex = 0; sectionIndex < mResultCountInSection.size(); sectionIndex++) {
            count += getItemsOfAllTypesCountInSection(sectionIndex);
        }

        return count;
    }

    public int getItemType(int position) {

        int[] section = getSectionIndexAndResultInSectionIndexAndItemType(position);
        return section[2];
    }

    /**
     * The position must fall inside a section; the top header or a position past the end maps to
     * section -1, and get(-1) throws.
     */
    public SearchId getCategoryType(int position) {
        int[] section = getSectionIndexAndResultInSectionIndexAndItemType(position);
        SearchId searcherId = mSearchersOrder.get(section[0]);

        return searcherId;
    }

    /**
     * Returns null for any row that is not a result row, and an empty PoiItem when a result row's
     * index is outside the controller's current list.
     */
    public PoiItem getResultAtIndex(int position) {

        int[] section = getSectionIndexAndResultInSectionIndexAndItemType(position);

        int sectionIndex = section[0];
        int resultIndex = section[1];
        int itemType = section[2];

        PoiItem thisResult = null;

        if (itemType != ITEM_TYPE_ITEM) {
            return null;
        }
        if (sectionIndex > -1 && sectionIndex < mSearchersOrder.size()) {
            List<PoiItem> sectionResults = mController.getCommonSearchResults(mSearchersOrder.get(sectionIndex));
            if (resultIndex > -1 && resultIndex < sectionResults.size()) {
                thisResult = sectionResults.get(resultIndex);
            }
        }
        return thisResult != null ? thisResult : new PoiItem();
    }

    public int getSearcherResultCount(SearchId searcherId) {
        return mController.getCommonSearchResults(searcherId).size();
    }

    /**
     * The state comes from the cached list, whereas the section's row layout uses the controller's
     * live state; the same section-position precondition as getCategoryType applies.
     */
    public Pair<SearchId, Integer> getSearcherIdAndStateAtIndex(int position) {

        int[] section = getSectionIndexAndResultInSectionIndexAndItemType(position);
        int sectionIndex = section[0];

        SearchId searcherId = mSearchersOrder.get(sectionIndex);
        int state = mSearchStates.get(sectionIndex);

        return new Pair<>(searcherId, state);
    }

    /**
     * Returns {sectionIndex, resultIndexInSection, itemType} by walking the sections and
     * accumulating their row counts. For example, with max 3, section A completed with 5 results
     * and section B searching with 0: row 0 is the top header, A fills rows 1 to 5 (header, 3
     * items, show-more), and B fills row 6. Row 3 maps to {0, 1, ITEM} and row 5 to {0, 3,
     * SHOW_MORE}.
     */
    private int[] getSectionIndexAndResultInSectionIndexAndItemType(int position) {

        if (showHeader() && position == 0) {
            return new int[]{-1, -1, ITEM_TYPE_HEADER};
        }

        int resultIndexStart = showHeader() ? 1 : 0;

        for (int sectionIndex = 0; sectionIndex < mResultCountInSection.size(); sectionIndex++) {

            int resultCount = mResultCountInSection.get(sectionIndex);
            // Uses the controller's live state together with the cached count, so the section
            // sizes here match getItemsOfAllTypesCountInSection.
            int searcherState = mController.getCommonSearchState(mSearchersOrder.get(sectionIndex));
            boolean showHeaderItem = showHeaderItemInSection(resultCount, searcherState);
            boolean showShowMoreItem = showShowMoreItemInSection(resultCount, mMaxSearchResultsInSection, searcherState);

            int sectionItemCount = getResultItemCountInSection(resultCount) + (showHeaderItem ? 1 : 0) + (showShowMoreItem ? 1 : 0);
            int sectionEnd = resultIndexStart + sectionItemCount;

            if (position < sectionEnd) {

                int positionInSection = position - resultIndexStart;
                // Subtracts one when a section header takes the section's first row, so the first
                // result row maps to result 0.
                int resultInSectionIndex = positionInSection - (showHeaderItem ? 1 : 0);
                int itemType = positionInSection == 0 && showHeaderItem
                    ? ITEM_TYPE_SECTION_HEADER
                    : positionInSection == sectionItemCount - 1 && showShowMoreItem
                        ? ITEM_TYPE_SHOW_MORE
                        : ITEM_TYPE_ITEM;

                return new int[]{sectionIndex, resultInSectionIndex, itemType};
            } else {
                resultIndexStart = sectionEnd;
            }
        }

        // Positions at or past the last row fall through to this value, which every caller that
        // indexes a list must avoid.
        return new int[]{-1, -1, -1};
    }

    // -------------------------------------------------------------------------------------------------
    // Private
    // -------------------------------------------------------------------------------------------------

    private int getSectionFirstItemIndex(int sectionIndex) {

        // Starts after the top header and adds the full row count of each earlier section.
        int sectionFirstElement = showHeader() ? 1 : 0;

        for (int i = 0; i < sectionIndex; i++) {
            sectionFirstElement += getItemsOfAllTypesCountInSection(i);
        }

        return sectionFirstElement;
    }

    /**
     * The overall state is computed but ignored, because the static showHeader always returns
     * true.
     */
    private boolean showHeader() {
        return showHeader(getOverallSearchState());
    }

    /**
     * @return 1 if at least one searcher is in state 1 (searching), otherwise 2 if at least one
     * searcher is in state 2, otherwise 0
     */
    private int getOverallSearchState() {

        boolean searching = false;
        boolean anyCompleted = false;

        // Stops at the first searching entry; an empty state list yields
        // SEARCH_STATE_WAS_NO_SEARCH.
        for (int state : mSearchStates) {

            if (state == Search.SEARCH_STATE_SEARCHING) {
                searching = true;
                break;
            }

            if (state != Search.SEARCH_STATE_COMPLETED)
                continue;

            anyCompleted = true;
        }

        return searching ? Search.SEARCH_STATE_SEARCHING : anyCompleted ? Search.SEARCH_STATE_COMPLETED : Search.SEARCH_STATE_WAS_NO_SEARCH;
    }


    private int getResultItemCountInSection(int resultCount) {
        return Math.min(resultCount, mMaxSearchResultsInSection);
    }

    /**
     * Row count for a section given a result count and a state; used with both cached and fresh
     * values to size range events.
     */
    private int getItemsCountInSection(int resultCount, int searcherState) {

        return getResultItemCountInSection(resultCount)
            + (showShowMoreItemInSection(resultCount, mMaxSearchResultsInSection, searcherState) ? 1 : 0)
            + (showHeaderItemInSection(resultCount, searcherState) ? 1 : 0);
    }

    private int getItemsOfAllTypesCountInSection(int sectionIndex) {

        int resultCountInSection = mResultCountInSection.get(sectionIndex);
        int searcherState = mController.getCommonSearchState(mSearchersOrder.get(sectionIndex));

        return getItemsCountInSection(resultCountInSection, searcherState);
    }

    @Override
    public void onCommonSearchReset() {

        // Refreshes every cached count and state from the controller, appending entries while the
        // caches are shorter than the searcher order, as they are after construction with no
        // searches.
        if (mSearchersOrder == null || mController == null)
            return;

        for (int beforeIndex = 0; beforeIndex < mSearchersOrder.size(); beforeIndex++) {
            SearchId type = mSearchersOrder.get(beforeIndex);

            // Stops at the first searcher with null results; earlier entries stay updated and no
            // change event is sent.
            if (mController.getCommonSearchResults(type) == null)
                return;

            int newResultCount = mController.getCommonSearchResults(type).size();
            int newState = mController.getCommonSearchState(type);

            if (beforeIndex < mResultCountInSection.size()) {
                mResultCountInSection.set(beforeIndex, newResultCount);
                mSearchStates.set(beforeIndex, newState);
            } else {
                mResultCountInSection.add(newResultCount);
                mSearchStates.add(newState);
            }
        }

        if (mListener != null)
            mListener.onDataSetChanged();
    }

    @Override
    public void onCommonSearchStateChanged(SearchId searchId) {

        // A state change before the caches are filled is handled as a full reset, since there are
        // no previous values to compare.
        if (mResultCountInSection.size() < mSearchersOrder.size()) {
            onCommonSearchReset();
            return;
        }

        // The two values are equal because the static showHeader returns true for every state, so
        // the header is never inserted or removed here.
        boolean itHadHeader = showHeader(getOverallSearchState());
        boolean hasHeader = showHeader(mController.getOverallCommonSearchState());

        if (itHadHeader != hasHeader) {

            if (hasHeader) {
                mListener.onItemRangeInserted(0, 1);
            } else {
                mListener.onItemRangeRemoved(0, 1);
            }
        }

        // searchId must be in the searcher order; indexOf returns -1 otherwise and get(-1) throws.
        int indexOfSearcher = mSearchersOrder.indexOf(searchId);

        // Prev state and results count
        int prevResultCount = mResultCountInSection.get(indexOfSearcher);
        int prevState = mSearchStates.get(indexOfSearcher);

        // New state and results count
        int resultCount = mController.getCommonSearchResults(searchId).size();
        int state = mController.getCommonSearchState(searchId);

        // The cache is updated before any event is sent, so getItemCount already reflects the new
        // size when the listener's RecyclerView handles the event.
        mResultCountInSection.set(indexOfSearcher, resultCount);
        mSearchStates.set(indexOfSearcher, state);

        if (mListener == null)
            return;

        // Prev size and new size of the section
        int prevSectionSize = getItemsCountInSection(prevResultCount, prevState);
        int sectionSize = getItemsCountInSection(resultCount, state);

        // Offsets of events
        int changeOffset = 0;
        int changeCount = 0;
        int insertOffset = 0;
        int insertCount = 0;
        int removeOffset = 0;
        int removeCount = 0;

        // Earlier sections are unaffected, so their summed row counts give where this section
        // starts.
        int sectionElement = getSectionFirstItemIndex(indexOfSearcher);

        // The overlapping rows are reported as changed and the difference as inserted or removed
        // at the section's end. For example, with max 3, going from searching with 0 results (1
        // row) to completed with 5 results (5 rows) reports change(start, 1) and then insert(start
        // + 1, 4).
        if (sectionSize == prevSectionSize) {

            changeOffset = sectionElement;
            changeCount = prevSectionSize;

        } else if (sectionSize > prevSectionSize) {

            changeOffset = sectionElement;
            changeCount = prevSectionSize;

            insertOffset = changeOffset + changeCount;
            insertCount = sectionSize - prevSectionSize;

        } else {

            changeOffset = sectionElement;
            changeCount = sectionSize;

            removeOffset = changeOffset + changeCount;
            removeCount = prevSectionSize - sectionSize;
        }

        if (changeCount > 0) {
            mListener.onItemRangeChanged(changeOffset, changeCount);
        }

        if (insertCount > 0) {
            mListener.onItemRangeInserted(insertOffset, insertCount);
        }

        if (removeCount > 0) {
            mListener.onItemRangeRemoved(removeOffset, removeCount);
        }
    }

    // -------------------------------------------------------------------------------------------------
    // Static
    // -------------------------------------------------------------------------------------------------

    private static boolean showHeader(int overallSearchState) {
        // Returns true for every state, so every position mapping reserves row 0 for the top
        // header.
        return true;
    }

    /**
     * A section header is shown unless the search has completed with zero results, so an empty
     * finished section takes no rows.
     */
    private static boolean showHeaderItemInSection(int numberOfResults, int searcherState) {
        return numberOfResults > 0 || searcherState != Search.SEARCH_STATE_COMPLETED;
    }

    /**
     * Show-more appears only after completion, so a running search never shows it even when
     * results exceed the cap.
     */
    private static boolean showShowMoreItemInSection(int numberOfresults, int maxResultCountInSection, int searcherState) {
        return numberOfresults > maxResultCountInSection && (searcherState == Search.SEARCH_STATE_COMPLETED);
    }
}
