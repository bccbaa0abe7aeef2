/*
 * Java handle for one native trip event. An event either wraps a pointer supplied by native code
 * or is built from a Builder, which creates a fresh native event and then writes the type, both
 * locations, both timestamps and the confidence into it. The event type crosses the native
 * boundary as an int, and each location crosses as separate latitude and longitude doubles.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripEvent;
import mivono.android.navigationsystem.userprofile.TripEventType;

import evtavo.ValsarenControl;

public class TripEventImpl extends NativePointerHolder implements TripEvent {
    protected TripEventImpl(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Every builder field is dereferenced, so a null event type, location or date throws
     * NullPointerException.
     */
    private TripEventImpl(Builder builder) {
        super(create());
        setEventType(builder.eventType);
        setStartLocation(builder.startPoint);
        setEndLocation(builder.endPoint);
        setStartTimestamp(builder.startDate.getTime());
        setEndTimestamp(builder.endDate.getTime());
        setConfidence(builder.confidence);
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public TripEventType getEventType() {
        // The type is stored natively as an int and mapped back with TripEventType.fromInt on
        // every call.
        return TripEventType.fromInt(getEventTypeInt());
    }

    @Override
    public native ValsarenControl.MapCoord getStartLocation();

    @Override
    public native ValsarenControl.MapCoord getEndLocation();

    @Override
    public native long getStartTimestamp();

    @Override
    public native long getEndTimestamp();

    @Override
    public native float getConfidence();

    private void setEventType(TripEventType eventType) {
        setEventTypeInt(eventType.toInt());
    }

    private void setStartLocation(ValsarenControl.MapCoord startPoint) {
        setStartLocation(startPoint.lat, startPoint.lon);
    }

    private void setEndLocation(ValsarenControl.MapCoord endPoint) {
        setEndLocation(endPoint.lat, endPoint.lon);
    }

    private native void setEventTypeInt(int eventType);

    private native void setStartLocation(double latitude, double longitude);

    private native void setEndLocation(double latitude, double longitude);

    public native void setStartTimestamp(long timestamp);

    public native void setEndTimestamp(long timestamp);

    private native void setConfidence(float confidence);

    private native int getEventTypeInt();

    private static native long create();

    public static class Builder extends TripEvent.Builder<Builder> {
        @Override
        public TripEvent build() {
            return new TripEventImpl(this);
        }
    }
}
