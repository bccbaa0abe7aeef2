/*
 * Value holder for one first-screen row: one of the three TYPE_ codes plus a PoiItem and a query
 * string, all public final and set only in the constructor.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import com.valsaren.android.base.common.poi.models.PoiItem;

public class FirstScreenItem {

    public static final int TYPE_SEARCH_QUERY = 0;
    public static final int TYPE_RECENT = 1;
    public static final int TYPE_FAVOURITE = 2;

    public final int type;
    public final PoiItem poiItem;
    public final String query;

    public FirstScreenItem(int type, PoiItem poiItem, String query) {
        this.type = type;
        this.poiItem = poiItem;
        this.query = query;
    }
}
