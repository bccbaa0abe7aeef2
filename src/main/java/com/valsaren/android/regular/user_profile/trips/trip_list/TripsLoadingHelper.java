/*
 * Connects the trips manager to the list. It listens for manager events, forwards item range
 * changes to the adapter, and requests further pages of 15 trips when the user scrolls near the
 * end. It tracks two phases, page loading and updating, and reports each to the adapter and to an
 * OnTripsLoadingListener only while resumed. It replays the current state on onResume. The host
 * calls onCreate with the manager and adapter, then onCreateView with the RecyclerView, then
 * onResume and onPause, and finally onDestroyView and onDestroy to detach.
 */
package com.valsaren.android.regular.user_profile.trips.trip_list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import mivono.android.navigationsystem.userprofile.TripsListener;
import mivono.android.navigationsystem.userprofile.TripsManager;

public class TripsLoadingHelper implements TripsListener {

    /**
     * Loading starts when the last visible row is within 5 of the end; each request asks for 15
     * trips.
     */
    private final static int VISIBLE_THRESHOLD = 5;
    private final static int LOADED_ITEMS_COUNT = 15;

    /**
     * Makes the automatic first page request happen at most once per helper.
     */
    private boolean isFirstLoading = true;

    private boolean isResumed;

    private boolean isLoading;
    private boolean isUpdating;
    private boolean isAllItemsLoaded = false;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TripListAdapter adapter;

    private TripsManager tripsManager;

    /**
     * The item count captured when an update starts, compared with the count when it ends.
     */
    private int lastItemCount;

    private final RecyclerView.OnScrollListener SCROLL_LISTENER =  new RecyclerView.OnScrollListener() {

        private int totalItemCount;
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            totalItemCount = layoutManager.getItemCount();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Example: 20 items with row 15 last visible gives 20 <= 20, so another page is
            // requested; loadMoreTrips ignores the call while a load is running.
            if(totalItemCount <= lastVisibleItem + VISIBLE_THRESHOLD) {
                loadMoreTrips();
            }
        }
    };

    private OnTripsLoadingListener listener;

    public void setListener(OnTripsLoadingListener listener) {
        this.listener = listener;
    }

    private void notifyOnLoadingStarted() {
        if(listener != null) listener.onLoadingStarted();
    }

    private void notifyOnLoadingFinished() {
        if(listener != null) listener.onLoadingFinished();
    }

    private void notifyOnUpdatingStarted() {
        if(listener != null) listener.onUpdatingStarted();
    }

    private void notifyOnUpdatingFinished() {
        if(listener != null) listener.onUpdatingFinished();
    }

    public void onCreate(TripsManager tripsManager, TripListAdapter adapter) {
        this.tripsManager = tripsManager;
        this.adapter = adapter;
        if(tripsManager != null) {
            // Registered here and removed in onDestroy, so manager events arrive for the
            // fragment's whole lifetime, not only while its view exists.
            tripsManager.addListener(this);
        }
    }

    public void onCreateView(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(SCROLL_LISTENER);
        recyclerView.setAdapter(adapter);
    }

    public void onDestroyView() {
        // Drops the view references so that the helper holds nothing from a destroyed view.
        recyclerView.removeOnScrollListener(SCROLL_LISTENER);
        recyclerView = null;
        layoutManager = null;
    }

    public void onDestroy() {
        if(tripsManager != null) {
            tripsManager.removeListener(this);
            tripsManager = null;
        }
        adapter = null;
    }

    public void onResume() {
        isResumed = true;
        // Notifications are suppressed while paused, so the current loading and updating state is
        // sent again on resume.
        notifyLoadingState();
        notifyUpdatingState();
        // The first resume with no loaded trips, or with no manager, starts the first page;
        // loadMoreTrips itself returns early when there is no manager.
        if((tripsManager == null || tripsManager.getLoadedTripCount() == 0) && isFirstLoading) {
            isFirstLoading = false;
            loadMoreTrips();
        }
    }

    public void onPause() {
        isResumed = false;
    }

    private void setLoadingState(boolean loading) {
        this.isLoading = loading;
        notifyLoadingState();
    }

    private void setUpdatingState(boolean updating) {
        this.isUpdating = updating;
        notifyUpdatingState();
        if(updating) {
            // When an update starts the count is recorded; when it ends, growth such as 15 to 18
            // items smooth-scrolls back to position 0.
            lastItemCount = adapter.getItemCount();
        } else {
            if(lastItemCount < adapter.getItemCount()) {
                scrollToTop();
            }
        }
    }

    private void scrollToTop() {
        if(recyclerView != null && adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void notifyLoadingState() {
        // After onDestroy the adapter is null and the loading state is no longer forwarded.
        if(adapter == null) return;
        if(!isResumed) return;
        if(isLoading) {
            adapter.onLoadingStarted();
            notifyOnLoadingStarted();
        } else {
            adapter.onLoadingFinished();
            notifyOnLoadingFinished();
        }
    }

    private void notifyUpdatingState() {
        if(!isResumed) return;
        if(isUpdating) {
            notifyOnUpdatingStarted();
        } else {
            notifyOnUpdatingFinished();
        }
    }

    private void loadMoreTrips() {
        if(tripsManager == null) return;
        // Skips while a page is in flight, so repeated scroll events do not stack requests;
        // isLoading is set before the request is sent.
        if(!isAllItemsLoaded && !isLoading) {
            setLoadingState(true);
            tripsManager.loadMoreTrips(LOADED_ITEMS_COUNT);
        }
    }

    @Override
    public void onTripsUpdateStarted() {
        setUpdatingState(true);
    }

    @Override
    public void onTripsUpdateFinished() {
        setUpdatingState(false);
    }

    @Override
    public void onTripsReloaded() {
        // A reload ends both phases at once.
        setLoadingState(false);
        setUpdatingState(false);
    }

    @Override
    public void onTripsUpdated(int position, int count) {
        if(adapter == null) return;
        // Marks count items starting at position as changed.
        adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public void onTripsAdded(int startPosition, int count) {
        if(adapter == null) return;
        // The manager's trip positions match adapter positions, because the loading row is always
        // after the trips.
        adapter.notifyItemRangeInserted(startPosition, count);
    }

    @Override
    public void onTripsRemoved(int startPosition, int count) {
        if(adapter == null) return;
        adapter.notifyItemRangeRemoved(startPosition, count);
    }

    @Override
    public void onAllTripsLoaded() {
        // Ends the loading phase; the resulting callbacks clear the loading row and the
        // full-screen loader.
        setLoadingState(false);
    }

    public interface OnTripsLoadingListener {
        void onLoadingStarted();
        void onLoadingFinished();
        void onUpdatingStarted();
        void onUpdatingFinished();
    }
}
