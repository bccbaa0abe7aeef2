package com.valsaren.android.base.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudInfoType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import evtavo.ValsarenControl;

/**
 * While a route is followed, the menu's My route → Route overview shows the overview with the
 * route's directions; its Clear route ends the route.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteOverviewTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void overviewListsTheDirectionsAndClearEndsTheRoute() throws InterruptedException {
        ActivityController<MainActivity> screen = RouteScreen.open();
        MainActivity main = screen.get();
        ValsarenControl control = main.getValsarenControl();
        HudFragment hud = (HudFragment) main.getFragmentManager().findFragmentById(R.id.hud_fragment);
        RouteScreen.makeRoute(screen, 59.3293, 18.0686, 59.3400, 18.0686);
        RouteScreen.start(main);

        RouteScreen.myRoute(main, "Route overview");
        MainScreen.framesUntil(main, () -> hud.getCurrentInfoType() == HudInfoType.RouteOverview);
        // the overview's details slid up to the directions
        MainScreen.drag(main, 160, 440, 160, 60);
        MainScreen.letFramesPass(main, 1000);
        RecyclerView directions = main.findViewById(R.id.directions);
        assertTrue(directions.isShown());
        assertEquals(2, directions.getAdapter().getItemCount());

        MainScreen.tap(main, main.findViewById(R.id.clear_route));
        MainScreen.letFramesPass(main, 500);
        assertFalse(control.isRouteCreated());
        assertFalse(HudController.hasRoute);
        assertFalse(hud.getCurrentInfoType() == HudInfoType.RouteOverview);
    }
}
