package com.valsaren.android.regular.hud.poi_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import evtavo.ValsarenControl;
import standin.web.EniroStandIn;

/**
 * A company found by search shows its details (phone, web, pictures) and its phone and web
 * cells hand over to the phone's dialer and browser.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailsTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void companyDetailsCallAndOpenTheWebsite() throws Exception {
        EniroStandIn.start();
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        // the phone's dialer and browser
        deviceApp(main, "dialer", Intent.ACTION_DIAL, "tel");
        deviceApp(main, "browser", Intent.ACTION_VIEW, "https");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened on the way here
        }
        main.getValsarenControl().setMapCenter(new ValsarenControl.MapCoord(18.0649, 59.3326));

        MainScreen.click(main, "Search");
        EditText input = main.findViewById(R.id.search_fragment_placeholder).findViewById(R.id.edit_text);
        input.setText("espresso");
        MainScreen.idleUntil(() -> MainScreen.shows(main, "Espresso Bar Drottninggatan"));
        MainScreen.click(main, "Espresso Bar Drottninggatan");
        ViewPager pictures = main.findViewById(R.id.images_pager);
        MainScreen.idleUntil(() -> pictures != null && pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2);
        assertEquals(2, pictures.getAdapter().getCount());

        MainScreen.click(main, "+46 8 411 20 50");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+46 8 411 20 50", call.getData().toString());
        MainScreen.click(main, "https://espressobar.example");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getData().toString().startsWith("https://espressobar.example"));
    }

    private static void deviceApp(MainActivity main, String name, String action, String scheme) {
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        ComponentName app = new ComponentName("com.android." + name, "com.android." + name + ".Main");
        packages.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(app, filter);
    }
}
