/*
 * Feeds a RecyclerView grid with search results held by a SearchHelper, in two modes chosen by the
 * helper's current type. In ALL mode the flat list mItems holds a category header for each search.
 * Each header is followed by at most ten result rows and then either an eleventh result or a
 * show-more row. In any other mode the list holds every result of the current search. refreshItems
 * rebuilds the list and onSpecificSearchFinished updates it as single searches complete, each
 * change followed by the matching notify call so RecyclerView stays in step; clicks are read back
 * from the element stored in the view's tag and passed to the parent's notify methods.
 */
package com.valsaren.android.in_car.search.all_in_search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.search.common.SearchPagedGridAdapter;
import com.valsaren.android.in_car.search.common.models.SearchHelper;
import com.valsaren.android.in_car.search.common.models.SearchType;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.android.in_car.search.common.models.items.BaseSearchElement;
import com.valsaren.android.in_car.search.common.models.items.SearchCategoryItem;
import com.valsaren.android.in_car.search.common.models.items.SearchItem;
import com.valsaren.android.in_car.search.common.models.items.SearchShowMoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import evtavo.ValsarenControl;

public class AllSearchAdapter extends SearchPagedGridAdapter<AllSearchAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Searches shown as categories in ALL mode; replaced in the constructor with the helper's
     * search list.
     */
    private ArrayList<SearchHolder> mSearches = new ArrayList<>();

    /**
     * Maps each view type id, as returned by toInt, to its enum constant so onCreateViewHolder can
     * turn RecyclerView's int back into a view factory.
     */
    private HashMap<Integer, AllSearchElementViewType> mViewTypes = new HashMap<>();

    /**
     * Rows in display order; every position RecyclerView asks for is an index into this list, so
     * each add or remove here must be matched by a notify call with the same index.
     */
    private List<BaseSearchElement> mItems = Collections.synchronizedList(new ArrayList<BaseSearchElement>());

    /**
     * Copy of the header rows made by generateAndAddCategories.
     */
    private ArrayList<BaseSearchElement> mCategories = new ArrayList<>();
    private SearchHelper mSearchHelper;

    /**
     * Only the view types passed in can be created; binding a row whose type is not among them
     * makes onCreateViewHolder throw.
     */
    public AllSearchAdapter(ValsarenControl.MapCoord searchPosition, ValsarenControl.MapCoord currentPosition, AllSearchElementViewType[] viewTypes, SearchHelper searchHelper) {
        mSearches = searchHelper.getSearches();
        mSearchHelper = searchHelper;
        setSearchPosition(searchPosition);
        setCurrentPosition(currentPosition);

        for (AllSearchElementViewType vt : viewTypes) {
            mViewTypes.put(vt.toInt(), vt);
        }
    }

    @Override
    public void refreshItems() {
        // Headers are laid out first so onUpdateCategory can find each header's index and fill the
        // result rows after it.
        if (mSearchHelper.getCurrentType() == SearchType.ALL) {
            generateAndAddCategories(mSearches);
            for (SearchHolder search : mSearches) {
                onUpdateCategory(search);
            }
        } else {
            generateAndAddItems(mSearchHelper.getCurrentHolder());
        }
    }

    /**
     * Replaces the list with one header per search, in the given order, each showing its result
     * count as text and its searching state; no result rows are added here.
     */
    @Override
    public void generateAndAddCategories(List<SearchHolder> searches) {
        clearList();

        for (SearchHolder search : searches) {
            mItems.add(new SearchCategoryItem(
                    search.getSearchName(),
                    String.valueOf(search.getResultCount()),
                    search.getSearchIcon(),
                    search.getSearchType(),
                    search.isSearching()
            ));
        }
        // Taken right after the headers are added, before any results, so it holds headers only.
        mCategories.clear();
        mCategories.addAll(mItems);
        notifyItemRangeInserted(0, mItems.size());
    }

    /**
     * Search does not find anything: the category is removed.
     * Otherwise the category header is updated and the missing items are added.
     */
    public void onUpdateCategory(SearchHolder searchHolder) {
        // A search with a count of zero or below loses its header and never reaches the cast.
        if (searchHolder.getResultCount() > 0) {
            try {
                // The first row of a type is its header, because headers are added before their
                // rows; if no row has the type, the last index is returned instead.
                int categoryStartIndex = getStartIndexOfCategory(searchHolder.getSearchType());

                SearchCategoryItem categoryItem = (SearchCategoryItem) mItems.get(categoryStartIndex);
                categoryItem.setIsSearching(searchHolder.isSearching());
                categoryItem.setResultCount(String.valueOf(searchHolder.getResultCount()));
                notifyItemChanged(categoryStartIndex);

                // Rows go right after the header, so result i lands at header index + 1 + i.
                addItemsToCategory(searchHolder, categoryStartIndex + 1);
            } catch (ClassCastException e) {
                // When the row found is not a header, the category is handed to removeCategory
                // instead.
                removeCategory(searchHolder);
            }
        } else {
            removeCategory(searchHolder);
        }
    }

    /**
     * Inserts rows without checking for ones already shown and sends one range notification.
     * Example: 15 results insert 10 result rows plus a show-more row, so insertCount is 11;
     * exactly 11 results insert all 11 as rows; 4 results insert 4.
     */
    public void insertItemsToCategory(SearchHolder searchHolder, int categoryStartIndex) {
        int insertCount = 0;
        for (int i = 0; i < searchHolder.getResultCount() && i < 10; i++) {
            mItems.add(categoryStartIndex + i, getSearchItemByIndex(searchHolder, i));
            insertCount++;
        }

        if (searchHolder.getResultCount() == 11) {
            mItems.add(categoryStartIndex + 10, getSearchItemByIndex(searchHolder, 10));
            insertCount++;
        } else if (searchHolder.getResultCount() > 11){
            mItems.add(categoryStartIndex + 10, new SearchShowMoreItem(searchHolder.getSearchType()));
            insertCount++;
        }
        notifyItemRangeInserted(categoryStartIndex, insertCount);
    }

    /**
     * Adds only results not yet shown, so it can run again each time a search reports more
     * results. Presence is tested by PoiItem reference, so a new object for the same place counts
     * as missing.
     */
    private void addItemsToCategory(SearchHolder searchHolder, int categoryStartIndex) {
        List<BaseSearchElement> items = getCurrentHolderItems(searchHolder);
        boolean isContainsShowMore = false;

        // Result i goes to index start + i in both mItems and the category's own list, keeping the
        // two in the same order.
        for (int i = 0; i < searchHolder.getResultCount() && i < 10; i++) {
            if (!containsItem(searchHolder.getItem(i), items)) {
                SearchItem itemByIndex = getSearchItemByIndex(searchHolder, i);
                mItems.add(categoryStartIndex + i, itemByIndex);
                items.add(i, itemByIndex);
                notifyItemInserted(categoryStartIndex + i);

                // An insert can push the category past ten result rows; the row moved to position
                // ten is then removed again.
                removeItemIfNeeded(items);
            }
        }

        // With exactly 11 results the eleventh is shown as a row; with more, a show-more row takes
        // position ten of the category instead.
        if (searchHolder.getResultCount() == 11) {
            if (!containsItem(searchHolder.getItem(10), items)) {
                mItems.add(categoryStartIndex + 10, getSearchItemByIndex(searchHolder, 10));
                notifyItemInserted(categoryStartIndex + 10);
            }
        } else if (searchHolder.getResultCount() > 11){
            // Searches the whole list, not only this category, for a show-more row of the same
            // type, so a second one is never added.
            for (BaseSearchElement item : mItems) {
                if (item.getType() == searchHolder.getSearchType() && item instanceof SearchShowMoreItem) {
                    isContainsShowMore = true;
                }
            }
            if (!isContainsShowMore) {
                mItems.add(categoryStartIndex + 10, new SearchShowMoreItem(searchHolder.getSearchType()));
                notifyItemInserted(categoryStartIndex + 10);
            }
        }
    }

    /**
     * Return all items list, that connected to some category
     */
    private List<BaseSearchElement> getCurrentHolderItems(SearchHolder searchHolder) {
        // Keeps only rows of the category that carry a PoiItem, in display order.
        List<BaseSearchElement> result = new ArrayList<>();
        for (BaseSearchElement item : mItems) {
            if (item.getType() == searchHolder.getSearchType() && item.getPoiItem() != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Check if view has more then 10 items in category
     * Supposed that categories are sequential
     */
    private void removeItemIfNeeded(List<BaseSearchElement> categoryItems) {
        // Index 10 is the eleventh result row; its position in mItems is read before removal so
        // the notify call gets the old index.
        if (categoryItems.size() > 10) {
            BaseSearchElement itemToRemove = categoryItems.get(10);
            int index = mItems.indexOf(itemToRemove);
            mItems.remove(itemToRemove);
            categoryItems.remove(itemToRemove);
            notifyItemRemoved(index);
        }
    }

    /**
     * Compares by reference (==), not by equals.
     */
    private boolean containsItem(PoiItem item, List<BaseSearchElement> items) {
        for (BaseSearchElement itemInList : items) {
            if (itemInList.getPoiItem() != null && item == itemInList.getPoiItem()) {
                return true;
            }
        }
        return false;
    }

    public void removeCategory(SearchHolder searchHolder) {
        // A missing type falls back to the last index, or -1 on an empty list; the type check then
        // makes both cases return without change.
        int categoryStartIndex = getStartIndexOfCategory(searchHolder.getSearchType());
        if (categoryStartIndex < 0 || mItems.get(categoryStartIndex).getType() != searchHolder.getSearchType()) {
            return;
        }
        // Only the row at the start index is removed; any rows after it stay in place.
        mItems.remove(categoryStartIndex);
        notifyItemRemoved(categoryStartIndex);
    }

    @Override
    public void onSpecificSearchFinished(SearchHolder search) {
        // Outside ALL mode a finished search redraws the list only when it is the current holder,
        // compared by reference.
        if (mSearchHelper.getCurrentType() == SearchType.ALL) {
            onUpdateCategory(search);
        } else if (search == mSearchHelper.getCurrentHolder()){
            generateAndAddItems(search);
        }
    }

    @Override
    public void clearList() {
        // Size is read before clearing so the removal range covers every old row; an empty list
        // sends no notification.
        int size = mItems.size();
        if (size > 0) {
            mItems.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Shows every result, with no ten-row limit, headers or show-more row.
     */
    public void generateAndAddItems(SearchHolder search) {
        clearList();
        for (int i = 0; i < search.getResultCount(); i++) {
            addSearchItem(search, i);
        }
        // The range starts at 0 because clearList has just emptied the list.
        notifyItemRangeInserted(0, mItems.size());
    }

    /**
     * Returns the first row of the type, or mItems.size() - 1 when none matches, which is -1 for
     * an empty list.
     */
    public int getStartIndexOfCategory(SearchType searchType) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getType() == searchType) {
                return i;
            }
        }
        return mItems.size() - 1;
    }

    private void addSearchItem(SearchHolder search, int index) {
        mItems.add(getSearchItemByIndex(search, index));
    }

    private SearchItem getSearchItemByIndex(SearchHolder search, int index) {
        PoiItem item = search.getItem(index);
        // Stays -1 when the POI or its location is missing; otherwise it is the distance from the
        // current position.
        float distance = -1;
        if (item != null && item.location != null) {
            distance = HudDataConverter.distanceBetween(item.location, getCurrentPosition());
        }
        return new SearchItem(
                search.getResults().get(index),
                search.getSearchName(),
                distance,
                search.getDesigner().getIcon(search.getResults().get(index)),
                search.getSearchType(),
                index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes back the int from getItemViewType, which is a toInt value.
        AllSearchElementViewType viewTypeObject = mViewTypes.get(viewType);
        if (viewTypeObject == null) {
            throw new RuntimeException(String.format("SearchType with number %s NOT FOUND", viewType));
        }
        return new ViewHolder(viewTypeObject.createView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        BaseSearchElement item = mItems.get(position);
        viewHolder.setSearch(item);
        // Header rows get no click listener; item and show-more rows report clicks through
        // onClick.
        if (item.getViewType().toInt() != AllSearchElementViewType.CATEGORY.toInt()) {
            viewHolder.view.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType().toInt();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the element last bound in ViewHolder.setSearch, so it matches what the row
        // shows.
        Object tag = v.getTag();
        if (tag instanceof BaseSearchElement) {
            BaseSearchElement element = (BaseSearchElement) tag;
            switch (element.getViewType()) {
                case ITEM:
                    // ITEM rows are built as SearchItem by getSearchItemByIndex, which this cast
                    // relies on.
                    notifyOnItemClicked(((SearchItem) element).getPoiItem(), element.getType());
                    break;
                case CATEGORY:
                    notifyOnCategoryClicked(element.getType());
                    break;
                case SHOW_MORE:
                    notifyOnShowMoreClicked(element.getType());
                    break;
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AllSearchView view;

        public ViewHolder(AllSearchView view) {
            super(view);
            this.view = view;
        }

        /**
         * The tag is set first so onClick can read the element back from the clicked view.
         */
        public void setSearch(BaseSearchElement search) {
            view.setTag(search);
            search.bindView(view);
        }
    }
}
