/*
 * Lets a response object turn its contents into a list of PoiItem results.
 */
package com.valsaren.android.base.search;

import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.ArrayList;

public interface SearchResponse {
    ArrayList<PoiItem> toPoiItems();
}
