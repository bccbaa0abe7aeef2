package com.valsaren.android.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.disclamer.DisclaimerHelper;
import com.valsaren.android.base.inappstore.rx.RxAppStore;
import com.valsaren.android.base.launch.LaunchActivity;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;

/**
 * Brings the app to its main screen the way a returning user reaches it: onboarding and the HUD
 * tutorial answered on an earlier start, today's promotions seen, the launch started, a map bought (the test's own call
 * records the purchase) and installed through the store, and the launch started again.
 */
public final class MainScreen {

    private MainScreen() {
    }

    /** The launch's next screen once a map is installed: MainActivity's intent. */
    public static Intent launchWithMap() throws InterruptedException {
        // screen frames come only as time passes (see letTimePass)
        ShadowChoreographer.setPaused(true);
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisclaimerHelper.setDisclaimerAccepted(app);
        app.getGdprManager().setUserDecision(true);
        TransferPurchasesManager.setUserInteractedWithTransferringPurchasesDuringOnboarding(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsKeys.TutorialHudShown.key(), true)
                .putLong(SettingsKeys.PromotionsTime.key(), System.currentTimeMillis()).commit();
        launch(app);
        InAppStoreManager store = new InAppStoreManager(null);
        InAppBillingServiceStandIn.recordPurchase("com.valsaren.map.SWE");
        final boolean[] restored = {false};
        RxAppStore.restorePurchases(store).subscribe(error -> restored[0] = !error.isPresent());
        idleUntil(() -> restored[0]);
        store.installProduct("com.valsaren.map.SWE", true);
        idleUntil(() -> !store.hasUnfinishedInstallation()); // the download takes its time
        Intent main = launch(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Opens the main screen (after {@link #launchWithMap()}) with the given intent. */
    public static ActivityController<MainActivity> open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        letTimePass(16);
        return controller;
    }

    /** Starts the launcher activity and waits, as the engine starts, for the screen it opens next. */
    private static Intent launch(ValsarenApplication app) throws InterruptedException {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        final Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger put down at one point, moved to another and lifted, delivered to the screen. */
    public static void drag(android.app.Activity activity, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 5; i++) {
            touch(activity, down, down + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        }
        touch(activity, down, down + 120, MotionEvent.ACTION_UP, x1, y1);
        letTimePass(16);
    }

    /** Whether the screen shows a text view with exactly this text. */
    public static boolean shows(android.app.Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text) != null;
    }

    /** The user taps the text shown on the screen (the nearest clickable view holding it). */
    public static void click(android.app.Activity activity, String text) {
        View view = shown(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        letTimePass(16);
    }

    private static View shown(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The map put on the point, closely zoomed in: where the point shows on the screen, for a tap. */
    public static android.graphics.Point showOnMap(MainActivity main, double lon, double lat) {
        evtavo.ValsarenControl control = main.getValsarenControl();
        evtavo.ValsarenControl.MapCoord point = new evtavo.ValsarenControl.MapCoord(lon, lat);
        control.setMapCenter(point);
        control.setMapZoom(2);
        return control.mapCoordToScreenPoint(point);
    }

    /** A finger put down at a point on the screen, held there for a while and lifted. */
    public static void press(android.app.Activity activity, float x, float y, long holdMs) {
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, x, y);
        letTimePass(holdMs);
        touch(activity, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        letTimePass(500);
    }

    /**
     * A tap on the middle of a view, delivered to the screen where the view shows, once the view
     * has been laid out where it shows (a view just made visible keeps its old place until then).
     */
    public static void tap(android.app.Activity activity, View view) {
        for (int i = 0; i < 100 && view.isLayoutRequested(); i++) {
            letFramesPass(activity, 16);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, down, down + 50, MotionEvent.ACTION_UP, x, y);
        letTimePass(16);
    }

    /** Two fingers put down either side of a point, turned around it by the angle and lifted. */
    public static void twist(android.app.Activity activity, float cx, float cy, double degrees) {
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, fingers(cx, cy, 0, 1));
        touch(activity, down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(cx, cy, 0, 2));
        for (int i = 1; i <= 5; i++) {
            touch(activity, down, down + 10 + 20 * i, MotionEvent.ACTION_MOVE, fingers(cx, cy, degrees * i / 5, 2));
        }
        touch(activity, down, down + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(cx, cy, degrees, 2));
        touch(activity, down, down + 140, MotionEvent.ACTION_UP, fingers(cx, cy, degrees, 1));
        letTimePass(16);
    }

    private static MotionEvent.PointerCoords[] fingers(float cx, float cy, double degrees, int count) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(degrees + 180 * i);
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx - 80 * (float) Math.cos(a);
            coords[i].y = cy - 80 * (float) Math.sin(a);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return coords;
    }

    private static void touch(android.app.Activity activity, long down, long time, int action, MotionEvent.PointerCoords[] coords) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[coords.length];
        for (int i = 0; i < coords.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        MotionEvent event = MotionEvent.obtain(down, time, action, coords.length, properties, coords, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void touch(android.app.Activity activity, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Lets time pass with the screen drawn frame by frame, as a device does (the host draws nothing
     * by itself, and sliding drawers move only as they are drawn).
     */
    public static void letFramesPass(android.app.Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Draws frame after frame until the condition holds (some work waits on real time, too). */
    public static void framesUntil(android.app.Activity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            letFramesPass(activity, 16);
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper for this much (host) time. Screen frames come only as the time passes:
     * frames that moved the clock on by themselves would never let an endless animation (a pulsing
     * button) give way.
     */
    public static void letTimePass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /**
     * Draws the screen frame by frame for half a second, as a device keeps doing; the host only
     * draws when asked, and a drawer slides open or shut only while it is drawn.
     */
    public static void draw(android.app.Activity activity) {
        letFramesPass(activity, 480);
    }

    /** Runs the main looper until the condition holds (the engine also reports from its own thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            letTimePass(10);
            Thread.sleep(10);
        }
    }

    /**
     * Ends the engine, which outlives a test in its sandbox, and forgets the route and navigation
     * singletons bound to it when first used (the app makes its engine once a process; the next
     * test's application makes a new one).
     */
    public static void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
        ReflectionHelpers.setStaticField(RoutingHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(NavigationManager.class, "sInstance", null);
    }
}
