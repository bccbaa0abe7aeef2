package com.valsaren.android.in_car.menu.new_menu;

import static org.junit.Assert.assertEquals;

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
 * Once a place is the chosen start (its details' Route from here), a second place found through
 * the in-car menu's Navigate to is searched around the map the first one left, and its Route here
 * asks where to start from (InCarStartLocationDialogFragment): the chosen start gives the route
 * from the first place to the second.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLocationTest {

    private ActivityController<MainActivity> controller;

    @After
    public void leaveInCarMode() {
        InCarMenu.leave(controller);
    }

    @Test
    public void routeHereFromTheChosenStart() throws InterruptedException {
        controller = NavigateTo.inCar();
        MainActivity main = controller.get();
        NavigateTo.place(main, "Vasa", "Vasa Museum");
        NavigateTo.routeFromHere(main);

        NavigateTo.routeHere(main, "Kaffe", "Kaffebaren");
        MainScreen.framesUntil(main, () -> main.findViewById(R.id.custom_location_button) != null);
        main.findViewById(R.id.custom_location_button).performClick();
        MainScreen.framesUntil(main, () -> RoutingHelper.getInstance().getRoute() != null);
        assertEquals("Vasa Museum", RoutingHelper.getInstance().getRoute().plan().startLocation.name);
        assertEquals("Kaffebaren", RoutingHelper.getInstance().getRoute().plan().finishLocation.name);
    }
}
