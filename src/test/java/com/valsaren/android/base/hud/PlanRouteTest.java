package com.valsaren.android.base.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.hud.controllers.HudMode;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.map.route.routing.RouteStorage;
import com.valsaren.android.base.map.route.routing.RoutingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evtavo.ValsarenControl;

/**
 * A place tapped on the map gets a route from the position (Go on its details), the route
 * overview shows its length, and Start begins the navigation towards it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanRouteTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void goOnAPlaceThenStartNavigatesThere() throws InterruptedException {
        MainActivity main = RouteScreen.open().get();
        ValsarenControl control = main.getValsarenControl();
        RouteScreen.fix(59.3326, 18.0649);
        ValsarenControl.MapCoord bistro = new ValsarenControl.MapCoord(18.0630, 59.3340);
        control.setMapCenter(bistro);
        control.setMapZoom(2);
        Point at = control.mapCoordToScreenPoint(bistro);
        MainScreen.press(main, at.x, at.y, 50);
        MainScreen.framesUntil(main, () -> RouteScreen.shown(main, R.id.action_drive_top));
        // the details slide up into place before the finger reaches Go
        MainScreen.letFramesPass(main, 500);

        MainScreen.tap(main, main.findViewById(R.id.action_drive_top));
        MainScreen.framesUntil(main, () -> RouteScreen.shown(main, R.id.start_route));
        MainScreen.letFramesPass(main, 500);
        assertEquals("175", ((TextView) main.findViewById(R.id.full_distance)).getText().toString());
        MainScreen.tap(main, main.findViewById(R.id.start_route));
        HudModeInfo mode = ((HudFragment) main.getFragmentManager().findFragmentById(R.id.hud_fragment)).getHudController().getHudModeInfo();
        MainScreen.framesUntil(main, () -> mode.getMode() == HudMode.NAVIGATION);

        assertTrue(control.isRouteCreated());
        ValsarenControl.MapCoord finish = RoutingHelper.getInstance().getRoute().plan().finishLocation.location;
        assertEquals(bistro.lat, finish.lat, 1e-6);
        assertEquals(bistro.lon, finish.lon, 1e-6);
        // kept to be offered again after a restart
        assertEquals(bistro.lat, new RouteStorage(main).load().finishLocation.location.lat, 1e-6);
    }
}
