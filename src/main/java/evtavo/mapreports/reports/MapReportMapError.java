/*
 * Map error report whose subtype is kept natively as an int code; MapErrorType values are encoded
 * with toInt when creating or setting and decoded with fromInt when reading.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.MapErrorType;

public class MapReportMapError extends MapReport {
    /**
     * A null type throws NullPointerException before the native report is created.
     */
    public MapReportMapError(MapErrorType type) {
        super(createNative(type.toInt()));
    }

    /**
     * Wraps an existing native pointer without allocating.
     */
    protected MapReportMapError(long nativePointer) {
        super(nativePointer);
    }

    public MapErrorType getMapErrorType() {
        return MapErrorType.fromInt(getMapErrorType(getNativePointer()));
    }

    public void setMapErrorType(MapErrorType type) {
        setMapErrorType(getNativePointer(), type.toInt());
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    protected static native long createNative(int type);

    private native int getMapErrorType(long nativePointer);

    private native void setMapErrorType(long nativePointer, int type);
}
