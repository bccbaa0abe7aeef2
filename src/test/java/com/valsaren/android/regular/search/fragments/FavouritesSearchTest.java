package com.valsaren.android.regular.search.fragments;

import static com.valsaren.android.base.search.SearchTests.idleUntil;
import static com.valsaren.android.base.search.SearchTests.row;
import static com.valsaren.android.base.search.SearchTests.shownPoiTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evtavo.ValsarenControl;

/** The menu's Favourite places opens the search panel on the saved favourites; a picked one shows in the HUD. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesSearchTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void favouritePlacesListsTheSavedPlacesAndThePickedOneShowsInTheHud() throws Exception {
        MainActivity activity = MainScreen.open(MainScreen.launchWithMap()).get();
        // saved by the user earlier
        FavouritesHelper.addFavourites(place("Vasa Museum", 18.0916, 59.3280), null);
        FavouritesHelper.addFavourites(place("Tivoli Gardens", 12.5681, 55.6737), null);

        activity.getNavigationDrawerView().open(Gravity.START);
        shadowOf(Looper.getMainLooper()).idle();
        row(activity.findViewById(R.id.main_menu), activity.getString(R.string.MainMenu_FavouritePlaces)).performClick();
        ViewGroup search = activity.findViewById(R.id.search_fragment_placeholder);
        idleUntil(() -> row(search, "Tivoli Gardens") != null && row(search, "Vasa Museum") != null);
        assertNotNull(row(search, "Tivoli Gardens"));

        row(search, "Vasa Museum").performClick();
        idleUntil(() -> search.getChildCount() == 0 && shownPoiTitle(activity) != null);
        assertEquals(0, search.getChildCount());
        assertEquals("Vasa Museum", shownPoiTitle(activity).getText().toString());
    }

    private static PoiItem place(String name, double lon, double lat) {
        PoiItem item = new PoiItem(new ValsarenControl.MapCoord(lon, lat));
        item.name = name;
        item.recordType = ValsarenControl.RecordType.POI;
        return item;
    }
}
