/*
 * Stand-in for Eniro's web search (api.eniro.com and its Finland search host), which runs and tests
 * must not reach: a small HTTP server on this machine answering from the venue list
 * (stubs/data/standin/web/venues.json). It serves the company search (/search: by text or heading
 * code around a centre, nearest first, one page) and the company details (/mobile-backend-boot/ip:
 * phone, links, rating, opening hours and slideshow images of one company). The code reads its
 * address from the system properties valsaren.eniro.url and valsaren.eniro.finland_url, which
 * start() sets.
 */
package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class EniroStandIn extends WebStandIn {
    public static final String SETTING = "valsaren.eniro.url";
    public static final String FINLAND_SETTING = "valsaren.eniro.finland_url";

    /** Companies farther than this from the search centre are not found. */
    private static final double SEARCH_RADIUS_M = 50000;
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private static EniroStandIn running;

    /** Starts the stand-in once per process and points both Eniro settings at it. */
    public static synchronized EniroStandIn start() throws IOException {
        if (running == null) {
            running = new EniroStandIn();
        }
        System.setProperty(SETTING, running.getUrl());
        System.setProperty(FINLAND_SETTING, running.getUrl());
        return running;
    }

    private EniroStandIn() throws IOException {
    }

    @Override
    protected JSONObject answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/search":
                return search(params);
            case "/mobile-backend-boot/ip":
                return companyDetails(params.get("eniro_id"));
            default:
                return null;
        }
    }

    /** Companies of the heading code, or else matching the text q, nearest to center first: at most pageSize. */
    private JSONObject search(Map<String, String> params) throws JSONException {
        String headingCode = params.get("headingCode");
        List<Venue> found = find(headingCode == null ? params.get("q") : "", latLon(params.get("center")), SEARCH_RADIUS_M);
        int pageSize = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : 25;
        JSONArray items = new JSONArray();
        for (Venue v : found) {
            if (items.length() >= pageSize) {
                break;
            }
            if (headingCode != null && !headingCode.equals(String.valueOf(v.data.optInt("headingCode", -1)))) {
                continue;
            }
            items.put(new JSONObject()
                    .put("id", v.id)
                    .put("name", v.name)
                    .put("headingCode", String.valueOf(v.data.optInt("headingCode", -1)))
                    .put("address", v.address())
                    .put("tel", v.data.optString("phone", null))
                    .put("email", v.data.optString("email", null))
                    .put("website", v.data.optString("website", null))
                    .put("lon", String.valueOf(v.lon))
                    .put("lat", String.valueOf(v.lat))
                    .put("boldTitle", v.name));
        }
        return new JSONObject().put("items", items);
    }

    private JSONObject companyDetails(String id) throws JSONException {
        for (Venue v : venues()) {
            if (v.id.equals(id)) {
                return new JSONObject().put("feature", feature(v));
            }
        }
        return null;
    }

    private JSONObject feature(Venue v) throws JSONException {
        JSONArray phones = new JSONArray();
        if (v.data.has("phone")) {
            phones.put(new JSONObject().put("type", "phone").put("phoneNumber", v.data.getString("phone")));
        }
        JSONArray images = new JSONArray();
        JSONArray imagePaths = v.data.optJSONArray("images");
        for (int i = 0; imagePaths != null && i < imagePaths.length(); i++) {
            images.put(link(getUrl() + imagePaths.getString(i)));
        }
        JSONObject links = new JSONObject().put("mobileSlideshow", new JSONObject().put("images", images));
        if (v.data.has("website")) {
            links.put("homepage", link(v.data.getString("website")));
        }
        if (v.data.has("email")) {
            links.put("email", link(v.data.getString("email")));
        }
        JSONObject feature = new JSONObject()
                .put("id", v.id)
                .put("companyInfo", new JSONObject().put("companyName", v.name))
                .put("phoneNumbers", phones)
                .put("rating", new JSONObject()
                        .put("averageRating", v.data.optDouble("rating", 0))
                        .put("numberOfRatings", v.data.optInt("reviews"))
                        .put("numberOfReviews", v.data.optInt("reviews"))
                        .put("showReviews", v.data.optInt("reviews") > 0))
                .put("links", links)
                .put("address", new JSONObject()
                        .put("street", new JSONObject().put("name", v.street).put("number", v.house))
                        .put("postCode", v.postcode)
                        .put("postArea", v.city)
                        .put("location", new JSONObject().put("coordinate", new JSONArray().put(new JSONObject()
                                .put("xCoord", String.valueOf(v.lon)).put("yCoord", String.valueOf(v.lat)).put("use", "route")))));
        JSONObject hours = v.data.optJSONObject("hours");
        if (hours != null) {
            JSONObject week = new JSONObject();
            for (String day : DAYS) {
                JSONArray span = hours.optJSONArray(day);
                week.put(day, span == null ? new JSONObject().put("type", "CLOSED")
                        : new JSONObject().put("type", "TIME_SPAN").put("open", new JSONArray()
                        .put(new JSONObject().put("from", span.getString(0)).put("to", span.getString(1)))));
            }
            feature.put("products", new JSONObject().put("openingHoursStructured", new JSONObject()
                    .put("periods", new JSONArray().put(new JSONObject().put("main", true).put("week", week)))));
        }
        return feature;
    }

    private static JSONObject link(String href) throws JSONException {
        return new JSONObject().put("href", href);
    }
}
