package com.valsaren.android.in_car.menu.new_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.search.SearchTests;
import com.valsaren.android.in_car.InCarMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J38: the in-car menu's "navigate to" pages find a place, and the HUD's go button makes the route to it. */
@RunWith(RobolectricTestRunner.class)
public class NavigateToTest {

    private ActivityController<MainActivity> controller;

    @After
    public void leaveInCarMode() {
        UiModeManager.getInstance().setUiMode(UIMode.Regular);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().stop().destroy();
        MainScreen.destroyEngine();
    }

    @Test
    public void placeFoundThroughNavigateToGetsARouteOnTheHud() throws InterruptedException {
        controller = MainScreen.open(MainScreen.launchWithMap());
        MainActivity main = controller.get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.3345);
        fix.setLongitude(18.0550);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        UiModeManager.getInstance().setUiMode(UIMode.InCar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        main.findViewById(R.id.snapped_to_gps_button).performClick();
        MainScreen.letFramesPass(main, 200);
        InCarMenu.open(main);
        InCarMenu.tapButton(main, R.id.button_navigate_to);
        InCarMenu.tapButton(main, R.id.button_places);
        EditText query = main.findViewById(R.id.search_text);
        query.setText("Vasa");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreen.idleUntil(() -> SearchTests.row(main.getWindow().getDecorView(), "Vasa Museum") != null);
        SearchTests.row(main.getWindow().getDecorView(), "Vasa Museum").performClick();
        MainScreen.framesUntil(main, () -> main.findViewById(R.id.ok_panel) != null && main.findViewById(R.id.ok_panel).isShown());

        // Route here: the route is calculated and its overview shows; Start sets off along it
        main.findViewById(R.id.ok_panel).performClick();
        MainScreen.framesUntil(main, () -> MainScreen.shows(main, "Start demo"));
        assertEquals(1, main.getValsarenControl().getRoutesCount());
        main.findViewById(R.id.ok_panel).performClick();
        MainScreen.framesUntil(main, () -> main.getValsarenControl().isRouteCreated());
        assertTrue(main.getValsarenControl().isRouteCreated());
        assertEquals("Vasa Museum", RoutingHelper.getInstance().getRoute().plan().finishLocation.name);
    }
}
