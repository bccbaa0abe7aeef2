package com.valsaren.android.regular.hud.safety_cam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.regular.hud.Driving;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Driving with the map following the car towards a safety camera (the E4 camera at Haga,
 * 70 km/h) shows its alert with the limit and the distance; the alert closes once it is passed.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyCameraAlertTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void drivingTowardsACameraAlertsUntilItIsPassed() throws InterruptedException {
        MainActivity main = Driving.mainScreen().get();
        Driving.gps(main, 59.3480, 18.0270, 25);
        // the return-to-GPS button: the map follows the car
        ViewGroup buttons = main.findViewById(R.id.left_buttons_container);
        MainScreen.tap(main, buttons.getChildAt(buttons.getChildCount() - 1));
        assertTrue(main.getValsarenControl().isMapViewSnappedToGps());

        Driving.driveNorthUntil(main, 59.3480, 18.0270, 25, () -> alertShown(main));
        assertTrue(alertShown(main));
        assertTrue(MainScreen.shows(main, "70"));

        Driving.driveNorthUntil(main, 59.3580, 18.0270, 25, () -> !alertShown(main));
        assertFalse(alertShown(main));
    }

    private static boolean alertShown(MainActivity main) {
        View close = main.findViewById(R.id.close_camera);
        return close != null && close.isShown();
    }
}
