/*
 * Stand-in for the Foursquare venues API (api.foursquare.com), which runs and tests must not reach:
 * a small HTTP server on this machine answering /v2/venues/explore from the venue list
 * (stubs/data/standin/web/venues.json): the venues matching the query near ll, nearest first, each
 * with its address, distance and rating (out of 10). The code reads its address from the system
 * property valsaren.foursquare.url, which start() sets.
 */
package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

public final class FoursquareStandIn extends WebStandIn {
    public static final String SETTING = "valsaren.foursquare.url";

    /** Explore looks this far around ll and answers at most this many venues. */
    private static final double EXPLORE_RADIUS_M = 10000;
    private static final int EXPLORE_LIMIT = 30;

    private static FoursquareStandIn running;

    /** Starts the stand-in once per process and points the setting at it. */
    public static synchronized FoursquareStandIn start() throws IOException {
        if (running == null) {
            running = new FoursquareStandIn();
        }
        System.setProperty(SETTING, running.getUrl());
        return running;
    }

    private FoursquareStandIn() throws IOException {
    }

    @Override
    protected JSONObject answer(String path, Map<String, String> params) throws JSONException {
        if (!"/v2/venues/explore".equals(path)) {
            return null;
        }
        double[] ll = latLon(params.get("ll"));
        if (ll == null) {
            return new JSONObject().put("meta", new JSONObject().put("code", 400).put("errorType", "param_error"));
        }
        JSONArray items = new JSONArray();
        for (Venue v : find(params.get("query"), ll, EXPLORE_RADIUS_M)) {
            if (items.length() >= EXPLORE_LIMIT) {
                break;
            }
            JSONObject venue = new JSONObject()
                    .put("id", v.id)
                    .put("name", v.name)
                    .put("location", new JSONObject()
                            .put("lat", v.lat)
                            .put("lng", v.lon)
                            .put("address", (v.street + " " + v.house).trim())
                            .put("postalCode", v.postcode)
                            .put("city", v.city)
                            .put("country", v.country)
                            .put("distance", Math.round(v.distanceTo(ll)))
                            .put("formattedAddress", new JSONArray()
                                    .put((v.street + " " + v.house).trim())
                                    .put((v.postcode + " " + v.city).trim())
                                    .put(v.country)));
            if (v.data.has("rating")) {
                venue.put("rating", v.data.getDouble("rating") * 2);
            }
            items.put(new JSONObject().put("venue", venue));
        }
        return new JSONObject()
                .put("meta", new JSONObject().put("code", 200))
                .put("response", new JSONObject().put("groups", new JSONArray()
                        .put(new JSONObject().put("type", "Recommended Places").put("name", "recommended").put("items", items))));
    }
}
