/*
 * Keeps one shared route state on top of the navigation SDK control and reports SDK route events
 * as Rx streams. The stored Route and the routingCause tag are shared by the public calls and the
 * SDK listener: the calls set the cause, and the callbacks attach it to events and reset it.
 * createRoute passes the plan's coordinates to the SDK, and the start and status callbacks publish
 * calculation events. When a new plan is ready, a RouteSelector is published; its select, apply
 * and skip calls drive the SDK and publish finish events. Editors copy the plan into a builder and
 * either recalculate through createRoute or just replace the stored plan.
 */
package com.valsaren.android.base.map.route.routing;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.route.routing.exceptions.RouteNotFoundException;
import com.valsaren.android.base.map.route.routing.models.CalculationResult;
import com.valsaren.android.base.map.route.routing.models.ClearResult;
import com.valsaren.android.base.map.route.routing.models.CreatingResult;
import com.valsaren.android.base.map.route.routing.models.RoutingResult;
import com.valsaren.android.base.map.route.routing.models.SelectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

public class RoutingHelper implements IRoutingHelper {

    private static RoutingHelper sInstance;

    private Route route;
    /**
     * Null means no operation is pending. Most entry points set it only when it is null, so the
     * first cause set wins. onRouteCleared, onApply and onSkip reset it to null, except that
     * onApply and onSkip keep AvoidTollRoad.
     */
    private RoutingResult.Cause routingCause;
    private final PublishSubject<CalculationResult.Start> routeCalculationStartedStream = PublishSubject.create();
    private final PublishSubject<CalculationResult.Finish> routeCalculationFinishedStream = PublishSubject.create();
    /**
     * Replays only the latest start event, and only if it was emitted within the last 50 ms. A
     * subscriber that arrives right after selection begins still gets the selector, while an older
     * one is not replayed.
     */
    private final ReplaySubject<SelectResult.Start> routeSelectingStartedStream = ReplaySubject.createWithTimeAndSize(50, TimeUnit.MILLISECONDS, 1, Schedulers.immediate());
    private final PublishSubject<SelectResult.Finish> routeSelectingFinishedStream = PublishSubject.create();
    private final PublishSubject<ClearResult> routeClearedStream = PublishSubject.create();
    private final PublishSubject<Integer> selectedRouteChangedStream = PublishSubject.create();
    private final PublishSubject<CalculationResult.ReroutingByTraffic> reroutingByTrafficStream = PublishSubject.create();
    private PublishSubject<CreatingResult.Failed> routeCreateFailedStream = PublishSubject.create();

    /**
     * Field initializers run before the constructor body, so the listener registration below can
     * use this control.
     */
    private ValsarenControl valsarenControl = getValsarenControl();

    private RoutingHelper() {
        valsarenControl.removeRouteEventsListener(null);
        final ValsarenControl.RouteEventsListener eventsListener = new ValsarenControl.RouteEventsListener() {
            @Override
            public void onRouteCalculationStarted(ValsarenControl.RouteCalculationReason reason) {
                // Rerouting reasons replace any pending cause rather than only filling an empty
                // one.
                if (reason == ValsarenControl.RouteCalculationReason.Rerouting || reason == ValsarenControl.RouteCalculationReason.ReroutingCausedByTraffic) {
                    routingCause = RoutingResult.Cause.SdkRerouting;
                }

                // Falls back to Unknown, so a start event never carries a null cause.
                if (routingCause == null) {
                    routingCause = RoutingResult.Cause.Unknown;
                }

                final CalculationResult.Start event = new CalculationResult.Start(routingCause, reason);
                routeCalculationStartedStream.onNext(event);
            }

            @Override
            public void onRouteCalculationStatusUpdated(ValsarenControl.RouteCalculationStatus routeCalculationStatus, ValsarenControl.RouteCalculationReason routeCalculationReason, int routeIndex, boolean isFinished, int[] calculatedRoutes) {
                // Intermediate progress updates are ignored; only the final status publishes a
                // finish event.
                if (isFinished) {
                    onRouteCalculationFinished(routeCalculationStatus, routeCalculationReason);
                }
            }

            private void onRouteCalculationFinished(ValsarenControl.RouteCalculationStatus status, ValsarenControl.RouteCalculationReason reason) {
                if (routingCause == null) {
                    routingCause = RoutingResult.Cause.Unknown;
                }

                final CalculationResult.Finish calculationFinishedEvent = new CalculationResult.Finish(routingCause, status, reason);
                routeCalculationFinishedStream.onNext(calculationFinishedEvent);

                // With no stored route, for example after clearRoute, the finish event is still
                // published but no selector is offered, because createSelector would throw.
                if (route == null) {
                    return;
                }

                // Only a new plan that is ready to be applied starts selection. An Unknown cause
                // is promoted to MakeRoute before it is attached to the selector.
                if (reason == ValsarenControl.RouteCalculationReason.NewRoutePlan && status == ValsarenControl.RouteCalculationStatus.ReadyToByApplied) {
                    if (routingCause == RoutingResult.Cause.Unknown) {
                        routingCause = RoutingResult.Cause.MakeRoute;
                    }

                    final SelectResult.Start startSelectFinishedEvent = new SelectResult.Start(routingCause, createSelector());
                    routeSelectingStartedStream.onNext(startSelectFinishedEvent);
                }
            }

            @Override
            public void onReroutingByTrafficSucceeded(boolean isApplied, int oldRouteTimeSeconds, int newRouteTimeSeconds) {
                // createSelector throws IllegalStateException when no route is stored, so this
                // event is built only while a route exists.
                reroutingByTrafficStream.onNext(new CalculationResult.ReroutingByTraffic(isApplied, oldRouteTimeSeconds, newRouteTimeSeconds, createSelector()));
            }

            @Override
            public void onRouteCleared() {
                if (routingCause == null) {
                    // A clear that no call of this class started is tagged as coming from the SDK.
                    routingCause = RoutingResult.Cause.SdkClearRoute;
                }

                routeClearedStream.onNext(new ClearResult(routingCause));

                // Undoes the toll-road setting that createRoute switched on, and ends that cause.
                if (routingCause == RoutingResult.Cause.AvoidTollRoad) {
                    ValsarenControl.getSettings().setAvoidTollRoads(false);
                    routingCause = null;
                }

                // These causes end with the clear. Others, such as MakeRoute, Alternative or
                // RoutePlanChanged, survive it, so the next calculation still reports them.
                if (routingCause == RoutingResult.Cause.SdkClearRoute
                        || routingCause == RoutingResult.Cause.DirectClearRoute
                        || routingCause == RoutingResult.Cause.AvoidTollRoad
                        || routingCause == RoutingResult.Cause.Unknown
                        || routingCause == RoutingResult.Cause.SdkRerouting
                        || routingCause == RoutingResult.Cause.ArriveToFinish) {
                    routingCause = null;
                }
            }
        };

        valsarenControl.addRouteEventsListener(eventsListener);
    }

    public static RoutingHelper getInstance() {
        // Created lazily on the first call; the constructor registers the SDK listener only at
        // that point.
        if (sInstance == null) {
            sInstance = new RoutingHelper();
        }
        return sInstance;
    }

    //region Create/Edit

    @Override
    public RoutingHelper.Editor editRoute() {
        if (route == null) {
            throw new RouteNotFoundException();
        }
        // The editor starts from a builder copy of the current plan. Its base apply sends the
        // built plan through createRoute, which recalculates the route.
        return new Editor(route.plan().toBuilder()) {
            @Override
            public void apply() {
                super.apply();
                if (routingCause == null) {
                    routingCause = RoutingResult.Cause.RoutePlanChanged;
                }
            }
        };
    }

    /**
     * An internal edit replaces the stored plan without asking the SDK to recalculate, so the
     * change never reaches valsarenControl.
     */
    private RoutingHelper.Editor innerEditRoute() {
        if (route == null) {
            throw new RouteNotFoundException();
        }

        return new Editor(route.plan().toBuilder()) {
            @Override
            public void apply() {
                // Only the stored plan changes; the SDK route and routingCause are left as they
                // are.
                route = new Route(builder.build());
            }
        };
    }

    @Override
    public void createRoute(RoutePlan plan) {
        // When another operation is already pending, a toll-avoiding plan does not create a route.
        // It switches the cause to AvoidTollRoad, turns on the SDK setting and returns. With a
        // null or AvoidTollRoad cause, creation goes ahead normally.
        if (plan.avoidTollRoads) {
            if (routingCause != null && routingCause != RoutingResult.Cause.AvoidTollRoad) {
                routingCause = RoutingResult.Cause.AvoidTollRoad;
                ValsarenControl.getSettings().setAvoidTollRoads(true);
                return;
            }
        }

        if (routingCause == null) {
            routingCause = RoutingResult.Cause.MakeRoute;
        }

        // The route is stored before the SDK call, so callbacks fired during makeRoute can already
        // see it.
        route = new Route(plan);
        // Coordinates go in the order optional start, waypoints in plan order, then finish. A
        // start with two waypoints gives four points; no start with one waypoint gives two points,
        // and the route is made from the GPS position.
        List<ValsarenControl.MapCoord> locations = new ArrayList<>();
        if (plan.startLocation != null) {
            locations.add(plan.startLocation.location);
        }

        for (PoiItem waypoint : plan.waypoints) {
            locations.add(waypoint.location);
        }

        locations.add(plan.finishLocation.location);

        ValsarenControl.MapCoord[] coords = new ValsarenControl.MapCoord[locations.size()];
        locations.toArray(coords);

        EvtaVo.getInstance().getPrivateApi().setIgnoreAlternativesForShortRoutes(plan.ignoreAlternativesForShortRoutes);

        // When alternatives are wanted, the cause is overwritten with Alternative whatever it was
        // before, including MakeRoute.
        if (!plan.ignoreAlternativesForShortRoutes) {
            routingCause = RoutingResult.Cause.Alternative;
        }

        // SDK exceptions are published on routeCreateFailedStream instead of being thrown. The
        // stored route and the cause stay set.
        try {
            if (plan.startLocation == null) {
                valsarenControl.makeRouteFromGpsPosition(coords, true);
            } else {
                valsarenControl.makeRoute(coords);
            }
        } catch (Exception e) {
            routeCreateFailedStream.onNext(new CreatingResult.Failed(routingCause));
        }
    }

    //endregion

    //region Clear

    @Override
    public void clearRoute() {
        // Does nothing without a route, so no cause is recorded either.
        if (route == null) {
            return;
        }

        // The local route is dropped before the SDK clear. onRouteCleared then publishes this
        // cause and resets it.
        if (routingCause == null) {
            routingCause = RoutingResult.Cause.DirectClearRoute;
        }
        route = null;
        valsarenControl.clearRoute();
    }

    //endregion

    //region RoutePlan edit

    @Override
    public Route getRoute() {
        return route;
    }

    @Override
    public void notifyWaypointReached(PoiItem waypoint) {
        if (route == null) {
            throw new RouteNotFoundException();
        }

        // Uses the internal editor, so a reached waypoint is removed from the stored plan without
        // recalculation.
        final RoutingHelper.Editor editor = innerEditRoute();
        editor.removeWaypoint(waypoint);
        editor.apply();
    }

    @Override
    public void notifyFinishLocationReached() {
        // Overwrites any pending cause. If no route exists, clearRoute returns early and the cause
        // stays ArriveToFinish.
        routingCause = RoutingResult.Cause.ArriveToFinish;
        clearRoute();
    }

    //endregion

    //region Streams

    @Override
    public Observable<CalculationResult.Start> routeCalculationStartedStream() {
        return routeCalculationStartedStream;
    }

    @Override
    public Observable<CalculationResult.Finish> routeCalculationFinishedStream() {
        // Each call builds a new chain that drops events under backpressure and passes on only the
        // last finish event in each 25 ms window. For example, two events 10 ms apart in one
        // window deliver only the second.
        return routeCalculationFinishedStream.onBackpressureDrop().sample(25, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<SelectResult.Start> routeSelectStartedStream() {
        return routeSelectingStartedStream;
    }

    @Override
    public Observable<SelectResult.Finish> routeSelectFinishedStream() {
        // Errors are logged with their message under a fixed tag before being passed on to the
        // subscriber.
        return routeSelectingFinishedStream.doOnError(throwable -> LOG.E("RouteSelectFinished", throwable.getMessage()));
    }

    @Override
    public Observable<ClearResult> routeClearedStream() {
        return routeClearedStream;
    }

    @Override
    public Observable<CreatingResult.Failed> routeCreateFailedStream() {
        return routeCreateFailedStream;
    }

    @Override
    public Observable<Integer> selectedRouteChangedStream() {
        return selectedRouteChangedStream;
    }

    @Override
    public Observable<CalculationResult.ReroutingByTraffic> reroutingByTrafficStream() {
        return reroutingByTrafficStream;
    }

    //endregion

    //region Helpers

    private RouteSelector createSelector() {
        if (route == null) {
            throw new IllegalStateException("Route is not exist. WTF?");
        }
        // The info of the route that was current when the selector was created, restored on skip.
        final ValsarenControl.RouteInfo oldRouteInfo = route.info();

        // Snapshot of all routes the SDK calculated, taken when the selector is created.
        final ValsarenControl.RouteInfo[] routeInfoArray = getRouteInfoArray();
        return new RouteSelector(routeInfoArray) {
            @Override
            void onSelect(int selected) {
                // An index at or above the SDK's current route count is ignored silently.
                if (selected >= valsarenControl.getRoutesCount()) {
                    return;
                }

                valsarenControl.selectRoute(selected);
                route.setRouteInfo(valsarenControl.getRouteInfo(selected));
                selectedRouteChangedStream.onNext(selected);
            }

            @Override
            void onApply(int selected) {
                // With no pending cause, apply is ignored completely and the SDK is not asked to
                // apply anything.
                if (routingCause == null) {
                    return;
                }

                valsarenControl.applyRoute(selected);

                // 2 marks the route as applied
                final SelectResult.Finish routeSelectFinishedEvent = new SelectResult.Finish(routingCause, 2, selected);
                routeSelectingFinishedStream.onNext(routeSelectFinishedEvent);

                // AvoidTollRoad is kept so that onRouteCleared can later see it, switch the
                // setting off and reset it.
                if (routingCause != RoutingResult.Cause.AvoidTollRoad) {
                    routingCause = null;
                }
            }

            @Override
            void onSkip() {
                // The SDK skip and the info restore happen before the cause check, so a skip takes
                // effect even when no finish event is published.
                valsarenControl.skipRoute();
                route.setRouteInfo(oldRouteInfo);

                if (routingCause == null) {
                    return;
                }

                // 1 marks the route as skipped
                final SelectResult.Finish routeSelectFinishedEvent = new SelectResult.Finish(routingCause, 1);
                routeSelectingFinishedStream.onNext(routeSelectFinishedEvent);

                if (routingCause != RoutingResult.Cause.AvoidTollRoad) {
                    routingCause = null;
                }
            }
        };
    }

    private ValsarenControl.RouteInfo[] getRouteInfoArray() {
        // Array index i matches the SDK route index that selectRoute and applyRoute expect.
        final int routesCount = valsarenControl.getRoutesCount();
        final ValsarenControl.RouteInfo[] infos = new ValsarenControl.RouteInfo[routesCount];
        for (int i = 0; i < routesCount; i++) {
            final ValsarenControl.RouteInfo routeInfo = valsarenControl.getRouteInfo(i);
            infos[i] = routeInfo;
        }
        return infos;
    }

    //endregion

    //region Editor

    private class Editor implements IRoutingHelper.Editor {

        /**
         * All chained calls modify this one builder; apply builds the plan from it.
         */
        protected final RoutePlan.Builder builder;

        private Editor(RoutePlan.Builder builder) {
            this.builder = builder;
        }

        @Override
        public RoutingHelper.Editor addWaypoint(int order, PoiItem waypoint) {
            builder.addWaypoint(order, waypoint);
            return this;
        }

        @Override
        public IRoutingHelper.Editor addWaypointToBegin(PoiItem location) {
            builder.addWaypointToBegin(location);
            return this;
        }

        @Override
        public IRoutingHelper.Editor addWaypointToEnd(PoiItem location) {
            builder.addWaypointToEnd(location);
            return this;
        }

        @Override
        public RoutingHelper.Editor removeWaypoint(PoiItem waypoint) {
            builder.removeWaypoint(waypoint);
            return this;
        }

        @Override
        public RoutingHelper.Editor startLocation(PoiItem location) {
            builder.startLocation(location);
            return this;
        }

        @Override
        public IRoutingHelper.Editor avoidTollRoads(boolean avoid) {
            builder.avoidTollRoads(avoid);
            return this;
        }

        @Override
        public IRoutingHelper.Editor ignoreAlternativesForShortRoutes(boolean ignore) {
            builder.ignoreAlternativesForShortRoutes(ignore);
            return this;
        }

        @Override
        public void apply() {
            // Routes the edited plan through createRoute, so the SDK recalculates it and the cause
            // rules there apply.
            createRoute(builder.build());
        }
    }

    //endregion

    //region Valsaren sdk

    private static ValsarenControl getValsarenControl() {
        // Shared SDK control obtained from the EvtaVo singleton.
        return EvtaVo.getInstance().getValsarenControl();
    }

    //endregion
}
