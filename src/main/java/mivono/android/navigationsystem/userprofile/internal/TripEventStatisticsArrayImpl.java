/*
 * Read-only wrapper around a native array of per-event-type statistics; it has no create or add
 * method, so it can only adopt a pointer that is produced elsewhere.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripEventStatistics;
import mivono.android.navigationsystem.userprofile.TripEventStatisticsArray;

class TripEventStatisticsArrayImpl extends NativePointerHolder implements TripEventStatisticsArray {
    protected TripEventStatisticsArrayImpl(long nativePointer) {
        super(nativePointer);
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native int size();

    @Override
    public native TripEventStatistics get(int index);
}
