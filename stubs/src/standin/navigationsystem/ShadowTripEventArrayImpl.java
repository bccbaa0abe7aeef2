/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.TripEventArrayImpl, a Robolectric shadow over
 * a list of driving events (Trips.Event).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import mivono.android.navigationsystem.userprofile.TripEvent;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripEventArrayImpl")
public class ShadowTripEventArrayImpl {
    @RealObject
    private Object real;

    private List<Trips.Event> events() {
        return Trips.of(real);
    }

    @Implementation
    protected static long create() {
        return Engine.get().register(new ArrayList<Trips.Event>());
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected int size() {
        return events().size();
    }

    @Implementation
    protected TripEvent get(int index) {
        return Trips.wrap("TripEventImpl", events().get(index));
    }

    @Implementation
    protected void add(int index, TripEvent event) {
        events().add(index, Trips.of(event));
    }
}
