/*
 * Java side of the native trips manager. It exposes native trip loading, updating and deletion by
 * index, and passes native trip-list events on to Java listeners. It registers itself as the
 * native TripsListener only while it has subscribers. Each event is delivered to a snapshot copy
 * of the listener set.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripsListener;
import mivono.android.navigationsystem.userprofile.TripsManager;

import java.util.HashSet;
import java.util.Set;

class TripsManagerImpl extends NativePointerHolder implements TripsManager, TripsListener {
    /**
     * Being a HashSet, it collapses duplicate listeners to one entry and gives no fixed order of
     * delivery across listeners.
     */
    private Set<TripsListener> listeners = new HashSet<>();

    protected TripsManagerImpl(long nativePointer) {
        super(nativePointer);
    }

    protected TripsManagerImpl(long nativePointer, boolean manualMemManagment) {
        super(nativePointer, manualMemManagment);
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public void addListener(TripsListener listener) {
        // Registers natively only when the set goes from empty to non-empty, and does so before
        // the listener is added.
        if (listeners.isEmpty()) {
            setTripsListener(this);
        }
        listeners.add(listener);
    }

    @Override
    public void removeListener(TripsListener listener) {
        listeners.remove(listener);
        // Clears the native registration when the last listener leaves.
        if (listeners.isEmpty()) {
            setTripsListener(null);
        }
    }

    @Override
    public native int getLoadedTripCount();

    @Override
    public native boolean isTripsUpdateInProgress();

    @Override
    public native void cancelTripsUpdate();

    @Override
    public native void updateTrips();

    @Override
    public native void loadMoreTrips(int count);

    @Override
    public native boolean loadAdditionalTripData(int index);

    @Override
    public native void deleteTrip(int index);

    @Override
    public native TripInfo getTrip(int index);

    @Override
    public native void setUserId(String userId);

    @Override
    public void onTripsUpdateStarted() {
        // Iterating a copy lets a listener call addListener or removeListener from inside the
        // callback without a ConcurrentModificationException.
        for (TripsListener listener : new HashSet<>(listeners)) {
            listener.onTripsUpdateStarted();
        }
    }

    @Override
    public void onTripsUpdateFinished() {
        for (TripsListener listener : new HashSet<>(listeners)) {
            listener.onTripsUpdateFinished();
        }
    }

    @Override
    public void onTripsReloaded() {
        for (TripsListener listener : new HashSet<>(listeners)) {
            listener.onTripsReloaded();
        }
    }

    @Override
    public void onTripsUpdated(int from, int count) {
        // The from and count values are forwarded exactly as native code supplied them, and
        // onTripsAdded and onTripsRemoved do the same.
        for (TripsListener listener : new HashSet<>(listeners)) {
            listener.onTripsUpdated(from, count);
        }
    }

    @Override
    public void onTripsAdded(int from, int count) {
        for (TripsListener listener : new HashSet<>(listeners)) {
            listener.onTripsAdded(from, count);
        }
    }

    @Override
    public void onTripsRemoved(int from, int count) {
        for (TripsListener listener : new HashSet<>(listeners)) {
            listener.onTripsRemoved(from, count);
        }
    }

    @Override
    public void onAllTripsLoaded() {
        for (TripsListener listener : new HashSet<>(listeners)) {
            listener.onAllTripsLoaded();
        }
    }

    private native void setTripsListener(TripsListener listener);
}
