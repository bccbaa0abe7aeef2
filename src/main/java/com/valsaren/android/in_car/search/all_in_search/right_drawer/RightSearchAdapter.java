package com.valsaren.android.in_car.search.all_in_search.right_drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.in_car.search.common.models.InCarSearchElement;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.components.helpers.PagedGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the drawer's list of search types, where each row is an InCarSearchElement. Binding
 * copies the icon, the title resource, the searching flag and the result count from a
 * SearchHolder, and stores that holder as the row's tag. The adapter is itself every row's click
 * listener and turns a tapped row's tag back into its holder for the OnItemClickListener.
 */
public class RightSearchAdapter extends PagedGridAdapter<RightSearchAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * setData replaces this reference without copying it, so clearItems also empties the caller's
     * list.
     */
    private ArrayList<SearchHolder> mSearches = new ArrayList<>();

    private OnItemClickListener mListener;

    @Override
    public RightSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = new InCarSearchElement(parent.getContext());
        // Every row shares this adapter as its click listener; onClick tells rows apart by their
        // tags.
        view.setOnClickListener(this);

        return new RightSearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RightSearchAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setSearchItem(mSearches.get(position));
    }

    @Override
    public int getItemCount() {
        // setData may store null, which counts as an empty list.
        if (mSearches == null)
            return 0;

        return mSearches.size();
    }

    public void setData(ArrayList<SearchHolder> searches) {
        mSearches = searches;
        notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place. It does nothing when the list is null.
     */
    public void clearItems() {
        if (mSearches != null) {
            mSearches.clear();
            notifyDataSetChanged();
        }
    }

    public List<SearchHolder> getSearches() {
        return mSearches;
    }

    /**
     * Reads the holder that setSearchItem stored as the tag. A row with any other tag is ignored.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof SearchHolder) {
            notifyOnItemClickListener((SearchHolder) tag);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void notifyOnItemClickListener(SearchHolder holder) {
        if (mListener != null) {
            mListener.onItemClick(holder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchHolder holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private InCarSearchElement mView;

        public ViewHolder(View v) {
            super(v);

            mView = (InCarSearchElement) v;
        }

        /**
         * getSearchName supplies a string resource id, which is resolved here. The tag is set so
         * that onClick can recover this holder.
         */
        public void setSearchItem(SearchHolder item) {
            mView.setSearchIcon(item.getDefaultSearchIcon());
            mView.setTitle(mView.getResources().getString(item.getSearchName()));
            mView.setSearching(item.isSearching());
            mView.setSearchResults(item.getResultCount());
            mView.setTag(item);
        }

    }
}
