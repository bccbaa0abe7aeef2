package com.valsaren.android.regular.user_profile.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.regular.user_profile.trips.trip.TripActivity;
import com.valsaren.android.regular.user_profile.trips.trip_list.TripListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.userprofile.TripPoint;
import mivono.android.navigationsystem.userprofile.UserProfileManager;

/** A recorded trip in the list, its details (from where to where), and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class TripListActivityTest {
    private ValsarenApplication app;

    @Before
    public void loggedInWithARecordedTrip() throws InterruptedException {
        app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        // as the launch screen starts the app: the engine, then after the splash the other libraries
        app.initializeLibs();
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        boolean[] done = {false};
        ProfileManager.getInstance().signUpWithEmail("Ann Driver", "Ann", "ann@example.com", "secret", "")
                .subscribe(result -> done[0] = true);
        idleUntil(() -> done[0]);
        // Stockholm to Uppsala, 70 km in an hour
        UserProfileManager profiles = app.getUserProfileManager();
        long start = new Date(2024 - 1900, 4, 2, 8, 0).getTime();
        TripPoint[] points = {
                profiles.createTripPoint().setLatitude(59.3293).setLongitude(18.0686).setTimestampMillis(start).build(),
                profiles.createTripPoint().setLatitude(59.8586).setLongitude(17.6389).setTimestampMillis(start + 3600000).build()};
        profiles.getUserProfile().addTrip(profiles.createTripInfo("trip-1", true).setScore(0.8).setDistanceInMeters(70000)
                .setStartDate(new Date(start)).setEndDate(new Date(start + 3600000)).setPoints(points).build());
    }

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void tripDetailsFromTheListThenDelete() throws InterruptedException {
        TripListActivity list = Robolectric.buildActivity(TripListActivity.class, TripListActivity.createIntent(app))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView trips = list.findViewById(R.id.list_view);
        trips.measure(0, 0);
        trips.layout(0, 0, 480, 800);
        assertEquals(1, trips.getAdapter().getItemCount());
        trips.getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(TripActivity.class.getName(), details.getComponent().getClassName());

        TripActivity trip = Robolectric.buildActivity(TripActivity.class, details).setup().get();
        assertEquals("Stockholm", ((TextView) trip.findViewById(R.id.location_a_title)).getText().toString());
        assertEquals("Uppsala", ((TextView) trip.findViewById(R.id.location_b_title)).getText().toString());
        assertEquals("80", ((TextView) trip.findViewById(R.id.score_value)).getText().toString());

        shadowOf(trip).clickMenuItem(R.id.delete);
        idleUntil(trip::isFinishing);
        assertTrue(trip.isFinishing());
        assertEquals(0, ProfileManager.getInstance().getTripsManager().getLoadedTripCount());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
