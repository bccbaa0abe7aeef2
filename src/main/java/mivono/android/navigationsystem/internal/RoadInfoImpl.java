/*
 * Wraps a native road description behind ValsarenControl.RoadInfo. Each getter passes the held
 * pointer to its native counterpart on every call, with nothing cached. Name and number come back
 * as strings, while scheme type, road class and usage arrive as int codes mapped through the
 * matching FromInt factory. Ownership and release follow NativePointerHolder, so the getters throw
 * NullPointerException after destroy().
 */
package mivono.android.navigationsystem.internal;

import evtavo.ValsarenControl;

public class RoadInfoImpl extends NativePointerHolder implements ValsarenControl.RoadInfo {
    /**
     * @param nativePointer pointer that will be owned automatically (will call destroy on when dropped)
     */
    protected RoadInfoImpl(long nativePointer) {
        super(nativePointer);
    }

    /**
     * @param nativePointer pointer
     * @param ownsPointer if true, will call destroy on it it when dropped
     */
    protected RoadInfoImpl(long nativePointer, boolean ownsPointer) {
        super(nativePointer, ownsPointer);
    }

    private native String getName(long nativePointer);
    private native String getNumber(long nativePointer);
    private native int getRouteNumberSchemeType(long nativePointer);
    private native int getRoadClass(long nativePointer);
    private native int getUsage(long nativePointer);

    /**
     * Invoked from NativePointerHolder.destroy() only for an owned, non-zero pointer.
     */
    @Override
    protected native void destroy(long nativePointer);

    @Override
    public String getName() {
        return getName(getNativePointer());
    }

    @Override
    public String getNumber() {
        return getNumber(getNativePointer());
    }

    @Override
    public ValsarenControl.RouteNumberSchemeType getRouteNumberSchemeType() {
        return ValsarenControl.RouteNumberSchemeType.FromInt(getRouteNumberSchemeType(getNativePointer()));
    }

    @Override
    public ValsarenControl.RoadClass getRoadClass() {
        return ValsarenControl.RoadClass.FromInt(getRoadClass(getNativePointer()));
    }

    @Override
    public ValsarenControl.RoadUsage getUsage() {
        return ValsarenControl.RoadUsage.FromInt(getUsage(getNativePointer()));
    }
}
