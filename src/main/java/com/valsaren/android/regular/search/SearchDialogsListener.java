/*
 * Callbacks a search dialog uses to report a chosen item, a chosen section with its map position,
 * a close request with map center, or an info string.
 */
package com.valsaren.android.regular.search;

import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.List;

import evtavo.ValsarenControl;

public interface SearchDialogsListener {

    void onItemSelected(List<PoiItem> items, String address, int index);

    void onSectionSelectedInCommonSearch(SearchId searchId, ValsarenControl.MapCoord position, boolean autoOpen);

    void onDialogCloseRequested(String name, ValsarenControl.MapCoord center);

    void onItemSelected(String info);
}
