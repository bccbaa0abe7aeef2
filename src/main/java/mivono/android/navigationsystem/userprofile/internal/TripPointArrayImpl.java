/*
 * Wraps a native list of trip points, either by adopting an existing pointer or by creating an
 * empty native list and appending each given point in array order; a null array throws
 * NullPointerException.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripPoint;
import mivono.android.navigationsystem.userprofile.TripPointArray;

public class TripPointArrayImpl extends NativePointerHolder implements TripPointArray {
    protected TripPointArrayImpl(long nativePointer) {
        super(nativePointer);
    }

    public TripPointArrayImpl(TripPoint[] points) {
        super(create());
        for (TripPoint point : points) {
            add(point);
        }
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native int size();

    @Override
    public native TripPoint get(int index);

    @Override
    public void add(TripPoint point) {
        add(size(), point);
    }

    @Override
    public native void add(int index, TripPoint point);

    private static native long create();
}
