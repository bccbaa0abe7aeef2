/*
 * Holds the state of the route-overview screen for the HUD content system: an optional
 * RouteSelector and a shown flag. It turns the current routing state into map balloons.
 * updateBalloons takes one of two paths. With no selector and an active route, it shows one
 * applied balloon on the remaining route. With a selector, it builds one balloon per candidate
 * route. Calling releaseSelector moves later updates onto the first path. Routing, navigation and
 * map control are reached through singletons, not fields.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.map.MapElementsManager;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloon;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.route.navigation.INavigationManager;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RouteSelector;
import com.valsaren.android.base.map.route.routing.RoutingHelper;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class RouteOverviewContent implements ContentManager.Content{

    public static String TAG = RouteOverviewContent.class.getSimpleName();
    /**
     * Null after releaseSelector, and possibly from construction; updateBalloons reads a null
     * selector as "route already chosen".
     */
    private RouteSelector selector;
    private boolean isShowed = false;
    public RouteOverviewContent(RouteSelector selector) {
        this.selector = selector;
    }

    public RouteSelector getSelector(){
        return selector;
    }

    public boolean isShowed(){
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public void releaseSelector() {
        selector = null;
    }

    /**
     * The two ifs are exclusive because they test the same selector, and nothing is drawn when the
     * selector is null and there is no route.
     */
    public void updateBalloons(MapElementsManager overlaysCollection){

        Route route = getRoutingHelper().getRoute();

        if (selector == null && route != null){
            // Anchors the balloon at the route marker position on the part of the route not yet
            // driven.
            ValsarenControl.MapCoord position = getValsarenControl().getRouteMarkerLocationOnTheRestOfTheRoute();
            // The label value is the navigation's remaining time in seconds, not a route-info
            // summary as in the selector branch.
            RouteBalloon routeBalloon = new RouteBalloon(getNavigationManager().getNavigationData().getTimeToDestinationInSeconds(), 0, position);

            RouteBalloonsHolder.getInstance().showAppliedBalloon(routeBalloon, overlaysCollection);
        }


        if (selector != null){

            List<RouteBalloon> balloons = new ArrayList<>();
            // Indexes run from 0 to getRouteCount() - 1. Each add(i, ...) inserts at the current
            // list size, so it appends in order; with 3 routes the list holds the balloons for
            // routes 0, 1 and 2. A count of 0 shows an empty list.
            for(int i = 0; i < selector.getRouteCount(); i++){
                RouteBalloon routeBalloon = new RouteBalloon(selector.getRouteInfo(i), i);
                balloons.add(i, routeBalloon);
            }

            RouteBalloonsHolder.getInstance().showBalloons(balloons, overlaysCollection);

        }

    }

    protected static INavigationManager getNavigationManager() {
        return NavigationManager.getInstance(getRoutingHelper());
    }

    protected static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }
    private static ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
