/*
 * Stand-in for Eniro's web search (api.eniro.com and its Finland search host), which runs and tests
 * must not reach: a small HTTP server on this machine answering from the lists of venues, persons
 * and places (stubs/data/standin/web/venues.json). It serves the Finland company search (/search:
 * by text or heading code around a centre, nearest first, one page), the main search
 * (/mobile-backend-boot/: the companies (yp), persons (wp) or places (geo) matching the text around
 * a point, nearest first, one page from an offset), the suggestions (/mobile-backend-boot/suggest:
 * the names that begin as typed) and the details of a company (/mobile-backend-boot/ip: phone,
 * links, rating, opening hours and slideshow images), a person (/mobile-backend-boot/pp) and a place
 * (/mobile-backend-boot/geoInfo). The code reads its address from the system properties
 * valsaren.eniro.url and valsaren.eniro.finland_url, which start() sets.
 */
package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class EniroStandIn extends WebStandIn {
    public static final String SETTING = "valsaren.eniro.url";
    public static final String FINLAND_SETTING = "valsaren.eniro.finland_url";

    /** Companies and persons farther than this from the search centre are not found. */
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
            case "/mobile-backend-boot/":
                return mainSearch(params);
            case "/mobile-backend-boot/suggest":
                return suggest(params);
            case "/mobile-backend-boot/ip":
                return companyDetails(params.get("eniro_id"));
            case "/mobile-backend-boot/pp":
                return personDetails(params.get("ps_id"));
            case "/mobile-backend-boot/geoInfo":
                return placeDetails(params.get("id"));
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

    /**
     * The companies (index yp), persons (wp) or places (geo) matching the text q, nearest to
     * xcoord (longitude), ycoord (latitude) first: pageSize of them from offset. Without an index
     * the first of the three that finds any answers, and displ names it.
     */
    private JSONObject mainSearch(Map<String, String> params) throws JSONException {
        String q = params.get("q");
        double[] centre = centre(params);
        List<Venue> companies = find(q, centre, SEARCH_RADIUS_M);
        List<Venue> persons = find(q, centre, SEARCH_RADIUS_M, list("people"));
        List<Venue> places = find(q, centre, Double.MAX_VALUE, list("places"));
        String index = params.get("index");
        if (index == null) {
            index = !companies.isEmpty() ? "yp" : !persons.isEmpty() ? "wp" : "geo";
        }
        int offset = number(params, "offset", 0);
        int pageSize = number(params, "pageSize", 25);
        JSONArray features = new JSONArray();
        JSONObject search = new JSONObject();
        switch (index) {
            case "yp":
                for (Venue v : page(companies, offset, pageSize)) {
                    features.put(feature(v));
                }
                search.put("yp", hits(q, companies.size()).put("features", features));
                break;
            case "wp":
                for (Venue p : page(persons, offset, pageSize)) {
                    features.put(person(p));
                }
                search.put("wp", hits(q, persons.size())
                        .put("toList", offset + features.length()).put("pageSize", pageSize).put("features", features));
                break;
            case "geo":
                for (Venue p : page(places, offset, pageSize)) {
                    features.put(place(p));
                }
                search.put("geo", new JSONObject().put("geocodeResult", hits(q, places.size())
                        .put("toList", offset + features.length()).put("pageSize", pageSize).put("features", features)));
                break;
            default:
                return null;
        }
        return new JSONObject()
                .put("apiMetaData", new JSONObject().put("searchWord", q).put("searchWordFull", q))
                .put("displ", new JSONObject().put("index", index))
                .put("search", search);
    }

    /**
     * The names of companies, persons and places (in that order, each nearest to xcoord, ycoord
     * first) whose words begin with the words typed so far (q): at most num_hits.
     */
    private JSONObject suggest(Map<String, String> params) throws JSONException {
        String q = params.get("q");
        double[] centre = centre(params);
        int numHits = number(params, "num_hits", 10);
        String[] types = {"yp", "wp", "geo"};
        List<List<Venue>> lists = Arrays.asList(find("", centre, SEARCH_RADIUS_M),
                find("", centre, SEARCH_RADIUS_M, list("people")), find("", centre, Double.MAX_VALUE, list("places")));
        JSONArray suggestions = new JSONArray();
        for (int i = 0; i < types.length; i++) {
            for (Venue v : lists.get(i)) {
                if (suggestions.length() < numHits && wordsBegin(q, words(v.name))) {
                    JSONObject suggestion = new JSONObject().put("id", v.id).put("name", v.name).put("type", types[i]);
                    // a place shows its text, a company or a person its name over its town
                    suggestions.put(i == 2 ? suggestion.put("text", v.city.isEmpty() ? v.name : v.name + ", " + v.city)
                            : suggestion.put("geo", v.city));
                }
            }
        }
        return new JSONObject().put("suggestions", suggestions);
    }

    private JSONObject companyDetails(String id) throws JSONException {
        for (Venue v : venues()) {
            if (v.id.equals(id)) {
                return new JSONObject().put("feature", feature(v));
            }
        }
        return null;
    }

    private static JSONObject personDetails(String id) throws JSONException {
        for (Venue p : list("people")) {
            if (p.id.equals(id)) {
                return new JSONObject().put("feature", person(p));
            }
        }
        return null;
    }

    private static JSONObject placeDetails(String id) throws JSONException {
        for (Venue p : list("places")) {
            if (p.id.equals(id)) {
                return new JSONObject().put("geocodeResult", new JSONObject()
                        .put("pageSize", 1).put("toList", 1).put("features", new JSONArray().put(place(p))));
            }
        }
        return null;
    }

    private JSONObject feature(Venue v) throws JSONException {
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
                .put("phoneNumbers", phones(v))
                .put("rating", new JSONObject()
                        .put("averageRating", v.data.optDouble("rating", 0))
                        .put("numberOfRatings", v.data.optInt("reviews"))
                        .put("numberOfReviews", v.data.optInt("reviews"))
                        .put("showReviews", v.data.optInt("reviews") > 0))
                .put("links", links)
                .put("address", address(v));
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

    private static JSONObject person(Venue p) throws JSONException {
        return new JSONObject()
                .put("ecoId", p.id)
                .put("firstName", p.data.getString("firstName"))
                .put("lastName", p.data.getString("lastName"))
                .put("birthday", p.data.optString("birthday", null))
                .put("phoneNumbers", phones(p))
                .put("addresses", new JSONArray().put(address(p)));
    }

    /** A street or a town, its point in GeoJSON order (longitude first), in its town and country. */
    private static JSONObject place(Venue p) throws JSONException {
        JSONArray areas = new JSONArray();
        if (!p.city.isEmpty()) {
            areas.put(new JSONObject().put("areaType", "CITY").put("areaName", p.city));
        }
        areas.put(new JSONObject().put("areaType", "COUNTRY").put("areaName", p.country));
        return new JSONObject()
                .put("id", p.id)
                .put("name", p.name)
                .put("country", iso2(p.country))
                .put("geoType", p.data.getString("geoType"))
                .put("mapPoint", new JSONObject().put("type", "Point")
                        .put("coordinates", new JSONArray().put(String.valueOf(p.lon)).put(String.valueOf(p.lat))))
                .put("geoAreas", areas);
    }

    private static JSONArray phones(Venue v) throws JSONException {
        JSONArray phones = new JSONArray();
        if (v.data.has("phone")) {
            phones.put(new JSONObject().put("type", "phone").put("phoneNumber", v.data.getString("phone")));
        }
        return phones;
    }

    private static JSONObject address(Venue v) throws JSONException {
        return new JSONObject()
                .put("street", new JSONObject().put("name", v.street).put("number", v.house))
                .put("postCode", v.postcode)
                .put("postArea", v.city)
                .put("location", new JSONObject().put("coordinate", new JSONArray().put(new JSONObject()
                        .put("xCoord", String.valueOf(v.lon)).put("yCoord", String.valueOf(v.lat)).put("use", "route"))));
    }

    private static JSONObject link(String href) throws JSONException {
        return new JSONObject().put("href", href);
    }

    private static JSONObject hits(String q, int total) throws JSONException {
        return new JSONObject().put("querySearch", q).put("totalHits", total);
    }

    private static List<Venue> page(List<Venue> found, int offset, int pageSize) {
        return found.subList(Math.min(offset, found.size()), Math.min(offset + pageSize, found.size()));
    }

    /** {lat, lon} of ycoord, xcoord; null when they are missing or 0, 0 (the app's "no location"). */
    private static double[] centre(Map<String, String> params) {
        double[] latLon = latLon(params.get("ycoord") + "," + params.get("xcoord"));
        return latLon == null || latLon[0] == 0 && latLon[1] == 0 ? null : latLon;
    }

    private static int number(Map<String, String> params, String name, int otherwise) {
        return params.containsKey(name) ? Integer.parseInt(params.get(name)) : otherwise;
    }

    /** The two-letter code of a country named in English ("Sweden": "SE"), or null. */
    private static String iso2(String country) {
        for (String code : Locale.getISOCountries()) {
            if (new Locale("", code).getDisplayCountry(Locale.ENGLISH).equals(country)) {
                return code;
            }
        }
        return null;
    }
}
