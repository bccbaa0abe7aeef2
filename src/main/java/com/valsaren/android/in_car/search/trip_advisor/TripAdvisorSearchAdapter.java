/*
 * Backs a paged RecyclerView grid that shows either three fixed category rows or the results of a
 * TripAdvisor search. generateAndAddCategories and generateAndAddItems each replace the whole list
 * in mItems and notify the grid. refreshSortedItems just rebuilds from a holder whose results are
 * already in their new order. onCreateViewHolder builds a view from the
 * TripAdvisorSearchElementViewType registered under the requested number, and each bound row
 * carries its item as its tag so onClick can hand that item to the OnItemClickListener.
 */
package com.valsaren.android.in_car.search.trip_advisor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.search.common.models.TripAdvisorSearchHelper;
import com.valsaren.android.in_car.search.common.models.holders.TripAdvisorSearchHolder;
import com.valsaren.android.in_car.search.common.models.items.TripAdvisorBaseItem;
import com.valsaren.android.in_car.search.common.models.items.TripAdvisorCategoryItem;
import com.valsaren.android.in_car.search.common.models.items.TripAdvisorItem;
import com.valsaren.components.helpers.PagedGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import evtavo.ValsarenControl.MapCoord;

public class TripAdvisorSearchAdapter extends PagedGridAdapter<TripAdvisorSearchAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Stored and exposed through its getter and setter; distance calculations here read
     * currentPosition instead.
     */
    private MapCoord searchPosition;
    private MapCoord currentPosition;

    private TripAdvisorSearchHelper mSearchHelper;

    private OnItemClickListener mListener;

    /**
     * Holds one row view; setSearch stores the item as the view's tag before letting the item fill
     * the view, and onClick later reads that tag back.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TripAdvisorBaseView view;
        public ViewHolder(@NonNull TripAdvisorBaseView itemView) {
            super(itemView);

            view = itemView;
        }

        public void setSearch(@NonNull TripAdvisorBaseItem item) {
            view.setTag(item);
            item.bindView(view);
        }
    }

    /**
     * Lookup used by onCreateViewHolder to turn the number from getItemViewType back into a view
     * factory.
     */
    private HashMap<Integer, TripAdvisorSearchElementViewType> mViewTypes = new HashMap<>();
    private ArrayList<TripAdvisorBaseItem> mItems = new ArrayList<>();

    public TripAdvisorSearchAdapter(
            @NonNull MapCoord searchFrom, @NonNull MapCoord searchFromReal, @NonNull TripAdvisorSearchElementViewType[] values,
            final @NonNull TripAdvisorSearchHelper searchHelper)
    {
        searchPosition = searchFrom;
        currentPosition = searchFromReal;
        mSearchHelper = searchHelper;

        // Registers each supplied type under its number. A repeated number keeps the later
        // constant, and a type left out of values makes onCreateViewHolder throw when such an item
        // is shown.
        for (TripAdvisorSearchElementViewType value : values)
            mViewTypes.put(value.toInt(), value);
    }

    public void clear() {
        final int size = mItems.size();

        if (size > 0) {
            mItems.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    public void generateAndAddCategories() {
        // Removing and announcing the old rows before inserting keeps the grid's count in step
        // with mItems at each notify call.
        if (mItems.size() > 0) {
            final int size = mItems.size();

            mItems.clear();
            notifyItemRangeRemoved(0, size);
        }

        mItems.add(getCategory(TripAdvisorSearchHolder.TripAdvisorTypes.HOTELS, R.drawable.in_car_search_sort_hotels, R.string.Search_TripAdvisor_Hotels));
        mItems.add(getCategory(TripAdvisorSearchHolder.TripAdvisorTypes.RESTAURANTS, R.drawable.in_car_search_sort_restaurants, R.string.Search_TripAdvisor_Restaurants));
        mItems.add(getCategory(TripAdvisorSearchHolder.TripAdvisorTypes.THINGS_TO_DO, R.drawable.in_car_search_sort_things_to_do, R.string.Search_TripAdvisor_ThingsToDo));

        // The list was just emptied, so exactly three rows are inserted starting at position 0.
        notifyItemRangeInserted(0, mItems.size());
    }


    public TripAdvisorCategoryItem getCategory(TripAdvisorSearchHolder.TripAdvisorTypes type, int icon, int title) {
        return new TripAdvisorCategoryItem(type, title, icon);
    }

    public void generateAndAddItems(@NonNull final TripAdvisorSearchHolder searchHolder) {
        if (mItems.size() > 0) {
            clear();
        }

        // Results are added in the holder's order, so the grid shows whatever order the holder
        // currently has.
        for (int i = 0; i < searchHolder.getResultCount(); i++) {
            addSearchItem(searchHolder, i);
        }

        notifyItemRangeInserted(0, mItems.size());
    }

    private void addSearchItem(@NonNull final TripAdvisorSearchHolder searchHolder, final int index) {
        mItems.add(getSearchItemByIndex(searchHolder, index));
    }

    private TripAdvisorItem getSearchItemByIndex(@NonNull final TripAdvisorSearchHolder searchHolder, final int index) {
        PoiItem item = searchHolder.getResults().get(index);

        // -1 marks a result without a location; otherwise the float distance is truncated by the
        // int cast, so 1234.9 becomes 1234.
        float distance = -1;

        if (item.location != null) {
            distance = HudDataConverter.distanceBetween(item.location, currentPosition);
        }

        // The index is the item's position in the holder's results, so it stays valid only until
        // the results change.
        return new TripAdvisorItem(index, item, (int) distance);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TripAdvisorSearchElementViewType type = mViewTypes.get(viewType);
        if (type != null) {
            return new ViewHolder(type.createView(parent.getContext()));
        }

        // An unregistered number stops with an exception naming it, for example "SearchType with
        // number 1 NOT FOUND" when CATEGORY was not passed to the constructor.
        throw new RuntimeException(String.format("SearchType with number %s NOT FOUND", viewType));
    }

    @Override
    public void onBindViewHolder(TripAdvisorSearchAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.setSearch(mItems.get(position));
        // The adapter itself is the click listener for every row, so clicks go through onClick and
        // the view's tag.
        holder.view.setOnClickListener(this);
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
        Object tag = view.getTag();

        // Clicks on views whose tag is not an item are ignored.
        if (tag instanceof TripAdvisorBaseItem) {
            notifyOnItemClickListener((TripAdvisorBaseItem) tag);
        }
    }

    public void refreshSortedItems(@NonNull final TripAdvisorSearchHolder searchHolder) {
        generateAndAddItems(searchHolder);
    }

    /*
        Accessory
     */

    public interface OnItemClickListener {
        public void onItemClick(TripAdvisorBaseItem item);
    }

    private void notifyOnItemClickListener(TripAdvisorBaseItem item) {
        if (mListener != null) mListener.onItemClick(item);
    }

    /*
        Getters & Setters
     */

    public MapCoord getSearchPosition() {
        return searchPosition;
    }

    public void setSearchPosition(MapCoord searchPosition) {
        this.searchPosition = searchPosition;
    }

    public MapCoord getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(MapCoord currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnItemClickListener(TripAdvisorSearchAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
