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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
