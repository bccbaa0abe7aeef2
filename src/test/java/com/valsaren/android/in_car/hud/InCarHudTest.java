package com.valsaren.android.in_car.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.in_car.InCarMenu;
import com.valsaren.android.in_car.menu.InCarLoadingProgressFragment;
import com.valsaren.android.regular.hud.Driving;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The main screen switched to the in-car UI, and its menu used to find fuel nearby. */
@RunWith(RobolectricTestRunner.class)
public class InCarHudTest {

    private ActivityController<MainActivity> controller;

    @After
    public void leaveInCarMode() {
        InCarMenu.leave(controller);
    }

    @Test
    public void nearbyFuelFromTheInCarMenuShowsOnTheHud() throws InterruptedException {
        controller = InCarMenu.inCarAt(59.3345, 18.0550);
        MainActivity main = controller.get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.hud_fragment) instanceof InCarHudFragment);

        InCarMenu.open(main);
        InCarMenu.tapButton(main, R.id.button_nearby);
        InCarMenu.tapButton(main, R.id.button_fuel);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_menu_fragment_container)
                instanceof InCarLoadingProgressFragment);

        // The search starts a second after the progress shows; the engine answers from its thread.
        // The stations found close the menu and show on the HUD's place panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View hud = main.findViewById(R.id.hud_fragment);
        MainScreen.idleUntil(() -> shown(hud, "Kungsgatan Fuel"));
        assertTrue(shown(hud, "Kungsgatan Fuel"));
        assertNull(main.getFragmentManager().findFragmentById(R.id.main_menu_fragment_container));
        // The place panel reads the map centre, which the map moved to show the fix and the
        // stations (midway between the fix and Kungsgatan Fuel), not 0,0.
        assertEquals("59°20'05\" 18°03'20\"", ((TextView) hud.findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void aSafetyCameraAheadShowsOnTheHud() throws InterruptedException {
        // The host's media player plays the alert's beeps as a device does (as in Driving.mainScreen).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        controller = InCarMenu.inCarAt(59.3480, 18.0270);
        MainActivity main = controller.get();
        View hud = main.findViewById(R.id.hud_fragment);

        // Driving north towards the E4 camera at Haga (70 km/h), as in SafetyCameraAlertTest.
        BooleanSupplier alertShown = () -> hud.findViewById(R.id.close_camera) != null
                && hud.findViewById(R.id.close_camera).isShown();
        Driving.driveNorthUntil(main, 59.3480, 18.0270, 25, alertShown);
        assertTrue(alertShown.getAsBoolean());
        assertTrue(shown(hud, "70"));
    }

    /** Whether a shown text view under the view reads the text. */
    private static boolean shown(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
