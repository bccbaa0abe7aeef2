package com.valsaren.android.base.myspin;

import java.time.Duration;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.in_car.InCarMenu;
import com.valsaren.android.in_car.hud.InCarHudFragment;
import com.valsaren.android.regular.hud.RegularHudFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * A car's head unit connecting and disconnecting, as the mySPIN link reports it to the listeners the
 * app registered with it: the main screen follows with the in-car UI, typed on the head unit.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadUnitConnectionTest {

    private ActivityController<MainActivity> main;

    @After
    public void disconnect() throws Exception {
        headUnitConnected(false);
        if (main != null) {
            main.pause().stop().destroy();
        }
        MainScreen.destroyEngine();
    }

    @Test
    public void theMainScreenFollowsTheHeadUnit() throws Exception {
        main = MainScreen.open(MainScreen.launchWithMap());

        headUnitConnected(true);
        assertTrue(main.get().getFragmentManager().findFragmentById(R.id.hud_fragment) instanceof InCarHudFragment);
        InCarMenu.open(main.get());
        EditText search = main.get().findViewById(R.id.search_text);
        assertFalse(search.getShowSoftInputOnFocus());

        headUnitConnected(false);
        assertTrue(main.get().getFragmentManager().findFragmentById(R.id.hud_fragment) instanceof RegularHudFragment);
    }

    /** The link tells the listeners registered with it that the head unit is (no longer) there. */
    @SuppressWarnings("unchecked")
    private static void headUnitConnected(boolean connected) throws Exception {
        Field listeners = MySpinServerSDK.class.getDeclaredField("connectionStateListeners");
        listeners.setAccessible(true);
        for (MySpinServerSDK.ConnectionStateListener listener
                : (Set<MySpinServerSDK.ConnectionStateListener>) listeners.get(MySpinServerSDK.sharedInstance())) {
            listener.onConnectionStateChanged(connected);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
