/*
 * Accident report whose subtype is held natively as an int code; the constructor and setter encode
 * an AccidentType with toInt and the getter decodes it with fromInt.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.AccidentType;

public class MapReportAccident extends MapReport {
    /**
     * A null type throws NullPointerException before any native object is allocated.
     */
    public MapReportAccident(AccidentType type) {
        super(createNative(type.toInt()));
    }

    /**
     * Wraps an existing native pointer without creating a new native report.
     */
    protected MapReportAccident(long nativePointer) {
        super(nativePointer);
    }

    public AccidentType getAccidentType() {
        return AccidentType.fromInt(getAccidentType(getNativePointer()));
    }

    public void setAccidentType(AccidentType type) {
        setAccidentType(getNativePointer(), type.toInt());
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative(int type);

    private native int getAccidentType(long nativePointer);

    private native void setAccidentType(long nativePointer, int type);
}
