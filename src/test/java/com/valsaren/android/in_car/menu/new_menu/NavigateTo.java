package com.valsaren.android.in_car.menu.new_menu;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.search.SearchTests;
import com.valsaren.android.in_car.InCarMenu;

import org.robolectric.android.controller.ActivityController;

/**
 * For the in-car navigate-to tests: the main screen in the in-car UI with the position known, and
 * a place found through the menu's Navigate to → Places and routed to with the HUD's Route here.
 */
final class NavigateTo {
    private NavigateTo() {
    }

    /** The main screen switched to the in-car UI, the position known and the map following it. */
    static ActivityController<MainActivity> inCar() throws InterruptedException {
        return InCarMenu.inCarAt(59.3345, 18.0550);
    }

    /** Menu → Navigate to → Places, the query, the place picked, then the HUD's Route here. */
    static void routeHere(MainActivity main, String query, String place) throws InterruptedException {
        place(main, query, place);
        main.findViewById(R.id.ok_panel).performClick();
    }

    /** Menu → Navigate to → Places, the query and the place picked: the HUD shows it. */
    static void place(MainActivity main, String query, String place) throws InterruptedException {
        InCarMenu.open(main);
        InCarMenu.tapButton(main, R.id.button_navigate_to);
        InCarMenu.tapButton(main, R.id.button_places);
        EditText field = main.findViewById(R.id.search_text);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreen.idleUntil(() -> SearchTests.row(main.getWindow().getDecorView(), place) != null);
        SearchTests.row(main.getWindow().getDecorView(), place).performClick();
        MainScreen.framesUntil(main, () -> main.findViewById(R.id.ok_panel) != null && main.findViewById(R.id.ok_panel).isShown());
    }

    /** The shown place's details (from the HUD's place panel), paged down to Route from here, tapped. */
    static void routeFromHere(MainActivity main) {
        MainScreen.letFramesPass(main, 500);
        main.findViewById(R.id.linearLayout2).findViewById(R.id.info_layout).performClick();
        MainScreen.letFramesPass(main, 500);
        for (int page = 0; page < 3 && main.findViewById(R.id.route_from_here) == null; page++) {
            main.findViewById(R.id.main_menu_fragment_container).findViewById(R.id.scroll_down).performClick();
            MainScreen.letFramesPass(main, 500);
        }
        main.findViewById(R.id.route_from_here).performClick();
        MainScreen.letFramesPass(main, 300);
    }
}
