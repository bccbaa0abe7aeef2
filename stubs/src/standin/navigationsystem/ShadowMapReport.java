/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReport, a Robolectric shadow; the subclasses' shadows add their
 * subtypes. A report's data (Reports.Report) lives in the engine; each Java report holds a handle.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.ValsarenControl;
import evtavo.mapreports.reports.MapReport;

@Implements(MapReport.class)
public class ShadowMapReport {
    static long create(String kind, int subtype) {
        Reports.Report r = new Reports.Report();
        r.kind = kind;
        r.subtype = subtype;
        return Engine.get().register(r);
    }

    static Reports.Report of(long pointer) {
        return (Reports.Report) Engine.get().handle(pointer);
    }

    static Reports.Report data(MapReport report) {
        return of((Long) Jni.call(report, "getNativePointer"));
    }

    /** A new Java report of the right kind on the report's data. */
    static MapReport wrap(Reports.Report r) {
        return Jni.construct("evtavo.mapreports.reports." + r.kind, new Class<?>[]{long.class}, Engine.get().register(r));
    }

    @Implementation
    protected String getId(long pointer) {
        return of(pointer).id;
    }

    @Implementation
    protected ValsarenControl.MapCoord getLocation(long pointer) {
        Reports.Report r = of(pointer);
        return new ValsarenControl.MapCoord(r.lon, r.lat);
    }

    @Implementation
    protected void setLocation(long pointer, double lon, double lat) {
        of(pointer).lon = lon;
        of(pointer).lat = lat;
    }

    @Implementation
    protected ValsarenControl.Address getAddress(long pointer) {
        String[] a = of(pointer).address;
        return new ValsarenControl.Address(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7]);
    }

    @Implementation
    protected void setAddress(long pointer, String country, String county, String city, String adminHierarchy, String street,
                              String roadNumber, String houseNumber, String postalCode) {
        of(pointer).address = new String[]{country, county, city, adminHierarchy, street, roadNumber, houseNumber, postalCode};
    }

    @Implementation
    protected int getRoadSide(long pointer) {
        return of(pointer).roadSide;
    }

    @Implementation
    protected void setRoadSide(long pointer, int roadSide) {
        of(pointer).roadSide = roadSide;
    }

    @Implementation
    protected String getComment(long pointer) {
        return of(pointer).comment;
    }

    @Implementation
    protected void setComment(long pointer, String comment) {
        of(pointer).comment = comment;
    }

    @Implementation
    protected long getCreationTimestamp(long pointer) {
        return of(pointer).created;
    }

    @Implementation
    protected void setCreationTimestamp(long pointer, long timestamp) {
        of(pointer).created = timestamp;
    }

    @Implementation
    protected long getSubmissionTimestamp(long pointer) {
        return of(pointer).submitted;
    }
}
