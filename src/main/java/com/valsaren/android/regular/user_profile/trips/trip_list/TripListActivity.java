/*
 * Shows the user's trips in a fragment hosted by this activity, with pull-to-refresh, paging on
 * scroll, a full-screen loading view and an empty-result view. The fragment builds a
 * TripListAdapter and a TripsLoadingHelper from the trips manager in onCreate, then hands the
 * RecyclerView to the helper in onCreateView. The helper forwards trips manager events to the
 * adapter and reports loading and updating phases back through OnTripsLoadingListener. The
 * fragment turns those phases into a display mode and a refresh indicator state. Tapping a trip
 * opens TripActivity for that position.
 */
package com.valsaren.android.regular.user_profile.trips.trip_list;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.regular.user_profile.profile.ProfBaseFragment;
import com.valsaren.android.regular.user_profile.trips.TripBaseActivity;
import com.valsaren.android.regular.user_profile.trips.trip.TripActivity;

import mivono.android.navigationsystem.userprofile.TripsManager;

public class TripListActivity extends TripBaseActivity {

    /**
     * Starts this activity from any context; the intent carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TripListActivity.class);
    }

    @Override
    protected Fragment onCreateFirstFragment() {
        return TripListFragment.newInstance();
    }

    public static class TripListFragment extends ProfBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
            TripsLoadingHelper.OnTripsLoadingListener, TripListAdapter.OnItemSelectedListener {
        /**
         * Request code passed when opening a single trip so its result can be told apart.
         */
        private final static int TRIP_REQUEST_CODE = 2;

        /**
         * Display modes for updateMode: -1 while nothing has loaded yet, 0 when loading ended with
         * no trips, 1 when trips are shown.
         */
        private static final int RESULT_MODE = 1;
        private static final int EMPTY_RESULT_MODE = 0;
        private static final int FULL_LOADING_MODE = -1;

        private RecyclerView tripsView;
        private SwipeRefreshLayout refreshLayout;
        private View fullLoadingLayout;
        private View emptyResultLayout;

        /**
         * The current display mode, kept even while the fragment is not resumed so that onResume
         * can apply it.
         */
        private int mode;

        private TripListAdapter adapter;

        private TripsManager tripsManager;

        private TripsLoadingHelper loadingHelper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The helper is created only if the field is still empty, so an existing helper is
            // reused rather than replaced.
            if(loadingHelper == null) {
                loadingHelper = new TripsLoadingHelper();
            }
            tripsManager = getTripsManager();
            adapter = new TripListAdapter(tripsManager);
            adapter.setOnItemSelectedListener(this);
            // The helper must get the manager and adapter here, before onCreateView gives it the
            // RecyclerView, because it installs this adapter on that view.
            loadingHelper.onCreate(tripsManager, adapter);
            loadingHelper.setListener(this);
            // An update of the trip list is requested at creation whenever a manager exists; with
            // no manager the adapter reports zero items.
            if (tripsManager != null) {
                tripsManager.updateTrips();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unregisters the helper from the trips manager and drops its adapter, after which its
            // callbacks stop changing the list.
            loadingHelper.onDestroy();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.fragment_trip_list, container, false);
            tripsView = contentView.findViewById(R.id.list_view);
            refreshLayout = contentView.findViewById(R.id.refresh_layout);
            fullLoadingLayout = contentView.findViewById(R.id.full_loading_layout);
            emptyResultLayout = contentView.findViewById(R.id.empty_result_layout);

            refreshLayout.setOnRefreshListener(this);
            // With the LinearLayoutManager below, the decoration sees a single column, so each
            // trip gets left, right and bottom spacing and only the first trip gets top spacing.
            tripsView.addItemDecoration(new SpaceItemDecoration(
                    getResources().getDimensionPixelOffset(R.dimen.spacing_normal)));
            // The helper sets the layout manager, the paging scroll listener and the adapter on
            // the view.
            loadingHelper.onCreateView(tripsView, new LinearLayoutManager(getActivity()));

            // Assumes the host is a TripBaseActivity, which sets up the toolbar.
            TripBaseActivity activity = (TripBaseActivity) getActivity();
            Toolbar toolbar = contentView.findViewById(R.id.toolbar);
            activity.initToolbar(toolbar);
            return contentView;
        }

        @Override
        protected String getTitle() {
            return getString(R.string.TripsDialog_YourTrips);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Detaches the paging scroll listener and releases the helper's view references.
            loadingHelper.onDestroyView();
        }

        @Override
        public void onResume() {
            super.onResume();
            // The helper replays its current loading and updating state, which may call setMode,
            // and may start the first page load; updateMode then applies the stored mode now that
            // the fragment counts as resumed.
            loadingHelper.onResume();
            updateMode();
        }

        @Override
        public void onPause() {
            super.onPause();
            // While paused, the helper stops sending loading and updating callbacks.
            loadingHelper.onPause();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Rebinds every row each time the fragment starts, so the rows show the manager's
            // current trip data.
            adapter.notifyDataSetChanged();
        }

        /**
         * The mode is stored before it is applied, so a call made while not resumed is kept until
         * onResume runs updateMode again.
         */
        private void setMode(int mode) {
            this.mode = mode;
            updateMode();
        }

        private void updateMode() {
            // Views are touched only while resumed; onResume calls this again to catch up.
            if(!isResumed()) return;
            switch (mode) {
                case FULL_LOADING_MODE:
                    fullLoadingLayout.setVisibility(View.VISIBLE);
                    emptyResultLayout.setVisibility(View.GONE);
                    adapter.setLoadingEnabled(false);
                    break;
                case EMPTY_RESULT_MODE:
                    fullLoadingLayout.setVisibility(View.GONE);
                    emptyResultLayout.setVisibility(View.VISIBLE);
                    adapter.setLoadingEnabled(false);
                    break;
                case RESULT_MODE:
                    fullLoadingLayout.setVisibility(View.GONE);
                    emptyResultLayout.setVisibility(View.GONE);
                    adapter.setLoadingEnabled(false);
                    break;
            }
        }

        @Override
        public void onRefresh() {
            if (tripsManager != null) {
                tripsManager.updateTrips();
            }
        }

        @Override
        public void onLoadingStarted() {
            // The full-screen loader is used only when no trips are loaded yet; paging in more
            // trips below existing ones leaves the list visible.
            if(tripsManager != null && tripsManager.getLoadedTripCount() == 0) {
                setMode(FULL_LOADING_MODE);
            }
            // Swipe-to-refresh is stopped and disabled while a page loads, and onLoadingFinished
            // enables it again. Posting runs the change on the layout's UI thread queue after the
            // current work.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                }
            });
        }

        @Override
        public void onLoadingFinished() {
            // Zero loaded trips after loading shows the empty view; any trips, for example 15,
            // show the list.
            if(tripsManager != null && tripsManager.getLoadedTripCount() == 0) {
                setMode(EMPTY_RESULT_MODE);
            } else {
                setMode(RESULT_MODE);
            }
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setEnabled(true);
                }
            });
        }

        @Override
        public void onUpdatingStarted() {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        public void onUpdatingFinished() {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
            // Same rule as after loading: zero trips shows the empty view, otherwise the list.
            if(tripsManager != null && tripsManager.getLoadedTripCount() == 0) {
                setMode(EMPTY_RESULT_MODE);
            } else {
                setMode(RESULT_MODE);
            }
        }

        public static TripListFragment newInstance() {
            return new TripListFragment();
        }

        @Override
        public void onItemSelected(int position) {
            // The adapter position is passed as the trip index for TripActivity.
            startActivityForResult(TripActivity.createIntent(getActivity(), position), TRIP_REQUEST_CODE);
        }
    }
}
