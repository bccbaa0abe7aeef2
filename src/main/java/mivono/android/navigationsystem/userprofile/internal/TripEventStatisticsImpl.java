/*
 * Read-only wrapper over one native statistics entry that pairs an event type with the number of
 * events of that type.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripEventStatistics;
import mivono.android.navigationsystem.userprofile.TripEventType;

class TripEventStatisticsImpl extends NativePointerHolder implements TripEventStatistics {
    protected TripEventStatisticsImpl(long nativePointer) {
        super(nativePointer);
    }

    @Override
    protected native void destroy(long nativePointer);

    /**
     * The type is kept natively as an int and is converted with TripEventType.fromInt on every
     * call.
     */
    @Override
    public TripEventType getEventType() {
        return TripEventType.fromInt(getEventTypeInt());
    }

    @Override
    public native int getEventCount();

    private native int getEventTypeInt();
}
