/*
 * Police report whose subtype is stored natively as an int code; PoliceType is encoded with toInt
 * in the constructor and setter and decoded with fromInt in the getter.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.PoliceType;

public class MapReportPolice extends MapReport {
    protected MapReportPolice(long nativePointer) {
        super(nativePointer);
    }

    /**
     * A null type throws NullPointerException before any native allocation.
     */
    public MapReportPolice(PoliceType type) {
        super(createNative(type.toInt()));
    }

    public PoliceType getPoliceType() {
        return PoliceType.fromInt(getPoliceType(getNativePointer()));
    }

    public void setPoliceType(PoliceType type) {
        setPoliceType(getNativePointer(), type.toInt());
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative(int type);

    private native int getPoliceType(long nativePointer);

    private native void setPoliceType(long nativePointer, int type);
}
