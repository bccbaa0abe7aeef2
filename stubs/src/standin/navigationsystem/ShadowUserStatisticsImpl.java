/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.UserStatisticsImpl, a Robolectric shadow:
 * statistics over the trips of the profile (Trips.Trip; distances in km, times in seconds).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import mivono.android.navigationsystem.userprofile.TripEventStatisticsArray;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.UserStatisticsImpl")
public class ShadowUserStatisticsImpl {
    /** Kilometres of trips needed before a driver score is given. */
    private static final double DISTANCE_FOR_SCORE_KM = 100;

    @RealObject
    private Object real;

    private Accounts.Account account() {
        return (Accounts.Account) Engine.get().handle((Long) Jni.call(real, "getNativePointer"));
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected int getTripCount() {
        return account().trips.size();
    }

    @Implementation
    protected double getTotalDistance() {
        double metres = 0;
        for (Trips.Trip trip : account().trips)
            metres += trip.distance;
        return metres / 1000;
    }

    /** Seconds. */
    @Implementation
    protected long getTotalTime() {
        long millis = 0;
        for (Trips.Trip trip : account().trips)
            millis += trip.end - trip.start;
        return millis / 1000;
    }

    @Implementation
    protected double getMaxSpeed() {
        double max = 0;
        for (Trips.Trip trip : account().trips)
            max = Math.max(max, trip.maxSpeed);
        return max;
    }

    /** Km/h over all trips. */
    @Implementation
    protected double getAverageSpeed() {
        long time = getTotalTime();
        return time <= 0 ? 0 : getTotalDistance() / (time / 3600.0);
    }

    /** The trips' scores, weighted by their distances. */
    @Implementation
    protected double getScore() {
        double weighted = 0, metres = 0;
        for (Trips.Trip trip : account().trips) {
            weighted += trip.score * trip.distance;
            metres += trip.distance;
        }
        return metres <= 0 ? 0 : weighted / metres;
    }

    @Implementation
    protected double getRemainingDistanceForScore() {
        return Math.max(0, DISTANCE_FOR_SCORE_KM - getTotalDistance());
    }

    @Implementation
    protected TripEventStatisticsArray getEventsStatistics() {
        List<Trips.Event> events = new ArrayList<>();
        for (Trips.Trip trip : account().trips)
            events.addAll(trip.events);
        return Trips.wrap("TripEventStatisticsArrayImpl", Trips.statistics(events));
    }
}
