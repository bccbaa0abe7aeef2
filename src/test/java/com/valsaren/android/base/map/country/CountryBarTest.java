package com.valsaren.android.base.map.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.regular.hud.bottom_bar.BottomBar;
import com.valsaren.android.regular.hud.buttons.MultiHudButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HUD's bottom bar names the country under the map: with the map returned to a GPS fix in
 * Stockholm it shows Sweden, whose map is installed; with the map moved on to Norway, whose map is
 * not, it asks to install maps, and a tap on it opens the store at that country. (The app starts
 * the engine without following GPS, so a fix alone leaves the map, and its country, where it was.)
 */
@RunWith(RobolectricTestRunner.class)
public class CountryBarTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void theBarShowsTheCountryUnderTheMapOrAsksForItsMap() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        fix(main, 59.3345, 18.0550);
        MainScreen.tap(main, find(main.getWindow().getDecorView(), MultiHudButton.class));
        String install = main.getString(R.string.Hud_NoMapsNotificationPane_TapToInstallMaps);
        BottomBar bar = find(main.getWindow().getDecorView(), BottomBar.class);
        ImageView flag = bar.findViewById(R.id.country_flag);
        MainScreen.framesUntil(main, () -> MainScreen.shows(main, "Sweden") && flag.getDrawable() != null);
        assertTrue(MainScreen.shows(main, "Sweden"));
        assertNotNull(flag.getDrawable());
        assertFalse(MainScreen.shows(main, install));

        // the map dragged some 420 km west and 60 km north, to Oslo
        MainScreen.drag(main, 50, 200, 258, 232);
        MainScreen.drag(main, 50, 200, 258, 232);
        MainScreen.framesUntil(main, () -> MainScreen.shows(main, install));
        assertTrue(MainScreen.shows(main, "Norway"));
        assertTrue(MainScreen.shows(main, install));
        shadowOf(main.getApplication()).clearNextStartedActivities();
        MainScreen.click(main, install);
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(InAppStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("NOR", store.getStringExtra(InAppStoreOptions.KEY_COUNTRY_ISO3_CODE));
    }

    private static void fix(MainActivity main, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The first view of the class under the view. */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
