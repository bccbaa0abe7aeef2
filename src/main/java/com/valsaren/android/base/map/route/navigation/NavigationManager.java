/*
 * Bridges the shared ValsarenControl's HUD and route callbacks into Rx streams and keeps one
 * mutable NavigationData and one DrivingData that are updated in place. Each navigation info
 * update copies the SDK values into both objects. It then publishes the same instances through
 * BehaviorSubjects, publishing navigation data only while a route exists. Route events drive the
 * waypoint logic: passedWaypoints records which start or waypoint was already reported, so each
 * onWaypointPassed picks the next point. It notifies routingHelper for real routes and emits on
 * waypointReachedObservable. passedWaypoints is reset by a new MakeRoute calculation, the end of a
 * demo route, or arrival.
 */
package com.valsaren.android.base.map.route.navigation;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.ObjectUtils;
import com.valsaren.android.base.map.route.navigation.models.HudEventsListenerAdapter;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.exceptions.RouteNotFoundException;
import com.valsaren.android.base.map.route.routing.models.RoutingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class NavigationManager implements INavigationManager {
    /**
     * Speeds up to 3 km/h count as standing. A speed of 3 gives isMovingNow false, and 4 gives
     * true.
     */
    private static final int USER_STANDING = 3;
    private static NavigationManager sInstance;

    private final IRoutingHelper routingHelper;

    private final DrivingData drivingData = new DrivingData();
    private final NavigationData navigationData = new NavigationData();
    /**
     * Holds the points already reported for the current route, including the start location, in
     * the order they were passed. The demo route index below is derived from its size.
     */
    private List<PoiItem> passedWaypoints = new ArrayList<>();
    private boolean isMovingNow = false;

    /**
     * Seeded with the mutable data objects, so every emission is the same instance, later changed
     * in place by the next update.
     */
    private final BehaviorSubject<DrivingData> drivingDataObservable =
            BehaviorSubject.create(drivingData);
    private final BehaviorSubject<NavigationData> navigationDataObservable =
            BehaviorSubject.create(navigationData);
    /**
     * PublishSubjects deliver only events raised after a subscriber joins, unlike the two data
     * subjects.
     */
    private final PublishSubject<ValsarenControl.DirectionList> directionUpdatedObservable =
            PublishSubject.create();
    private final PublishSubject<Boolean> finishLocationReachedObservable =
            PublishSubject.create();
    private final PublishSubject<PoiItem> waypointReachedObservable =
            PublishSubject.create();

    /**
     * The routingHelper argument is used only on the first call. Later calls return the existing
     * instance and ignore their argument.
     */
    public static NavigationManager getInstance(IRoutingHelper routingHelper) {
        if (sInstance == null) {
            sInstance = new NavigationManager(routingHelper);
        }

        return sInstance;
    }

    private NavigationManager(IRoutingHelper routingHelper) {
        this.routingHelper = routingHelper;

        // Only route calculations whose cause is MakeRoute reset the passed list. The reset runs
        // on the main thread.
        this.routingHelper.routeCalculationStartedStream()
                .filter(start -> start.cause == RoutingResult.Cause.MakeRoute)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(start -> passedWaypoints.clear())
                .subscribe();

        getValsarenControl().addHudEventsListener(new HudEventsListenerAdapter() {
            @Override
            public void onNavigationInfoUpdated() {
                ValsarenControl.NavigationInfo navigationInfo = getValsarenControl().getNavigationInfo();

                navigationData.directionType = navigationInfo.getDirectionType();
                navigationData.timeToDestinationInSeconds = navigationInfo.getTimeToDestinationInSeconds();
                navigationData.distanceToDestination = navigationInfo.getDistanceToDestinationInMeters();
                navigationData.distanceToDirection = navigationInfo.getDistanceToDirectionInMeters();
                navigationData.motorwayExitNumber = navigationInfo.getMotorwayExitNumber();
                navigationData.nextRoad = navigationInfo.getNextRoadInfo();
                navigationData.roundAboutAngle = navigationInfo.getRoundAboutAngleInDegrees();
                navigationData.roundAboutExitNumber = navigationInfo.getRoundAboutExitNumber();

                // navigationData is still overwritten when there is no route, so getNavigationData
                // returns fresh values even though nothing is emitted.
                if(hasRoute()) {
                    navigationDataObservable.onNext(navigationData);
                }

                drivingData.countryCode = navigationInfo.getCountryCode();
                drivingData.currentRoadInfo = navigationInfo.getCurrentRoadInfo();
                drivingData.currentSpeed = navigationInfo.getSpeedInKmH();
                drivingData.speedLimit = navigationInfo.getSpeedLimitInKmH();
                drivingData.isTrafficInfoDownloadFinished = navigationInfo.isTrafficInfoDownloadFinished();

                drivingDataObservable.onNext(drivingData);

                // Set after drivingData is emitted, so subscribers run before this flag reflects
                // the new speed.
                isMovingNow = drivingData.currentSpeed > USER_STANDING;
            }
        });

        getValsarenControl().addOnRouteEventListener(new ValsarenControl.OnRouteEventListener() {
            @Override
            public void onDemoRouteStarted() {
            }

            @Override
            public void onDemoRouteFinished() {
                passedWaypoints.clear();
            }

            @Override
            public void onDirectionListCreated(ValsarenControl.DirectionList directionList) {
            }

            @Override
            public void onDirectionUpdated(ValsarenControl.DirectionType currentDirectionType, ValsarenControl.DirectionType nextDirectionType, int distanceToDirection, int roundaboutAngle, int roundaboutExitNumber, String roadName, float distanceToDestination, float timeToDestination, float speedLimit, long poiId) {
                // Ignores the callback's arguments and emits the full direction list read from the
                // SDK. Consumers get it through the one-second throttle in
                // directionListUpdatedStream.
                ValsarenControl.DirectionList directionList = getValsarenControl().getDirectionList();
                directionUpdatedObservable.onNext(directionList);
            }

            @Override
            public void onWaypointPassed() {
                // A waypoint event with no current route is treated as an error and throws
                // RouteNotFoundException.
                final Route last = routingHelper.getRoute();

                if (last == null) {
                    throw new RouteNotFoundException();
                }

                final PoiItem start = last.plan().startLocation;
                final boolean hasStart = start != null;
                final boolean isDemoRoute = getValsarenControl().isDemoRouteActive();
                final boolean isPassedStartLocation = passedWaypoints.contains(start);
                // Waypoints are only the stops between start and finish, so one is enough.
                final boolean hasWaypoints = last.plan().waypoints.length > 0;
                PoiItem toPass = null;

                // Choice of the next point. A start not yet passed always comes first. Outside a
                // demo route it is always waypoints[0] of the current plan. On a demo route it is
                // indexed by the passed count. For example, with a start and waypoints [A, B], the
                // events give start (size 0), then index 1-1=0 for A, then 2-1=1 for B. With no
                // start and no waypoints, nothing is chosen or emitted.
                if (hasStart && !isPassedStartLocation) {
                    toPass = start;
                } else if (!isDemoRoute) {
                    if (hasWaypoints) {
                        toPass = last.plan().waypoints[0];
                    }
                } else if (hasWaypoints) {
                    // Index grows with each passed waypoint, not counting the start, so it can reach
                    // the array length if more events arrive than waypoints remain.
                    toPass = last.plan().waypoints[passedWaypoints.size() - (hasStart ? 1 : 0)];
                }

                if (toPass != null) {
                    passedWaypoints.add(toPass);

                    final ValsarenControl.MapCoord startLocation = start != null ? start.location : null;

                    // routingHelper is told only on a real route, and only when the point's
                    // location differs from the start's (startLocation is null without a start),
                    // so passing the start is emitted but not reported.
                    if (!isDemoRoute && !ObjectUtils.equals(toPass.location, startLocation)) {
                        routingHelper.notifyWaypointReached(toPass);
                    }

                    // Every chosen point is emitted, demo or not.
                    waypointReachedObservable.onNext(toPass);
                }
            }

            @Override
            public void onArrivalPointReached(boolean demoRouteFinished) {
                // Cleared before notifying, so listeners reacting to arrival see an empty passed
                // list. The routing helper hears only of real arrivals, while the stream gets the
                // demo flag either way.
                passedWaypoints.clear();

                if (!demoRouteFinished) {
                    routingHelper.notifyFinishLocationReached();
                }

                finishLocationReachedObservable.onNext(demoRouteFinished);
            }
        });
    }

    @Override
    public NavigationData getNavigationData() {
        return navigationData;
    }

    @Override
    public DrivingData getDrivingData() {
        return drivingData;
    }

    @Override
    public Observable<NavigationData> navigationData() {
        return navigationDataObservable;
    }

    @Override
    public Observable<DrivingData> drivingData() {
        return drivingDataObservable;
    }

    @Override
    public Observable<ValsarenControl.DirectionList> directionListUpdatedStream() {
        // At most one list per second reaches subscribers, namely the latest one in each window,
        // delivered on the main thread. Intermediate updates are dropped.
        return directionUpdatedObservable.throttleLast(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> finishLocationReachedStream() {
        return finishLocationReachedObservable;
    }

    @Override
    public Observable<PoiItem> waypointReachedStream() {
        return waypointReachedObservable;
    }

    @Override
    public ValsarenControl.DirectionList getDirectionList() {
        // Read live from the SDK on each call rather than from the last streamed value.
        return getValsarenControl().getDirectionList();
    }

    @Override
    public void toggleDemoRoute() {
        // Does nothing without a route held by routingHelper; otherwise it flips the demo route
        // between started and stopped.
        if (routingHelper.getRoute() == null) {
            return;
        }

        if (!getValsarenControl().isDemoRouteActive()) {
            getValsarenControl().startDemoRoute();
        } else {
            getValsarenControl().stopDemoRoute();
        }
    }

    @Override
    public boolean hasRoute() {
        return getValsarenControl().isRouteCreated();
    }

    private static ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }

}
