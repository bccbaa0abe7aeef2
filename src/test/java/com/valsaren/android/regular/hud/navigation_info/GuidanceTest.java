package com.valsaren.android.regular.hud.navigation_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.regular.hud.Driving;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Driving along a started route, the top navigation bar shows the next manoeuvre with its
 * distance and the arrival time, the speed limit shows while the car is too fast, the bottom bar
 * names the country the map follows the car through, and arriving at the finish ends the route; a
 * waypoint passed leaves the route, the last one left too.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void topBarGuidesAlongTheRouteToTheFinish() throws InterruptedException {
        ActivityController<MainActivity> controller = Driving.mainScreen();
        MainActivity main = controller.get();
        Driving.startRoute(controller, 59.3293, 18.0686, 59.3600, 18.0686);
        Driving.framesUntil(main, () -> main.findViewById(R.id.regular_top_navigation_bar).isShown());
        assertTrue(MainScreen.shows(main, "Finish"));
        assertTrue(MainScreen.shows(main, "3.4 km"));

        // 300 m on, on Drottninggatan (50 km/h) at 72 km/h
        TextView limit = main.findViewById(R.id.speed_limit_value);
        Driving.driveNorthUntil(main, 59.3320, 18.0686, 20, () -> MainScreen.shows(main, "3.1 km") && limit.isShown());
        assertTrue(MainScreen.shows(main, "3.1 km"));
        TextView arrival = main.findViewById(R.id.regular_top_navigation_bar).findViewById(R.id.arrival_time);
        assertTrue(arrival.isShown());
        assertTrue(arrival.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(limit.isShown());
        assertEquals("50", limit.getText().toString());
        // the bottom bar knows the country the map follows the car through (its name shows zoomed out)
        TextView country = main.findViewById(R.id.country_name);
        Driving.framesUntil(main, () -> "Sweden".contentEquals(country.getText()));
        assertEquals("Sweden", country.getText().toString());
        assertFalse(MainScreen.shows(main, main.getString(R.string.Hud_NoMapsNotificationPane_TapToInstallMaps)));

        Driving.gps(main, 59.3599, 18.0686, 10);
        Driving.framesUntil(main, () -> !main.getValsarenControl().isRouteCreated());
        Driving.frames(main, 1000);
        assertFalse(main.getValsarenControl().isRouteCreated());
        assertFalse(main.findViewById(R.id.regular_top_navigation_bar).isShown());

        // on through two waypoints: a fix some 100 m before the first, the next on it
        Driving.startRoute(controller, 59.3599, 18.0686, "{\"routeFromCurrentPosition\":true,\"points\":["
                + "{\"lat\":59.3650,\"lon\":18.0686},{\"lat\":59.3700,\"lon\":18.0686},{\"lat\":59.3750,\"lon\":18.0686}]}");
        Driving.gps(main, 59.3641, 18.0686, 10);
        Driving.frames(main, 1000);
        Driving.gps(main, 59.3650, 18.0686, 10);
        Driving.framesUntil(main, () -> RoutingHelper.getInstance().getRoute().plan().waypoints.length == 1);
        assertEquals(59.3700, RoutingHelper.getInstance().getRoute().plan().waypoints[0].location.lat, 1e-6);
        // the waypoint left, passed too, leaves the route as well
        Driving.gps(main, 59.3691, 18.0686, 10);
        Driving.frames(main, 1000);
        Driving.gps(main, 59.3700, 18.0686, 10);
        Driving.framesUntil(main, () -> RoutingHelper.getInstance().getRoute().plan().waypoints.length == 0);
        assertEquals(0, RoutingHelper.getInstance().getRoute().plan().waypoints.length);
    }
}
