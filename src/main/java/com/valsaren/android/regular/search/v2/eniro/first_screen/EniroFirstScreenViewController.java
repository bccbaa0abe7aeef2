/*
 * Drives the search first screen as a single RecyclerView. The list combines a header from
 * HeaderViewController (home, work and category grid), the recent-query rows and a blank footer
 * through AdapterWithHeaderAndFooter. setView attaches or swaps the RecyclerView, and showView and
 * hideView toggle its visibility. Each time it becomes visible, the home/work and recent items are
 * reloaded. Selections from the header and rows are forwarded unchanged to the Callbacks given at
 * construction, and a horizontal swipe deletes a row through RecentSearchQueriesController.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.rentanex.android.navmiiviews.views.adapterwithheaderandfooter.AdapterWithHeaderAndFooter;
import com.valsaren.android.base.common.poi.models.PoiItem;

public final class EniroFirstScreenViewController {

    private final HeaderViewController headerViewController =
            new HeaderViewController(new HeaderListener());

    private final RecentSearchQueriesController recentSearchQueriesController =
            new RecentSearchQueriesController();

    /**
     * The header and footer wrap the recent-queries adapter; header changes arrive through
     * HeaderListener as payload notifications.
     */
    private final AdapterWithHeaderAndFooter firstScreenAdapter =
            new AdapterWithHeaderAndFooter<>(
                    new RecentSearchQueriesAdapter(
                            recentSearchQueriesController,
                            new RecentSearchQueriesAdapterListener()),
                    headerViewController.getHeaderViewHolderDelegate(),
                    new FooterViewHolderDelegate());

    /**
     * A single helper is reused across views; setView reattaches it to each new RecyclerView.
     */
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback());

    private final Callbacks callbacks;

    private RecyclerView recyclerView;
    /**
     * Starts as shown, so the first setView with a non-null view reloads the data and leaves the
     * list visible.
     */
    private boolean showView = true;

    public EniroFirstScreenViewController(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setView(RecyclerView recyclerView) {
        // Passing the same view again is a no-op, so the layout manager and adapter are not reset.
        if (this.recyclerView == recyclerView) {
            return;
        }

        if (this.recyclerView != null) {
            // Detaches the adapter from the previous view before switching to the new one.
            this.recyclerView.setAdapter(null);
        }

        this.recyclerView = recyclerView;

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(firstScreenAdapter);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // With a null view this does nothing; the stored showView state is applied on the next
        // non-null setView.
        updateViewVisibility();
    }

    public void showView() {
        if (!showView) {
            showView = true;
            updateViewVisibility();
        }
    }

    public void hideView() {
        if (showView) {
            showView = false;
            updateViewVisibility();
        }
    }

    private void updateViewVisibility() {
        if (recyclerView != null) {
            if (showView) {
                // Data is reloaded on every switch to shown and on every setView while shown,
                // before the visibility is set.
                onViewShown();
            }
            recyclerView.setVisibility(showView ? View.VISIBLE : View.GONE);
        }
    }

    private void onViewShown() {
        headerViewController.updateHomeAndWorkItems();
        recentSearchQueriesController.updateItems();
    }

    public interface Callbacks {

        void onRecentSearchQuerySelected(String item);

        void onPoiItemSelected(PoiItem item);

        void onHomeOrWorkSelected(PoiItem item);

        void onEniroCategorySelected(EniroCategory item);
    }

    private class HeaderListener implements HeaderViewController.Listener {

        @Override
        public void onHeaderChanged(Object payload) {
            // Forwards payloads such as the header's expand-state marker, so the header can rebind
            // partially instead of fully.
            firstScreenAdapter.notifyHeaderChanged(payload);
        }

        @Override
        public void onEniroCategorySelected(EniroCategory category) {
            callbacks.onEniroCategorySelected(category);
        }

        @Override
        public void onHomeOrWorkSelected(PoiItem item) {
            callbacks.onHomeOrWorkSelected(item);
        }
    }

    private class RecentSearchQueriesAdapterListener implements RecentSearchQueriesAdapter.OnRecentSearchQuerySelectedListener {

        @Override
        public void onRecentSearchQuerySelected(String item) {
            callbacks.onRecentSearchQuerySelected(item);
        }

        @Override
        public void onPoiItemSelected(PoiItem item) {
            callbacks.onPoiItemSelected(item);
        }
    }

    private final class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {

        ItemTouchCallback() {
            // No drag directions; rows may be swiped either left or right.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            int adapterPosition = viewHolder.getAdapterPosition();
            // The RecyclerView position counts the header, so it is translated through the
            // wrapping adapter before the controller deletes the entry.
            int itemPosition = firstScreenAdapter.adapterPositionToItemPosition(adapterPosition);
            recentSearchQueriesController.deleteItem(itemPosition);
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // only items of view type 0 can be swiped away
            return viewHolder.getItemViewType() == 0 ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moves are never accepted; only swiping is handled.
            return false;
        }
    }
}
