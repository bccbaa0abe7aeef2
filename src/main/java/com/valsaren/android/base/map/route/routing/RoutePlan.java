/*
 * Describes a route as an optional start, ordered waypoints, a finish and two routing flags, all
 * in final fields. Plans come from the nested Builder, made either from a finish alone or from a
 * point list, and toBuilder turns a plan back into a builder for editing. toList flattens a plan
 * into map coordinates in travel order. RouteStorage stores plans as JSON.
 */
package com.valsaren.android.base.map.route.routing;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.route.Backupable;
import com.valsaren.android.base.map.route.routing.exceptions.RouteCreatingException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

/**
 * Plan settings which build route
 */
public class RoutePlan implements Backupable {

    /**
     * Null for a GPS start, which is how the varargs Builder constructor leaves it; toList then
     * skips it.
     */
    public final PoiItem startLocation;
    /**
     * build always supplies an array, empty when there are no waypoints, yet toBuilder and toList
     * still handle a null array.
     */
    public final PoiItem[] waypoints;
    /**
     * toList checks this for null as well, since Builder accepts any finish value.
     */
    public final PoiItem finishLocation;
    public final boolean avoidTollRoads;
    public final boolean ignoreAlternativesForShortRoutes;

    /**
     * Reachable only through Builder.build; the array is stored as given, without a copy.
     */
    private RoutePlan(PoiItem startLocation, PoiItem[] waypoints, PoiItem finishLocation,
                      boolean avoidTollRoads, boolean ignoreAlternativesForShortRoutes) {
        this.startLocation = startLocation;
        this.waypoints = waypoints;
        this.finishLocation = finishLocation;
        this.avoidTollRoads = avoidTollRoads;
        this.ignoreAlternativesForShortRoutes = ignoreAlternativesForShortRoutes;
    }


    /**
     * Copies the start location, waypoints, finish location, toll-road and alternatives flags
     * into a new builder. The waypoints go into a new list, so edits to the builder leave this plan
     * unchanged.
     */
    public RoutePlan.Builder toBuilder() {
        // The finish goes through the constructor because Builder keeps it final; every other
        // field is assigned directly.
        RoutePlan.Builder builder = new RoutePlan.Builder(finishLocation);
        builder.startLocation = this.startLocation;
        builder.waypoints = new ArrayList<>();
        if (waypoints != null) {
            builder.waypoints.addAll(Arrays.asList(waypoints));
        }
        builder.avoidTollRoads = avoidTollRoads;
        builder.ignoreAlternativesForShortRoutes = ignoreAlternativesForShortRoutes;
        return builder;
    }

    /**
     * Order is start, waypoints, finish: for a GPS start with waypoints A and B and finish C, the
     * result is the three coordinates of A, B and C.
     */
    public List<ValsarenControl.MapCoord> toList() {
        List<ValsarenControl.MapCoord> results = new ArrayList<>();
        if (startLocation != null) {
            results.add(startLocation.location);
        }
        if (waypoints != null && waypoints.length > 0) {
            for (PoiItem poiItem : waypoints)
                results.add(poiItem.location);
        }
        if (finishLocation != null) {
            results.add(finishLocation.location);
        }
        return results;
    }

    
    /**
     * Collects plan fields through chained setters; the finish is fixed when the builder is
     * created and the rest may change until build.
     */
    public static class Builder {

        final PoiItem finishLocation;

        List<PoiItem> waypoints;
        PoiItem startLocation;
        /**
         * Defaults allow toll roads and ignore alternatives for short routes; toBuilder overwrites
         * both with the plan's values.
         */
        boolean avoidTollRoads = false;
        boolean ignoreAlternativesForShortRoutes = true;


        /**
         * Leaves the start null and the waypoint list empty, the same start state the GPS form of
         * the other constructor gives.
         */
        public Builder(PoiItem finishLocation) {
            this.finishLocation = finishLocation;
            this.waypoints = new ArrayList<>();
        }

        /**
         * @param fromGps      true if the route starts from the current location,
         *                     otherwise the first item is the start location
         * @param poiItemArray locations; the last one is the finish location
         */
        public Builder(boolean fromGps, PoiItem... poiItemArray) {
            List<PoiItem> tmpWaypoints = new ArrayList<>();
            // Minimum count is 1 from GPS (finish only) and 2 otherwise (start and finish).
            int countLimitForParameter = (fromGps ? 0 : 1) + 1;
            if (poiItemArray.length < countLimitForParameter)
                throw new RouteCreatingException("If creating from GPS then need minimum one location, else two locations");
            // Copied into an ArrayList so the start and finish can be removed below.
            Collections.addAll(tmpWaypoints, poiItemArray);

            if (!fromGps) {
                int index = 0;
                // With fromGps false and points A, B, C, D: start is A, finish D and waypoints B,
                // C. With fromGps true and A, B: no start, finish B, waypoint A.
                this.startLocation = tmpWaypoints.get(index);
                tmpWaypoints.remove(index);
            } else {
                this.startLocation = null;
            }

            // The last remaining item is the finish; removing it leaves only the middle points as
            // waypoints.
            int index = tmpWaypoints.size() - 1;
            this.finishLocation = tmpWaypoints.get(index);
            tmpWaypoints.remove(index);
            this.waypoints = tmpWaypoints;
        }


        /**
         * Inserts a waypoint at the given position in the waypoints list.
         *
         * @param order    index in list waypoints
         * @param waypoint waypoint to add
         * @return current builder
         */
        public Builder addWaypoint(int order, PoiItem waypoint) {
            // order must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException.
            waypoints.add(order, waypoint);
            return this;
        }


        public Builder addWaypointToBegin(PoiItem waypoint) {
            return addWaypoint(0, waypoint);
        }


        public Builder addWaypointToEnd(PoiItem waypoint) {
            waypoints.add(waypoint);
            return this;
        }


        public Builder removeWaypoint(PoiItem poiItem) {
            // Removes only the first element equal to poiItem, and does nothing if none matches.
            waypoints.remove(poiItem);
            return this;
        }


        public Builder startLocation(PoiItem startLocation) {
            this.startLocation = startLocation;
            return this;
        }


        /**
         * Package-private, like ignoreAlternativesForShortRoutes, so only routing package code can
         * set these flags.
         */
        Builder avoidTollRoads(boolean avoidTollRoads) {
            this.avoidTollRoads = avoidTollRoads;
            return this;
        }


        Builder ignoreAlternativesForShortRoutes(boolean ignoreAlternatives) {
            this.ignoreAlternativesForShortRoutes = ignoreAlternatives;
            return this;
        }


        public RoutePlan build() {
            // Copies into a new array, so builder edits after build do not reach the plan.
            PoiItem[] poiItems = new PoiItem[waypoints.size()];
            waypoints.toArray(poiItems);
            return new RoutePlan(startLocation, poiItems, finishLocation, avoidTollRoads, ignoreAlternativesForShortRoutes);
        }

    }

}
