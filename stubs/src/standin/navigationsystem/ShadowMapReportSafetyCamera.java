/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportSafetyCamera, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportSafetyCamera;

@Implements(MapReportSafetyCamera.class)
public class ShadowMapReportSafetyCamera extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportSafetyCamera", type);
    }

    @Implementation
    protected static long createNative() {
        return create("MapReportSafetyCamera", 0);
    }

    @Implementation
    protected int getCameraType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setCameraType(long pointer, int type) {
        of(pointer).subtype = type;
    }

    @Implementation
    protected int getSpeedLimitKmH(long pointer) {
        return of(pointer).speedLimit;
    }

    @Implementation
    protected void setSpeedLimitKmH(long pointer, int speedLimit) {
        of(pointer).speedLimit = speedLimit;
    }

    @Implementation
    protected boolean isOriented(long pointer) {
        return of(pointer).oriented;
    }

    @Implementation
    protected void setOriented(long pointer, boolean oriented) {
        of(pointer).oriented = oriented;
    }

    @Implementation
    protected boolean isBidirectional(long pointer) {
        return of(pointer).bidirectional;
    }

    @Implementation
    protected void setBidirectional(long pointer, boolean bidirectional) {
        of(pointer).bidirectional = bidirectional;
    }

    @Implementation
    protected float getHeadingDegrees(long pointer) {
        return of(pointer).heading;
    }

    @Implementation
    protected void setHeadingDegrees(long pointer, float heading) {
        of(pointer).heading = heading;
    }
}
