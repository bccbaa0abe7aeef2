/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.TripPointArrayImpl, a Robolectric shadow over
 * a list of trip points (Trips.Point).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import mivono.android.navigationsystem.userprofile.TripPoint;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripPointArrayImpl")
public class ShadowTripPointArrayImpl {
    @RealObject
    private Object real;

    private List<Trips.Point> points() {
        return Trips.of(real);
    }

    @Implementation
    protected static long create() {
        return Engine.get().register(new ArrayList<Trips.Point>());
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected int size() {
        return points().size();
    }

    @Implementation
    protected TripPoint get(int index) {
        return Trips.wrap("TripPointImpl", points().get(index));
    }

    @Implementation
    protected void add(int index, TripPoint point) {
        points().add(index, Trips.of(point));
    }
}
