/*
 * Splits an ordered list of menu buttons into pages of at most ELEMENTS_PER_PAGE tiles, adding a
 * BACK tile to every page after the first and a NEXT tile to every page except the last. Three
 * public entry points pick the list for the main, navigate-to or nearby menu, reading the 4G
 * developer flag and, for the main menu, HudController.hasRoute. All three then pass their list to
 * generatePages. Every list is built fresh on each call.
 */
package com.valsaren.android.in_car.menu.pages;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.base.hud.controllers.HudController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valsaren.android.in_car.menu.pages.Buttons.*;

public class PageGenerator {
    /**
     * Public and non-final, so changing it reshapes every menu generated afterwards; it must be at
     * least 3, otherwise a middle page takes no items and the while loop never advances.
     */
    public static int ELEMENTS_PER_PAGE = 5;

    public static List<PageContainer> generateMainMenuPages(@NonNull Context context) {
        List<Buttons> elements = getMainMenuButtonList();
        return generatePages(elements, context);
    }

    public static List<PageContainer> generateNavigateToPages(@NonNull Context context) {
        List<Buttons> elements = getNavigateToButtonList();
        return generatePages(elements, context);
    }

    public static List<PageContainer> generateNearByPages(@NonNull Context context) {
        List<Buttons> elements = getNearByButtonList();
        return generatePages(elements, context);
    }

    @NonNull
    private static List<PageContainer> generatePages(List<Buttons> elements, @NonNull Context context) {
        List<PageContainer> views = new ArrayList<>();
        int index = 0;
        // Each pass builds one page and moves index past the items it took; an empty list produces
        // no pages.
        while (index < elements.size()) {
            List<Buttons> menuButtons = new ArrayList<>();

            // The whole list fits on the first page: up to ELEMENTS_PER_PAGE items and no paging
            // tiles; the inner break cannot fire, because the remaining count is already within
            // the limit.
            if (elements.size() - index <= ELEMENTS_PER_PAGE && views.size() == 0) {
                for (int i = 0; index < elements.size(); i++, index++) {
                    if (i >= ELEMENTS_PER_PAGE)
                        break;
                    else
                        menuButtons.add(elements.get(index));
                }
            } else if (elements.size() - index <= ELEMENTS_PER_PAGE - 1 && views.size() > 0) {
                // Last page: BACK, then the remaining items, which fit in the ELEMENTS_PER_PAGE -
                // 1 slots left. A later page with exactly ELEMENTS_PER_PAGE items remaining goes
                // to the middle-page branch instead.
                menuButtons.add(Buttons.BACK);
                for (int i = 0; index < elements.size(); i++, index++) {
                    if (i >= ELEMENTS_PER_PAGE - 1)
                        break;
                    else
                        menuButtons.add(elements.get(index));
                }
            } else {
                // A page that does not end the list takes ELEMENTS_PER_PAGE - 1 items if it is the
                // first, or ELEMENTS_PER_PAGE - 2 items between BACK and NEXT otherwise. For 9
                // items at 5 per page: 4 items + NEXT (index 4), then BACK + 3 + NEXT (index 7),
                // then BACK + 2.
                if (views.size() == 0)
                    for (int i = 0; i < ELEMENTS_PER_PAGE - 1; i++, index++) {
                        menuButtons.add(elements.get(index));
                    }
                else {
                    menuButtons.add(Buttons.BACK);
                    for (int i = 0; i < ELEMENTS_PER_PAGE - 2; i++, index++) {
                        menuButtons.add(elements.get(index));
                    }
                }
                // This branch runs only when items remain after the page, so NEXT always leads
                // somewhere.
                menuButtons.add(Buttons.NEXT);
            }

            PageContainer page = new PageContainer(context);
            // BACK and NEXT carry the same ids on every page, so a listener cannot tell the page
            // from the id alone.
            page.setButtons(menuButtons);
            views.add(page);
        }

        return views;
    }

    public static List<Buttons> getMainMenuButtonList() {
        // Both flags are read at every call, so the list reflects their values at that moment.
        if (DeveloperSettings.is4gMode()) {
            if (HudController.hasRoute)
                return getMainMenuFourGRouteButtonList();
            else
                return getMainMenuFourGDefaultButtonList();
        } else {
            if (HudController.hasRoute)
                return getMainMenuDefaultRouteButtonList();
            else
                return getMainMenuDefaultButtonList();
        }
    }

    public static List<Buttons> getNavigateToButtonList() {
        if (DeveloperSettings.is4gMode())
            return getNavigateToFourGButtonList();
        else
            return getNavigateToDefaultButtonList();
    }


    public static List<Buttons> getNearByButtonList() {
        if (DeveloperSettings.is4gMode()) {
            return getNearyByFourGButtonList();
        } else
            return getNearyByDefaultButtonList();
    }

    /**
     * Nine entries, which become three pages at five per page: 4 + NEXT, BACK + 3 + NEXT, BACK +
     * 2.
     */
    private static List<Buttons> getMainMenuDefaultButtonList() {
        return new ArrayList<>(Arrays.asList(
                NAVIGATE_TO,
                FAVOURITES,
                HOME,
                WORK,

                FUEL,
                PARKING,
                FOOD,
                NEAR_BY,

                SETTINGS
                ));
    }

    /**
     * Twelve entries make four pages: 4 + NEXT, BACK + 3 + NEXT, BACK + 3 + NEXT, BACK + 2.
     */
    private static List<Buttons> getMainMenuDefaultRouteButtonList() {
        return new ArrayList<>(Arrays.asList(
                NAVIGATE_TO,
                CANCEL_ROUTE,
                ROUTE_OVERVIEW,
                DIRECTIONS,

                FAVOURITES,
                HOME,
                WORK,
                FUEL,

                PARKING,
                FOOD,
                NEAR_BY,
                SETTINGS
        ));
    }

    private static List<Buttons> getMainMenuFourGDefaultButtonList() {
        return new ArrayList<>(Arrays.asList(
                NAVIGATE_TO_IN_CAR,
                FAVOURITES,
                RECENTS,
                NEAR_BY,

                TAKE_ME_HOME,
                UPGRAGES,
                INSTALLED,
                SETTINGS
        ));
    }

    private static List<Buttons> getMainMenuFourGRouteButtonList() {
        return new ArrayList<>(Arrays.asList(
                NAVIGATE_TO_IN_CAR,
                CANCEL_ROUTE,
                ROUTE_OVERVIEW,
                DIRECTIONS,

                FAVOURITES,
                RECENTS,
                NEAR_BY,
                TAKE_ME_HOME,

                UPGRAGES,
                INSTALLED,
                SETTINGS
        ));
    }

    private static List<Buttons> getNavigateToDefaultButtonList() {
        return new ArrayList<>(Arrays.asList(
                ADDRESS,
                FAVOURITES,
                POI,
                FOURSQUARE,

                RECENTS,
                CONTACTS,
                W3W
        ));
    }

    private static List<Buttons> getNavigateToFourGButtonList() {
        return new ArrayList<>(Arrays.asList(
                ADDRESS,
                POI,
                CONTACTS,
                FAVOURITES,

                RECENTS,
                FOURSQUARE,
                W3W,
                GOOGLE
        ));
    }

    /**
     * Six entries make two pages: four items plus NEXT, then BACK plus the last two.
     */
    private static List<Buttons> getNearyByFourGButtonList() {
        return new ArrayList<>(Arrays.asList(
                FUEL,
                PARKING,
                TRIPADVISOR,
                POI,
                FOOD,
                FOURSQUARE
        ));
    }

    private static List<Buttons> getNearyByDefaultButtonList() {
        return new ArrayList<>(Arrays.asList(
                FUEL,
                PARKING,
                FOOD,
                POI,
                FOURSQUARE,
                TRIPADVISOR
        ));
    }
}
