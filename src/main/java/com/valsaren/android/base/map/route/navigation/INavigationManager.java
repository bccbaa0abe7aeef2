/*
 * Defines route navigation state: streams and current values for navigation and driving data,
 * direction list updates, waypoint and finish arrivals, plus demo route toggling and a check for
 * whether a route exists.
 */
package com.valsaren.android.base.map.route.navigation;

import com.valsaren.android.base.common.poi.models.PoiItem;

import evtavo.ValsarenControl;

import rx.Observable;

public interface INavigationManager {

    Observable<NavigationData> navigationData();

    Observable<DrivingData> drivingData();

    Observable<ValsarenControl.DirectionList> directionListUpdatedStream();

    Observable<Boolean> finishLocationReachedStream();

    Observable<PoiItem> waypointReachedStream();

    NavigationData getNavigationData();

    DrivingData getDrivingData();

    ValsarenControl.DirectionList getDirectionList();

    void toggleDemoRoute();

    boolean hasRoute();

}
