/*
 * Read-only wrapper that adopts a native list of trips; unlike the point and event arrays it has
 * no create or add method, so it cannot be filled from Java.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripInfoArray;

public class TripInfoArrayImpl extends NativePointerHolder implements TripInfoArray {
    protected TripInfoArrayImpl(long nativePointer) {
        super(nativePointer);
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native int size();

    @Override
    public native TripInfo get(int index);
}
