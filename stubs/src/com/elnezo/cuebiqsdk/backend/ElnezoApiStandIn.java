/*
 * Stand-in for the location-data SDK's web API (com.elnezo.cuebiqsdk, whose server cannot be had):
 * a small HTTP server on this machine that the SDK reaches through its setting
 * ElnezoSDKImpl.setApiBaseUrl(getUrl()). It answers the calls the way the API does: "echo" with the
 * caller's IP address as the server sees it; "bea", the flush of collected points, keeps the points
 * that arrive (a test reads them with getEvents) and answers with the coverage at the last one;
 * "coverage" with the coverage at the last point the app key sent; "disclaimer" with the GDPR text in
 * the language asked for (stubs/data: disclaimer.json, English when it lacks the language); "gdpr"
 * records the user's answer. Coverage is the country of the nearest place of a small list
 * (stubs/data: coverage.json) within 300 km, or none; collection is on in an open country, and in a
 * GDPR country only once the app key's user has consented.
 */
package com.elnezo.cuebiqsdk.backend;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's web API on a free port of this machine, started once per process. */
public final class ElnezoApiStandIn {

    private static final double COVERAGE_RADIUS_KM = 300;
    private static final double EARTH_RADIUS_KM = 6371;

    private static ElnezoApiStandIn running;

    private final HttpServer server;
    private final JSONObject disclaimers = readData("disclaimer.json");
    private final JSONArray countries = readData("coverage.json").optJSONArray("countries");

    /** The points that arrived, oldest first, each with the app key that sent it ("appKey"). */
    private final List<JSONObject> events = new ArrayList<>();
    /** The last point's position (latitude, longitude) that each app key sent. */
    private final Map<String, double[]> positions = new HashMap<>();
    /** The user's answer to the GDPR question, by app key. */
    private final Map<String, Boolean> consents = new HashMap<>();

    private ElnezoApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static synchronized ElnezoApiStandIn start() throws IOException {
        if (running == null) {
            running = new ElnezoApiStandIn();
        }
        return running;
    }

    /** @return the base address to give ElnezoSDKImpl.setApiBaseUrl */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** @return the collected points that have arrived, oldest first, as the SDK sent them plus "appKey" */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appKey = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] response = new byte[0];
        int status = 200;
        try {
            if (path.endsWith("/echo")) {
                response = ("{\"ipAddr\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress()
                        + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/bea")) {
                response = bea(appKey, new JSONObject(body(exchange))).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/coverage")) {
                response = new JSONObject().put("cs", coverage(appKey)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/disclaimer")) {
                String language = query(exchange, "lang");
                String text = disclaimers.optString(language == null ? "en" : language, disclaimers.getString("en"));
                response = new JSONObject().put("t", text).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/gdpr")) {
                boolean consent = new JSONObject(body(exchange)).getBoolean("consent");
                synchronized (this) {
                    consents.put(appKey, consent);
                }
            } else {
                status = 404;
            }
        } catch (JSONException e) {
            // a body the API cannot read
            status = 400;
            response = new byte[0];
        }
        exchange.sendResponseHeaders(status, response.length == 0 ? -1 : response.length);
        OutputStream out = exchange.getResponseBody();
        out.write(response);
        out.close();
    }

    /** Keeps the track request's points; the answer carries the coverage at the last one. */
    private synchronized JSONObject bea(String appKey, JSONObject trackRequest) throws JSONException {
        JSONArray information = trackRequest.getJSONArray("information");
        for (int i = 0; i < information.length(); i++) {
            JSONObject point = information.getJSONObject(i);
            JSONObject geo = point.getJSONObject("geo");
            positions.put(appKey, new double[]{geo.getDouble("lat"), geo.getDouble("lng")});
            events.add(new JSONObject(point.toString()).put("appKey", appKey));
        }
        return new JSONObject().put("cs", coverage(appKey));
    }

    /** Coverage settings ("cs") at the last position the app key sent. */
    private synchronized JSONObject coverage(String appKey) throws JSONException {
        JSONObject country = null;
        double[] position = positions.get(appKey);
        double nearest = COVERAGE_RADIUS_KM;
        for (int i = 0; position != null && i < countries.length(); i++) {
            JSONArray places = countries.getJSONObject(i).getJSONArray("places");
            for (int j = 0; j < places.length(); j++) {
                double km = distanceKm(position[0], position[1], places.getJSONArray(j).getDouble(0), places.getJSONArray(j).getDouble(1));
                if (km <= nearest) {
                    nearest = km;
                    country = countries.getJSONObject(i);
                }
            }
        }
        JSONObject cs = new JSONObject().put("d", false).put("gdpr", false).put("open", false);
        if (country != null) {
            boolean gdpr = country.getBoolean("gdpr");
            boolean open = country.getBoolean("open");
            cs.put("country", country.getString("country")).put("gdpr", gdpr).put("open", open)
                    .put("d", open && (!gdpr || Boolean.TRUE.equals(consents.get(appKey))));
        }
        return cs;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The decoded value of the request's query parameter, or null. */
    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String field : query.split("&")) {
                if (field.startsWith(name + "=")) {
                    return URLDecoder.decode(field.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** One of the stand-in's data files (stubs/data, beside this class), as JSON. */
    private static JSONObject readData(String name) {
        try (InputStream in = ElnezoApiStandIn.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("API data file missing: " + name);
            }
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("API data file unreadable: " + name, e);
        }
    }
}
