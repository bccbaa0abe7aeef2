package com.valsaren.android.in_car.search.all_in_search;

import static com.valsaren.android.base.search.EngineStart.idle;
import static com.valsaren.android.base.search.EngineStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.InCarMenuContainerView;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.EngineStart;
import com.valsaren.android.in_car.menu.new_menu.InCarMenuMainPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.web.FoursquareStandIn;

/** The in-car search: the main menu's search field searches every source at once; a picked result goes to the HUD. */
@RunWith(RobolectricTestRunner.class)
public class AllSearchTest {
    private Activity activity;
    private List<Object> picked;

    @After
    public void destroyEngine() {
        EngineStart.destroy();
    }

    @Test
    public void searchEverywhereShowsFoursquareVenuesAndHandsThePickedOneToTheHud() throws Exception {
        FoursquareStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        EngineStart.at(18.0649, 59.3326);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InCarMenuContainerView container = new InCarMenuContainerView(activity);
        activity.setContentView(container);
        InCarMenuController menu = new InCarMenuController(activity.getFragmentManager(), container);
        menu.setMenuActionListener(new InCarMenuController.MenuActionListener() {
            public void onSearchPoiSelected(List<Object> items, int index) { picked = items; }
            public void onRouteOverview() { }
            public void onRouteCancel() { }
        });
        menu.openFragment(InCarMenuMainPageFragment.newInstance());
        idle();

        // a tap on the menu's search field opens the search everywhere, where the query is typed
        EditText field = menu.getActionBarController().getSearchEditText();
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        field.setText("cafe");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> row("Cafe Gamla Stan") != null);

        row("Espresso Bar Drottninggatan").performClick();
        idleUntil(() -> picked != null);
        assertNotNull(picked);
        PoiItem venue = (PoiItem) picked.get(0);
        assertEquals("Espresso Bar Drottninggatan", venue.name);
        assertEquals(59.3331, venue.location.lat, 1e-6);
    }

    /** The result row showing the text, or null. */
    private View row(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.isEmpty() ? null : found.get(0);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
