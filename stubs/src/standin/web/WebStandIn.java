/*
 * Part of the stand-ins for the web search services the search providers call (Eniro, Foursquare,
 * TripAdvisor), which runs and tests must not reach: the base of each small HTTP
 * server on this machine. It answers GET requests with JSON worked out from the request's input over
 * the small lists in stubs/data/standin/web/venues.json (venues, and for Eniro persons and places).
 * Each service's stand-in starts once per process on a free port and sets the system property the
 * code reads its address from.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class WebStandIn {

    private static JSONObject sData;
    private static List<Venue> sVenues;

    private final HttpServer server;

    protected WebStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the code is pointed at. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The answer to a GET of the path with the query's parameters, or null when the service has
     * nothing there (404).
     */
    protected abstract JSONObject answer(String path, Map<String, String> params) throws JSONException;

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status;
        try {
            JSONObject answer = answer(exchange.getRequestURI().getPath(), params(exchange.getRequestURI().getRawQuery()));
            status = answer == null ? 404 : 200;
            if (answer != null) {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    /** Parses "lat,lon" into {lat, lon}; null when it is missing or not two numbers. */
    protected static double[] latLon(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The venues matching every word of the text (all when it is empty) within radius metres of
     * the point (anywhere when there is none), nearest first.
     */
    protected static List<Venue> find(String text, final double[] latLon, double radius) {
        return find(text, latLon, radius, venues());
    }

    /** The same among the entries of a list. */
    protected static List<Venue> find(String text, final double[] latLon, double radius, List<Venue> among) {
        List<Venue> found = new ArrayList<>();
        for (Venue v : among) {
            if (v.matches(text) && (latLon == null || v.distanceTo(latLon) <= radius)) {
                found.add(v);
            }
        }
        if (latLon != null) {
            Collections.sort(found, (a, b) -> Double.compare(a.distanceTo(latLon), b.distanceTo(latLon)));
        }
        return found;
    }

    protected static synchronized List<Venue> venues() {
        if (sVenues == null) {
            sVenues = list("venues");
        }
        return sVenues;
    }

    /** The entries of one list of the data file (venues, people or places), each with an id, a name and a point. */
    protected static synchronized List<Venue> list(String name) {
        List<Venue> venues = new ArrayList<>();
        try {
            if (sData == null) {
                try (InputStream in = WebStandIn.class.getResourceAsStream("venues.json")) {
                    if (in == null) {
                        throw new IllegalStateException("stand-in data file missing: venues.json");
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    sData = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            JSONArray list = sData.getJSONArray(name);
            for (int i = 0; i < list.length(); i++) {
                venues.add(new Venue(list.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in data file unreadable: venues.json", e);
        }
        return venues;
    }

    /** Whether each word of the text begins a word of the words (folded, each between spaces). */
    static boolean wordsBegin(String text, String words) {
        for (String word : fold(text == null ? "" : text).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !words.contains(" " + word)) {
                return false;
            }
        }
        return true;
    }

    /** Lower case, without accents and punctuation, each word between spaces, so "soder" finds "Söder". */
    static String words(String s) {
        return " " + fold(s).replaceAll("[^\\p{L}\\p{N}]+", " ") + " ";
    }

    /** Lower case without accents, so "soder" finds "Söder". */
    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** A place of the venue list. */
    protected static final class Venue {
        final JSONObject data;
        final String id, name, street, house, postcode, city, country;
        final double lat, lon;
        private final String searchText;

        Venue(JSONObject data) throws JSONException {
            this.data = data;
            id = data.getString("id");
            // a person's name is the first and last name
            name = data.has("name") ? data.getString("name") : data.getString("firstName") + " " + data.getString("lastName");
            street = data.optString("street");
            house = data.optString("house");
            postcode = data.optString("postcode");
            city = data.optString("city");
            country = data.optString("country");
            lat = data.getDouble("lat");
            lon = data.getDouble("lon");
            searchText = words(name + " " + street + " " + city + " " + data.optString("terms"));
        }

        /** Whether each word of the text begins a word of the venue's name, street, city or kinds. */
        boolean matches(String text) {
            return wordsBegin(text, searchText);
        }

        boolean isKind(String kind) {
            JSONArray kinds = data.optJSONArray("kinds");
            for (int i = 0; kinds != null && i < kinds.length(); i++) {
                if (kind.equals(kinds.optString(i))) {
                    return true;
                }
            }
            return false;
        }

        /** Street and house number, then postcode and city. */
        String address() {
            return (street + " " + house).trim() + ", " + (postcode + " " + city).trim();
        }

        /** Great-circle distance in metres to {lat, lon}. */
        double distanceTo(double[] latLon) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(latLon[0]);
            double dp = p2 - p1, dl = Math.toRadians(latLon[1] - lon);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
        }
    }
}
