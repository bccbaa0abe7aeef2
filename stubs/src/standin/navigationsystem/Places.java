/*
 * Part of the stand-in for the native navigation engine (libNavigationSystem), which is not rebuilt:
 * its map data, reduced to the small place list in stubs/data (places.json): countries with their
 * extent and units, POI categories, and named places (cities, streets, POIs, a safety camera).
 * Lookups, reverse lookups and country queries are answered from it.
 */
package standin.navigationsystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;

final class Places {
    static final class Country {
        String iso3;
        String name;
        boolean metric;
        boolean rightHandTraffic;
        boolean milesPerHour;
        double minLon, minLat, maxLon, maxLat;

        boolean contains(double lon, double lat) {
            return lon >= minLon && lon <= maxLon && lat >= minLat && lat <= maxLat;
        }

        double area() {
            return (maxLon - minLon) * (maxLat - minLat);
        }
    }

    static final class Category {
        int id;
        String name;
        String pluralName;
        String group;
    }

    static final class Place {
        String name;
        String kind;
        String country;
        String county;
        String city;
        String street;
        String house;
        String postcode;
        int category;
        int speedLimit;
        double lon, lat;

        ValsarenControl.MapCoord location() {
            return new ValsarenControl.MapCoord(lon, lat);
        }

        ValsarenControl.Address address() {
            Country c = get().country(country);
            return new ValsarenControl.Address(c != null ? c.name : country, county, city, "",
                    "street".equals(kind) ? name : street, "", house, postcode);
        }

        ValsarenControl.RecordType recordType() {
            switch (kind) {
                case "city": return ValsarenControl.RecordType.CityCenter;
                case "street": return ValsarenControl.RecordType.RoadName;
                case "poi": return ValsarenControl.RecordType.POI;
                default: return ValsarenControl.RecordType.Unknown;
            }
        }

        double distanceTo(double lon, double lat) {
            return Engine.distance(this.lon, this.lat, lon, lat);
        }

        /** Everything a text lookup may match: name, street, city, county, postcode and country name. */
        String searchText() {
            Country c = get().country(country);
            return fold(name + " " + street + " " + house + " " + city + " " + county + " " + postcode + " " + (c != null ? c.name : ""));
        }
    }

    private static Places sPlaces;

    static synchronized Places get() {
        if (sPlaces == null)
            sPlaces = new Places(Engine.readData("places.json"));
        return sPlaces;
    }

    final List<Country> countries = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Place> places = new ArrayList<>();

    private Places(JSONObject data) {
        try {
            JSONArray a = data.getJSONArray("countries");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Country c = new Country();
                c.iso3 = o.getString("iso3");
                c.name = o.getString("name");
                c.metric = o.getBoolean("metric");
                c.rightHandTraffic = o.getBoolean("rightHandTraffic");
                c.milesPerHour = o.getBoolean("milesPerHour");
                JSONArray b = o.getJSONArray("bounds");
                c.minLon = b.getDouble(0);
                c.minLat = b.getDouble(1);
                c.maxLon = b.getDouble(2);
                c.maxLat = b.getDouble(3);
                countries.add(c);
            }
            a = data.getJSONArray("categories");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Category c = new Category();
                c.id = o.getInt("id");
                c.name = o.getString("name");
                c.pluralName = o.getString("pluralName");
                c.group = o.getString("group");
                categories.add(c);
            }
            a = data.getJSONArray("places");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Place p = new Place();
                p.name = o.getString("name");
                p.kind = o.getString("kind");
                p.country = o.getString("country");
                p.county = o.optString("county");
                p.city = o.optString("city");
                p.street = o.optString("street");
                p.house = o.optString("house");
                p.postcode = o.optString("postcode");
                p.category = o.optInt("category");
                p.speedLimit = o.optInt("speedLimit");
                p.lon = o.getDouble("lon");
                p.lat = o.getDouble("lat");
                places.add(p);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("places.json: " + e.getMessage(), e);
        }
    }

    /**
     * A bare point of the map: no name; its address is the nearest place's within 2 km (street,
     * postcode, city, no house number), as the engine gives it with a tapped spot.
     */
    static Place point(double lon, double lat) {
        Place p = new Place();
        p.name = p.county = p.city = p.street = p.house = p.postcode = "";
        p.kind = "point";
        p.country = "";
        Place near = get().nearest(lon, lat, 2000, null);
        if (near != null) {
            p.country = near.country;
            p.county = near.county;
            p.city = near.city;
            p.street = "street".equals(near.kind) ? near.name : near.street;
            p.postcode = near.postcode;
        }
        p.lon = lon;
        p.lat = lat;
        return p;
    }

    Country country(String iso3) {
        for (Country c : countries)
            if (c.iso3.equalsIgnoreCase(iso3))
                return c;
        return null;
    }

    /** The country whose extent holds the point; where extents overlap, the smallest. */
    Country countryAt(double lon, double lat) {
        Country found = null;
        for (Country c : countries)
            if (c.contains(lon, lat) && (found == null || c.area() < found.area()))
                found = c;
        return found;
    }

    List<Category> categories(String group) {
        List<Category> result = new ArrayList<>();
        for (Category c : categories)
            if (c.group.equals(group))
                result.add(c);
        return result;
    }

    /** Places matching every word of the text, nearest to (lon, lat) first. */
    List<Place> find(String text, double lon, double lat) {
        String[] words = fold(text == null ? "" : text).trim().split("[\\s,]+");
        List<Place> result = new ArrayList<>();
        for (Place p : places) {
            String haystack = p.searchText();
            boolean all = true;
            for (String w : words)
                all &= haystack.contains(w);
            if (all)
                result.add(p);
        }
        sortByDistance(result, lon, lat);
        return result;
    }

    /** Places within radius metres of (lon, lat), nearest first. */
    List<Place> within(double lon, double lat, double radius) {
        List<Place> result = new ArrayList<>();
        for (Place p : places)
            if (p.distanceTo(lon, lat) <= radius)
                result.add(p);
        sortByDistance(result, lon, lat);
        return result;
    }

    /** The nearest place of that kind (any kind if null) within radius metres, or null. */
    Place nearest(double lon, double lat, double radius, String kind) {
        for (Place p : within(lon, lat, radius))
            if (kind == null || kind.equals(p.kind))
                return p;
        return null;
    }

    private static void sortByDistance(List<Place> list, final double lon, final double lat) {
        Collections.sort(list, (a, b) -> Double.compare(a.distanceTo(lon, lat), b.distanceTo(lon, lat)));
    }

    /** Lower case without accents, so "malmo" finds "Malmö". */
    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
