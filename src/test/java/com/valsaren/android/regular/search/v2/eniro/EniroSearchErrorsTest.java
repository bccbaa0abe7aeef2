package com.valsaren.android.regular.search.v2.eniro;

import static com.valsaren.android.base.search.SearchTests.idleUntil;
import static com.valsaren.android.base.search.SearchTests.row;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import evtavo.ValsarenControl;

/**
 * The search while Eniro's company search can't be reached: the companies' page ends in its
 * "Nothing found" state instead of loading on, and the map's own places are still found.
 */
@RunWith(RobolectricTestRunner.class)
public class EniroSearchErrorsTest {
    private static final String SERVICE = "valsaren.eniro.finland_url";
    private String service;

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
        if (service != null) {
            System.setProperty(SERVICE, service);
        }
    }

    @Test
    public void unreachableCompanySearchShowsNothingFoundAndTheMapsPlaces() throws Exception {
        MainActivity activity = MainScreen.open(MainScreen.launchWithMap()).get();
        ValsarenControl control = activity.getValsarenControl();
        control.setCurrentPosition(new ValsarenControl.MapCoord(18.0649, 59.3326));
        control.setMapCenter(new ValsarenControl.MapCoord(18.0649, 59.3326));
        // a port nothing listens on
        service = System.getProperty(SERVICE);
        try (ServerSocket gone = new ServerSocket(0)) {
            System.setProperty(SERVICE, "http://127.0.0.1:" + gone.getLocalPort());
        }

        activity.findViewById(R.id.search_bar_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup search = activity.findViewById(R.id.search_fragment_placeholder);
        EditText field = search.findViewById(R.id.edit_text);
        field.setText("Drottninggatan");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> row(search, "Drottninggatan") != null && nothingFoundShown(search));

        assertNotNull(row(search, "Drottninggatan"));
        assertNull(row(search, "Espresso Bar Drottninggatan"));
        assertTrue(nothingFoundShown(search));
    }

    private static boolean nothingFoundShown(ViewGroup search) {
        ArrayList<View> found = new ArrayList<>();
        search.findViewsWithText(found, "Nothing found", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
