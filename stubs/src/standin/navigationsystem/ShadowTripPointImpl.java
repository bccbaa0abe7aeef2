/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.TripPointImpl, a Robolectric shadow over one
 * trip point (Trips.Point).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripPointImpl")
public class ShadowTripPointImpl {
    @RealObject
    private Object real;

    private Trips.Point point() {
        return Trips.of(real);
    }

    @Implementation
    protected static long create() {
        return Engine.get().register(new Trips.Point());
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected double getLatitude() {
        return point().lat;
    }

    @Implementation
    protected double getLongitude() {
        return point().lon;
    }

    @Implementation
    protected void setLocation(double latitude, double longitude) {
        point().lat = latitude;
        point().lon = longitude;
    }

    @Implementation
    protected long getTimestampMillis() {
        return point().time;
    }

    @Implementation
    protected void setTimestampMillis(long timestampMillis) {
        point().time = timestampMillis;
    }
}
