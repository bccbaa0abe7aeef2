package com.valsaren.android.in_car;

import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.in_car.menu.pages.ViewPagerAdapter;
import com.valsaren.android.regular.hud.Driving;

import org.robolectric.android.controller.ActivityController;

/**
 * Works the in-car menu of the main screen as a driver does: the in-car HUD's menu button, the
 * buttons of the menu's pages (paging on with Next) and the rows of its lists (paging down).
 */
public final class InCarMenu {

    private static final int MAX_PAGES = 5;

    private InCarMenu() {
    }

    /**
     * The main screen launched with a map and a GPS fix at the point, switched to the in-car UI, its
     * map brought to the position and following it (the HUD's position button: the app starts the
     * map where it was, not on the fix).
     */
    public static ActivityController<MainActivity> inCarAt(double lat, double lon) throws InterruptedException {
        ActivityController<MainActivity> controller = MainScreen.open(MainScreen.launchWithMap());
        Driving.gps(controller.get(), lat, lon, 0);
        UiModeManager.getInstance().setUiMode(UIMode.InCar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.get().findViewById(R.id.snapped_to_gps_button).performClick();
        MainScreen.letFramesPass(controller.get(), 200);
        return controller;
    }

    /** A route (Stockholm to Uppsala) handed in by another app, started from its in-car overview. */
    public static void startRoute(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity main = controller.get();
        Intent route = new Intent(MainActivity.ACTION_MAKE_ROUTE);
        route.putExtra("ROUTE_INFO", "{\"points\":[{\"lat\":59.3293,\"lon\":18.0686},{\"lat\":59.8586,\"lon\":17.6389}]}");
        controller.newIntent(route).postResume();
        MainScreen.framesUntil(main, () -> MainScreen.shows(main, "Start demo"));
        main.findViewById(R.id.ok_panel).performClick();
        MainScreen.framesUntil(main, () -> main.getValsarenControl().isRouteCreated());
    }

    /** Leaves the in-car UI and ends the screen and the engine (for @After). */
    public static void leave(ActivityController<MainActivity> controller) {
        UiModeManager.getInstance().setUiMode(UIMode.Regular);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().stop().destroy();
        MainScreen.destroyEngine();
    }

    /** Taps the in-car HUD's menu button: the menu opens on its main page. */
    public static void open(Activity main) {
        main.findViewById(R.id.hud_fragment).findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the button with the id on the menu's pages, paging on with Next until it shows. */
    public static void tapButton(Activity main, int id) {
        for (int page = 0; page < MAX_PAGES; page++) {
            ViewPager pager = menu(main).findViewById(R.id.pager);
            View shown = ((ViewPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem());
            View button = shown.findViewById(id);
            shown.findViewById(button != null ? id : R.id.button_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (button != null) {
                return;
            }
        }
        throw new AssertionError("No menu button " + main.getResources().getResourceEntryName(id));
    }

    /** Taps the row with the title in the list on top, paging down until it shows. */
    public static void tapRow(Activity main, int titleId) {
        String title = main.getString(titleId);
        for (int page = 0; page < MAX_PAGES; page++) {
            RecyclerView list = menu(main).findViewById(R.id.list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView rowTitle = list.getChildAt(i).findViewById(R.id.title);
                if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                    list.getChildAt(i).performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return;
                }
            }
            menu(main).findViewById(R.id.scroll_down).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("No row " + title);
    }

    private static View menu(Activity main) {
        return main.findViewById(R.id.main_menu_fragment_container);
    }
}
