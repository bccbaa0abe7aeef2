package com.valsaren.android.regular.user_profile.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.regular.user_profile.profile.ProfileActivity;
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

import mivono.android.navigationsystem.userprofile.TripPoint;
import mivono.android.navigationsystem.userprofile.UserProfileManager;

/** A recorded trip in the list the profile opens, its details (from where to where), and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class TripListActivityTest {
    private MainActivity main;

    @Before
    public void loggedInWithARecordedTrip() throws InterruptedException {
        Intent launched = MainScreen.launchWithMap();
        boolean[] done = {false};
        ProfileManager.getInstance().signUpWithEmail("Ann Driver", "Ann", "ann@example.com", "secret", "")
                .subscribe(result -> done[0] = true);
        MainScreen.idleUntil(() -> done[0]);
        // Stockholm to Uppsala, 70 km in an hour
        UserProfileManager profiles = ((ValsarenApplication) RuntimeEnvironment.getApplication()).getUserProfileManager();
        long start = new Date(2024 - 1900, 4, 2, 8, 0).getTime();
        TripPoint[] points = {
                profiles.createTripPoint().setLatitude(59.3293).setLongitude(18.0686).setTimestampMillis(start).build(),
                profiles.createTripPoint().setLatitude(59.8586).setLongitude(17.6389).setTimestampMillis(start + 3600000).build()};
        profiles.getUserProfile().addTrip(profiles.createTripInfo("trip-1", true).setScore(0.8).setDistanceInMeters(70000)
                .setStartDate(new Date(start)).setEndDate(new Date(start + 3600000)).setPoints(points).build());
        // the welcome tour was seen on an earlier start
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsKeys.ShowEniroOnboarding.key(), false).commit();
        main = MainScreen.open(launched).get();
    }

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void tripDetailsFromTheListThenDelete() throws InterruptedException {
        main.findViewById(R.id.bottom_bar).findViewById(R.id.menu_button).performClick();
        MainScreen.draw(main);
        MainScreen.click(main, "Ann");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.trips).performClick();
        TripListActivity list = Robolectric.buildActivity(TripListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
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
        MainScreen.idleUntil(trip::isFinishing);
        assertTrue(trip.isFinishing());
        assertEquals(0, ProfileManager.getInstance().getTripsManager().getLoadedTripCount());
    }
}
