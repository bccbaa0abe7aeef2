/*
 * Builds the right-hand search drawer: a paged, single-column list of search types plus a separate
 * "search everywhere" element above it. onCreateView makes the RightSearchAdapter, wires it into a
 * PagedGridViewHelper and finds the child views, so setSearches and refreshItems must not run
 * before it. Taps on a list row reach onItemClick through the adapter, and taps on the
 * search-everywhere element call onItemClick directly; both are passed on to the one
 * OnSearchTypeClickedListener. The list and the adapter share the same searches list, which is
 * re-applied whenever the list's size changes.
 */
package com.valsaren.android.in_car.search.all_in_search.right_drawer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.in_car.search.common.models.InCarSearchElement;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.components.helpers.PagedGridViewHelper;

import java.util.ArrayList;

public class MainMenuRightSearchView extends BaseView implements RightSearchAdapter.OnItemClickListener {

    protected TextView mScrollIndicator;
    protected View mScrollUpButton;
    protected View mScrollDownButton;
    protected View mProgressView;
    protected TextView mStatusText;
    protected RecyclerView mListView;
    protected PagedGridViewHelper mPagedGridViewHelper;
    /**
     * Created once in onCreateView; every other method reads it, so none of them may run before
     * that.
     */
    private RightSearchAdapter mAdapter;
    private OnSearchTypeClickedListener mListener;
    /**
     * The list last given to setSearches; the adapter keeps this same reference, so it is
     * re-applied after a resize.
     */
    private ArrayList<SearchHolder> mSearches;
    private InCarSearchElement mSearchEverywhereItem;
    private SearchHolder mSearchEverywhere;

    /**
     * False until the list has been laid out once; setSearches only pushes data into the adapter
     * after that point.
     */
    private boolean isLayoutCreated = false;

    public MainMenuRightSearchView(Context context) {
        super(context);
    }

    public MainMenuRightSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMenuRightSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainMenuRightSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_search_right;
    }

    @Override
    public void onCreateView(View v) {
        // The adapter must exist before the helper is built, because the helper takes it as its
        // only constructor argument.
        mAdapter = onCreateAdapter();
        mPagedGridViewHelper = new PagedGridViewHelper(mAdapter);
        mScrollIndicator = v.findViewById(R.id.scroll_indicator);
        mScrollDownButton = v.findViewById(R.id.scroll_down);
        mScrollUpButton = v.findViewById(R.id.scroll_up);
        mListView = v.findViewById(R.id.list);
        mSearchEverywhereItem = v.findViewById(R.id.search_everywhere);
        mStatusText = new TextView(getContext());
        mProgressView = new View(getContext());

        mSearchEverywhereItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(mSearchEverywhere);
            }
        });

        mPagedGridViewHelper.onCreateView(mListView, mScrollUpButton, mScrollDownButton, mScrollIndicator, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), mProgressView, mStatusText,
                getRowsOnPageCount(), getSpanCount(), 0, 0, false);

        // Whenever the list's width or height changes, the stored searches are handed to the
        // adapter again. On the first layout the old bounds are all zero, so any list with a
        // non-zero size counts as a change. For example, a height going from 400 to 480 re-applies
        // the data, while a move that keeps 400 does nothing. A layout pass of any kind sets
        // isLayoutCreated.
        mListView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (((bottom - top) != (oldBottom - oldTop)) || ((right - left) != (oldRight - oldLeft))) {
                    if (getAdapter() != null && mSearches != null) {
                        getAdapter().setData(mSearches);
                        getAdapter().notifyDataSetChanged();
                    }
                }

                isLayoutCreated = true;
            }
        });
    }

    /**
     * Stores both holders and refreshes the search-everywhere element right away. Before the first
     * layout the list is only stored; the layout listener delivers it to the adapter later.
     */
    public void setSearches(ArrayList<SearchHolder> searches, SearchHolder searchEverywhereHolder) {
        mSearches = searches;
        mSearchEverywhere = searchEverywhereHolder;
        mSearchEverywhereItem.refreshFromHolder(mSearchEverywhere);
        if(isLayoutCreated) {
            getAdapter().setData(searches);
        }
    }

    /**
     * Redraws the search-everywhere element and all rows from the holders they already have, for
     * example after their searching state or result counts change.
     */
    public void refreshItems() {
        mSearchEverywhereItem.refreshFromHolder(mSearchEverywhere);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The click listener is attached here and detached in onDetachedFromWindow, so rows only
     * report taps while the view is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAdapter.setOnItemClickListener(this);
        mPagedGridViewHelper.setStatus(PagedGridViewHelper.STATUS_HAS_ITEMS, "", ContextCompat.getColor(getContext(), R.color.blue_nepal));
    }

    private RightSearchAdapter onCreateAdapter() {
        mAdapter = new RightSearchAdapter();
        return mAdapter;
    }

    public final RightSearchAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Four rows per page and, from getSpanCount, one column. Both values are read once, in
     * onCreateView.
     */
    public int getRowsOnPageCount() { return 4; }

    public int getSpanCount() {
        return 1;
    }

    /**
     * Receives both adapter row taps and the search-everywhere element's clicks.
     */
    @Override
    public void onItemClick(SearchHolder holder) {
        notifyClicked(holder);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAdapter.setOnItemClickListener(null);
    }

    public void setOnSearchTypeClickedListener(OnSearchTypeClickedListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyClicked(SearchHolder holder) {
        if (mListener != null) {
            mListener.onSearchChosen(holder);
        }
    }


    public interface OnSearchTypeClickedListener {
        void onSearchChosen(SearchHolder holder);
    }
}
