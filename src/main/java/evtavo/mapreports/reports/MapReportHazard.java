/*
 * Hazard report whose subtype is stored natively as an int code, encoded from HazardType with
 * toInt on construction and in the setter, and decoded with fromInt in the getter.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.HazardType;

public class MapReportHazard extends MapReport {
    public MapReportHazard(HazardType type) {
        super(createNative(type.toInt()));
    }

    /**
     * Wraps an existing native pointer without allocating a new report.
     */
    protected MapReportHazard(long nativePointer) {
        super(nativePointer);
    }

    public HazardType getHazardType() {
        return HazardType.fromInt(getHazardType(getNativePointer()));
    }

    public void setHazardType(HazardType type) {
        setHazardType(getNativePointer(), type.toInt());
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative(int type);

    private native int getHazardType(long nativePointer);

    private native void setHazardType(long nativePointer, int type);
}
