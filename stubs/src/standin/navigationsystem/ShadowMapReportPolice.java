/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportPolice, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportPolice;

@Implements(MapReportPolice.class)
public class ShadowMapReportPolice extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportPolice", type);
    }

    @Implementation
    protected int getPoliceType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setPoliceType(long pointer, int type) {
        of(pointer).subtype = type;
    }
}
