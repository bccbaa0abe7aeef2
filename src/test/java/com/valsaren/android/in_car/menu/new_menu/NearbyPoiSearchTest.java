package com.valsaren.android.in_car.menu.new_menu;

import static com.valsaren.android.base.search.SearchTests.idle;
import static com.valsaren.android.base.search.SearchTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Nearby in the in-car menu: a category button finds that kind of POI around the position and hands them to the HUD. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPoiSearchTest {
    private List<Object> picked;

    @After
    public void destroyEngine() {
        SearchTests.destroy();
    }

    @Test
    public void parkingButtonHandsTheNearbyCarParksToTheHud() throws InterruptedException {
        SearchTests.at(18.0649, 59.3326);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InCarMenuController menu = SearchTests.inCarMenu(activity, items -> picked = items);
        menu.openFragment(InCarMenuNearbyPagerFragment.newInstance());
        idle();

        activity.findViewById(R.id.button_parking).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> picked != null);

        assertNotNull(picked);
        assertEquals(1, picked.size());
        assertEquals("Centrum Parking", ((PoiItem) picked.get(0)).name);
    }

    @Test
    public void backBeforeTheSearchStartsHandsNothingToTheHud() throws InterruptedException {
        SearchTests.at(18.0649, 59.3326);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InCarMenuController menu = SearchTests.inCarMenu(activity, items -> picked = items);
        menu.openFragment(InCarMenuNearbyPagerFragment.newInstance());
        idle();

        // the progress screen starts its search a second after it shows: Back leaves it before
        activity.findViewById(R.id.button_parking).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        menu.onBackPressed();
        for (int i = 0; i < 200 && picked == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }

        assertNull(picked);
    }
}
