/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.ValsarenControl.DirectionList, a Robolectric shadow. The directions are those of the
 * engine's current route: start, each waypoint, finish.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.ValsarenControl.Direction;
import evtavo.ValsarenControl.DirectionList;

@Implements(DirectionList.class)
public class ShadowDirectionList {
    private static ShadowNavigationSystem.Route route() {
        ShadowNavigationSystem navigation = Engine.get().navigation;
        return navigation == null ? null : navigation.route();
    }

    @Implementation
    protected int getSize() {
        ShadowNavigationSystem.Route route = route();
        return route == null ? 0 : route.points.length;
    }

    @Implementation
    protected Direction get(int i) {
        ShadowNavigationSystem.Route route = route();
        float fromPrevious = i == 0 ? 0 : (float) route.points[i - 1].getDistanceTo(route.points[i]);
        return new Direction(ShadowNavigationSystem.roadNear(route.points[i]), fromPrevious, ShadowNavigationSystem.directionType(route, i), 0, 0);
    }

    @Implementation
    protected double getDistanceToCurrentDirection() {
        ShadowNavigationSystem.Route route = route();
        ShadowNavigationSystem navigation = Engine.get().navigation;
        return route == null ? 0 : navigation.distanceToPoint(route, navigation.nextPointIndex(route));
    }
}
