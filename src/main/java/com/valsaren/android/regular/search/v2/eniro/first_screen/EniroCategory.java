/*
 * Lists the fixed search categories shown in the first-screen grid and maps each one to resources
 * and a code. getString gives the caption for its cell, and getSearchQueryString gives the text
 * used as the search query. getHeadingCode returns a numeric code, with -1 meaning none. The
 * declaration order is also the cell order in CategoryGridAdapter.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import com.valsaren.android.R;

public enum EniroCategory {
    Restaurants,
    Cinemas,
    Coffee,
    Pharmacies,
    Hospitals,
    Pizza,
    Hotels,
    GasStations,
    BarsAndPubs,
    Groceries,
    Hairdresser;

    /**
     * The switch covers every constant, so -1 is returned only if a constant is added without a
     * case here.
     */
    public int getString() {
        switch (this) {
            case Restaurants:
                return R.string.Eniro_Search_Category_Restaurants;
            case Cinemas:
                return R.string.Eniro_Search_Category_Cinemas;
            case Coffee:
                return R.string.Eniro_Search_Category_Coffee;
            case Pharmacies:
                return R.string.Eniro_Search_Category_Pharmacies;
            case Hospitals:
                return R.string.Eniro_Search_Category_Hospitals;
            case Pizza:
                return R.string.Eniro_Search_Category_Pizza;
            case Hotels:
                return R.string.Eniro_Search_Category_Hotels;
            case GasStations:
                return R.string.Eniro_Search_Category_GasStation;
            case BarsAndPubs:
                return R.string.Eniro_Search_Category_BarsAndPubs;
            case Groceries:
                return R.string.Eniro_Search_Category_Groceries;
            case Hairdresser:
                return R.string.Eniro_Search_Category_Hairdresser;
        }
        return -1;
    }

    /**
     * Matches getString except that Pharmacies, Hospitals and Hairdresser point to separate
     * *_Query strings, so their query text can differ from their caption.
     */
    public int getSearchQueryString() {
        switch (this) {
            case Restaurants:
                return R.string.Eniro_Search_Category_Restaurants;
            case Cinemas:
                return R.string.Eniro_Search_Category_Cinemas;
            case Coffee:
                return R.string.Eniro_Search_Category_Coffee;
            case Pharmacies:
                return R.string.Eniro_Search_Category_Pharmacies_Query;
            case Hospitals:
                return R.string.Eniro_Search_Category_Hospitals_Query;
            case Pizza:
                return R.string.Eniro_Search_Category_Pizza;
            case Hotels:
                return R.string.Eniro_Search_Category_Hotels;
            case GasStations:
                return R.string.Eniro_Search_Category_GasStation;
            case BarsAndPubs:
                return R.string.Eniro_Search_Category_BarsAndPubs;
            case Groceries:
                return R.string.Eniro_Search_Category_Groceries;
            case Hairdresser:
                return R.string.Eniro_Search_Category_Hairdresser_Query;
        }
        return -1;
    }

    /**
     * @return Heading code of the Eniro category, or -1 if there is none.
     */
    public int getHeadingCode() {
        // Pharmacies and Hospitals return -1 explicitly, and Hairdresser has no case, so it
        // reaches the -1 after the switch.
        switch (this) {
            case Restaurants:
                return 2;
            case Cinemas:
                return 159;
            case Coffee:
                return 141;
            case Pharmacies:
            case Hospitals:
                return -1;
            case Pizza:
                return 14;
            case Hotels:
                return 180;
            case GasStations:
                return 216;
            case BarsAndPubs:
                return 2;
            case Groceries:
                return 151;
        }
        return -1;
    }
}
