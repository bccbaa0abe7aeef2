package com.valsaren.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.components.units.UnitsSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Another app's geo: link opens the main screen on the named place, and its route request
 * (the make_route action with the route's points) plans the route through them.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFromAnotherAppTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void geoLinkShowsThePlaceAndRouteRequestPlansTheRoute() throws InterruptedException {
        MainScreen.launchWithMap();
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=59.3293,18.0686(Meeting point)"));
        ResolveInfo handler = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(geo, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);
        geo.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        ActivityController<MainActivity> main = MainScreen.open(geo);
        MainScreen.letFramesPass(main.get(), 500);
        TextView title = main.get().findViewById(R.id.slide_up).findViewById(R.id.title);
        assertEquals("Meeting point", title.getText().toString());

        Intent route = new Intent(MainActivity.ACTION_MAKE_ROUTE);
        route.putExtra("ROUTE_INFO", "{\"points\":[{\"lat\":59.3293,\"lon\":18.0686},{\"lat\":59.8586,\"lon\":17.6389}]}");
        main.newIntent(route).postResume();
        MainScreen.framesUntil(main.get(), () -> MainScreen.shows(main.get(), "63.6"));
        assertEquals(1, main.get().getValsarenControl().getRoutesCount());
        TextView distance = main.get().findViewById(R.id.full_distance);
        assertEquals("63.6", distance.getText().toString());
    }

    @Test
    public void shortRouteRequestInImperialUnitsShowsItsYardsInStepsOfTen() throws InterruptedException {
        Intent launch = MainScreen.launchWithMap();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(SettingsKeys.UnitDistance.key(), UnitsSystem.IMPERIAL).commit();
        ActivityController<MainActivity> main = MainScreen.open(launch);
        // a route of 78 m, 85 yd: its overview shows it rounded down to 80 yd
        Intent route = new Intent(MainActivity.ACTION_MAKE_ROUTE);
        route.putExtra("ROUTE_INFO", "{\"points\":[{\"lat\":59.3293,\"lon\":18.0686},{\"lat\":59.3300,\"lon\":18.0686}]}");
        main.newIntent(route).postResume();
        MainScreen.framesUntil(main.get(), () -> MainScreen.shows(main.get(), "yd"));
        TextView distance = main.get().findViewById(R.id.full_distance);
        assertEquals("80", distance.getText().toString());
        assertTrue(MainScreen.shows(main.get(), "yd"));
    }
}
