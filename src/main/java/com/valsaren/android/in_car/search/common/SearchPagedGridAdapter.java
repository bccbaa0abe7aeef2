package com.valsaren.android.in_car.search.common;

import android.support.v7.widget.RecyclerView;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.search.common.models.SearchType;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.components.helpers.PagedGridAdapter;

import java.util.List;

import evtavo.ValsarenControl;

/**
 * Shared base for the search result adapters, adding two map coordinates and one
 * OnItemClickListener to PagedGridAdapter. Subclasses report clicks through the protected notify
 * methods, which do nothing while no listener is set. The abstract methods let callers feed search
 * results in, clear the list and redraw the rows without knowing the concrete adapter.
 */
public abstract class SearchPagedGridAdapter<VH extends RecyclerView.ViewHolder> extends PagedGridAdapter<VH> {

    /**
     * Only stored and returned here; DatabaseSearchAdapter sets it but measures distances from
     * currentPosition.
     */
    private ValsarenControl.MapCoord searchPosition;
    /**
     * The origin that DatabaseSearchAdapter measures its row distances from.
     */
    private ValsarenControl.MapCoord currentPosition;

    public ValsarenControl.MapCoord getSearchPosition() {
        return searchPosition;
    }

    public void setSearchPosition(ValsarenControl.MapCoord position) {
        searchPosition = position;
    }

    public ValsarenControl.MapCoord getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(ValsarenControl.MapCoord position) {
        currentPosition = position;
    }

    /**
     * One listener per adapter; setting a new one replaces the old, and null turns reporting off.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    protected void notifyOnItemClicked(PoiItem item, SearchType type) {
        if (mListener != null) {
            mListener.onItemClicked(item, type);
        }
    }

    protected void notifyOnShowMoreClicked(SearchType type) {
        if (mListener != null) {
            mListener.onCategoryClicked(type);
        }
    }

    protected void notifyOnCategoryClicked(SearchType type) {
        if (mListener != null) {
            mListener.onShowMoreClicked(type);
        }
    }

    public abstract void onSpecificSearchFinished(SearchHolder holder);

    public abstract void clearList();

    public abstract void generateAndAddCategories(List<SearchHolder> holders);

    public abstract void refreshItems();

    public interface OnItemClickListener {
        void onItemClicked(PoiItem poiItem, SearchType type);

        void onCategoryClicked(SearchType type);

        void onShowMoreClicked(SearchType type);
    }
}
