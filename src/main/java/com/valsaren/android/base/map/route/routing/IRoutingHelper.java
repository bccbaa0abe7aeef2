package com.valsaren.android.base.map.route.routing;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.route.routing.models.CalculationResult;
import com.valsaren.android.base.map.route.routing.models.ClearResult;
import com.valsaren.android.base.map.route.routing.models.CreatingResult;
import com.valsaren.android.base.map.route.routing.models.SelectResult;

import rx.Observable;

/**
 * Builds, edits and clears the current route, and reports each stage of that work as a separate
 * event stream.
 */
public interface IRoutingHelper {

    /**
     * Creates a route from the plan. If a route exists it is recreated.
     * To follow the stages observe the stage streams.
     *
     * @param plan built route plan
     * @see IRoutingHelper#routeCreateFailedStream()
     * @see IRoutingHelper#routeCalculationStartedStream()
     * @see IRoutingHelper#routeCalculationFinishedStream()
     * @see IRoutingHelper#reroutingByTrafficStream()
     * @see IRoutingHelper#routeSelectStartedStream()
     * @see IRoutingHelper#routeSelectFinishedStream()
     * @see IRoutingHelper#routeClearedStream()
     */
    void createRoute(RoutePlan plan);

    /**
     * Clears the route.
     *
     * @see IRoutingHelper#routeClearedStream()
     */
    void clearRoute();

    /**
     * @return current route
     */
    Route getRoute();

    /**
     * Returns an editor for changing the current route.
     *
     * @return route editor
     */
    Editor editRoute();

    /**
     * @return observable event when route selecting starts
     */
    Observable<SelectResult.Start> routeSelectStartedStream();

    /**
     * @return observable event when route selecting finishes
     */
    Observable<SelectResult.Finish> routeSelectFinishedStream();

    /**
     * @return observable event when route calculation starts
     */
    Observable<CalculationResult.Start> routeCalculationStartedStream();

    /**
     * @return observable event when route calculation finishes
     */
    Observable<CalculationResult.Finish> routeCalculationFinishedStream();

    /**
     * @return observable event when rerouting by traffic happens
     */
    Observable<CalculationResult.ReroutingByTraffic> reroutingByTrafficStream();

    /**
     * Emits when the route has been cleared, whether by clearRoute() or by createRoute() replacing
     * an existing route.
     */
    Observable<ClearResult> routeClearedStream();

    /**
     * Emits when createRoute() cannot build a route from the given plan.
     */
    Observable<CreatingResult.Failed> routeCreateFailedStream();

    /**
     * Emits the index of the newly selected route alternative.
     */
    Observable<Integer> selectedRouteChangedStream();

    /**
     * Tells the helper that navigation has reached the given waypoint.
     */
    void notifyWaypointReached(PoiItem poiItem);

    /**
     * Tells the helper that navigation has reached the finish location.
     */
    void notifyFinishLocationReached();

    /**
     * Collects changes to the current route; nothing takes effect until apply() is called.
     */
    interface Editor {

        /**
         * Inserts a waypoint at the given position.
         *
         * @param order    index in list waypoints
         * @param waypoint waypoint to add
         * @return current editor
         */
        Editor addWaypoint(int order, PoiItem waypoint);

        /**
         * Inserts the waypoint at index 0, ahead of all existing waypoints.
         */
        Editor addWaypointToBegin(PoiItem waypoint);

        /**
         * Appends the waypoint after all existing waypoints.
         */
        Editor addWaypointToEnd(PoiItem waypoint);

        /**
         * Removes the given waypoint from the waypoint list.
         */
        Editor removeWaypoint(PoiItem poiItem);

        /**
         * Location where navigation starts.
         *
         * @param startLocation start location
         * @return current editor
         */
        Editor startLocation(PoiItem startLocation);

        /**
         * When set to true the route avoids toll roads.
         *
         * @param avoidTollRoads avoid toll roads.
         * @return current editor
         */
        Editor avoidTollRoads(boolean avoidTollRoads);

        /**
         * When set to true alternatives are ignored for short routes.
         *
         * @param ignoreAlternatives ignore alternatives for short routes
         * @return current editor
         */
        Editor ignoreAlternativesForShortRoutes(boolean ignoreAlternatives);

        /**
         * Commits the collected changes to the current route.
         */
        void apply();
    }
}
