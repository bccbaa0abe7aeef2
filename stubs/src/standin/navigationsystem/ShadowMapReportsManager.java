/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.MapReportsManager, a Robolectric shadow over the engine's map reports (Reports).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import evtavo.mapreports.MapReportsManager;
import evtavo.mapreports.reports.MapReport;

@Implements(MapReportsManager.class)
public class ShadowMapReportsManager {
    @RealObject
    private MapReportsManager real;

    private static Reports reports() {
        return Engine.get().reports();
    }

    private static void report(final String callback, final Object... args) {
        final List<Object> managers = new ArrayList<>(reports().managers);
        Engine.get().post(() -> {
            for (Object m : managers)
                Jni.call(m, callback, args);
        });
    }

    @Implementation
    protected static long createNative() {
        return Engine.get().register(reports());
    }

    @Implementation
    protected void initNative(long pointer) {
        reports().managers.add(real);
    }

    @Implementation
    protected void destroy(long pointer) {
        reports().managers.remove(real);
        Engine.get().release(pointer);
    }

    @Implementation
    protected void submitReport(long pointer, MapReport mapReport) {
        Reports.Report r = ShadowMapReport.data(mapReport);
        List<Reports.Report> list = reports().listFor(r);
        if (!list.contains(r)) {
            if (r.id.isEmpty())
                r.id = reports().newId();
            if (r.created == 0)
                r.created = System.currentTimeMillis() / 1000;
            list.add(r);
            report("onReportAdded", r.id);
        }
        submit(r);
    }

    /** Road events are taken at once; map errors need OpenStreetMap, which refuses without authorisation. */
    private static void submit(Reports.Report r) {
        report("onReportSubmissionStarted", r.id);
        if (Reports.MAP_ERROR.equals(r.kind) && !reports().osmAuthorized) {
            report("onReportSubmissionFinished", r.id, "", false, "Not authorised with OpenStreetMap");
            return;
        }
        r.submitted = System.currentTimeMillis() / 1000;
        report("onReportSubmissionFinished", r.id, "submission-" + r.id, true, "");
    }

    private static void remove(List<Reports.Report> list, String id) {
        Reports.Report r = reports().find(list, id);
        if (r != null) {
            list.remove(r);
            report("onReportRemoved", id);
        }
    }

    @Implementation
    protected void removeMapEvent(long pointer, String id) {
        remove(reports().events, id);
    }

    @Implementation
    protected void removeMapError(long pointer, String id) {
        remove(reports().errors, id);
    }

    private static boolean pending(List<Reports.Report> list) {
        for (Reports.Report r : list)
            if (r.submitted == 0)
                return true;
        return false;
    }

    @Implementation
    protected boolean hasPendingMapEvents(long pointer) {
        return pending(reports().events);
    }

    @Implementation
    protected boolean hasPendingMapErrors(long pointer) {
        return pending(reports().errors);
    }

    private static void submitPending(List<Reports.Report> list) {
        for (Reports.Report r : new ArrayList<>(list))
            if (r.submitted == 0)
                submit(r);
    }

    @Implementation
    protected void submitPendingMapEvents(long pointer) {
        submitPending(reports().events);
    }

    @Implementation
    protected void submitPendingMapErrors(long pointer) {
        submitPending(reports().errors);
    }

    @Implementation
    protected int getMapEventsCount(long pointer) {
        return reports().events.size();
    }

    @Implementation
    protected int getMapErrorsCount(long pointer) {
        return reports().errors.size();
    }

    @Implementation
    protected MapReport getMapEvent(long pointer, int index) {
        return ShadowMapReport.wrap(reports().events.get(index));
    }

    @Implementation
    protected MapReport getMapError(long pointer, int index) {
        return ShadowMapReport.wrap(reports().errors.get(index));
    }
}
