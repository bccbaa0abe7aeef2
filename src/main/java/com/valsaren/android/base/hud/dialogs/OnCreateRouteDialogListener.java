/*
 * Callbacks a route dialog uses to pass on a chosen POI: add it as a waypoint at some position, or
 * remake the route.
 */
package com.valsaren.android.base.hud.dialogs;

import com.valsaren.android.base.common.poi.models.PoiItem;

public interface OnCreateRouteDialogListener {
    public void onAddWaypointToRouteClick(PoiItem poi);
    public void onRemakeRouteClick(PoiItem poi);
    public void onAddWaypointBeforeFinish(PoiItem poiItem);
    public void onAddWaypointAfterStart(PoiItem poiItem);
}
