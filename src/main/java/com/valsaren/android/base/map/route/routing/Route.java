/*
 * Pairs a route plan, fixed at construction, with route info that package code sets later; the
 * toll-road answer comes straight from the plan.
 */
package com.valsaren.android.base.map.route.routing;

import com.valsaren.android.base.common.logs.LOG;

import evtavo.ValsarenControl;

public final class Route {

    private final RoutePlan plan;
    private ValsarenControl.RouteInfo info;

    Route(RoutePlan plan) {
        this.plan = plan;
    }

    public RoutePlan plan() {
        return plan;
    }

    public ValsarenControl.RouteInfo info() {
        return info;
    }

    public boolean isAvoidedTollRoads() {
        return plan.avoidTollRoads;
    }

    void setRouteInfo(ValsarenControl.RouteInfo info) {
        // A null info is logged as an error but still stored, so info() can return null.
        if (info == null)
            LOG.E("Route", "how it possible");
        this.info = info;
    }
}
