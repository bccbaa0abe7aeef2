package com.valsaren.android.base.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.base.map.route.routing.RoutingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import evtavo.ValsarenControl;

/**
 * Routes that can't be made: asked for before the position is known, or asked for by another app
 * with too few points or points that can't be read.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteErrorsTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void routeFromThePositionBeforeTheFirstFixClosesTheCalculation() throws InterruptedException {
        ActivityController<MainActivity> screen = RouteScreen.open();
        MainActivity main = screen.get();
        HudFragment hud = (HudFragment) main.getFragmentManager().findFragmentById(R.id.hud_fragment);
        String fromHere = "{\"routeFromCurrentPosition\":true,\"points\":[{\"lat\":59.8586,\"lon\":17.6389}]}";

        // no position yet: the engine fails the calculation, and its screen closes
        request(screen, fromHere);
        MainScreen.framesUntil(main, () -> hud.getCurrentInfoType() == HudInfoType.RouteCalculation);
        MainScreen.framesUntil(main, () -> hud.getCurrentInfoType() != HudInfoType.RouteCalculation);
        assertEquals(HudInfoType.Default, hud.getCurrentInfoType());
        assertFalse(main.getValsarenControl().isRouteCreated());
    }

    @Test
    public void routeRequestWithOnePointOrUnreadablePointsKeepsTheRoute() throws InterruptedException {
        ActivityController<MainActivity> screen = RouteScreen.open();
        MainActivity main = screen.get();
        RouteScreen.makeRoute(screen, 59.3293, 18.0686, 59.8586, 17.6389);
        RouteScreen.start(main);

        request(screen, "{\"points\":[{\"lat\":59.6099,\"lon\":16.5448}]}");
        MainScreen.letFramesPass(main, 1000);
        request(screen, "{\"points\":[{\"lat\":59.6099},{\"lat\":59.3293,\"lon\":18.0686}]}");
        MainScreen.letFramesPass(main, 1000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't parse route points"));

        assertTrue(main.getValsarenControl().isRouteCreated());
        assertEquals(59.8586, RoutingHelper.getInstance().getRoute().plan().finishLocation.location.lat, 1e-6);
    }

    /** Another app's route request (MainActivity.ACTION_MAKE_ROUTE). */
    private static void request(ActivityController<MainActivity> screen, String routeInfo) {
        Intent route = new Intent(MainActivity.ACTION_MAKE_ROUTE);
        route.putExtra("ROUTE_INFO", routeInfo);
        screen.pause().newIntent(route).resume().postResume();
    }
}
