package com.valsaren.android.base.statistics.gallevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.gallevo.sdk.SdkTestState;
import com.gallevo.sdk.backend.GallevoBackendStandIn;
import com.gallevo.sdk.backend.ShadowGoogleApiAvailability;
import com.valsaren.android.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's drive tracker starts the telematics SDK, whose back end (the stand-in) refuses the key. */
// The phone has Play services.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class GallevoTrackerTest {

    @Test
    public void initializeReachesTheSdkKeyCheckAndHearsItsRefusal() throws Exception {
        GallevoBackendStandIn backend = SdkTestState.backend();
        int requestsBefore = backend.getRequests().size();
        Application app = RuntimeEnvironment.getApplication();
        // the tracker's configuration as the app keeps it between runs
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.setting_key_tracker_configuration_info),
                        "{\"trackerId\":\"driver-1\",\"email\":\"ada@example.org\"}")
                .commit();

        GallevoTracker tracker = new GallevoTracker(app);
        AtomicBoolean finished = new AtomicBoolean();
        tracker.initialize(GallevoUtils.loadTrackerConfiguration(app), () -> finished.set(true));
        for (int i = 0; i < 1000 && !finished.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(finished.get());
        assertFalse(tracker.isInitialized());
        List<String> requests = backend.getRequests();
        assertTrue(requests.subList(requestsBefore, requests.size())
                .contains("GET /sdk/v6/authenticate_sdk"));
    }
}
