/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.TripEventStatisticsArrayImpl and of its
 * elements (TripEventStatisticsImpl, the nested shadow): event counts per type, as Trips.statistics
 * works them out ([type, count] each).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

import mivono.android.navigationsystem.userprofile.TripEventStatistics;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripEventStatisticsArrayImpl")
public class ShadowTripEventStatisticsArrayImpl {
    @RealObject
    private Object real;

    private List<int[]> counts() {
        return Trips.of(real);
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected int size() {
        return counts().size();
    }

    @Implementation
    protected TripEventStatistics get(int index) {
        return Trips.wrap("TripEventStatisticsImpl", counts().get(index));
    }

    /** One [type, count] entry. */
    @Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripEventStatisticsImpl")
    public static class ShadowTripEventStatisticsImpl {
        @RealObject
        private Object real;

        @Implementation
        protected void destroy(long pointer) {
            Engine.get().release(pointer);
        }

        @Implementation
        protected int getEventTypeInt() {
            return Trips.<int[]>of(real)[0];
        }

        @Implementation
        protected int getEventCount() {
            return Trips.<int[]>of(real)[1];
        }
    }
}
