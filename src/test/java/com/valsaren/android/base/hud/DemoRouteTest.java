package com.valsaren.android.base.hud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import evtavo.ValsarenControl;

/** With a route started, the menu's My route → Demo route runs the position along it until stopped. */
@RunWith(RobolectricTestRunner.class)
public class DemoRouteTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void demoRouteMovesThePositionUntilStopped() throws InterruptedException {
        ActivityController<MainActivity> screen = RouteScreen.open();
        MainActivity main = screen.get();
        ValsarenControl control = main.getValsarenControl();
        RouteScreen.makeRoute(screen, 59.3293, 18.0686, 59.3400, 18.0686);
        RouteScreen.start(main);

        RouteScreen.myRoute(main, "Demo route");
        MainScreen.framesUntil(main, control::isDemoRouteActive);
        ValsarenControl.MapCoord start = control.getCurrentPosition();
        MainScreen.letFramesPass(main, 3000);
        assertTrue(start.getDistanceTo(control.getCurrentPosition()) > 100);

        // the same entry stops it
        RouteScreen.myRoute(main, "Demo route");
        assertFalse(control.isDemoRouteActive());
    }
}
