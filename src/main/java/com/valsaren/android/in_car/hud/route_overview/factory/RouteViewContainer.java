/*
 * LinearLayout that satisfies the RouteLayout contract and forwards all four constructor forms to
 * LinearLayout. Its add, insert, remove and visibility callbacks have empty bodies, so calls to
 * them leave the children unchanged. Any change to the children goes through the inherited
 * ViewGroup methods.
 */
package com.valsaren.android.in_car.hud.route_overview.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RouteViewContainer extends LinearLayout implements RouteLayout {

    public RouteViewContainer(Context context) {
        super(context);
    }

    public RouteViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addRouteView(RouteView routeView) {

    }

    @Override
    public void removeRouteView(RouteView routeView) {

    }

    @Override
    public void addRouteView(RouteView routeView, int position) {

    }

    @Override
    public void onViewVisibilityChanged(RouteView routeView, int oldValue, int newValue) {

    }

}
