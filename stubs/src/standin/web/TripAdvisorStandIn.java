/*
 * Stand-in for the TripAdvisor content API (api.tripadvisor.com), which runs and tests must not
 * reach: a small HTTP server on this machine answering /api/partner/2.0/map/{lat,lon}/{category}
 * from the venue list (stubs/data/standin/web/venues.json): the hotels, restaurants or attractions
 * matching q around the point, nearest first, each with its rating, review count, price level and
 * its rank among the city's venues of that category by rating. Links point at this server. The code
 * reads its address from the system property valsaren.tripadvisor.url, which start() sets.
 */
package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

public final class TripAdvisorStandIn extends WebStandIn {
    public static final String SETTING = "valsaren.tripadvisor.url";

    private static final String MAP_PATH = "/api/partner/2.0/map/";
    /** The map call looks this far around the point. */
    private static final double MAP_RADIUS_M = 16000;

    private static TripAdvisorStandIn running;

    /** Starts the stand-in once per process and points the setting at it. */
    public static synchronized TripAdvisorStandIn start() throws IOException {
        if (running == null) {
            running = new TripAdvisorStandIn();
        }
        System.setProperty(SETTING, running.getUrl());
        return running;
    }

    private TripAdvisorStandIn() throws IOException {
    }

    @Override
    protected JSONObject answer(String path, Map<String, String> params) throws JSONException {
        if (!path.startsWith(MAP_PATH)) {
            return null;
        }
        String[] parts = path.substring(MAP_PATH.length()).split("/");
        double[] latLon = latLon(parts[0]);
        String kind = parts.length == 2 ? kind(parts[1]) : null;
        if (latLon == null || kind == null) {
            return null;
        }
        JSONArray data = new JSONArray();
        for (Venue v : find(params.get("q"), latLon, MAP_RADIUS_M)) {
            if (!v.isKind(kind)) {
                continue;
            }
            double rating = v.data.optDouble("rating", 0);
            int rank = 1, ofCity = 0;
            for (Venue other : venues()) {
                if (other.isKind(kind) && other.city.equals(v.city)) {
                    ofCity++;
                    rank += other.data.optDouble("rating", 0) > rating ? 1 : 0;
                }
            }
            JSONObject location = new JSONObject()
                    .put("location_id", v.id)
                    .put("name", v.name)
                    .put("latitude", String.valueOf(v.lat))
                    .put("longitude", String.valueOf(v.lon))
                    .put("rating", String.valueOf(rating))
                    .put("num_reviews", String.valueOf(v.data.optInt("reviews")))
                    .put("web_url", getUrl() + "/Venue-" + v.id)
                    .put("rating_image_url", getUrl() + "/img/ratings/" + rating + ".png")
                    .put("ranking_data", new JSONObject()
                            .put("ranking", String.valueOf(rank))
                            .put("ranking_string", "#" + rank + " of " + ofCity + " " + parts[1] + " in " + v.city))
                    .put("address_obj", new JSONObject().put("address_string", v.address() + ", " + v.country));
            if (v.data.has("price")) {
                location.put("price_level", v.data.getString("price"));
            }
            data.put(location);
        }
        return new JSONObject().put("data", data);
    }

    /** The venue kind of a map category. */
    private static String kind(String category) {
        switch (category) {
            case "hotels":
                return "hotel";
            case "restaurants":
                return "restaurant";
            case "attractions":
                return "attraction";
            default:
                return null;
        }
    }
}
