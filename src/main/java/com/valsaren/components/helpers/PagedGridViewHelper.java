/*
 * Binds a RecyclerView to a PagedGridLayoutManager and a PagedGridAdapter, and keeps optional
 * page-info text, page up/down buttons, a progress indicator and a status label in step with them.
 * onCreateView stores the views, builds the layout manager with its listener, wires the adapter to
 * it through a data observer, and pushes the current state to the views. Afterwards, adapter data
 * changes travel through the observer to the layout manager. Layout manager callbacks refresh the
 * page text and button states, and button clicks page the grid. onDestroyView undoes this wiring,
 * and status values set through setStatus persist across the two calls.
 */
package com.valsaren.components.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

/**
 * Helper class containing common actions for fragment containing paged grid view.
 */
public class PagedGridViewHelper {
    /**
     * updateStatusInfo shows the progress indicator only for STATUS_IN_PROGRESS. It hides the
     * status label for STATUS_HAS_ITEMS and STATUS_NONE, and shows it for every other value,
     * including STATUS_NO_ITEMS and STATUS_IN_PROGRESS.
     */
    public static final int STATUS_NONE = -1;
    public static final int STATUS_NO_ITEMS = 0;
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_HAS_ITEMS = 2;

    private TextView mPageInfoTextView;
    /**
     * Applied only to the characters of the one-based current page number in the page-info text.
     * It is held as Object because SpannableString.setSpan accepts any span object.
     */
    private Object mCurrentPageIndexSpan;
    private View mProgressIndicator;
    private TextView mStatusTextView;

    private View mPageUpButton;
    private View mPageDownButton;

    private RecyclerView mRecyclerView;

    private int mVerticalItemMargin;
    private int mHorizontalItemMargin;
    private PagedGridAdapter mAdapter;

    private PagedGridLayoutManager mPagedGridLayoutManager;
    /**
     * These status fields are not cleared by onDestroyView, so a status set while no views exist
     * is applied when updateStatusInfo runs at the end of onCreateView.
     */
    private int mStatus = STATUS_NONE;
    private String mStatusText;
    private int mStatusTextColor;

    /**
     * True from the end of onCreateView until onDestroyView. setAdapter uses it to decide whether
     * a new adapter must be wired to the layout manager and recycler view at once, or only stored.
     */
    private boolean mIsViewCreated = false;

    /**
     * Only stores the adapter, and nothing is attached until onCreateView. setupAdapter calls
     * methods on this adapter, so a null adapter fails there.
     */
    public PagedGridViewHelper(PagedGridAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Call in {@code onCreateView} of fragment which uses {@link PagedGridViewHelper}
     *
     * @param pageUpButton can be null.
     * @param pageDownButton can be null.
     * @param pageInfoTextView can be null.
     * @param currentPageIndexSpan span used to display current page index, can be null.
     * @param progressIndicator can be null.
     * @param statusTextView can be null.
     */
    public void onCreateView(RecyclerView recyclerView,
                             View pageUpButton,
                             View pageDownButton,
                             TextView pageInfoTextView,
                             Object currentPageIndexSpan,
                             View progressIndicator,
                             TextView statusTextView,
                             int rows,
                             int columns,
                             int verticalItemMargin,
                             int horizontalItemMargin,
                             boolean shouldAddingOutsideMargin) {
        mPageUpButton = pageUpButton;
        mPageDownButton = pageDownButton;
        mPageInfoTextView = pageInfoTextView;
        mCurrentPageIndexSpan = currentPageIndexSpan;
        mProgressIndicator = progressIndicator;
        mStatusTextView = statusTextView;
        mRecyclerView = recyclerView;
        mVerticalItemMargin = verticalItemMargin;
        mHorizontalItemMargin = horizontalItemMargin;

        if (mPageUpButton != null) {
            mPageUpButton.setOnClickListener(mPageUpOnClickListener);
        }
        if (mPageDownButton != null) {
            mPageDownButton.setOnClickListener(mPageDownOnClickListener);
        }

        // A new layout manager is built on every onCreateView with the given rows and columns. The
        // listener is set before the adapter is attached, so page changes from the first layout
        // reach the views.
        mPagedGridLayoutManager = new PagedGridLayoutManager(mRecyclerView, rows, columns);
        mPagedGridLayoutManager.setListener(mPageGridLayoutManagerListener);

        // Gives the adapter the layout manager and item margins, and registers the shared observer
        // so that every data change reaches the layout manager.
        setupAdapter(mAdapter, mAdapterDataObserver, mPagedGridLayoutManager, mVerticalItemMargin, mHorizontalItemMargin);

        if (shouldAddingOutsideMargin) {
            // Adds top and bottom padding equal to the item margin. Turning off clip-to-padding
            // lets items be drawn inside that padding instead of being cut at its edge.
            mRecyclerView.setPadding(0, verticalItemMargin, 0, verticalItemMargin);
            mRecyclerView.setClipToPadding(false);
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mPagedGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The flag is set before the update calls so that state reads consistently. The updates
        // then push the current page, scroll and status state to the new views without waiting for
        // a layout manager callback.
        mIsViewCreated = true;
        updatePageInfo();
        updateCanScrollUpInfo();
        updateCanScrollDownInfo();
        updateStatusInfo();
    }

    /**
     * Call in {@code onDestroyView} of fragment which uses {@link PagedGridViewHelper}
     */
    public void onDestroyView() {
        if (mPageUpButton != null) {
            mPageUpButton.setOnClickListener(null);
        }
        if (mPageDownButton != null) {
            mPageDownButton.setOnClickListener(null);
        }

        mPageUpButton = null;
        mPageDownButton = null;

        mPageInfoTextView = null;
        mCurrentPageIndexSpan = null;
        mProgressIndicator = null;
        mStatusTextView = null;

        // Clearing the layout manager and adapter on the recycler view stops the detached view
        // from holding them, while the helper keeps mAdapter for the next onCreateView.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mPagedGridLayoutManager != null) {
            mPagedGridLayoutManager.setListener(null);
            mPagedGridLayoutManager = null;
        }

        // Clears the adapter's layout manager reference and unregisters the observer. This is the
        // counterpart of the setupAdapter call in onCreateView.
        cleanupAdapter(mAdapter, mAdapterDataObserver);

        mIsViewCreated = false;
    }

    /**
     * Use for simple status and progress indicator management.
     * @param status from {@link PagedGridViewHelper#STATUS_NONE} to {@link PagedGridViewHelper#STATUS_HAS_ITEMS}.
     * @param message can be null when status is {@link PagedGridViewHelper#STATUS_IN_PROGRESS}.
     * @param color text color of the status message.
     */
    public void setStatus(int status, @Nullable String message, int color) {
        // The values are stored even when no views exist. updateStatusInfo skips any view that is
        // null.
        mStatus = status;
        mStatusText = message;
        mStatusTextColor = color;

        updateStatusInfo();
    }

    /**
     * @return The status set via {@link #setStatus(int, String, int)}
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * Replaces the adapter. If the view is created, the new adapter is attached to the layout manager
     * and the recycler view, and the old one is detached.
     */
    public void setAdapter(PagedGridAdapter adapter) {
        PagedGridAdapter oldAdapter = mAdapter;

        // Returning early on the same instance keeps the single observer from being registered
        // twice on one adapter.
        if (oldAdapter == adapter) {
            return;
        }

        mAdapter = adapter;

        // Without created views, only the field changes, and the next onCreateView wires the new
        // adapter.
        if (mIsViewCreated) {
            setupAdapter(mAdapter, mAdapterDataObserver, mPagedGridLayoutManager, mVerticalItemMargin, mHorizontalItemMargin);
            mRecyclerView.setAdapter(adapter);

            // the old adapter is only registered while the view exists
            cleanupAdapter(oldAdapter, mAdapterDataObserver);
        }
    }

    /**
     * Use {@link #setAdapter(PagedGridAdapter)} instead.
     */
    @Deprecated
    public void changeAdapter(PagedGridAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }

        adapter.setLayoutManager(mPagedGridLayoutManager, mVerticalItemMargin, mHorizontalItemMargin);
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        mAdapter.setLayoutManager(null, 0, 0);

        mAdapter = adapter;
        adapter.registerAdapterDataObserver(mAdapterDataObserver);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Must be paired with cleanupAdapter on the same adapter and observer, because both helpers
     * act on the single mAdapterDataObserver instance.
     */
    private static void setupAdapter(
            @NonNull PagedGridAdapter adapter,
            @NonNull RecyclerView.AdapterDataObserver dataObserver,
            @NonNull PagedGridLayoutManager layoutManager,
            int verticalItemMargin,
            int horizontalItemMargin) {
        adapter.setLayoutManager(layoutManager, verticalItemMargin, horizontalItemMargin);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    private static void cleanupAdapter(
            @NonNull PagedGridAdapter oldAdapter,
            @NonNull RecyclerView.AdapterDataObserver dataObserver) {
        oldAdapter.setLayoutManager(null, 0, 0);
        oldAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Every kind of adapter change is forwarded as one call, without positions or counts. The
     * guard makes changes that arrive while no layout manager exists do nothing.
     */
    private void onAdapterDataChanged() {
        if (mPagedGridLayoutManager != null) {
            mPagedGridLayoutManager.onAdapterDataChanged();
        }
    }

    private void updatePageInfo() {
        if (mPageInfoTextView != null && mPagedGridLayoutManager != null) {
            int pageIndex = mPagedGridLayoutManager.getCurrentPageIndex();
            int pageCount = mPagedGridLayoutManager.getPageCount();
            // Converts to one-based numbering. For example, page index 0 of 3 pages gives "1/3".
            // With 0 pages the text is "0/0", and the next step makes it INVISIBLE, which keeps
            // its layout space.
            final int currentPageIndex = (pageCount == 0 ? 0 : pageIndex + 1); // one based
            final String currentPageIndexStr = String.valueOf(currentPageIndex);

            final String pagesCountStr = "/" + String.valueOf(pageCount);
            final SpannableString pageInfo = new SpannableString(currentPageIndexStr + pagesCountStr);

            if (mCurrentPageIndexSpan != null) {
                // The span covers only the current-page digits. For "12/15", it spans characters 0
                // to 2, exclusive, so "/15" stays unstyled.
                pageInfo.setSpan(mCurrentPageIndexSpan, 0, currentPageIndexStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mPageInfoTextView.setVisibility(pageCount > 0 ? View.VISIBLE : View.INVISIBLE);
            mPageInfoTextView.setText(pageInfo);
        }
    }

    private void updateCanScrollUpInfo() {
        if (mPageUpButton != null && mPagedGridLayoutManager != null) {
            mPageUpButton.setEnabled(mPagedGridLayoutManager.canScrollUp());
        }
    }

    private void updateCanScrollDownInfo() {
        if (mPageDownButton != null && mPagedGridLayoutManager != null) {
            mPageDownButton.setEnabled(mPagedGridLayoutManager.canScrollDown());
        }
    }

    private void updateStatusInfo() {
        if (mProgressIndicator != null) {
            mProgressIndicator.setVisibility(mStatus == STATUS_IN_PROGRESS ? View.VISIBLE : View.GONE);
        }
        if (mStatusTextView != null) {
            mStatusTextView.setVisibility(mStatus == STATUS_HAS_ITEMS || mStatus == STATUS_NONE ? View.GONE : View.VISIBLE);
            // Color and text are set even when the label is hidden, so the stored values are
            // already in place when a later status shows it. A null message is allowed.
            mStatusTextView.setTextColor(mStatusTextColor);
            mStatusTextView.setText(mStatusText);
        }
    }

    /**
     * One observer instance is shared across adapter swaps, so register and unregister always act
     * on the same reference.
     */
    private final RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onAdapterDataChanged();
        }
    };

    /**
     * Page count and page index changes both rebuild the whole page-info text. The scroll
     * callbacks only toggle the enabled state of the matching button.
     */
    private final PagedGridLayoutManager.Listener mPageGridLayoutManagerListener = new PagedGridLayoutManager.Listener() {
        @Override
        public void onPageCountChanged() {
            updatePageInfo();
        }

        @Override
        public void onCurrentPageIndexChanged() {
            updatePageInfo();
        }

        @Override
        public void onCanScrollUpChanged() {
            updateCanScrollUpInfo();
        }

        @Override
        public void onCanScrollDownChanged() {
            updateCanScrollDownInfo();
        }
    };

    private final View.OnClickListener mPageUpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The guard makes a click do nothing when no layout manager exists.
            if (mPagedGridLayoutManager != null) {
                mPagedGridLayoutManager.scrollPageUp();
            }
        }
    };

    private final View.OnClickListener mPageDownOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPagedGridLayoutManager != null) {
                mPagedGridLayoutManager.scrollPageDown();
            }
        }
    };
}
