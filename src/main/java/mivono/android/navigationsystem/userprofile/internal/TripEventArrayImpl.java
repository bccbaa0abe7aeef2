/*
 * Wraps a native list of trip events: one constructor adopts an existing native pointer, and the
 * other creates an empty native list and appends each given event in array order.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripEvent;
import mivono.android.navigationsystem.userprofile.TripEventArray;

public class TripEventArrayImpl extends NativePointerHolder implements TripEventArray {
    protected TripEventArrayImpl(long nativePointer) {
        super(nativePointer);
    }

    public TripEventArrayImpl(TripEvent[] events) {
        super(create());
        for (TripEvent event : events) {
            add(event);
        }
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native int size();

    @Override
    public native TripEvent get(int index);

    @Override
    public void add(TripEvent element) {
        add(size(), element);
    }

    @Override
    public native void add(int index, TripEvent element);

    private static native long create();
}
