/*
 * Java handle for one native trip point holding a latitude, a longitude and a millisecond
 * timestamp; a Builder creates the native point and sets location and time, and otherwise an
 * existing native pointer is adopted.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripPoint;

public class TripPointImpl extends NativePointerHolder implements TripPoint {
    protected TripPointImpl(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Latitude and longitude go over in one native call and the timestamp in a second; the
     * builder's values are passed as given, with no range check here.
     */
    private TripPointImpl(Builder builder) {
        super(create());
        setLocation(builder.latitude, builder.longitude);
        setTimestampMillis(builder.timestampMillis);
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native double getLatitude();

    @Override
    public native double getLongitude();

    @Override
    public native long getTimestampMillis();

    private static native long create();

    private native void setLocation(double latitude, double longitude);

    private native void setTimestampMillis(long timestampMillis);

    public static class Builder extends TripPoint.Builder<Builder> {
        @Override
        public TripPoint build() {
            return new TripPointImpl(this);
        }
    }
}
