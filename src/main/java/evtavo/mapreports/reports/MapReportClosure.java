/*
 * Closure report with no fields beyond the base class; one constructor allocates a new native
 * object, the other wraps an existing pointer.
 */
package evtavo.mapreports.reports;

public class MapReportClosure extends MapReport {
    public MapReportClosure() {
        super(createNative());
    }

    protected MapReportClosure(long nativePointer) {
        super(nativePointer);
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative();
}
