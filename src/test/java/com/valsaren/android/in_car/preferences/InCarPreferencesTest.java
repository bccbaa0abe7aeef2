package com.valsaren.android.in_car.preferences;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.in_car.InCarMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import evtavo.ValsarenControl;

/** The in-car settings, reached from the in-car menu's Settings button, hand what is set to the engine. */
@RunWith(RobolectricTestRunner.class)
public class InCarPreferencesTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openRouteOptions() throws InterruptedException {
        controller = MainScreen.open(MainScreen.launchWithMap());
        main = controller.get();
        UiModeManager.getInstance().setUiMode(UIMode.InCar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        InCarMenu.open(main);
        InCarMenu.tapButton(main, R.id.button_preferences);
        InCarMenu.tapRow(main, R.string.Options_RouteOptions);
    }

    @After
    public void leaveInCarMode() {
        UiModeManager.getInstance().setUiMode(UIMode.Regular);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().stop().destroy();
        MainScreen.destroyEngine();
    }

    @Test
    public void tickedRouteOptionReachesTheEngine() {
        assertFalse(ValsarenControl.getSettings().getAvoidTollRoads());
        InCarMenu.tapRow(main, R.string.Options_RouteOptions_AvoidTollRoads);
        assertTrue(ValsarenControl.getSettings().getAvoidTollRoads());
    }

    @Test
    public void vehicleHeightReachesTheEngineWhenItsPageCloses() {
        InCarMenu.tapRow(main, R.string.Options_RouteOptions_VehicleParameters);
        InCarMenu.tapRow(main, R.string.Options_VehicleParameters_Height);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_field)).setText("4.2");
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, ValsarenControl.getSettings().getVehicleParameters().heightInMeters, 0.01f);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4.2f, ValsarenControl.getSettings().getVehicleParameters().heightInMeters, 0.01f);
    }

    @Test
    public void vehicleHeightOfADotKeepsTheOldHeight() {
        InCarMenu.tapRow(main, R.string.Options_RouteOptions_VehicleParameters);
        InCarMenu.tapRow(main, R.string.Options_VehicleParameters_Height);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_field)).setText(".");
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, ValsarenControl.getSettings().getVehicleParameters().heightInMeters, 0.01f);
    }
}
