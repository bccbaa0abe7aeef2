/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.TripInfoImpl, a Robolectric shadow over one
 * recorded trip (Trips.Trip): its fields as set, and what follows from them.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

import evtavo.ValsarenControl;
import mivono.android.navigationsystem.userprofile.TripEventArray;
import mivono.android.navigationsystem.userprofile.TripEventStatisticsArray;
import mivono.android.navigationsystem.userprofile.TripPointArray;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripInfoImpl")
public class ShadowTripInfoImpl {
    @RealObject
    private Object real;

    private Trips.Trip trip() {
        return Trips.of(real);
    }

    @Implementation
    protected static long create() {
        return Engine.get().register(new Trips.Trip());
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected String getId() {
        return trip().id;
    }

    @Implementation
    protected void setId(String id) {
        trip().id = id;
    }

    @Implementation
    protected void setAnalyzed(boolean analyzed) {
        trip().analyzed = analyzed;
    }

    @Implementation
    protected int getMovementTypeInt() {
        return trip().movementType;
    }

    @Implementation
    protected void setMovementTypeInt(int movementType) {
        trip().movementType = movementType;
    }

    @Implementation
    protected long getStartTimestampMillis() {
        return trip().start;
    }

    @Implementation
    protected void setStartTimestampMillis(long timestampMillis) {
        trip().start = timestampMillis;
    }

    @Implementation
    protected long getEndTimestampMillis() {
        return trip().end;
    }

    @Implementation
    protected void setEndTimestampMillis(long timestampMillis) {
        trip().end = timestampMillis;
    }

    @Implementation
    protected long getDuration() {
        return Math.max(0, trip().end - trip().start);
    }

    @Implementation
    protected double getDistance() {
        return trip().distance;
    }

    @Implementation
    protected void setDistance(double distanceInMeters) {
        trip().distance = distanceInMeters;
    }

    @Implementation
    protected double getMaxSpeed() {
        return trip().maxSpeed;
    }

    @Implementation
    protected void setMaxSpeed(double maxSpeedInKmh) {
        trip().maxSpeed = maxSpeedInKmh;
    }

    @Implementation
    protected double getAverageSpeed() {
        return trip().averageSpeed();
    }

    @Implementation
    protected double getScore() {
        return trip().score;
    }

    @Implementation
    protected void setScore(double score) {
        trip().score = score;
    }

    /** The first point of the trip, or no location when it has none. */
    @Implementation
    protected ValsarenControl.MapCoord getStartLocation() {
        List<Trips.Point> points = trip().points;
        return points.isEmpty() ? new ValsarenControl.MapCoord() : location(points.get(0));
    }

    @Implementation
    protected ValsarenControl.MapCoord getEndLocation() {
        List<Trips.Point> points = trip().points;
        return points.isEmpty() ? new ValsarenControl.MapCoord() : location(points.get(points.size() - 1));
    }

    private static ValsarenControl.MapCoord location(Trips.Point p) {
        return new ValsarenControl.MapCoord(p.lon, p.lat);
    }

    @Implementation
    protected ValsarenControl.Address getStartAddress() {
        return address(getStartLocation());
    }

    @Implementation
    protected ValsarenControl.Address getEndAddress() {
        return address(getEndLocation());
    }

    /** The address of the nearest known place (within 2 km). */
    private ValsarenControl.Address address(ValsarenControl.MapCoord at) {
        Places.Place place = trip().points.isEmpty() ? null : Places.get().nearest(at.lon, at.lat, 2000, null);
        return place != null ? place.address() : new ValsarenControl.Address();
    }

    @Implementation
    protected TripPointArray getPoints() {
        return Trips.wrap("TripPointArrayImpl", trip().points);
    }

    @Implementation
    protected void setPoints(TripPointArray points) {
        trip().points = Trips.of(points);
    }

    @Implementation
    protected TripEventArray getEvents() {
        return Trips.wrap("TripEventArrayImpl", trip().events);
    }

    @Implementation
    protected void setEvents(TripEventArray events) {
        trip().events = Trips.of(events);
    }

    @Implementation
    protected TripEventStatisticsArray getEventsStatistics() {
        return Trips.wrap("TripEventStatisticsArrayImpl", Trips.statistics(trip().events));
    }
}
