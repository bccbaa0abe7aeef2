package com.valsaren.android.in_car.search.trip_advisor;

import static com.valsaren.android.base.search.SearchTests.idle;
import static com.valsaren.android.base.search.SearchTests.idleUntil;
import static com.valsaren.android.base.search.SearchTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchTests;
import com.valsaren.android.in_car.menu.new_menu.InCarMenuNearbyPagerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Nearby's TripAdvisor lists a category's places around the position with
 * their ranking, reviews and price; the picked one goes to the HUD with its TripAdvisor rating.
 */
@RunWith(RobolectricTestRunner.class)
public class TripAdvisorSearchTest {
    private List<Object> picked;

    @After
    public void destroyEngine() {
        SearchTests.destroy();
    }

    @Test
    public void restaurantsNearbyShowTheirRankingAndThePickedOneKeepsItsRating() throws Exception {
        SearchTests.at(18.0649, 59.3326);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InCarMenuController menu = SearchTests.inCarMenu(activity, items -> picked = items);
        menu.openFragment(InCarMenuNearbyPagerFragment.newInstance());
        idle();
        activity.findViewById(R.id.button_tripadvisor).performClick();
        idle();
        View list = activity.findViewById(R.id.main_menu_fragment_container);
        row(list, activity.getString(R.string.Search_TripAdvisor_Restaurants)).performClick();
        idleUntil(() -> row(list, "Pizzeria Söder") != null);

        View bistro = row(list, "Bistro Norrmalm");
        assertEquals("#1 of 2 restaurants in Stockholm", ((TextView) bistro.findViewById(R.id.hint)).getText().toString());
        bistro.performClick();
        idleUntil(() -> picked != null);
        assertNotNull(picked);
        PoiItem restaurant = (PoiItem) picked.get(0);
        assertEquals("Bistro Norrmalm", restaurant.name);
        assertEquals(4.5f, restaurant.tripAdvisorData.rating, 0);
        assertEquals(1320, restaurant.tripAdvisorData.reviewCount);
    }
}
