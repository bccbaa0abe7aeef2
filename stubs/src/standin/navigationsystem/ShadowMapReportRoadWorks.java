/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportRoadWorks, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportRoadWorks;

@Implements(MapReportRoadWorks.class)
public class ShadowMapReportRoadWorks extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportRoadWorks", type);
    }

    @Implementation
    protected int getRoadWorksType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setRoadWorksType(long pointer, int type) {
        of(pointer).subtype = type;
    }
}
