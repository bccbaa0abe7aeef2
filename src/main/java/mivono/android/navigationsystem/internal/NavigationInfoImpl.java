/*
 * Wraps a native navigation snapshot behind ValsarenControl.NavigationInfo. The two road info
 * objects are fetched once at construction and kept in fields. Every other getter calls its native
 * method with the held pointer on each call, converting the direction code through
 * DirectionType.FromInt. Construction therefore needs a non-zero pointer, and after destroy() the
 * live getters throw NullPointerException from getNativePointer().
 */
package mivono.android.navigationsystem.internal;

import evtavo.ValsarenControl;

class NavigationInfoImpl extends NativePointerHolder implements ValsarenControl.NavigationInfo {
    /**
     * Both constructors call initialize() after super(), because the pointer is only stored by the
     * superclass constructor; a zero pointer makes construction throw NullPointerException.
     */
    protected NavigationInfoImpl(long nativePointer) {
        super(nativePointer);
        initialize();
    }

    protected NavigationInfoImpl(long nativePointer, boolean ownsPointer) {
        super(nativePointer, ownsPointer);
        initialize();
    }

    /** caches the road info wrappers fetched from native side */
    private void initialize() {
        // The two native calls run only here; the getters below return these same references
        // rather than asking native code again.
        currentRoadInfo = getCurrentRoadInfo(getNativePointer());
        nextRoadInfo = getNextRoadInfo(getNativePointer());
    }

    @Override
    protected native void destroy(long nativePointer);
    private native ValsarenControl.RoadInfo getCurrentRoadInfo(long nativePointer);
    private native ValsarenControl.RoadInfo getNextRoadInfo(long nativePointer);
    private native int getSpeedInKmH(long nativePointer);
    private native int getDirectionType(long nativePointer);
    private native int getDistanceToDirectionInMeters(long nativePointer);
    private native int getDistanceToDestinationInMeters(long nativePointer);
    private native int getTimeToDestinationInSeconds(long nativePointer);
    private native int getPassedDistanceInMeters(long nativePointer);
    private native String getMotorwayExitNumber(long nativePointer);
    private native int getSpeedLimitInKmH(long nativePointer);
    private native int getRoundAboutAngleInDegrees(long nativePointer);
    private native int getRoundAboutExitNumber(long nativePointer);
    private native String getCountryCode(long nativePointer);
    private native boolean isTrafficInfoDownloadFinished(long nativePointer);

    private ValsarenControl.RoadInfo currentRoadInfo;
    private ValsarenControl.RoadInfo nextRoadInfo;

    /**
     * Reads the field only and never touches the pointer, so after destroy() it returns null
     * instead of throwing.
     */
    @Override
    public ValsarenControl.RoadInfo getCurrentRoadInfo() {
        return currentRoadInfo;
    }

    @Override
    public ValsarenControl.RoadInfo getNextRoadInfo() { return nextRoadInfo; }

    @Override
    public int getSpeedInKmH() {return getSpeedInKmH(getNativePointer()); }

    /**
     * The native side returns an int code, which DirectionType.FromInt maps to the enum.
     */
    @Override
    public ValsarenControl.DirectionType getDirectionType() {return ValsarenControl.DirectionType.FromInt(getDirectionType(getNativePointer())); }

    @Override
    public int getDistanceToDirectionInMeters() {return getDistanceToDirectionInMeters(getNativePointer()); }

    @Override
    public int getDistanceToDestinationInMeters() {return getDistanceToDestinationInMeters(getNativePointer()); }

    @Override
    public int getTimeToDestinationInSeconds() { return getTimeToDestinationInSeconds(getNativePointer()); }

    @Override
    public int getPassedDistanceInMeters() { return getPassedDistanceInMeters(getNativePointer()); }

    @Override
    public String getMotorwayExitNumber() { return getMotorwayExitNumber(getNativePointer()); }

    @Override
    public int getSpeedLimitInKmH() { return getSpeedLimitInKmH(getNativePointer()); }

    @Override
    public int getRoundAboutAngleInDegrees() { return getRoundAboutAngleInDegrees(getNativePointer()); }

    @Override
    public int getRoundAboutExitNumber() { return getRoundAboutExitNumber(getNativePointer()); }

    @Override
    public String getCountryCode() { return getCountryCode(getNativePointer()); }

    @Override
    public boolean isTrafficInfoDownloadFinished() { return isTrafficInfoDownloadFinished(getNativePointer()); }

    /**
     * Clears the cached current road info before releasing the pointer through
     * NativePointerHolder, which calls the native destroy only if this wrapper owns it.
     */
    @Override
    public void destroy() {
        currentRoadInfo = null;
        super.destroy();
    }
}
