package com.valsaren.android.in_car.menu.new_menu;

import static org.junit.Assert.assertEquals;


import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.in_car.InCarMenu;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.android.base.map.route.routing.RoutingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * During a route, a place found through the in-car menu's "navigate to" pages and routed to
 * asks first (InCarCreateRouteDialogFragment); Add waypoint puts it on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigateToDuringARouteTest {

    private ActivityController<MainActivity> controller;

    @After
    public void leaveInCarMode() {
        InCarMenu.leave(controller);
    }

    @Test
    public void placeFoundDuringARouteIsAddedAsItsWaypoint() throws InterruptedException {
        controller = NavigateTo.inCar();
        MainActivity main = controller.get();
        InCarMenu.startRoute(controller);

        // with a route, Route here asks what to do with the place
        NavigateTo.routeHere(main, "Vasa", "Vasa Museum");
        MainScreen.framesUntil(main, () -> main.findViewById(R.id.add_waypoint_to_route) != null);
        main.findViewById(R.id.add_waypoint_to_route).performClick();
        MainScreen.framesUntil(main, () -> RoutingHelper.getInstance().getRoute() != null
                && RoutingHelper.getInstance().getRoute().plan().waypoints.length > 0);
        RoutePlan plan = RoutingHelper.getInstance().getRoute().plan();
        assertEquals("Vasa Museum", plan.waypoints[0].name);
        assertEquals(59.8586, plan.finishLocation.location.lat, 1e-6);
    }
}
