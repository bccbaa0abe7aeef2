package com.valsaren.android.base.myspin;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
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

import evtavo.ValsarenControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A car's head unit connecting and disconnecting, as the mySPIN link reports it to the listeners the
 * app registered with it: the main screen follows with the in-car UI, typed on the head unit, and a
 * head unit with position data gives the app its position.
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

    @Test
    public void theHeadUnitsNmeaFixBecomesThePosition() throws Exception {
        main = MainScreen.open(MainScreen.launchWithMap());

        MySpinServerSDK.sharedInstance().connectHeadUnit(true);
        sendNmea("$GPRMC,120000.00,A,5919.8340,N,01803.2100,E,0.0,0.0,010124,,,A*59");
        assertPosition(59.33057, 18.0535);
    }

    @Test
    public void aMalformedNmeaSentenceIsIgnored() throws Exception {
        main = MainScreen.open(MainScreen.launchWithMap());
        MySpinServerSDK.sharedInstance().connectHeadUnit(true);
        sendNmea("$GPRMC,120000.00,A,5919.8340,N,01803.2100,E,0.0,0.0,010124,,,A*59");

        sendNmea("$GPRMC,120001.00,A,5,N,01803.2100,E,0.0,0.0,010124,,,A");
        assertPosition(59.33057, 18.0535);
    }

    private static void sendNmea(String nmea) {
        MySpinServerSDK.sharedInstance().sendNmea(nmea);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void assertPosition(double lat, double lon) {
        ValsarenControl.MapCoord position = main.get().getValsarenControl().getCurrentPosition();
        assertEquals(lat, position.lat, 1e-5);
        assertEquals(lon, position.lon, 1e-5);
    }

    /** A head unit without position data connects to the mySPIN link, or the connected one goes. */
    private static void headUnitConnected(boolean connected) {
        if (connected) {
            MySpinServerSDK.sharedInstance().connectHeadUnit(false);
        } else {
            MySpinServerSDK.sharedInstance().disconnectHeadUnit();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
