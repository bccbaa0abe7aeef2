/*
 * Three route speed categories, each with the int id that RouteViewItem compares against.
 */
package com.valsaren.android.in_car.hud.route_overview.factory;

public enum RouteType {
    Faster(0), Mid(1), Slower(2);

    public int id;

    RouteType(int id) {
        this.id = id;
    }
}
