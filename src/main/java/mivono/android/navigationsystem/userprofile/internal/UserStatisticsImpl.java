/*
 * Read-only, native-backed UserStatistics: each figure, including the per-event-type statistics
 * array, is read from native code on every call. Both constructors are private, and the second
 * passes manualMemManagement through to the base class.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripEventStatisticsArray;
import mivono.android.navigationsystem.userprofile.UserStatistics;

class UserStatisticsImpl extends NativePointerHolder implements UserStatistics {
    private UserStatisticsImpl(long nativePointer) {
        super(nativePointer);
    }

    private UserStatisticsImpl(long nativePointer, boolean manualMemManagement) {
        super(nativePointer, manualMemManagement);
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native int getTripCount();

    @Override
    public native double getTotalDistance();

    @Override
    public native long getTotalTime();

    @Override
    public native double getAverageSpeed();

    @Override
    public native double getMaxSpeed();

    @Override
    public native double getScore();

    @Override
    public native double getRemainingDistanceForScore();

    @Override
    public native TripEventStatisticsArray getEventsStatistics();
}
