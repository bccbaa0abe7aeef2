package com.rentanex.android.navmiiviews.fragments.in_car;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.valsaren.components.helpers.PagedGridAdapter;
import com.valsaren.components.helpers.PagedGridViewHelper;

import java.util.Collection;

/**
 * An in-car menu screen that shows a list page by page: a grid of getRowsOnPageCount rows and
 * getSpanCount columns, with buttons to page up and down. The subclass makes the adapter and
 * puts the items it is given (setItemList) into it in onDisplayItemList.
 *
 * @param <A> the adapter of the list
 * @param <T> what the list is made from
 */
public abstract class InCarMenuListFragment<A extends PagedGridAdapter, T> extends InCarBaseMenuFragment {

    private static final int DEFAULT_ROWS_ON_PAGE = 4;
    private static final int DEFAULT_SPAN_COUNT = 1;

    protected RecyclerView mListView;
    protected View mScrollUpButton;
    protected View mScrollDownButton;

    private A mAdapter;
    private PagedGridViewHelper mPagedViewHelper;
    private T mItemList;
    private boolean mHasItemList;

    public abstract A onCreateAdapter();

    /**
     * Puts the items given to setItemList into the adapter; called once the list view exists.
     */
    public abstract void onDisplayItemList(T items);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_menu_list;
    }

    public int getRowsOnPageCount() {
        return DEFAULT_ROWS_ON_PAGE;
    }

    public int getSpanCount() {
        return DEFAULT_SPAN_COUNT;
    }

    /**
     * Shown instead of the list when it is given no items; null for none.
     */
    protected String getPlaceholderText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mListView = (RecyclerView) view.findViewById(R.id.list);
        mScrollUpButton = view.findViewById(R.id.scroll_up);
        mScrollDownButton = view.findViewById(R.id.scroll_down);

        mPagedViewHelper = new PagedGridViewHelper(getAdapter());
        mPagedViewHelper.onCreateView(mListView, mScrollUpButton, mScrollDownButton,
                (TextView) view.findViewById(R.id.scroll_indicator), null,
                view.findViewById(R.id.progress), (TextView) view.findViewById(R.id.status_text),
                getRowsOnPageCount(), getSpanCount(), 0, 0, false);

        if (mHasItemList) {
            displayItemList();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPagedViewHelper != null) {
            mPagedViewHelper.onDestroyView();
        }
        mListView = null;
        mScrollUpButton = null;
        mScrollDownButton = null;
    }

    /**
     * Keeps the items and shows them now if the list view exists, or when it is made.
     */
    public void setItemList(T items) {
        mItemList = items;
        mHasItemList = true;
        if (mListView != null) {
            displayItemList();
        }
    }

    /**
     * Made once, the first time it is needed: subclasses fill it from onCreate, before the view.
     */
    public A getAdapter() {
        if (mAdapter == null) {
            mAdapter = onCreateAdapter();
        }
        return mAdapter;
    }

    public PagedGridViewHelper getPagedViewHelper() {
        return mPagedViewHelper;
    }

    private void displayItemList() {
        boolean empty = mItemList == null
                || (mItemList instanceof Collection && ((Collection<?>) mItemList).isEmpty());
        mPagedViewHelper.setStatus(empty ? PagedGridViewHelper.STATUS_NO_ITEMS : PagedGridViewHelper.STATUS_HAS_ITEMS,
                empty ? getPlaceholderText() : null, ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        onDisplayItemList(mItemList);
    }
}
