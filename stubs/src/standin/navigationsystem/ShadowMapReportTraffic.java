/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportTraffic, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportTraffic;

@Implements(MapReportTraffic.class)
public class ShadowMapReportTraffic extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportTraffic", type);
    }

    @Implementation
    protected int getTrafficType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setTrafficType(long pointer, int type) {
        of(pointer).subtype = type;
    }
}
