package com.valsaren.android.regular.hud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main screen of a returning user (MainScreen) who plans a route from where the car stands,
 * starts it and drives: GPS fixes reach the app through the host's LocationManager.
 */
public final class Driving {

    private Driving() {
    }

    /**
     * The main screen after launch, the HUD and slide-up tutorials seen on an earlier start. The
     * host's media player plays only sounds it was told of; a device plays the app's beeps.
     */
    public static ActivityController<MainActivity> mainScreen() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent launch = MainScreen.launchWithMap();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsKeys.TutorialSlideUpDragShown.key(), true)
                .putBoolean(SettingsKeys.TutorialSlideUpAcrossShown.key(), true)
                .putBoolean(SettingsKeys.TutorialHudSpeedoShown.key(), true).commit();
        return MainScreen.open(launch);
    }

    /** Another app's route request from the car's position to the point; the user taps Start on its overview. */
    public static void startRoute(ActivityController<MainActivity> controller, double fromLat, double fromLon,
                                  double toLat, double toLon) throws InterruptedException {
        startRoute(controller, fromLat, fromLon, "{\"points\":[{\"lat\":" + fromLat + ",\"lon\":" + fromLon + "},{\"lat\":"
                + toLat + ",\"lon\":" + toLon + "}]}");
    }

    /** Another app's route request (its ROUTE_INFO) with the car at the point; the user taps Start on its overview. */
    public static void startRoute(ActivityController<MainActivity> controller, double atLat, double atLon,
                                  String routeInfo) throws InterruptedException {
        MainActivity main = controller.get();
        gps(main, atLat, atLon, 0);
        Intent route = new Intent(MainActivity.ACTION_MAKE_ROUTE);
        route.putExtra("ROUTE_INFO", routeInfo);
        controller.newIntent(route).postResume();
        framesUntil(main, () -> main.findViewById(R.id.start_route) != null && main.findViewById(R.id.start_route).isShown());
        frames(main, 500);
        MainScreen.tap(main, main.findViewById(R.id.start_route));
        framesUntil(main, () -> main.getValsarenControl().isRouteCreated());
        frames(main, 1000);
    }

    /** A GPS fix at the point, moving at the speed (m/s). */
    public static void gps(Activity activity, double lat, double lon, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        MainScreen.letTimePass(16);
    }

    /**
     * Drives north from the point at the speed (m/s), a GPS fix each second, until the condition
     * holds (the HUD takes in what the engine reports at most every 0.7 s of real time).
     */
    public static void driveNorthUntil(Activity activity, double lat, double lon, float speed, BooleanSupplier condition)
            throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            gps(activity, lat + i * speed / 111200.0, lon, speed);
            frames(activity, 1000);
            Thread.sleep(300);
        }
    }

    /**
     * Draws the screen frame by frame as time passes, like MainScreen.letFramesPass; each frame is
     * drawn at its time, as a device's window does (the host's window never sets a drawing time,
     * so a view animation would never move on).
     */
    public static void frames(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Field attachInfo = View.class.getDeclaredField("mAttachInfo");
                attachInfo.setAccessible(true);
                Object info = attachInfo.get(root);
                Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, SystemClock.uptimeMillis());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            root.draw(canvas);
        }
    }

    /** Draws frame after frame until the condition holds (the engine reports from its own thread). */
    public static void framesUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            frames(activity, 16);
            Thread.sleep(10);
        }
    }
}
