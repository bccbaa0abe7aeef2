/*
 * Base adapter that, after setLayoutManager supplies a PagedGridLayoutManager and margins, gives
 * every bound item view layout params sized so that a page's rows fill the list height. Subclasses
 * that override onBindViewHolder must call super to keep that sizing.
 */
package com.valsaren.components.helpers;

import android.support.v7.widget.RecyclerView;

public abstract class PagedGridAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  private PagedGridLayoutManager mLayoutManager = null;
  private int mVerticalItemMargin = 0;
  private int mHorizontalItemMargin = 0;

  public final void setLayoutManager(PagedGridLayoutManager manager, int verticalItemMargin, int horizontalItemMargin) {
    mLayoutManager = manager;
    mVerticalItemMargin = verticalItemMargin;
    mHorizontalItemMargin = horizontalItemMargin;
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    // Until setLayoutManager is called, binding leaves the item's existing layout params
    // untouched.
    if (null != mLayoutManager && null != holder && null != holder.itemView) {
      holder.itemView.setLayoutParams(mLayoutManager.createItemLayoutParams(mVerticalItemMargin, mHorizontalItemMargin));
    }
  }
}
