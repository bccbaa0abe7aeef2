/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportMapError, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportMapError;

@Implements(MapReportMapError.class)
public class ShadowMapReportMapError extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportMapError", type);
    }

    @Implementation
    protected int getMapErrorType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setMapErrorType(long pointer, int type) {
        of(pointer).subtype = type;
    }
}
