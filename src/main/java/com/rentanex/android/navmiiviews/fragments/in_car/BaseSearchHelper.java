package com.rentanex.android.navmiiviews.fragments.in_car;

/**
 * A search of the in-car menu that the menu can keep and reopen; it knows the query it ran.
 */
public interface BaseSearchHelper {
    String getSearchQuery();
}
