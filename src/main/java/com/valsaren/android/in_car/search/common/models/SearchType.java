/*
 * Kinds of search a holder can run; ALL is the default current type in SearchHelper.
 */
package com.valsaren.android.in_car.search.common.models;

public enum SearchType {
    ALL,
    FOURSQUARE,
    PLACES,
    GOOGLE,
    FAVOURITES,
    RECENTS,
    TRIPADVISOR,
    CONTACTS,
    W3W,
    ADDRESS,
}
