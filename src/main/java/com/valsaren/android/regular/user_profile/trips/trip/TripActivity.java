/*
 * Shows the details of one trip, picked by its index in the TripsManager list. start or
 * createIntent puts the index in an extra; onCreateFirstFragment passes it to
 * TripFragment.newInstance, which keeps it in the fragment arguments. In onCreate the fragment
 * fetches the TripInfo and registers itself as a TripsListener, and onCreateView fills the views
 * from that trip. The delete menu item shows a loading dialog and asks the manager to delete the
 * trip. When a removal covering this index arrives, the fragment sets RESULT_ITEM_DELETED with the
 * index and finishes the activity.
 */
package com.valsaren.android.regular.user_profile.trips.trip;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.user_profile.ProfileProgressHelper;
import com.valsaren.android.regular.user_profile.ScoreDetailHelper;
import com.valsaren.android.regular.user_profile.profile.ProfBaseFragment;
import com.valsaren.android.regular.user_profile.trips.TripBaseActivity;

import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripsListener;
import mivono.android.navigationsystem.userprofile.TripsManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import evtavo.ValsarenControl;

public class TripActivity extends TripBaseActivity {

    public static final String TRIP_INDEX_EXTRA = "tripIndex";
    /**
     * Its value 1 equals Activity.RESULT_FIRST_USER, so the caller can tell it apart from
     * RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static int RESULT_ITEM_DELETED = 1;

    @Override
    protected Fragment onCreateFirstFragment() {
        // A missing extra gives the fragment an index of -1.
        return TripFragment.newInstance(getIntent().getIntExtra(TRIP_INDEX_EXTRA, -1));
    }

    /**
     * The start argument is the trip index stored under TRIP_INDEX_EXTRA.
     */
    public static void start(Context context, int start) {
        context.startActivity(createIntent(context, start));
    }

    public static Intent createIntent(Context context, int start) {
        Intent intent = new Intent(context, TripActivity.class);
        intent.putExtra(TRIP_INDEX_EXTRA, start);
        return intent;
    }

    public static class TripFragment extends ProfBaseFragment implements TripsListener {
        /**
         * Both formatters take the default locale when the class is initialised, so a later locale
         * change is not reflected until the process restarts.
         */
        private static final DateFormat DATE_FORMATTER = DateFormat.getDateInstance(DateFormat.MEDIUM);
        private static final DateFormat TIME_FORMATTER = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        /**
         * A single static buffer is filled for the start location and then overwritten for the end
         * location, so each location's fields must be read before the next fill.
         */
        private static final PoiItemHelper.DisplayedInfo INFO = new PoiItemHelper.DisplayedInfo();

        private TripsManager tripsManager;

        private TextView dateView;
        private TextView scoreView;
        private TextView distanceView;
        private TextView durationView;
        private TextView topSpeedView;
        private TextView aveSpeedView;
        private TextView locAAddress;
        private TextView locATitle;
        private TextView locADate;
        private TextView locBAddress;
        private TextView locBTitle;
        private TextView locBDate;
        private View driverScoreLayout;
        private ImageView analyzingIcon;
        private ScoreDetailHelper scoreDetailsHelper;
        private ProfileProgressHelper profileProgressHelper;

        /**
         * Stays null when no manager is available or the index is not below the loaded count;
         * updateData then leaves the views as the layout defines them.
         */
        TripInfo trip;
        private int tripIndex = -1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this call onCreateOptionsMenu would not run, and the delete item would never
            // appear.
            setHasOptionsMenu(true);
            tripsManager = getTripsManager();
            if (tripsManager != null) {
                tripIndex = getArguments().getInt(TRIP_INDEX_EXTRA);
                // Only indices below the loaded count are fetched; the boolean from
                // loadAdditionalTripData is ignored.
                if (tripIndex < tripsManager.getLoadedTripCount()) {
                    trip = tripsManager.getTrip(tripIndex);
                    tripsManager.loadAdditionalTripData(tripIndex);
                }
                // The fragment registers even when trip is null, so a matching removal still
                // closes the screen.
                tripsManager.addListener(this);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (tripsManager != null) {
                // Pairs with addListener in onCreate so the manager stops calling into a destroyed
                // fragment.
                tripsManager.removeListener(this);
            }
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_trip, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.delete) {
                // The dialog stays up until onTripsRemoved reports a range covering this index;
                // the item still goes on to the superclass afterwards.
                showLoadingDialog();
                if (tripsManager != null) {
                    tripsManager.deleteTrip(tripIndex);
                }
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_trip, container, false);
            scoreView = (TextView) view.findViewById(R.id.score_value);
            dateView = (TextView) view.findViewById(R.id.date);
            distanceView = (TextView) view.findViewById(R.id.distance_value);
            durationView = (TextView) view.findViewById(R.id.duration_value);
            topSpeedView = (TextView) view.findViewById(R.id.top_speed_value);
            aveSpeedView = (TextView) view.findViewById(R.id.ave_speed_value);
            locAAddress = (TextView) view.findViewById(R.id.location_a_address);
            locATitle = (TextView) view.findViewById(R.id.location_a_title);
            locADate = (TextView) view.findViewById(R.id.location_a_date);
            locBAddress = (TextView) view.findViewById(R.id.location_b_address);
            locBTitle = (TextView) view.findViewById(R.id.location_b_title);
            locBDate = (TextView) view.findViewById(R.id.location_b_date);
            driverScoreLayout = view.findViewById(R.id.driver_score_layout);
            analyzingIcon = (ImageView) view.findViewById(R.id.analyzing);
            scoreDetailsHelper = new ScoreDetailHelper(view);
            profileProgressHelper = new ProfileProgressHelper(view);
            // updateData writes into the views, so it must run after every findViewById above. The
            // cast below requires the host activity to be a TripBaseActivity.
            updateData();
            ((TripBaseActivity) getActivity()).initToolbar((Toolbar) view.findViewById(R.id.toolbar));
            return view;
        }

        @Override
        protected String getTitle() {
            return getString(R.string.TripOverview_TripOverview);
        }

        private void updateData() {
            if (trip == null) {
                return;
            }

            // getDuration is in milliseconds and is divided down to seconds for formatting; 125000
            // becomes 125.
            String duration = HudDataConverter.toStringTimeSpan(getActivity(), trip.getDuration() / 1000, 2);
            String distance = HudDataConverter.toStringDistance( (float)trip.getDistance() , getActivity());
            String maxSpeed = HudDataConverter.toStringSpeed((float)trip.getMaxSpeed(), getActivity());
            String aveSpeed = HudDataConverter.toStringSpeed((float)trip.getAverageSpeed(), getActivity());
            setScore(trip.getScore());
            dateView.setText(DATE_FORMATTER.format(trip.getStartDate()));
            BindingAdapters.setTextWithSmallChar(durationView, duration);
            BindingAdapters.setTextWithSmallChar(distanceView, distance);
            BindingAdapters.setTextWithSmallChar(topSpeedView, maxSpeed);
            BindingAdapters.setTextWithSmallChar(aveSpeedView, aveSpeed);
            scoreDetailsHelper.fillScoreDetails(trip.getEventsStatistics());
            ValsarenControl.MapCoord locA = trip.getStartLocation();
            ValsarenControl.MapCoord locB = trip.getEndLocation();

            dateView.setText(DATE_FORMATTER.format(trip.getStartDate()));
            PoiItemHelper.fillDisplayedInfo(getActivity(), locA, trip.getStartAddress(), INFO);
            locATitle.setText(INFO.name);
            locAAddress.setText(INFO.description);
            // The address row is hidden when the description is empty, leaving only the title.
            locAAddress.setVisibility(TextUtils.isEmpty(INFO.description) ? View.GONE : View.VISIBLE);
            Date tripBeginDate = trip.getStartDate();
            locADate.setText(TIME_FORMATTER.format(tripBeginDate));

            PoiItemHelper.fillDisplayedInfo(getActivity(), locB, trip.getEndAddress(), INFO);
            locBTitle.setText(INFO.name);
            locBAddress.setText(INFO.description);
            locBAddress.setVisibility(TextUtils.isEmpty(INFO.description) ? View.GONE : View.VISIBLE);
            // The end time is derived from the start plus the duration, not from getEndDate; a
            // 10:00 start with 5400000 ms shows 11:30.
            Date tripEndDate = new Date(tripBeginDate.getTime() + trip.getDuration());
            locBDate.setText(TIME_FORMATTER.format(tripEndDate));
        }

        private void setScore(double value) {
            // A negative score shows the analyzing icon and hides the score layout. The text is
            // the rounded score, so 84.6 shows "85", and the progress is the score divided by 100,
            // so 85 gives 0.85.
            float score = UserProfileUtils.calculateScore(value);

            scoreView.setText(String.valueOf(Math.round(score)));
            analyzingIcon.setVisibility(score < 0 ? View.VISIBLE : View.GONE);
            driverScoreLayout.setVisibility(score < 0 ? View.GONE : View.VISIBLE);
            profileProgressHelper.setProgress(score / 100f);
        }

        /**
         * The index travels in the arguments Bundle, which the framework restores when it
         * recreates the fragment.
         */
        public static TripFragment newInstance(int tripIndex) {
            Bundle args = new Bundle();
            args.putInt(TRIP_INDEX_EXTRA, tripIndex);
            TripFragment fragment = new TripFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The remaining callbacks do nothing; only a removal changes this screen.
         */
        @Override
        public void onTripsUpdateStarted() {

        }

        @Override
        public void onTripsUpdateFinished() {

        }

        @Override
        public void onTripsAdded(int startIndex, int count) {

        }

        @Override
        public void onTripsRemoved(int startIndex, int count) {
            // Matches the half-open range [startIndex, startIndex + count): with startIndex 3 and
            // count 2, indices 3 and 4 finish the activity and 5 does not. Other removals are
            // ignored.
            if (tripIndex >= startIndex && tripIndex < (startIndex + count)) {
                hideLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra(TRIP_INDEX_EXTRA, tripIndex);
                getActivity().setResult(RESULT_ITEM_DELETED, intent);
                getActivity().finish();
            }
        }

        @Override
        public void onTripsUpdated(int startIndex, int count) {

        }

        @Override
        public void onAllTripsLoaded() {

        }

        @Override
        public void onTripsReloaded() {

        }
    }
}
