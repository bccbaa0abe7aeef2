/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportHazard, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportHazard;

@Implements(MapReportHazard.class)
public class ShadowMapReportHazard extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportHazard", type);
    }

    @Implementation
    protected int getHazardType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setHazardType(long pointer, int type) {
        of(pointer).subtype = type;
    }
}
