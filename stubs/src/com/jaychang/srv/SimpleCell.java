package com.jaychang.srv;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for com.jaychang:simplerecyclerview (not served by any registry): one row of a
 * SimpleRecyclerView. The cell holds its item, names its layout, makes and binds its view holder,
 * and reports clicks on its row to its listener.
 */
public abstract class SimpleCell<T, VH extends SimpleViewHolder> {

    /**
     * Told when the cell's row is clicked, with the cell's item.
     */
    public interface OnCellClickListener<T> {
        void onCellClicked(T item);
    }

    private final T item;
    private OnCellClickListener<T> onCellClickListener;

    public SimpleCell(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public void setOnCellClickListener(OnCellClickListener<T> onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    OnCellClickListener<T> getOnCellClickListener() {
        return onCellClickListener;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract VH onCreateViewHolder(ViewGroup parent, View cellView);

    /**
     * payload is the first payload of a partial rebind, or null for a full bind.
     */
    protected abstract void onBindViewHolder(VH holder, int position, Context context, Object payload);

    /**
     * Called when the row's view is recycled.
     */
    protected void onUnbindViewHolder(VH holder) {
    }

    /**
     * A stable id for the cell's row.
     */
    protected abstract long getItemId();
}
