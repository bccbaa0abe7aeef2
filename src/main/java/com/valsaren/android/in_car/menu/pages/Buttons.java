/*
 * Lists every menu entry as a triple of view id, icon drawable and title string resources, which
 * ButtonView copies onto its widgets. The view id also serves as the click identifier passed to
 * listeners. Entries that share an id, such as NAVIGATE_TO with NAVIGATE_TO_IN_CAR and HOME with
 * TAKE_ME_HOME, therefore look the same to a click handler. BACK and NEXT are paging tiles that
 * PageGenerator inserts itself; they are not part of any menu list.
 */
package com.valsaren.android.in_car.menu.pages;

import com.valsaren.android.R;

public enum Buttons {
    /**
     * generatePages adds BACK and NEXT at page boundaries whenever a list does not fit on one
     * page.
     */
    BACK(R.id.button_back, R.drawable.in_car_main_menu_scroll_left, R.string.Search_Specific_Back),
    NEXT(R.id.button_next, R.drawable.in_car_main_menu_scroll_right, R.string.InCar_MainMenu_Next),

    NAVIGATE_TO(R.id.button_navigate_to, R.drawable.in_car_menu_item_navigate_to, R.string.InCar_MainMenu_NavigateTo),
    /**
     * Shares R.id.button_navigate_to with NAVIGATE_TO and differs only in its title, so a click
     * reports the same id for both.
     */
    NAVIGATE_TO_IN_CAR(R.id.button_navigate_to, R.drawable.in_car_menu_item_navigate_to, R.string.InCar_MainMenu_NavigateTo_CoCar),
    CANCEL_ROUTE(R.id.button_cancel_route, R.drawable.in_car_menu_item_cancel_route, R.string.MainMenu_ClearRoute),
    ROUTE_OVERVIEW(R.id.button_route_overview, R.drawable.in_car_menu_route_overview, R.string.MainMenu_RouteOverview),
    DIRECTIONS(R.id.button_directions, R.drawable.in_car_menu_directions, R.string.MainMenu_Directions),
    FAVOURITES(R.id.button_favourites, R.drawable.in_car_menu_item_favourite, R.string.Multisearch_Favourites),
    HOME(R.id.button_home, R.drawable.in_car_menu_item_home, R.string.InCar_MainMenu_Home),
    /**
     * Shares R.id.button_home with HOME, so a click handler receives the same id for both entries.
     */
    TAKE_ME_HOME(R.id.button_home, R.drawable.in_car_menu_item_home, R.string.InCar_MainMenu_TakeMeHome),
    WORK(R.id.button_work, R.drawable.in_car_menu_item_work, R.string.InCar_MainMenu_Work),
    FUEL(R.id.button_fuel, R.drawable.in_car_menu_item_fuel, R.string.Search_Common_Poi_Fuel),
    PARKING(R.id.button_parking, R.drawable.in_car_menu_item_parking, R.string.Search_Common_Poi_Parking),
    FOOD(R.id.button_food, R.drawable.in_car_menu_item_food, R.string.ControlCentre_Food),
    NEAR_BY(R.id.button_nearby, R.drawable.in_car_menu_nearest, R.string.InCar_MainMenu_Nearest),
    UPGRAGES(R.id.button_upgrades, R.drawable.in_car_menu_item_upgrades, R.string.InCar_MainMenu_Upgrades),
    INSTALLED(R.id.button_installed, R.drawable.in_car_menu_item_installed_products, R.string.MainMenu_InstalledProducts),
    SETTINGS(R.id.button_preferences, R.drawable.in_car_menu_item_preferences, R.string.MainMenu_Preferences),

    ADDRESS(R.id.button_address, R.drawable.in_car_search_address_icon, R.string.Search_Common_StreetsAndCities),
    POI(R.id.button_places, R.drawable.in_car_menu_item_places, R.string.Search_Common_Places),
    FOURSQUARE(R.id.button_foursquare, R.drawable.in_car_menu_item_foursquare, R.string.Search_Common_Foursquare),
    RECENTS(R.id.button_recents, R.drawable.in_car_menu_item_recents, R.string.Search_Common_Recents),
    CONTACTS(R.id.button_contacts, R.drawable.in_car_menu_item_contacts, R.string.Search_Common_Contacts),
    W3W(R.id.button_w3w, R.drawable.in_car_menu_item_w3w, R.string.Search_Common_ElneVia),
    GOOGLE(R.id.button_google, R.drawable.in_car_menu_item_google, R.string.Search_Common_Google),
    TRIPADVISOR(R.id.button_tripadvisor, R.drawable.in_car_menu_item_trip_advisor, R.string.Search_Common_TripAdvisor),

    /**
     * Reuses the icon of the entry above it; only the id and title belong to this entry.
     */
    DEFAULT_MODE(R.id.button_default_mode, R.drawable.in_car_menu_item_trip_advisor, R.string.turn_default),
    ;

    private int mIconId;
    private int mTitleId;
    private int mId;

    /**
     * Arguments come in id, icon, title order, which differs from the field declaration order;
     * swapping two of them still compiles, since all three are ints.
     */
    Buttons(int id, int iconId, int titleId) {
        mId = id;
        mIconId = iconId;
        mTitleId = titleId;
    }

    public int getIconId() {
        return mIconId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    /**
     * The same value becomes the button's view id and the id that click listeners receive.
     */
    public int getId() {return mId;}
}
