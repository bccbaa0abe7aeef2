package com.valsaren.android.regular.share_my_ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.text.DateFormat;
import java.util.Date;

/**
 * Once a planned route is started, the HUD offers to share the ride; its screen starts the
 * sharing through the engine and hands the ride's link and arrival time to the share sheet, and
 * stops the sharing again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMyRideTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void sharesTheStartedRouteAndStops() throws InterruptedException {
        MainActivity main = startedRoute();
        // The panel collapses into the button after ten seconds of real time (a timer), so it is
        // clicked in the frame that shows it, whatever the machine's speed.
        MainScreen.framesUntil(main, () -> {
            View shown = main.findViewById(R.id.share_my_ride_panel);
            return shown != null && shown.isShown();
        });
        View panel = main.findViewById(R.id.share_my_ride_panel);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        panel.findViewById(R.id.main_layout).performClick();
        MainScreen.letTimePass(16);
        Intent next = app.getNextStartedActivity();
        assertEquals(ShareMyRideActivity.class.getName(), next.getComponent().getClassName());

        ShareMyRideActivity share = Robolectric.buildActivity(ShareMyRideActivity.class, next).setup().get();
        MainScreen.click(share, "Share link");
        MainScreen.idleUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = ShareMyRideController.getInstance().generateUrl();
        assertTrue(text, text.startsWith("I will arrive at ") && text.contains("Follow my ride: " + link + " "));
        assertTrue(MainScreen.shows(share, link));

        MainScreen.click(share, "Cancel");
        MainScreen.idleUntil(share::isFinishing);
        assertFalse(ShareMyRideController.getInstance().isStarted());
    }

    @Test
    public void theReopenedScreenSharesTheRunningRideWithItsArrivalTime() throws InterruptedException {
        MainActivity main = startedRoute();
        Intent open = new Intent(main, ShareMyRideActivity.class);
        MainScreen.click(Robolectric.buildActivity(ShareMyRideActivity.class, open).setup().get(), "Share link");
        MainScreen.idleUntil(ShareMyRideController.getInstance()::isStarted);

        // the share screen is opened again while the ride is shared
        ShareMyRideActivity share = Robolectric.buildActivity(ShareMyRideActivity.class, open).setup().get();
        long arrival = System.currentTimeMillis()
                + EvtaVo.getInstance().getValsarenControl().getNavigationInfo().getTimeToDestinationInSeconds() * 1000L;
        MainScreen.click(share, "Share link");
        MainScreen.idleUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(share).getNextStartedActivity();
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
        // the arrival may fall in the minute before or after the one read above
        boolean shown = false;
        for (long minute = -1; minute <= 1; minute++) {
            shown |= text.startsWith("I will arrive at " + time.format(new Date(arrival + minute * 60000)) + ".");
        }
        assertTrue(text, shown);
    }

    /** The main screen with a route from Stockholm to Uppsala just started. */
    private static MainActivity startedRoute() throws InterruptedException {
        ActivityController<MainActivity> controller = MainScreen.open(MainScreen.launchWithMap());
        MainActivity main = controller.get();
        Intent route = new Intent(MainActivity.ACTION_MAKE_ROUTE);
        route.putExtra("ROUTE_INFO", "{\"points\":[{\"lat\":59.3293,\"lon\":18.0686},{\"lat\":59.8586,\"lon\":17.6389}]}");
        controller.newIntent(route).postResume();
        MainScreen.framesUntil(main, () -> main.findViewById(R.id.start_route) != null);
        main.findViewById(R.id.start_route).performClick();
        return main;
    }
}
