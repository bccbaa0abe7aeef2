package com.valsaren.android.regular.hud.navigation_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.regular.hud.Driving;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The better route by traffic declined, the followed route stays (a new process: the app's singletons start fresh). */
@RunWith(RobolectricTestRunner.class)
public class DeclinedBetterRouteTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void declinedOfferKeepsTheFollowedRoute() throws InterruptedException {
        MainActivity main = BetterRouteByTrafficTest.driveToTheOffer();
        MainScreen.tap(main, main.findViewById(R.id.alert_text_no));
        Driving.frames(main, 500);
        assertTrue(main.getValsarenControl().isRouteCreated());
        assertEquals(1, main.getValsarenControl().getRoutesCount());
        assertEquals(2, main.getValsarenControl().getRoutePolyline(main.getValsarenControl().getCurrentRouteIndex()).length);
    }
}
