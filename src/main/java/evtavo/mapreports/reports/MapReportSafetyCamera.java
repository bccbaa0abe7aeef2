/*
 * Safety camera report adding camera subtype, speed limit, orientation, direction and heading to
 * the base fields, each read and written through its own native accessor pair. The camera subtype
 * travels as an int code encoded with toInt and decoded with fromInt.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.SafetyCameraType;

public class MapReportSafetyCamera extends MapReport {
    public MapReportSafetyCamera(SafetyCameraType type) {
        // Allocates a native camera report of the given subtype; a null type throws
        // NullPointerException first.
        super(createNative(type.toInt()));
    }

    /**
     * Wraps an existing native pointer without allocating a new report.
     */
    protected MapReportSafetyCamera(long nativePointer) {
        super(nativePointer);
    }

    public SafetyCameraType getCameraType() {
        return SafetyCameraType.fromInt(getCameraType(getNativePointer()));
    }

    public void setCameraType(SafetyCameraType type) {
        setCameraType(getNativePointer(), type.toInt());
    }

    /**
     * Speed limit in whole kilometres per hour, passed as an int with no range check on the Java
     * side.
     */
    public int getSpeedLimitKmH() {
        return getSpeedLimitKmH(getNativePointer());
    }

    public void setSpeedLimitKmH(int speedLimit) {
        setSpeedLimitKmH(getNativePointer(), speedLimit);
    }

    public boolean isOriented() {
        return isOriented(getNativePointer());
    }

    /**
     * Oriented and bidirectional are separate flags, each stored by its own native call, so
     * setting one leaves the other unchanged on the Java side.
     */
    public void setOriented(boolean oriented) {
        setOriented(getNativePointer(), oriented);
    }

    public boolean isBidirectional() {
        return isBidirectional(getNativePointer());
    }

    public void setBidirectional(boolean bidirectional) {
        setBidirectional(getNativePointer(), bidirectional);
    }

    /**
     * Heading is a float in degrees forwarded unchanged; nothing here wraps it into 0 to 360, so
     * 370 reaches native code as 370.
     */
    public float getHeadingDegrees() {
        return getHeadingDegrees(getNativePointer());
    }

    public void setHeadingDegrees(float heading) {
        setHeadingDegrees(getNativePointer(), heading);
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative(int type);

    private static native long createNative();

    private native int getCameraType(long nativePointer);

    private native void setCameraType(long nativePointer, int type);

    private native int getSpeedLimitKmH(long nativePointer);

    private native void setSpeedLimitKmH(long nativePointer, int speedLimit);

    private native boolean isOriented(long nativePointer);

    private native void setOriented(long nativePointer, boolean isOriented);

    private native boolean isBidirectional(long nativePointer);

    private native void setBidirectional(long nativePointer, boolean isBidirectional);

    private native float getHeadingDegrees(long nativePointer);

    private native void setHeadingDegrees(long nativePointer, float heading);
}
