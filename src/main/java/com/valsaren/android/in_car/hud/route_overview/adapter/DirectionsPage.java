/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valsaren.android.in_car.hud.route_overview.adapter;

public class DirectionsPage {
}
