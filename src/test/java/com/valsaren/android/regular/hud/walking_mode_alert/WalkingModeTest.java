package com.valsaren.android.regular.hud.walking_mode_alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.regular.hud.Driving;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import evtavo.ValsarenControl;

/**
 * Walk to a place 63 km away puts the engine in walking mode and first asks (the walking
 * alert); the answer to drive leaves walking mode and plans the route.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkingModeTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void farPlaceInWalkingModeAsksThenDrives() throws InterruptedException {
        ActivityController<MainActivity> controller = Driving.mainScreen();
        MainActivity main = controller.get();
        Driving.gps(main, 59.3293, 18.0686, 0);
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=59.8586,17.6389(Uppsala Cathedral)"));
        controller.pause().newIntent(geo).resume().postResume();
        Driving.framesUntil(main, () -> shown(main, R.id.action_walk));
        Driving.frames(main, 500);
        MainScreen.tap(main, main.findViewById(R.id.action_walk));
        Driving.framesUntil(main, () -> shown(main, R.id.yes));
        Driving.frames(main, 500);
        assertTrue(ValsarenControl.getSettings().getWalkingMode());
        assertEquals(0, main.getValsarenControl().getRoutesCount());

        MainScreen.tap(main, main.findViewById(R.id.yes));
        Driving.framesUntil(main, () -> shown(main, R.id.start_route));
        assertFalse(ValsarenControl.getSettings().getWalkingMode());
        assertEquals(1, main.getValsarenControl().getRoutesCount());
    }

    private static boolean shown(MainActivity main, int id) {
        View view = main.findViewById(id);
        return view != null && view.isShown();
    }
}
