/*
 * Receives the POI chosen as the start and tells a custom pick from a GPS pick.
 */
package com.valsaren.android.base.hud.dialogs;

import com.valsaren.android.base.common.poi.models.PoiItem;

public interface StartLocationDialogListener {
    public void onCustomLocationSelected(PoiItem poi);
    public void onGpsLocationSelected(PoiItem poi);
}
