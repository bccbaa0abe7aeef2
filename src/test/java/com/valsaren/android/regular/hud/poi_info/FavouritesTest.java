package com.valsaren.android.regular.hud.poi_info;

import static com.valsaren.android.base.search.SearchTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * A place kept as a favourite from its details is listed under the menu's favourite places;
 * a point of the map set as home from the long-tap menu is the search screen's home; a kept
 * favourite tapped again is not offered for saving and is removed from the long-tap menu; home is
 * left out of the favourite places, even where it is a cafe as well.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void favouriteIsListedAndHomeIsSet() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        Point at = MainScreen.showOnMap(main, 18.0916, 59.328);

        MainScreen.press(main, at.x + 100, at.y + 100, 800);
        clickInDialog("Favourite places");
        clickInDialog("Set as home");
        main.onBackPressed();
        MainScreen.letFramesPass(main, 500);

        MainScreen.press(main, at.x, at.y, 50);
        MainScreen.click(main, "Save as favourite");
        clickInDialog("Add to favourites");

        main.findViewById(R.id.menu_button).performClick();
        MainScreen.letFramesPass(main, 1000);
        MainScreen.click(main, "Favourite places");
        MainScreen.letFramesPass(main, 1000);
        assertTrue(MainScreen.shows(main, "Favourites"));
        assertTrue(MainScreen.shows(main, "Vasa Museum"));
        main.onBackPressed();
        MainScreen.letFramesPass(main, 500);
        main.onBackPressed();
        MainScreen.letFramesPass(main, 500);
        MainScreen.click(main, "Search");
        MainScreen.letFramesPass(main, 500);
        MainScreen.click(main, "Home");
        MainScreen.letFramesPass(main, 1000);
        TextView title = main.findViewById(R.id.slide_up).findViewById(R.id.title);
        assertEquals("Home", title.getText().toString());
        assertTrue(MainScreen.shows(main, "Galärvarvsvägen 14"));
    }

    @Test
    public void favouriteTappedAgainIsRemovedFromTheLongTapMenu() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        Point at = MainScreen.showOnMap(main, 18.0640, 59.3358);
        MainScreen.press(main, at.x, at.y, 50);
        MainScreen.click(main, "Save as favourite");
        clickInDialog("Add to favourites");
        main.onBackPressed();
        MainScreen.letFramesPass(main, 500);
        main.onBackPressed();
        MainScreen.letFramesPass(main, 500);

        MainScreen.press(main, at.x, at.y, 50);
        assertTrue(MainScreen.shows(main, "Kaffebaren"));
        assertFalse(MainScreen.shows(main, "Save as favourite"));
        main.onBackPressed();
        MainScreen.letFramesPass(main, 500);
        MainScreen.press(main, at.x, at.y, 800);
        clickInDialog("Favourite places");
        assertFalse(ShadowDialog.getLatestDialog() instanceof AddFavouriteDialogFragment);
        main.findViewById(R.id.menu_button).performClick();
        MainScreen.letFramesPass(main, 1000);
        MainScreen.click(main, "Favourite places");
        MainScreen.letFramesPass(main, 1000);
        assertTrue(MainScreen.shows(main, "Favourites"));
        assertNull(row(main.findViewById(R.id.search_fragment_placeholder), "Kaffebaren"));
    }

    @Test
    public void homeIsLeftOutOfTheFavouritesList() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        Point at = MainScreen.showOnMap(main, 18.0640, 59.3358);
        MainScreen.press(main, at.x, at.y, 800);
        clickInDialog("Favourite places");
        clickInDialog("Set as home");
        main.onBackPressed();
        MainScreen.letFramesPass(main, 500);

        main.findViewById(R.id.menu_button).performClick();
        MainScreen.letFramesPass(main, 1000);
        MainScreen.click(main, "Favourite places");
        MainScreen.letFramesPass(main, 1000);
        // home is a cafe as well, yet the favourites list leaves special places out
        RecyclerView list = main.findViewById(R.id.recycler_view_specific);
        assertEquals(0, list.getChildCount());
    }

    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        MainScreen.letTimePass(16);
    }
}
