/*
 * Receives a negative or a positive click, each passing along the RouteSelector it concerns.
 */
package com.valsaren.android.base.hud.toll_roads;

import com.valsaren.android.base.map.route.routing.RouteSelector;

public interface OnTollRoadsClickedListener {
    void onTollRoadsNegativeClicked(RouteSelector routeSelector);

    void onTollRoadsPositiveClicked(RouteSelector routeSelector);
}
