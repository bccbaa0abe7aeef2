package com.valsaren.android.in_car.menu.new_menu;

import static org.junit.Assert.assertEquals;

import com.valsaren.android.base.MainActivity;
import com.valsaren.android.in_car.InCarMenu;
import com.valsaren.android.base.map.elements.StartLocationPin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A place found through the in-car menu's "navigate to" pages opens its details from the HUD's
 * place panel (InCarPoiInfoFragment, its pages filled as it is made), whose Route from here makes
 * it the start of the routes to come.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailsTest {

    private ActivityController<MainActivity> controller;

    @After
    public void leaveInCarMode() {
        InCarMenu.leave(controller);
    }

    @Test
    public void placeDetailsMakeItTheStart() throws InterruptedException {
        controller = NavigateTo.inCar();
        MainActivity main = controller.get();
        NavigateTo.place(main, "Vasa", "Vasa Museum");
        // the place's details offer Route from here: the place becomes the start
        NavigateTo.routeFromHere(main);
        assertEquals("Vasa Museum", StartLocationPin.getPinLocation().name);
    }
}
