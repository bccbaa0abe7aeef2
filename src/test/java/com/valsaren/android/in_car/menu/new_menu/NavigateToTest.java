package com.valsaren.android.in_car.menu.new_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.in_car.InCarMenu;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.map.route.routing.RoutingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-car menu's "navigate to" pages find a place, and the HUD's Route here makes the route
 * to it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigateToTest {

    private ActivityController<MainActivity> controller;

    @After
    public void leaveInCarMode() {
        InCarMenu.leave(controller);
    }

    @Test
    public void placeFoundThroughNavigateToGetsARouteOnTheHud() throws InterruptedException {
        controller = NavigateTo.inCar();
        MainActivity main = controller.get();
        NavigateTo.routeHere(main, "Vasa", "Vasa Museum");

        // the route is calculated and its overview shows; Start sets off along it
        MainScreen.framesUntil(main, () -> MainScreen.shows(main, "Start demo"));
        assertEquals(1, main.getValsarenControl().getRoutesCount());
        main.findViewById(R.id.ok_panel).performClick();
        MainScreen.framesUntil(main, () -> main.getValsarenControl().isRouteCreated());
        assertTrue(main.getValsarenControl().isRouteCreated());
        assertEquals("Vasa Museum", RoutingHelper.getInstance().getRoute().plan().finishLocation.name);
    }
}
