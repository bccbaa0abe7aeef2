/*
 * Empty generic class whose type parameter is bounded by the DataType marker interface.
 */
package com.valsaren.android.regular.hud.route_overview.view_controller;

public class DataAdapter<DT extends DataType>{
}
