package com.valsaren.android.regular.search.v2.eniro;

import java.time.Duration;
import static com.valsaren.android.base.search.SearchTests.idleUntil;
import static com.valsaren.android.base.search.SearchTests.row;
import static com.valsaren.android.base.search.SearchTests.shownPoiTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.hud.poi_info.eniro.EniroPoiSlideUpBody;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.SearchQuery;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;
import com.valsaren.android.regular.search.v2.searches.address.AddressSearch;
import com.valsaren.android.regular.search.v2.searches.poi.PoiSearch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evtavo.ValsarenControl;

/**
 * The HUD's search bar opens the search; a query finds the companies near the map (Eniro's
 * company search) and is kept as a recent query; the picked company shows in the HUD, whose page
 * gets its pictures and opening hours with the company's details from Eniro.
 */
@RunWith(RobolectricTestRunner.class)
public class EniroSearchTest {
    private MainActivity activity;

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    /** The search opened from the HUD's search bar on the main screen at Drottninggatan, the text searched. */
    private ViewGroup search(String text) throws Exception {
        activity = MainScreen.open(MainScreen.launchWithMap()).get();
        ValsarenControl control = activity.getValsarenControl();
        control.setCurrentPosition(new ValsarenControl.MapCoord(18.0649, 59.3326));
        control.setMapCenter(new ValsarenControl.MapCoord(18.0649, 59.3326));

        activity.findViewById(R.id.search_bar_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup search = activity.findViewById(R.id.search_fragment_placeholder);
        EditText field = search.findViewById(R.id.edit_text);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void queryFindsCompaniesNearTheMapAndThePickedOneShowsInTheHud() throws Exception {
        ViewGroup search = search("cafe");
        idleUntil(() -> row(search, "Cafe Gamla Stan") != null);
        assertEquals("cafe", new Select().from(SearchQuery.class).<SearchQuery>executeSingle().query);

        row(search, "Espresso Bar Drottninggatan").performClick();
        idleUntil(() -> search.getChildCount() == 0 && shownPoiTitle(activity) != null);
        assertEquals(0, search.getChildCount());
        View page = shownPoiTitle(activity);
        assertEquals("Espresso Bar Drottninggatan", ((TextView) page).getText().toString());
        // the page's pictures come with the company's details
        while (!(page instanceof EniroPoiSlideUpBody)) {
            page = (View) page.getParent();
        }
        ViewPager pictures = page.findViewById(R.id.images_pager);
        idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2);
        assertEquals(2, pictures.getAdapter().getCount());
    }

    @Test
    public void thePickedCompanysDetailsShowItsOpeningHours() throws Exception {
        ViewGroup search = search("gamla stan");
        idleUntil(() -> row(search, "Cafe Gamla Stan") != null);
        row(search, "Cafe Gamla Stan").performClick();
        idleUntil(() -> shownPoiTitle(activity) != null);
        View page = shownPoiTitle(activity);
        while (!(page instanceof EniroPoiSlideUpBody)) {
            page = (View) page.getParent();
        }
        // the hours come with the company's details; a tap on them opens the week
        View hours = page.findViewById(R.id.working_hours_cell);
        idleUntil(hours::isShown);
        hours.performClick();
        idleUntil(() -> MainScreen.shows(activity, "10:00 - 17:00"));
        assertTrue(MainScreen.shows(activity, "08:00 - 18:00"));
        assertTrue(MainScreen.shows(activity, "10:00 - 17:00"));
    }

    @Test
    public void theAddressAndPoiSearchesKeepTheirMatchesAndReportThemAllLoaded() throws Exception {
        MainScreen.open(MainScreen.launchWithMap()).get();
        List<PoiItem> allLoaded = new ArrayList<>();
        SearchListener<PoiItem> listener = new SearchListener<PoiItem>() {
            public void onStarted(SearchType searchType, boolean firstSearch) { }
            public void onItemsAdded(SearchType searchType, List<PoiItem> items) { }
            public void onCompleted(SearchType searchType, List<PoiItem> results) { }
            public void onAllItemsLoaded(SearchType searchType, List<PoiItem> results) { allLoaded.addAll(results); }
        };
        for (BaseSearch<PoiItem> search : Arrays.asList(new AddressSearch(listener), new PoiSearch(listener))) {
            allLoaded.clear();
            search.startSearch(SearchParams.builder("Drottninggatan")
                    .setLocation(new ValsarenControl.MapCoord(18.0649, 59.3326)).build());
            idleUntil(() -> !search.isInProgress());
            assertFalse(allLoaded.isEmpty());
            assertEquals(allLoaded, search.getResults());
        }
    }
}
