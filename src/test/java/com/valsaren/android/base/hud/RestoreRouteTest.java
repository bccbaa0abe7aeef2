package com.valsaren.android.base.hud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.android.base.map.route.routing.RouteStorage;
import com.valsaren.android.base.map.route.routing.RoutingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evtavo.ValsarenControl;

/**
 * The route of a run that ended while it was followed is offered again on the next start, and
 * Yes plans it anew from the position.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreRouteTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void interruptedRouteIsOfferedAndRestored() throws InterruptedException {
        Intent intent = RouteScreen.launch();
        ValsarenControl.MapCoord finish = new ValsarenControl.MapCoord(18.0686, 59.3400);
        // kept by the run before, as the app keeps a route once it is started
        new RouteStorage(RuntimeEnvironment.getApplication()).save(new RoutePlan.Builder(new PoiItem(finish)).build());
        RouteScreen.fix(59.3293, 18.0686);

        MainActivity main = MainScreen.open(intent).get();
        HudFragment hud = (HudFragment) main.getFragmentManager().findFragmentById(R.id.hud_fragment);
        MainScreen.framesUntil(main, () -> hud.getCurrentInfoType() == HudInfoType.RestoreRoute);
        MainScreen.letFramesPass(main, 500);
        MainScreen.tap(main, main.findViewById(R.id.alert_text_yes));
        MainScreen.framesUntil(main, () -> RouteScreen.shown(main, R.id.start_route));

        assertEquals(1, main.getValsarenControl().getRoutesCount());
        assertEquals(finish.lat, RoutingHelper.getInstance().getRoute().plan().finishLocation.location.lat, 1e-6);
    }
}
