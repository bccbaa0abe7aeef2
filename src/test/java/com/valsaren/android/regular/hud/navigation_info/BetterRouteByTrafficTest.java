package com.valsaren.android.regular.hud.navigation_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.hud.Driving;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import evtavo.ValsarenControl;

/**
 * With traffic used in routing, a queue ahead on the followed route makes the engine offer a
 * faster route around it; Yes on the offer makes it the route followed.
 */
@RunWith(RobolectricTestRunner.class)
public class BetterRouteByTrafficTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void acceptedOfferAroundAQueueIsFollowed() throws InterruptedException {
        MainActivity main = driveToTheOffer();
        MainScreen.tap(main, main.findViewById(R.id.alert_text_yes));
        Driving.frames(main, 500);
        assertTrue(main.getValsarenControl().isRouteCreated());
        // the way around the queue: from where the offer came, aside, to the finish
        assertEquals(3, main.getValsarenControl().getRoutePolyline(main.getValsarenControl().getCurrentRouteIndex()).length);
    }

    /** A route through the queue is followed with traffic in routing on, until the better route is offered. */
    static MainActivity driveToTheOffer() throws InterruptedException {
        ActivityController<MainActivity> controller = Driving.mainScreen();
        MainActivity main = controller.get();
        // the traffic settings' "use traffic in routing" switched on (the settings write through the app's preferences)
        PreferencesUtils.createSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsKeys.UseTrafficInRouting.key(), true).commit();
        Driving.frames(main, 100);
        assertTrue(ValsarenControl.getSettings().getUseTrafficInRouting());
        Driving.startRoute(controller, 59.3293, 18.0686, 59.3600, 18.0686);
        assertEquals(2, main.getValsarenControl().getRoutePolyline(main.getValsarenControl().getCurrentRouteIndex()).length);

        Driving.driveNorthUntil(main, 59.3300, 18.0686, 15, () -> shown(main, R.id.alert_text_yes));
        Driving.frames(main, 500);
        return main;
    }

    private static boolean shown(MainActivity main, int id) {
        View view = main.findViewById(id);
        return view != null && view.isShown();
    }
}
