/*
 * Keeps a RecyclerView and a separate placeholder view mutually exclusive. Whenever the adapter is
 * swapped, the empty view is set, or the adapter reports a full change, an insertion or a removal,
 * checkIfEmpty shows the placeholder and hides the list when there are no items, and does the
 * reverse otherwise.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptySupportRecycleView extends RecyclerView {
    private View emptyView;

    /**
     * One observer instance is reused for every adapter: setAdapter moves it from the old adapter
     * to the new one, so only the current adapter drives visibility.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptySupportRecycleView(Context context) {
        super(context);
    }

    public EmptySupportRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySupportRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both the empty view and an adapter are present. For example, 0 items
     * makes the empty view VISIBLE and the list GONE, while 3 items does the reverse.
     */
    void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
