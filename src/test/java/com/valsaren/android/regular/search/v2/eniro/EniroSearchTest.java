package com.valsaren.android.regular.search.v2.eniro;

import static com.valsaren.android.base.MainScreen.idleUntil;
import static com.valsaren.android.base.search.SearchTests.row;
import static com.valsaren.android.base.search.SearchTests.shownPoiTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.regular.search.v2.SearchQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import evtavo.ValsarenControl;
import standin.web.EniroStandIn;

/**
 * J10: the HUD's search bar opens the search; a query finds the companies near the map (Eniro's
 * company search) and is kept as a recent query; the picked company shows in the HUD, whose page
 * asks Eniro for its details.
 */
@RunWith(RobolectricTestRunner.class)
public class EniroSearchTest {
    private MainActivity activity;

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void queryFindsCompaniesNearTheMapAndThePickedOneShowsInTheHud() throws Exception {
        EniroStandIn eniro = EniroStandIn.start();
        activity = MainScreen.open(MainScreen.launchWithMap()).get();
        ValsarenControl control = activity.getValsarenControl();
        control.setCurrentPosition(new ValsarenControl.MapCoord(18.0649, 59.3326));
        control.setMapCenter(new ValsarenControl.MapCoord(18.0649, 59.3326));

        activity.findViewById(R.id.search_bar_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup search = activity.findViewById(R.id.search_fragment_placeholder);
        EditText field = search.findViewById(R.id.edit_text);
        field.setText("cafe");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> row(search, "Cafe Gamla Stan") != null);
        assertEquals("cafe", new Select().from(SearchQuery.class).<SearchQuery>executeSingle().query);

        row(search, "Espresso Bar Drottninggatan").performClick();
        idleUntil(() -> search.getChildCount() == 0 && shownPoiTitle(activity) != null
                && eniro.getRequests().toString().contains("eniro_id=sto-espresso-drottninggatan"));
        assertEquals(0, search.getChildCount());
        assertEquals("Espresso Bar Drottninggatan", shownPoiTitle(activity));
        assertTrue(eniro.getRequests().toString().contains("eniro_id=sto-espresso-drottninggatan"));
    }
}
