package com.valsaren.android.regular.control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.regular.common.day_night.DayNightManager;
import com.valsaren.android.regular.preferences.PreferenceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evtavo.ValsarenControl;

/**
 * The control centre's quick settings (traffic, 2D/3D, walking, day, mute) take effect once it
 * closes, and the main menu opens the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void quickSettingsApplyOnCloseAndMenuOpensPreferences() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        ValsarenControl control = main.getValsarenControl();
        boolean traffic = ValsarenControl.getSettings().getDrawTrafficOnMap();
        boolean mode3D = control.isMapViewMode3D();
        boolean walking = ValsarenControl.getSettings().getWalkingMode();

        main.findViewById(R.id.control_center_button).performClick();
        MainScreen.letFramesPass(main, 1000);
        MainScreen.click(main, "Traffic");
        MainScreen.click(main, "Overview");
        MainScreen.click(main, "Route type");
        MainScreen.click(main, "Day/Night");
        main.findViewById(R.id.control_center_mute).performClick();
        main.findViewById(R.id.control_center_close).performClick();
        MainScreen.letFramesPass(main, 1000);
        assertNotEquals(traffic, ValsarenControl.getSettings().getDrawTrafficOnMap());
        assertNotEquals(mode3D, control.isMapViewMode3D());
        assertNotEquals(walking, ValsarenControl.getSettings().getWalkingMode());
        assertEquals(DayNightManager.sSettingDay, DayNightManager.getInstance().getSettingMode());
        assertFalse(DayNightManager.getInstance().isNight());
        assertTrue(ValsarenControl.getSettings().getMutedEnabled());

        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened on the way here
        }
        main.findViewById(R.id.menu_button).performClick();
        MainScreen.letFramesPass(main, 1000);
        MainScreen.click(main, "Preferences");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), next.getComponent().getClassName());
    }
}
