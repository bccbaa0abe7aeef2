/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportAccident, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportAccident;

@Implements(MapReportAccident.class)
public class ShadowMapReportAccident extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportAccident", type);
    }

    @Implementation
    protected int getAccidentType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setAccidentType(long pointer, int type) {
        of(pointer).subtype = type;
    }
}
