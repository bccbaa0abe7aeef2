package com.valsaren.android.base.hud;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;

import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.regular.hud.dialogs.RegularHudDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A long tap on the map opens the long-tap menu for the point; a tap on a place of the map
 * opens its details; a tap on a spot without a place shows the nearest street's address.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTapTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void longTapOpensTheMenuAndTapOpensThePlace() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        Point at = MainScreen.showOnMap(main, 18.0916, 59.328);

        MainScreen.press(main, at.x + 100, at.y + 100, 800);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof RegularHudDialog);
        assertTrue(menu.isShowing());
        menu.cancel();

        MainScreen.press(main, at.x, at.y, 50);
        MainScreen.idleUntil(() -> MainScreen.shows(main, "Vasa Museum"));
        assertTrue(MainScreen.shows(main, "Vasa Museum"));
        assertTrue(MainScreen.shows(main, "Galärvarvsvägen 14"));
    }

    @Test
    public void tapOnASpotShowsItsAddress() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        Point at = MainScreen.showOnMap(main, 18.0659, 59.3332);

        MainScreen.press(main, at.x, at.y, 50);
        MainScreen.idleUntil(() -> MainScreen.shows(main, "Drottninggatan"));
        assertTrue(MainScreen.shows(main, "Drottninggatan"));
    }
}
