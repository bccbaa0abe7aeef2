package com.valsaren.android.base.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.regular.common.day_night.DayNightManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import evtavo.ValsarenControl;

/**
 * On the main screen a finger moves the map and two fingers turn it; the compass then shows
 * and turns it back north; night mode gives the map its night scheme; the next start shows the map
 * where it was left.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseMapTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void mapMovesTurnsBackNorthAndIsKeptForTheNextStart() throws InterruptedException {
        ActivityController<MainActivity> main = MainScreen.open(MainScreen.launchWithMap());
        ValsarenControl control = main.get().getValsarenControl();
        ValsarenControl.MapCoord before = control.getMapCenter();
        MainScreen.drag(main.get(), 100, 200, 200, 300);
        ValsarenControl.MapCoord moved = control.getMapCenter();
        assertTrue(moved.lat > before.lat);
        assertTrue(moved.lon < before.lon);

        View compass = main.get().findViewById(R.id.back_compass);
        assertFalse(compass.isShown());
        MainScreen.twist(main.get(), 160, 235, 40);
        assertNotEquals(0, control.getMapRotation(), 1);
        MainScreen.idleUntil(compass::isShown);
        assertTrue(compass.isShown());
        MainScreen.tap(main.get(), compass);
        assertEquals(0, control.getMapRotation(), 0);
        MainScreen.idleUntil(() -> !compass.isShown());
        assertFalse(compass.isShown());

        // the control centre's Day/Night, from auto (day or night as the sun stands at the hour
        // of the run) to day, then night
        assertTrue(control.getCurrentMapScheme().contains(DayNightManager.getInstance().isNight() ? "-Night-" : "-Day-"));
        main.get().findViewById(R.id.control_center_button).performClick();
        MainScreen.letFramesPass(main.get(), 1000);
        MainScreen.click(main.get(), "Day/Night");
        MainScreen.click(main.get(), "Day/Night");
        main.get().findViewById(R.id.control_center_close).performClick();
        MainScreen.letFramesPass(main.get(), 1000);
        assertTrue(control.getCurrentMapScheme().contains("-Night-"));
        main.pause().stop().destroy();

        // the app ends and starts again with a new engine
        MainScreen.destroyEngine();
        main = MainScreen.open(MainScreen.launchWithMap());
        ValsarenControl.MapCoord shown = main.get().getValsarenControl().getMapCenter();
        assertEquals(moved.lat, shown.lat, 1e-6);
        assertEquals(moved.lon, shown.lon, 1e-6);
    }
}
