package com.valsaren.android.base.hud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen of a user who saw the slide-up tutorials on an earlier start, and the steps the
 * route tests share: a GPS fix, a route asked for by another app, its overview's Start, the menu's
 * My route.
 */
final class RouteScreen {

    private RouteScreen() {
    }

    /** The launch's intent for the main screen (see MainScreen.launchWithMap()). */
    static Intent launch() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsKeys.TutorialSlideUpDragShown.key(), true)
                .putBoolean(SettingsKeys.TutorialSlideUpAcrossShown.key(), true).commit();
        return MainScreen.launchWithMap();
    }

    static ActivityController<MainActivity> open() throws InterruptedException {
        return MainScreen.open(launch());
    }

    /** A GPS fix handed to Android's LocationManager, where the engine's location provider listens. */
    static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        MainScreen.letTimePass(16);
    }

    /** A route between two points asked for by another app (MainActivity.ACTION_MAKE_ROUTE); waits for its overview. */
    static void makeRoute(ActivityController<MainActivity> screen, double lat0, double lon0, double lat1, double lon1)
            throws InterruptedException {
        Intent route = new Intent(MainActivity.ACTION_MAKE_ROUTE);
        route.putExtra("ROUTE_INFO", "{\"points\":[{\"lat\":" + lat0 + ",\"lon\":" + lon0 + "},{\"lat\":" + lat1 + ",\"lon\":" + lon1 + "}]}");
        screen.pause().newIntent(route).resume().postResume();
        MainActivity main = screen.get();
        MainScreen.framesUntil(main, () -> shown(main, R.id.start_route));
        // the overview slides up into place before the finger reaches it
        MainScreen.letFramesPass(main, 500);
    }

    /** The overview's Start; waits until the route is applied. */
    static void start(MainActivity main) throws InterruptedException {
        MainScreen.tap(main, main.findViewById(R.id.start_route));
        MainScreen.framesUntil(main, () -> main.getValsarenControl().isRouteCreated());
    }

    /** The menu's My route entry, then its item unless My route is still open (the list scrolled up to them, as on a small screen). */
    static void myRoute(MainActivity main, String item) {
        main.findViewById(R.id.menu_button).performClick();
        MainScreen.letFramesPass(main, 1000);
        MainScreen.drag(main, 160, 400, 160, 100);
        MainScreen.letFramesPass(main, 1000);
        if (!MainScreen.shows(main, item)) {
            MainScreen.click(main, "My route");
            MainScreen.letFramesPass(main, 500);
            MainScreen.drag(main, 160, 400, 160, 100);
            MainScreen.letFramesPass(main, 1000);
        }
        MainScreen.click(main, item);
        MainScreen.letFramesPass(main, 1000);
    }

    static boolean shown(MainActivity main, int id) {
        View view = main.findViewById(id);
        return view != null && view.isShown();
    }
}
