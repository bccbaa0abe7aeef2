/*
 * Displays an adapter's items as children of a support GridLayout, one child view per item in
 * index order. setAdapter moves the private observer from the old adapter to the new one and
 * rebuilds all children. The adapter then pushes changes through its notify methods to that
 * observer, which either rebinds one existing holder or rebuilds everything. Holders are kept in a
 * SparseArray keyed by position, which both population and single-item updates read.
 */
package com.rentanex.android.navmiiviews.views.gridlayoutwithadapter;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class GridLayoutWithAdapter extends GridLayout
{
    private Adapter adapter;
    /**
     * Maps item index to the holder created for it. It is filled only alongside addView and
     * cleared only alongside removeAllViews, so it stays in step with the child views.
     */
    private SparseArray<Adapter.ViewHolder> viewHolders = new SparseArray<>();
    private final Adapter.Observer adapterObserver = new AdapterObserver();

    public GridLayoutWithAdapter(Context context)
    {
        super(context);
    }

    public GridLayoutWithAdapter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GridLayoutWithAdapter(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter adapter)
    {
        // Passing the current adapter again returns early, so the children are not rebuilt and the
        // observer is not registered a second time.
        if(this.adapter == adapter) return;

        if(this.adapter != null)
            this.adapter.removeObserver(adapterObserver);
        // Children are removed even when the new adapter is null, which leaves the grid empty.
        clearAllItems();
        this.adapter = adapter;
        if(this.adapter != null)
            this.adapter.addObserver(adapterObserver);
        populateAllItems();
    }

    private void clearAllItems()
    {
        viewHolders.clear();
        removeAllViews();
    }

    private void populateAllItems()
    {
        if(adapter == null) return;
        int itemCount = adapter.getItemCount();

        for(int i = 0; i < itemCount; ++i)
        {
            // Every item gets a fresh holder, and nothing is reused from an earlier population.
            // The position is set before binding, so getPosition is valid inside onBindViewHolder.
            // For example, an item count of 3 adds the children for indexes 0, 1 and 2 in that
            // order.
            Adapter.ViewHolder viewHolder = adapter.onCreateViewHolder(this);
            viewHolder.position = i;
            adapter.onBindViewHolder(viewHolder, i);
            viewHolders.put(i, viewHolder);
            addView(viewHolder.itemView);
        }
    }

    private class AdapterObserver implements Adapter.Observer
    {

        public AdapterObserver()
        {
        }

        @Override
        public void onItemChanged(int position)
        {
            // A position with no holder, such as one at or past the item count, is ignored. The
            // rebind uses the holder's stored position.
            Adapter.ViewHolder vh = viewHolders.get(position);
            if(adapter != null && vh != null)
                adapter.onBindViewHolder(vh, vh.position);

        }

        @Override
        public void onDatasetChanged()
        {
            // A dataset change discards all holders and views and recreates them from the current
            // getItemCount.
            clearAllItems();
            populateAllItems();
        }
    }

    public static abstract class Adapter<VH extends Adapter.ViewHolder>
    {
        /**
         * Because this interface is private, only code in this file can implement it or register
         * through addObserver.
         */
        private static interface Observer
        {

            public void onItemChanged(int position);

            public void onDatasetChanged();

        }

        public static class ViewHolder
        {
            public static final int NO_POSITION = -1;

            private final View itemView;
            /**
             * This stays NO_POSITION until the grid assigns the index during population.
             */
            private int position = NO_POSITION;

            public ViewHolder(View itemView)
            {
                this.itemView = itemView;
            }

            public final int getPosition()
            {
                return position;
            }

        }

        public abstract VH onCreateViewHolder(ViewGroup parent);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();

        private final List<Observer> observers = new ArrayList<>();

        /**
         * Each registered observer runs synchronously on the caller's thread, in registration
         * order.
         */
        public final void notifyItemChanged(int position)
        {
            for(Observer obs : observers)
            {
                obs.onItemChanged(position);
            }
        }

        public final void notifyDatasetChanged()
        {
            for(Observer obs : observers)
            {
                obs.onDatasetChanged();
            }
        }

        private void addObserver(Observer o)
        {
            observers.add(o);
        }

        private void removeObserver(Observer o)
        {
            observers.remove(o);
        }

    }
}
