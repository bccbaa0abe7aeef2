package com.valsaren.android.in_car.search.common.models.holders;

import static com.valsaren.android.base.search.SearchTests.idle;
import static com.valsaren.android.base.search.SearchTests.idleUntil;
import static com.valsaren.android.base.search.SearchTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elnevia.javawrapper.Coordinates;
import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wPosition;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelperProvider;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchTests;
import com.valsaren.android.in_car.menu.new_menu.InCarMenuNavigateToPagerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The three-word address the app gives a place (the HUD's label shows it) leads back to that
 * place: the in-car three-word search finds its square and hands it to the HUD.
 */
@RunWith(RobolectricTestRunner.class)
public class W3wSearchTest {
    private List<Object> picked;

    @After
    public void destroyEngine() {
        SearchTests.destroy();
    }

    @Test
    public void threeWordsOfAPlaceFindItsSquare() throws Exception {
        SearchTests.at(18.0649, 59.3326);
        W3wPosition vasaMuseum = W3wSearchHelperProvider.getInstance().get3WordsFromSdk(new Coordinates(59.3280, 18.0916));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InCarMenuController menu = SearchTests.inCarMenu(activity, items -> picked = items);
        menu.openFragment(InCarMenuNavigateToPagerFragment.newInstance());
        idle();
        activity.findViewById(R.id.button_w3w).performClick();
        idle();
        EditText field = menu.getActionBarController().getSearchEditText();
        field.setText(vasaMuseum.threeWordAddr());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> row(activity.getWindow().getDecorView(), vasaMuseum.threeWordAddr()) != null);

        row(activity.getWindow().getDecorView(), vasaMuseum.threeWordAddr()).performClick();
        idleUntil(() -> picked != null);
        assertNotNull(picked);
        PoiItem square = (PoiItem) picked.get(0);
        assertEquals(vasaMuseum.centreLatLng().lat, square.location.lat, 1e-9);
        assertEquals(vasaMuseum.centreLatLng().lng, square.location.lon, 1e-9);
    }
}
