/*
 * Splits a vertical grid into pages of a fixed number of rows and tracks page count, current page
 * and whether the list can scroll up or down. It notifies a Listener only when one of these values
 * changes. Adapter changes recompute the page count and the row where the last page starts. Scroll
 * and layout callbacks on the RecyclerView recompute the current page and the scroll flags, but
 * only while the manager is attached to a window. createItemLayoutParams sizes each item so that
 * rowCount rows fill the visible height.
 */
package com.valsaren.components.helpers;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PagedGridLayoutManager extends GridLayoutManager {
  public interface Listener {
    void onPageCountChanged();

    void onCurrentPageIndexChanged();

    void onCanScrollUpChanged();

    void onCanScrollDownChanged();
  }

  private final RecyclerView mRecyclerView;

  private final int mRowOnPageCount;
  private final int mItemOnPageCount;
  private final int mSpanCount;

  private int mPageCount = 0;
  private int mFirstRowIndexOfLastPage = 0;
  private int mCurrentPageIndex = 0;
  private boolean mCanScrollUp = false;
  private boolean mCanScrollDown = false;

  private Listener mListener;
  private boolean mAttached;

  public PagedGridLayoutManager(RecyclerView recyclerView, int rowCount, int spanCount) {
    super(recyclerView.getContext(), spanCount);

    mRecyclerView = recyclerView;
    mRowOnPageCount = rowCount;
    mSpanCount = spanCount;

    // For example, 3 rows of 4 spans gives 12 items per page.
    mItemOnPageCount = mRowOnPageCount * mSpanCount;

    // mAttached is still false here, so the scroll-dependent state starts as page 0 with both
    // scroll flags false.
    updateAdapterDependentProperties(mRecyclerView.getAdapter());

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        updateScrollDependentProperties();
      }
    });
    mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // When the view's size changes, every item is rebound so that onBindViewHolder can
        // recompute item heights from the new height.
        if (((bottom - top) != (oldBottom - oldTop) || ((right - left) != (oldRight - oldLeft))) && null != adapter) {
          adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        updateScrollDependentProperties();
      }
    });
  }

  // Should be called from the adapter on data set changed
  public void onAdapterDataChanged() {
    updateAdapterDependentProperties(mRecyclerView.getAdapter());
  }

  @Override
  public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
    updateAdapterDependentProperties(newAdapter);
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);

    mAttached = true;
    updateScrollDependentProperties();
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);

    mAttached = false;
  }

  private void updateAdapterDependentProperties(RecyclerView.Adapter adapter) {
    int itemCount = (null != adapter) ? adapter.getItemCount() : 0;
    // The last page is anchored to the bottom rows. For example, 30 items with 4 spans make
    // ceil(7.5)=8 rows, so with 3 rows per page the last page starts at row 5, and the page count
    // is ceil(30/12)=3.
    mFirstRowIndexOfLastPage = Math.max(0, (int) Math.ceil((double) itemCount / (double) mSpanCount) - mRowOnPageCount);
    setPageCount((int) Math.ceil((double) itemCount / (double) mItemOnPageCount));

    updateScrollDependentProperties();
  }

  private void updateScrollDependentProperties() {
    if (mAttached && null != mRecyclerView) {
      // With more than two rows per page, a top row that is partly scrolled out is skipped and the
      // first fully visible item is used.
      int itemIndex = (mRowOnPageCount <= 2) ? findFirstVisibleItemPosition() : findFirstCompletelyVisibleItemPosition();
      int rowIndex = itemIndex / mSpanCount;
      // With 4 spans, 3 rows and last page row 5, first item 22 gives row 5, which is the last
      // page (2). Item 13 gives row 3, which is page 3/3=1.
      setCurrentPageIndex((rowIndex >= mFirstRowIndexOfLastPage) ? (mPageCount - 1) : (rowIndex / mRowOnPageCount));
      setCanScrollUp(mRecyclerView.canScrollVertically(-1));
      setCanScrollDown(mRecyclerView.canScrollVertically(+1));
    } else {
      setCurrentPageIndex(0);
      setCanScrollUp(false);
      setCanScrollDown(false);
    }
  }

  public void setListener(Listener listener) {
    mListener = listener;
  }

  public LayoutParams createItemLayoutParams(int verticalItemMargin, int horizontalItemMargin) {
    double availableHeight = mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    // For example, 600 px of space minus padding, 3 rows and an 8 px margin give 200-16=184 px.
    // With the top and bottom margins added back, each row takes exactly 200 px.
    int height = (int) (Math.ceil(availableHeight / (double) mRowOnPageCount)) - 2 * verticalItemMargin;
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
    layoutParams.setMargins(horizontalItemMargin, verticalItemMargin, horizontalItemMargin, verticalItemMargin);
    return layoutParams;
  }

  public int getPageCount() {
    return mPageCount;
  }

  public int getCurrentPageIndex() {
    return mCurrentPageIndex;
  }

  public boolean canScrollUp() {
    return mCanScrollUp;
  }

  public boolean canScrollDown() {
    return mCanScrollDown;
  }

  public void scrollPageDown() {
    // Scroll to the last item of the next page
    int pageIndex = clamp(mCurrentPageIndex + 1, 0, mPageCount);
    int scrollItemIndex = (pageIndex + 1) * mItemOnPageCount - 1;
    mRecyclerView.smoothScrollToPosition(scrollItemIndex);
  }

  public void scrollPageUp() {
    int pageIndex = clamp(mCurrentPageIndex - 1, 0, mPageCount);
    // Targets the first item of the previous page, for example page 2 to page 1 gives item 12.
    int scrollItemIndex = pageIndex * mItemOnPageCount;
    mRecyclerView.smoothScrollToPosition(scrollItemIndex);
  }

  /**
   * Each setter only stores and notifies on an actual change, so repeated recomputation with the
   * same values stays silent.
   */
  private void setPageCount(int pageCount) {
    if (mPageCount != pageCount) {
      mPageCount = pageCount;
      if (null != mListener) {
        mListener.onPageCountChanged();
      }
    }
  }

  private void setCurrentPageIndex(int currentPageIndex) {
    if (mCurrentPageIndex != currentPageIndex) {
      mCurrentPageIndex = currentPageIndex;
      if (null != mListener) {
        mListener.onCurrentPageIndexChanged();
      }
    }
  }

  private void setCanScrollUp(boolean canScrollUp) {
    if (mCanScrollUp != canScrollUp) {
      mCanScrollUp = canScrollUp;
      if (null != mListener) {
        mListener.onCanScrollUpChanged();
      }
    }
  }

  private void setCanScrollDown(boolean canScrollDown) {
    if (mCanScrollDown != canScrollDown) {
      mCanScrollDown = canScrollDown;
      if (null != mListener) {
        mListener.onCanScrollDownChanged();
      }
    }
  }

  /**
   * The bounds are swapped if min exceeds max, so clamp(5, 3, 0) returns 3 instead of failing.
   */
  private static int clamp(int value, int min, int max) {
    int clampMin = Math.min(min, max);
    int clampMax = Math.max(min, max);
    return Math.max(clampMin, Math.min(value, clampMax));
  }
}
