/*
 * Part of the stand-in for the native navigation engine (libNavigationSystem), which is not rebuilt:
 * its map reports, kept in memory. Road events are accepted as submitted at once; map errors go to
 * OpenStreetMap, which takes them once the user has signed in there (ShadowOsmOAuthManager), and
 * until then they stay pending.
 */
package standin.navigationsystem;

import java.util.ArrayList;
import java.util.List;

final class Reports {
    static final String MAP_ERROR = "MapReportMapError";

    /** A report's data, whichever Java object holds it. */
    static final class Report {
        String kind;
        int subtype;
        String id = "";
        double lon, lat;
        String[] address = {"", "", "", "", "", "", "", ""};
        int roadSide;
        String comment = "";
        long created;
        long submitted;
        int speedLimit;
        boolean oriented;
        boolean bidirectional;
        float heading;
    }

    final List<Report> events = new ArrayList<>();
    final List<Report> errors = new ArrayList<>();
    /** The MapReportsManagers to report to. */
    final List<Object> managers = new ArrayList<>();
    private int nextId = 1;
    /** The OpenStreetMap sign-in: the first token given out and not yet exchanged, and whether one was (authorised). */
    String osmFirstToken;
    boolean osmAuthorized;
    private int nextOsmToken = 1;

    List<Report> listFor(Report r) {
        return MAP_ERROR.equals(r.kind) ? errors : events;
    }

    String newId() {
        return "report-" + nextId++;
    }

    String newOsmFirstToken() {
        osmFirstToken = "osm-first-" + nextOsmToken++;
        return osmFirstToken;
    }

    Report find(List<Report> list, String id) {
        for (Report r : list)
            if (r.id.equals(id))
                return r;
        return null;
    }
}
