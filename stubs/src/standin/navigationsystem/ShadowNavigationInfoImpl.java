/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.internal.NavigationInfoImpl, a Robolectric shadow. Each object
 * holds a snapshot of the guidance, computed from the route and the position when it was asked for.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.ValsarenControl;
import evtavo.ValsarenControl.DirectionType;

@Implements(className = "mivono.android.navigationsystem.internal.NavigationInfoImpl")
public class ShadowNavigationInfoImpl {
    private static final class Snapshot {
        int speedKmH;
        int directionType = DirectionType.None.ToInt();
        int distanceToDirection;
        int distanceToDestination;
        int timeToDestination;
        int passed;
        int speedLimit;
        String countryCode = "";
        String currentRoad = "";
        String nextRoad = "";
    }

    static ValsarenControl.NavigationInfo create(Engine engine, ShadowNavigationSystem navigation) {
        Snapshot s = new Snapshot();
        s.speedKmH = Math.round(navigation.speedKmH());
        ValsarenControl.MapCoord position = navigation.position();
        Places.Country country = Places.get().countryAt(position.lon, position.lat);
        s.countryCode = country == null ? "" : country.iso3;
        s.currentRoad = navigation.roadName();
        Places.Place road = Places.get().nearest(position.lon, position.lat, 300, "street");
        s.speedLimit = road == null ? 0 : road.speedLimit;
        ShadowNavigationSystem.Route route = navigation.isRouteCreated() ? navigation.route() : null;
        if (route != null) {
            int next = navigation.nextPointIndex(route);
            double passed = navigation.passed(route);
            s.directionType = ShadowNavigationSystem.directionType(route, next);
            s.distanceToDirection = (int) Math.round(navigation.distanceToPoint(route, next));
            s.distanceToDestination = (int) Math.round(route.length - passed);
            s.timeToDestination = (int) Math.round((route.length - passed) / navigation.averageSpeed());
            s.passed = (int) Math.round(passed);
            s.nextRoad = ShadowNavigationSystem.roadNear(route.points[next]);
        }
        return Jni.construct("mivono.android.navigationsystem.internal.NavigationInfoImpl", new Class<?>[]{long.class}, engine.register(s));
    }

    private static Snapshot of(long pointer) {
        return (Snapshot) Engine.get().handle(pointer);
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected ValsarenControl.RoadInfo getCurrentRoadInfo(long pointer) {
        return ShadowRoadInfoImpl.create(of(pointer).currentRoad);
    }

    @Implementation
    protected ValsarenControl.RoadInfo getNextRoadInfo(long pointer) {
        return ShadowRoadInfoImpl.create(of(pointer).nextRoad);
    }

    @Implementation
    protected int getSpeedInKmH(long pointer) {
        return of(pointer).speedKmH;
    }

    @Implementation
    protected int getDirectionType(long pointer) {
        return of(pointer).directionType;
    }

    @Implementation
    protected int getDistanceToDirectionInMeters(long pointer) {
        return of(pointer).distanceToDirection;
    }

    @Implementation
    protected int getDistanceToDestinationInMeters(long pointer) {
        return of(pointer).distanceToDestination;
    }

    @Implementation
    protected int getTimeToDestinationInSeconds(long pointer) {
        return of(pointer).timeToDestination;
    }

    @Implementation
    protected int getPassedDistanceInMeters(long pointer) {
        return of(pointer).passed;
    }

    /** The limit of the street near the position (the place list's), 0 where none is known. */
    @Implementation
    protected int getSpeedLimitInKmH(long pointer) {
        return of(pointer).speedLimit;
    }

    /** The place list knows no motorway exits. */
    @Implementation
    protected String getMotorwayExitNumber(long pointer) {
        return "";
    }

    @Implementation
    protected String getCountryCode(long pointer) {
        return of(pointer).countryCode;
    }
}
