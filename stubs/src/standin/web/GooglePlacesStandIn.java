/*
 * Stand-in for the Google Places web API (maps.googleapis.com), which runs and tests must not reach:
 * a small HTTP server on this machine answering /maps/api/place/textsearch/json from the venue list
 * (stubs/data/standin/web/venues.json): the places matching the query near location, nearest first.
 * The code reads its address from the system property valsaren.google_places.url, which start() sets.
 */
package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class GooglePlacesStandIn extends WebStandIn {
    public static final String SETTING = "valsaren.google_places.url";

    /** A text search is biased to this far around location. */
    private static final double BIAS_RADIUS_M = 50000;

    private static GooglePlacesStandIn running;

    /** Starts the stand-in once per process and points the setting at it. */
    public static synchronized GooglePlacesStandIn start() throws IOException {
        if (running == null) {
            running = new GooglePlacesStandIn();
        }
        System.setProperty(SETTING, running.getUrl());
        return running;
    }

    private GooglePlacesStandIn() throws IOException {
    }

    @Override
    protected JSONObject answer(String path, Map<String, String> params) throws JSONException {
        if (!"/maps/api/place/textsearch/json".equals(path)) {
            return null;
        }
        String query = params.get("query");
        if (query == null || query.trim().isEmpty()) {
            return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
        }
        List<Venue> found = find(query, latLon(params.get("location")), BIAS_RADIUS_M);
        JSONArray results = new JSONArray();
        for (Venue v : found) {
            results.put(new JSONObject()
                    .put("place_id", v.id)
                    .put("name", v.name)
                    .put("formatted_address", v.address() + ", " + v.country)
                    .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", v.lat).put("lng", v.lon)))
                    .put("rating", v.data.optDouble("rating", 0)));
        }
        return new JSONObject().put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK").put("results", results);
    }
}
