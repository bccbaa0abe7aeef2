package com.valsaren.android.in_car.search.all_in_search;

import static com.valsaren.android.base.search.SearchTests.idle;
import static com.valsaren.android.base.search.SearchTests.idleUntil;
import static com.valsaren.android.base.search.SearchTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchTests;
import com.valsaren.android.in_car.menu.new_menu.InCarMenuMainPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The in-car search: the main menu's search field searches every source at once; a picked result goes to the HUD. */
@RunWith(RobolectricTestRunner.class)
public class AllSearchTest {
    private Activity activity;
    private List<Object> picked;

    @After
    public void destroyEngine() {
        SearchTests.destroy();
    }

    @Test
    public void searchEverywhereShowsFoursquareVenuesAndHandsThePickedOneToTheHud() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SearchTests.at(18.0649, 59.3326);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InCarMenuController menu = SearchTests.inCarMenu(activity, items -> picked = items);
        menu.openFragment(InCarMenuMainPageFragment.newInstance());
        idle();

        // a tap on the menu's search field opens the search everywhere, where the query is typed
        EditText field = menu.getActionBarController().getSearchEditText();
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        field.setText("cafe");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> row(activity.getWindow().getDecorView(), "Cafe Gamla Stan") != null);

        row(activity.getWindow().getDecorView(), "Espresso Bar Drottninggatan").performClick();
        idleUntil(() -> picked != null);
        assertNotNull(picked);
        PoiItem venue = (PoiItem) picked.get(0);
        assertEquals("Espresso Bar Drottninggatan", venue.name);
        assertEquals(59.3331, venue.location.lat, 1e-6);
    }
}
