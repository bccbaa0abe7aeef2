/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.UserStatisticsImpl, a Robolectric shadow:
 * statistics over the trips of the profile (distances in km, durations as the trips give them).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import mivono.android.navigationsystem.userprofile.TripInfo;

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
        double km = 0;
        for (Object trip : account().trips)
            km += ((TripInfo) trip).getDistance();
        return km;
    }

    @Implementation
    protected long getTotalTime() {
        long time = 0;
        for (Object trip : account().trips)
            time += ((TripInfo) trip).getDuration();
        return time;
    }

    @Implementation
    protected double getMaxSpeed() {
        double max = 0;
        for (Object trip : account().trips)
            max = Math.max(max, ((TripInfo) trip).getMaxSpeed());
        return max;
    }

    @Implementation
    protected double getRemainingDistanceForScore() {
        return Math.max(0, DISTANCE_FOR_SCORE_KM - getTotalDistance());
    }
}
