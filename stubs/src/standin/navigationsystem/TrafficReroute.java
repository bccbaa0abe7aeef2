/*
 * Stand-in for the native navigation engine (libNavigationSystem): rerouting by traffic. The
 * engine's traffic server is outside; its jams are the small list in stubs/data (traffic.json): a
 * point and the time a car loses there. While traffic is used in routing (ValsarenSettings) and a
 * route is followed, a jam near the rest of the route makes the engine work out a route around
 * it; when that is faster it is offered once per followed route.
 */
package standin.navigationsystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl.MapCoord;

final class TrafficReroute {
    /** A jam this near the route slows it; the way around passes this far to its side. */
    private static final double NEAR_M = 200, AROUND_M = 1500, SAMPLE_M = 50;

    private static final class Jam {
        MapCoord at;
        int delaySeconds;
    }

    private final List<Jam> jams = new ArrayList<>();
    private ShadowNavigationSystem.Route checked;

    TrafficReroute() {
        try {
            JSONArray a = Engine.readData("traffic.json").getJSONArray("jams");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Jam jam = new Jam();
                jam.at = new MapCoord(o.getDouble("lon"), o.getDouble("lat"));
                jam.delaySeconds = o.getInt("delaySeconds");
                jams.add(jam);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("traffic.json: " + e.getMessage(), e);
        }
    }

    /** After a move along the followed route: offers a faster way around a jam ahead, once per route. */
    void onMoved(ShadowNavigationSystem navigation, ShadowNavigationSystem.Route route) {
        if (route == checked || !Boolean.TRUE.equals(Engine.get().settings.get("UseTrafficInRouting")))
            return;
        double passed = navigation.passed(route);
        for (Jam jam : jams) {
            if (!ahead(route, passed, jam.at))
                continue;
            checked = route;
            MapCoord from = navigation.position(), to = route.points[route.points.length - 1];
            // to the side of the jam, square to the way from here to the finish
            double k = Math.cos(Math.toRadians(jam.at.lat));
            double dx = (to.lon - from.lon) * k, dy = to.lat - from.lat, d = Math.hypot(dx, dy);
            double side = AROUND_M / 111320.0;
            MapCoord aside = new MapCoord(jam.at.lon + dy / d * side / k, jam.at.lat - dx / d * side);
            ShadowNavigationSystem.Route around = new ShadowNavigationSystem.Route(new MapCoord[]{from, aside, to});
            int oldSeconds = (int) Math.round((route.length - passed) / navigation.averageSpeed()) + jam.delaySeconds;
            int newSeconds = (int) Math.round(around.length / navigation.averageSpeed());
            if (newSeconds < oldSeconds)
                navigation.offerRoute(around, oldSeconds, newSeconds);
            return;
        }
    }

    /** Whether the point lies near the route still to drive. */
    private static boolean ahead(ShadowNavigationSystem.Route route, double passed, MapCoord point) {
        for (double along = passed; along <= route.length; along += SAMPLE_M) {
            MapCoord p = ShadowNavigationSystem.pointAlong(route, along);
            if (p.getDistanceTo(point) <= NEAR_M)
                return true;
        }
        return false;
    }
}
