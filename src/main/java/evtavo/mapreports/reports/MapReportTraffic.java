/*
 * Traffic report whose subtype is kept natively as an int code; TrafficType is encoded with toInt
 * when creating or setting and decoded with fromInt in the getter.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.TrafficType;

public class MapReportTraffic extends MapReport {
    /**
     * A null type throws NullPointerException before the native report is allocated.
     */
    public MapReportTraffic(TrafficType type) {
        super(createNative(type.toInt()));
    }

    /**
     * Wraps an existing native pointer without allocating.
     */
    protected MapReportTraffic(long nativePointer) {
        super(nativePointer);
    }

    public TrafficType getTrafficType() {
        return TrafficType.fromInt(getTrafficType(getNativePointer()));
    }

    public void setTrafficType(TrafficType type) {
        setTrafficType(getNativePointer(), type.toInt());
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative(int type);

    private native int getTrafficType(long nativePointer);

    private native void setTrafficType(long nativePointer, int type);
}
