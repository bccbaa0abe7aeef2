/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportClosure, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportClosure;

@Implements(MapReportClosure.class)
public class ShadowMapReportClosure extends ShadowMapReport {
    @Implementation
    protected static long createNative() {
        return create("MapReportClosure", 0);
    }
}
