/*
 * Enumerates the search sources and answers static lookups about each one: its place in the UI
 * order, its list icon, placeholder icon, name and hint resource ids, whether it accepts an empty
 * query, and how long to wait before searching automatically. Every lookup is an independent
 * switch, so a new constant needs a case in each one. The icon and name lookups return -1 when no
 * case matches. Two nested enums give sorting modes fixed integer ids.
 */
package com.valsaren.android.regular.search;

import com.valsaren.android.R;

import java.util.ArrayList;

import evtavo.ValsarenControl;

public enum SearchId {

    FAVOURITES, RECENTS, ADDRESSES, POI, TRIPADVISOR_TODO, FOURSQUARE, W3W, CONTACTS, GOOGLE, TRIPADVISOR, TRIPADVISOR_HOTELS, TRIPADVISOR_RESTAURANTS;

    /**
     * Returns a new list on each call, so callers may reorder or trim it. It holds eight of the
     * twelve constants and leaves out GOOGLE, TRIPADVISOR_TODO, TRIPADVISOR_HOTELS and
     * TRIPADVISOR_RESTAURANTS, so those never appear in this order.
     */
    public static ArrayList<SearchId> getSearchersUiOrder() {
        ArrayList<SearchId> searchIds = new ArrayList<>();
        searchIds.add(FAVOURITES);
        searchIds.add(RECENTS);
        searchIds.add(ADDRESSES);
        searchIds.add(POI);
        searchIds.add(TRIPADVISOR);
        searchIds.add(FOURSQUARE);
        searchIds.add(W3W);
        searchIds.add(CONTACTS);
        return searchIds;
    }

    /**
     * All four TripAdvisor constants share one icon. As in the other switches here, a null
     * argument throws NullPointerException at the switch.
     */
    public static int getSearcherIconRes(final SearchId searchId) {
        switch (searchId) {
            case POI:
                return R.drawable.ic_places;
            case ADDRESSES:
                return R.drawable.ic_cities;
            case FAVOURITES:
                return R.drawable.ic_favourites;
            case RECENTS:
                return R.drawable.ic_recents;
            case GOOGLE:
                return R.drawable.google;
            case FOURSQUARE:
                return R.drawable.ic_forsquare;
            case W3W:
                return R.drawable.ic_w3w;
            case CONTACTS:
                return R.drawable.ic_contacts;
            case TRIPADVISOR:
            case TRIPADVISOR_TODO:
            case TRIPADVISOR_HOTELS:
            case TRIPADVISOR_RESTAURANTS:
                return R.drawable.ic_trip_advisor;
        }
        // Reached only by a constant with no case above, and every current constant has one.
        return -1;
    }

    /**
     * A null type gets the in-car default, while any record type not listed gets the separate
     * address_default. For example, CityType4 falls through with CityType3 and CityType5 to the
     * village drawable.
     */
    public static int getAddressIcon(final ValsarenControl.RecordType addressType) {
        if (addressType == null) {
            return R.drawable.in_car_address_default;
        }
        switch (addressType) {
            case RoadName:
                return R.drawable.poi_road;
            case CityCenter:
                return R.drawable.city_center;
            case PostCode:
                return R.drawable.post_code;
            case CityType1:
                return R.drawable.poi_small_city;
            case CityType2:
                return R.drawable.address_town;
            case CityType3:
            case CityType4:
            case CityType5:
                return R.drawable.address_village;
            default:
                return R.drawable.address_default;
        }
    }

    /**
     * Placeholder icon per source. It differs from the getSearcherIconRes icon for every source
     * but GOOGLE; for example, FOURSQUARE uses foursquare here but ic_forsquare there, and
     * FAVOURITES maps to the empty drawable.
     */
    public static int getSearcherPlaceholerIconRes(final SearchId searchId) {
        switch (searchId) {
            case POI:
                return R.drawable.places_search;
            case ADDRESSES:
                return R.drawable.ic_search_placeholder_address;
            case FAVOURITES:
                return R.drawable.empty;
            case RECENTS:
                return R.drawable.ic_search_placeholder_recent;
            case GOOGLE:
                return R.drawable.google;
            case FOURSQUARE:
                return R.drawable.foursquare;
            case W3W:
                return R.drawable.ic_search_placeholder_w3w;
            case CONTACTS:
                return R.drawable.ic_search_placeholder_contact;
            case TRIPADVISOR:
            case TRIPADVISOR_TODO:
            case TRIPADVISOR_HOTELS:
            case TRIPADVISOR_RESTAURANTS:
                return R.drawable.trip_advisor_icon;
        }
        return -1;
    }

    public static int getSearcherNameRes(final SearchId searchId) {
        switch (searchId) {
            case POI:
                return R.string.Search_Common_Places;
            case ADDRESSES:
                return R.string.Multisearch_Address;
            case FAVOURITES:
                return R.string.Multisearch_Favourites_Title;
            case RECENTS:
                return R.string.Search_Common_Recents;
            case GOOGLE:
                return R.string.Multisearch_Google;
            case FOURSQUARE:
                return R.string.Multisearch_Foursquare;
            case W3W:
                return R.string.Search_Common_ElneVia;
            case CONTACTS:
                return R.string.Multisearch_Contacts;
            case TRIPADVISOR:
            case TRIPADVISOR_TODO:
            case TRIPADVISOR_HOTELS:
            case TRIPADVISOR_RESTAURANTS:
                return R.string.Search_Common_TripAdvisor;
        }
        return -1;
    }

    /**
     * Only ADDRESSES, FAVOURITES, RECENTS and W3W have dedicated hint text. The rest reuse their
     * display name, so the hint for POI is Search_Common_Places.
     */
    public static int getSearcherHintRes(final SearchId searchId) {
        switch (searchId) {
            case ADDRESSES:
                return R.string.Search_Specific_PlaceholderText_StreetsAndCities;
            case FAVOURITES:
                return R.string.Search_Specific_PlaceholderText_Favourites;
            case RECENTS:
                return R.string.Search_Specific_PlaceholderText_Recents;
            case W3W:
                return R.string.Search_Specific_PlaceholderText_ElneViaNew;
            case CONTACTS:
            case POI:
            case GOOGLE:
            case FOURSQUARE:
            case TRIPADVISOR:
            case TRIPADVISOR_TODO:
            case TRIPADVISOR_HOTELS:
            case TRIPADVISOR_RESTAURANTS:
                return getSearcherNameRes(searchId);
        }
        // Fallback for a constant with no case. It still yields the name resource, or -1 if that
        // lookup has no case either.
        return getSearcherNameRes(searchId);
    }

    /**
     * True for eight sources. ADDRESSES, GOOGLE, W3W and plain TRIPADVISOR return false, even
     * though the other three TripAdvisor variants accept an empty query.
     */
    public static boolean supportsEmptyQuery(final SearchId searchId) {
        switch (searchId) {
            case FAVOURITES:
            case RECENTS:
            case TRIPADVISOR_TODO:
            case TRIPADVISOR_HOTELS:
            case TRIPADVISOR_RESTAURANTS:
            case CONTACTS:
            case POI:
            case FOURSQUARE:
                return true;
        }
        return false;
    }

    /**
     * W3W waits 200 ms before searching automatically, and every other source waits 2000 ms, ten
     * times longer.
     */
    public static long getAutoSearchDelayMillis(final SearchId searchId) {
        switch (searchId) {
            case W3W:
                return 200;
            default:
                return 2000;
        }
    }

    /**
     * Ids are stored rather than taken from ordinal(), so reordering the constants keeps
     * ByDistance at 0, ByBestNearby at 1 and ByRanking at 2.
     */
    public enum TripAdvisorSorting {
        ByDistance(0),
        ByBestNearby(1),
        ByRanking(2);

        private int id;

        TripAdvisorSorting(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Same pattern: ByDistance is 0 and ByUpdateDate is 1, whatever the declaration order.
     */
    public enum FavouritesSorting {
        ByDistance(0),
        ByUpdateDate(1);

        private int id;

        FavouritesSorting(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

}
