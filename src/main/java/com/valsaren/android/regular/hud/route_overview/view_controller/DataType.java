/*
 * Marker interface with no methods; it bounds the type parameter of DataAdapter.
 */
package com.valsaren.android.regular.hud.route_overview.view_controller;

public interface DataType {
}
