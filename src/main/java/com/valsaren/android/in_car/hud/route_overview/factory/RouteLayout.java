/*
 * Contract for a container that adds, inserts at a position and removes route views, and hears of
 * their visibility changes.
 */
package com.valsaren.android.in_car.hud.route_overview.factory;

public interface RouteLayout {
    void addRouteView(RouteView routeView);

    void removeRouteView(RouteView routeView);

    void addRouteView(RouteView routeView, int position);

    void onViewVisibilityChanged(RouteView routeView, int oldValue, int newValue);
}
