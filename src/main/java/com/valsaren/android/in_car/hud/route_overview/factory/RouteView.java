/*
 * Contract for a view that displays one route from a RouteInfo.
 */
package com.valsaren.android.in_car.hud.route_overview.factory;

import evtavo.ValsarenControl;

public interface RouteView {

    void setData(ValsarenControl.RouteInfo routeInfo);
}
