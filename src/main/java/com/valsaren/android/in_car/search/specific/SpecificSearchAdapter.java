/*
 * Paged grid adapter that lists the results of one SearchHolder. generateAndAddItems clears the
 * list, builds one SearchItem per result with its distance from the current position, and notifies
 * the RecyclerView of the inserted range. The constructor maps integer view type ids back to
 * AllSearchElementViewType, which creates each row's view. Binding tags the view with its element
 * before bindView fills it, and clicks on rows that are not categories read that tag and pass the
 * element to the optional OnItemClickListener.
 */
package com.valsaren.android.in_car.search.specific;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.all_in_search.AllSearchView;
import com.valsaren.android.in_car.search.common.SearchPagedGridAdapter;
import com.valsaren.android.in_car.search.common.models.SearchHelper;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.android.in_car.search.common.models.items.BaseSearchElement;
import com.valsaren.android.in_car.search.common.models.items.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evtavo.ValsarenControl;

public class SpecificSearchAdapter extends SearchPagedGridAdapter<SpecificSearchAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Maps each view type's toInt value to the type, so onCreateViewHolder can turn RecyclerView's
     * int back into a view factory; only the types passed to the constructor are known.
     */
    private HashMap<Integer, AllSearchElementViewType> mViewTypes;
    private OnItemClickListener mListener;

    private ArrayList<BaseSearchElement> mItems;
    private SearchHelper mSearchHelper;

    public SpecificSearchAdapter(ValsarenControl.MapCoord searchPosition, ValsarenControl.MapCoord currentPosition, AllSearchElementViewType[] viewTypes, SearchHelper searchHelper) {
        super();
        mViewTypes = new HashMap<>();
        mItems = new ArrayList<>();
        setSearchPosition(searchPosition);
        setCurrentPosition(currentPosition);
        mSearchHelper = searchHelper;

        // If two types share a toInt value, the one later in the array wins, because put replaces
        // the earlier entry.
        for (AllSearchElementViewType viewType : viewTypes) {
            mViewTypes.put(viewType.toInt(), viewType);
        }
    }

    public void clear() {
        int count = mItems.size();
        if (count > 0) {
            mItems.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    @Override
    public void refreshItems() {

    }

    @Override
    public void onSpecificSearchFinished(SearchHolder searchHolder) {

    }

    @Override
    public void clearList() {

    }

    @Override
    public void generateAndAddCategories(List<SearchHolder> searchHolderList) {

    }

    public void generateAndAddItems(SearchHolder searchHolder) {
        // Existing rows are removed and announced first, so the insert below starts at position 0
        // of an empty list.
        if (mItems.size() > 0) {
            clear();
        }

        for (int i = 0; i < searchHolder.getResultCount(); i++) {
            addSearchItem(searchHolder, i);
        }
        // One range insert covers all new rows; a holder with zero results notifies an empty
        // range.
        notifyItemRangeInserted(0, mItems.size());
    }


    private void addSearchItem(SearchHolder searchHolder, int id) {
        mItems.add(getSearchItemByIndex(searchHolder, id));
    }

    private SearchItem getSearchItemByIndex(SearchHolder searchHolder, int id) {
        PoiItem poiItem = searchHolder.getResults().get(id);
        // -1 marks an unknown distance when the POI has no location
        float distance = poiItem.location != null ? HudDataConverter.distanceBetween(poiItem.location, getCurrentPosition()) : -1;

        // The place is read from the holder again for the item and for the icon. The loop index
        // becomes the item's id, so the result at index i gets id i.
        return new SearchItem(
                searchHolder.getResults().get(id),
                searchHolder.getSearchName(),
                distance,
                searchHolder.getDesigner().getIcon(searchHolder.getResults().get(id)),
                searchHolder.getSearchType(),
                id
        );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AllSearchElementViewType type = mViewTypes.get(viewType);

        // A view type missing from the constructor's array fails here at once and reports its
        // number, e.g. "SearchType with number 3 NOT FOUND".
        if (type == null) throw new RuntimeException(String.format("SearchType with number %s NOT FOUND", viewType));

        return new ViewHolder(type.createView(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BaseSearchElement item = mItems.get(position);
        holder.setSearch(item);
        // Category rows get no click listener; other types, such as ITEM or SHOW_MORE, send their
        // clicks to onClick.
        if (item.getViewType().toInt() != AllSearchElementViewType.CATEGORY.toInt()) {
            holder.view.setOnClickListener(this);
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
    public void onClick(View view) {
        // The tag is set in ViewHolder.setSearch, so it holds the element last bound to this view.
        Object item = view.getTag();
        if (item instanceof BaseSearchElement) {
            this.notifyOnItemClickListener((BaseSearchElement) item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private void notifyOnItemClickListener(BaseSearchElement search) {
        // Clicks that arrive before a listener is set are dropped.
        if (mListener != null) {
            mListener.onItemClick(search);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseSearchElement search);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        AllSearchView view;

        public ViewHolder(AllSearchView view) {
            super(view);
            this.view = view;
        }

        /**
         * The tag is set before bindView, so onClick finds the element currently shown in this
         * view.
         */
        public void setSearch(BaseSearchElement baseSearchElement) {
            view.setTag(baseSearchElement);
            baseSearchElement.bindView(view);
        }

    }

}
