package com.valsaren.android.base.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.InCarMenuContainerView;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.regular.hud.poi_info.eniro.EniroPoiSlideUpBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import evtavo.ValsarenControl;
import mivono.android.navigationsystem.NavigationSystem;

/**
 * For the search tests: the application started as LaunchActivity starts it (engine, then the
 * libraries after the splash), with the position and the map at a point; the main looper run
 * while the engine and the searches report; the rows and pages the screens show.
 */
public final class SearchTests {
    private SearchTests() {
    }

    public static ValsarenApplication at(double lon, double lat) throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        app.initializeLibs();
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        ValsarenControl control = EvtaVo.getInstance().getValsarenControl();
        control.setCurrentPosition(new ValsarenControl.MapCoord(lon, lat));
        control.setMapCenter(new ValsarenControl.MapCoord(lon, lat));
        return app;
    }

    /** The in-car menu on a bare screen; the places picked from its lists go to the consumer. */
    public static InCarMenuController inCarMenu(Activity activity, Consumer<List<Object>> picked) {
        InCarMenuContainerView container = new InCarMenuContainerView(activity);
        activity.setContentView(container);
        InCarMenuController menu = new InCarMenuController(activity.getFragmentManager(), container);
        menu.setMenuActionListener(new InCarMenuController.MenuActionListener() {
            public void onSearchPoiSelected(List<Object> items, int index) { picked.accept(items); }
            public void onRouteOverview() { }
            public void onRouteCancel() { }
        });
        return menu;
    }

    /** For @After: the engine is a static singleton that would outlive the test. */
    public static void destroy() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on as the time passes (for the screens' animations),
     * until the condition holds (the engine and the searches report from their own threads).
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            drawFrame();
            Thread.sleep(10);
        }
    }

    /**
     * Draws the windows as a device draws a frame: views that move by scrolling (the HUD's slide-up
     * panel) advance in computeScroll, which runs as they draw; Robolectric draws no frames.
     */
    private static void drawFrame() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            root.draw(canvas);
        }
    }

    /** The row of a list on the screen that shows the text, or null. */
    public static View row(View screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : found) {
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof RecyclerView) {
                return row;
            }
        }
        return null;
    }

    private static boolean isPoiPage(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof EniroPoiSlideUpBody) {
                return true;
            }
        }
        return false;
    }

    /** The title of the HUD's POI page that is on screen (the others wait beside it), or null. */
    public static TextView shownPoiTitle(Activity activity) {
        ArrayList<View> views = new ArrayList<>();
        activity.findViewById(R.id.slide_up).findViewsWithText(views, "a", View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            if (view.getId() == R.id.title && at[0] >= 0 && at[0] < view.getRootView().getWidth() && isPoiPage(view)) {
                return (TextView) view;
            }
        }
        return null;
    }
}
