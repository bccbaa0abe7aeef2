/*
 * Road works report whose subtype is held natively as an int code, encoded from RoadWorksType with
 * toInt when creating or setting and decoded with fromInt when read.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.RoadWorksType;

public class MapReportRoadWorks extends MapReport {
    /**
     * A null type throws NullPointerException before the native report is allocated.
     */
    public MapReportRoadWorks(RoadWorksType type) {
        super(createNative(type.toInt()));
    }

    /**
     * Wraps an existing native pointer without creating a new report.
     */
    protected MapReportRoadWorks(long nativePointer) {
        super(nativePointer);
    }

    public RoadWorksType getRoadWorksType() {
        return RoadWorksType.fromInt(getRoadWorksType(getNativePointer()));
    }

    public void setRoadWorksType(RoadWorksType type) {
        setRoadWorksType(getNativePointer(), type.toInt());
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative(int type);

    private native int getRoadWorksType(long nativePointer);

    private native void setRoadWorksType(long nativePointer, int type);
}
