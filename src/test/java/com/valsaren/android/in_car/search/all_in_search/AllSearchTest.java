package com.valsaren.android.in_car.search.all_in_search;

import static com.valsaren.android.base.search.SearchTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.in_car.InCarMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-car search: the main menu's search field searches every source at once around the
 * position; a picked result goes to the HUD.
 */
@RunWith(RobolectricTestRunner.class)
public class AllSearchTest {
    private ActivityController<MainActivity> controller;

    @After
    public void leaveInCarMode() {
        InCarMenu.leave(controller);
    }

    @Test
    public void searchEverywhereShowsFoursquareVenuesAndHandsThePickedOneToTheHud() throws Exception {
        controller = InCarMenu.inCarAt(59.3326, 18.0649);
        MainActivity main = controller.get();
        InCarMenu.open(main);

        // a tap on the menu's search field opens the search everywhere, where the query is typed
        EditText field = main.findViewById(R.id.search_text);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        MainScreen.letFramesPass(main, 300);
        field = main.findViewById(R.id.search_text);
        field.setText("cafe");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreen.idleUntil(() -> row(main.getWindow().getDecorView(), "Cafe Gamla Stan") != null);

        // the venue some 75 m from the fix, its distance measured from it (in tens of metres)
        TextView distance = row(main.getWindow().getDecorView(), "Espresso Bar Drottninggatan").findViewById(R.id.distance);
        assertEquals("70 m", distance.getText().toString());
        row(main.getWindow().getDecorView(), "Espresso Bar Drottninggatan").performClick();
        MainScreen.framesUntil(main, () -> MainScreen.shows(main, "Espresso Bar Drottninggatan")
                && main.findViewById(R.id.ok_panel) != null && main.findViewById(R.id.ok_panel).isShown());
        assertTrue(main.findViewById(R.id.ok_panel).isShown());
        assertTrue(MainScreen.shows(main, "Espresso Bar Drottninggatan"));
    }
}
