/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.TripEventImpl, a Robolectric shadow over one
 * driving event of a trip (Trips.Event).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import evtavo.ValsarenControl;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripEventImpl")
public class ShadowTripEventImpl {
    @RealObject
    private Object real;

    private Trips.Event event() {
        return Trips.of(real);
    }

    @Implementation
    protected static long create() {
        return Engine.get().register(new Trips.Event());
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected int getEventTypeInt() {
        return event().type;
    }

    @Implementation
    protected void setEventTypeInt(int eventType) {
        event().type = eventType;
    }

    @Implementation
    protected ValsarenControl.MapCoord getStartLocation() {
        return new ValsarenControl.MapCoord(event().startLon, event().startLat);
    }

    @Implementation
    protected void setStartLocation(double latitude, double longitude) {
        event().startLat = latitude;
        event().startLon = longitude;
    }

    @Implementation
    protected ValsarenControl.MapCoord getEndLocation() {
        return new ValsarenControl.MapCoord(event().endLon, event().endLat);
    }

    @Implementation
    protected void setEndLocation(double latitude, double longitude) {
        event().endLat = latitude;
        event().endLon = longitude;
    }

    @Implementation
    protected long getStartTimestamp() {
        return event().start;
    }

    @Implementation
    protected void setStartTimestamp(long timestamp) {
        event().start = timestamp;
    }

    @Implementation
    protected long getEndTimestamp() {
        return event().end;
    }

    @Implementation
    protected void setEndTimestamp(long timestamp) {
        event().end = timestamp;
    }

    @Implementation
    protected float getConfidence() {
        return event().confidence;
    }

    @Implementation
    protected void setConfidence(float confidence) {
        event().confidence = confidence;
    }
}
