/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.TripsManagerImpl, a Robolectric shadow: the
 * trips of the profile in use (Accounts.profile()); a new profile has none.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripsListener;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.TripsManagerImpl")
public class ShadowTripsManagerImpl {
    private TripsListener listener;

    private static List<Trips.Trip> trips() {
        return Engine.get().accounts().profile().trips;
    }

    private void report(final String callback, final Object... args) {
        final TripsListener l = listener;
        if (l != null)
            Engine.get().post(() -> Jni.call(l, callback, args));
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected void setTripsListener(TripsListener tripsListener) {
        listener = tripsListener;
    }

    @Implementation
    protected int getLoadedTripCount() {
        return trips().size();
    }

    /** The trips are at hand: an update starts and finishes at once. */
    @Implementation
    protected void updateTrips() {
        report("onTripsUpdateStarted");
        report("onTripsReloaded");
        report("onTripsUpdateFinished");
    }

    @Implementation
    protected void loadMoreTrips(int count) {
        report("onAllTripsLoaded");
    }

    @Implementation
    protected boolean loadAdditionalTripData(int index) {
        return index >= 0 && index < trips().size();
    }

    @Implementation
    protected void deleteTrip(int index) {
        if (index < 0 || index >= trips().size())
            return;
        trips().remove(index);
        report("onTripsRemoved", index, 1);
    }

    @Implementation
    protected TripInfo getTrip(int index) {
        return Trips.wrap("TripInfoImpl", trips().get(index));
    }
}
