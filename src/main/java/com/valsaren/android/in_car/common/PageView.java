/*
 * Base for one page shown by PageAdapter. Subclasses supply a layout id and hooks, while this
 * class caches the inflated view and keeps its adapter and position so it can request its own
 * rebind.
 */
package com.valsaren.android.in_car.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class PageView {
    private PageAdapter mAdapter;
    private int mIndex;

    private View mView;

    public abstract int getLayoutId();

    public final void setAdapter(final PageAdapter adapter) {
        mAdapter = adapter;
    }

    public final void setIndex(final int index) {
        mIndex = index;
    }

    protected final void notifyDataChanged() {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mIndex);
        }
    }

    public final View getView(final Context context) {
        // The cached view is replaced when none exists, when the context differs, or when the view
        // is still attached to a parent, since a view can have only one parent.
        if (mView == null || mView.getContext() != context || mView.getParent() != null) {
            mView = createView(context);
        }
        return mView;
    }

    public final View createView(final Context context) {
        // Inflating with a null root drops the layout's own layout params; PageAdapter adds the
        // view with MATCH_PARENT params instead.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        onViewCreated(view);
        return view;
    }

    final void notifyUpdateData(final View view) {
        onDataChanged(view);
    }

    protected void onViewCreated(final View view) {
    }

    protected void onDataChanged(final View view) {
    }
}
