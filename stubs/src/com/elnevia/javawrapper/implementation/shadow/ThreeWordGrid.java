/*
 * Part of the stand-in for the elnevia native engine (the C++ library behind JNIEngine, which is
 * not rebuilt): the grid of squares and their three-word addresses. The world is cut into squares
 * of 1/32768 degree (about 3 m); a square's number is scrambled by reversible steps modulo 2^48
 * (multiplications by odd numbers and xor-shifts, so neighbours get unrelated words) and written as
 * three words, each two syllables from a list of 256 four-letter English
 * words, so every square has one address and every address names at most one square. Place names
 * for "nearest place" and the country code come from a small list of cities below.
 */
package com.elnevia.javawrapper.implementation.shadow;

import com.elnevia.javawrapper.BoundingBox;
import com.elnevia.javawrapper.ClippingPolicy;
import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.Optional;
import com.elnevia.javawrapper.Suggestion;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Converts between positions and three-word addresses, and suggests addresses for partial input. */
final class ThreeWordGrid {

    /** The one language the word list is in. */
    static final String LANGUAGE = "en";

    private static final long CELLS_PER_DEGREE = 32768;
    private static final long ROWS = 180 * CELLS_PER_DEGREE;
    private static final long COLUMNS = 360 * CELLS_PER_DEGREE;
    private static final long CELLS = ROWS * COLUMNS;
    private static final long MASK = (1L << 48) - 1;
    private static final long FACTOR = 0x5DEECE66DL;
    private static final long FACTOR_INVERSE = inverse(FACTOR);
    private static final long MIX = 0x9E3779B97F4BL;
    private static final long MIX_INVERSE = inverse(MIX);
    private static final int HALF = 24;
    private static final long OFFSET = 0x2545F4914F6CL;
    private static final int SYLLABLE = 4;
    private static final double NEAREST_PLACE_KM = 100;
    private static final double COUNTRY_KM = 1500;

    private static final String[] WORDS = {
            "able", "acid", "aged", "also", "area", "army", "away", "baby", "back", "ball", "band", "bank", "base", "bath", "bear", "beat",
            "bell", "belt", "bend", "best", "bird", "blow", "blue", "boat", "body", "bold", "bone", "book", "boot", "born", "boss", "both",
            "bowl", "bulk", "burn", "bush", "busy", "cake", "calm", "came", "camp", "card", "care", "cart", "case", "cash", "cast", "cell",
            "chef", "chin", "city", "clay", "clip", "club", "coal", "coat", "code", "coin", "cold", "cook", "cool", "cope", "copy", "core",
            "corn", "cost", "crew", "crop", "cure", "dark", "data", "dawn", "deal", "dear", "deck", "deep", "deer", "desk", "dial", "dice",
            "diet", "dirt", "dish", "dock", "door", "dose", "down", "draw", "drop", "drum", "duck", "dust", "duty", "each", "earn", "east",
            "easy", "edge", "eggs", "else", "even", "exit", "face", "fact", "fair", "fall", "farm", "fast", "fate", "fear", "feed", "feel",
            "feet", "fell", "felt", "file", "fill", "film", "find", "fine", "fire", "firm", "fish", "five", "flag", "flat", "flow", "folk",
            "food", "foot", "ford", "form", "fort", "four", "free", "frog", "fuel", "full", "fund", "gain", "game", "gate", "gear", "gift",
            "girl", "give", "glad", "glow", "goal", "goat", "gold", "golf", "good", "gown", "grab", "gray", "grew", "grey", "grid", "grow",
            "gulf", "hair", "half", "hall", "hand", "hang", "hard", "harm", "hawk", "head", "hear", "heat", "help", "herb", "hero", "hide",
            "high", "hill", "hint", "hold", "hole", "holy", "home", "hood", "hook", "hope", "horn", "host", "hour", "huge", "hunt", "idea",
            "inch", "into", "iron", "item", "jazz", "join", "joke", "jump", "jury", "keen", "keep", "kind", "king", "kite", "knee", "knot",
            "lace", "lady", "lake", "lamb", "lamp", "land", "lane", "last", "late", "lawn", "lead", "leaf", "lean", "left", "lend", "lens",
            "life", "lift", "like", "lily", "lime", "line", "link", "lion", "list", "live", "load", "loan", "lock", "loft", "long", "look",
            "loop", "lord", "lose", "loud", "love", "luck", "lung", "made", "mail", "main", "make", "many", "maps", "mark", "mask", "mass",    };

    private static final Map<String, Integer> WORD_INDEX = new HashMap<>();

    static {
        for (int i = 0; i < WORDS.length; i++) {
            WORD_INDEX.put(WORDS[i], i);
        }
    }

    /** Name, ISO country code, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"London", "GB", 51.5074, -0.1278}, {"Paris", "FR", 48.8566, 2.3522},
            {"Berlin", "DE", 52.5200, 13.4050}, {"Stockholm", "SE", 59.3293, 18.0686},
            {"Gothenburg", "SE", 57.7089, 11.9746}, {"Malmo", "SE", 55.6050, 13.0038},
            {"Oslo", "NO", 59.9139, 10.7522}, {"Copenhagen", "DK", 55.6761, 12.5683},
            {"Helsinki", "FI", 60.1699, 24.9384}, {"Madrid", "ES", 40.4168, -3.7038},
            {"Rome", "IT", 41.9028, 12.4964}, {"Amsterdam", "NL", 52.3676, 4.9041},
            {"Brussels", "BE", 50.8503, 4.3517}, {"Vienna", "AT", 48.2082, 16.3738},
            {"Warsaw", "PL", 52.2297, 21.0122}, {"Prague", "CZ", 50.0755, 14.4378},
            {"Dublin", "IE", 53.3498, -6.2603}, {"Lisbon", "PT", 38.7223, -9.1393},
            {"Kyiv", "UA", 50.4501, 30.5234}, {"Moscow", "RU", 55.7558, 37.6173},
            {"New York", "US", 40.7128, -74.0060}, {"Los Angeles", "US", 34.0522, -118.2437},
            {"Toronto", "CA", 43.6532, -79.3832}, {"Mexico City", "MX", 19.4326, -99.1332},
            {"Sao Paulo", "BR", -23.5505, -46.6333}, {"Buenos Aires", "AR", -34.6037, -58.3816},
            {"Cairo", "EG", 30.0444, 31.2357}, {"Lagos", "NG", 6.5244, 3.3792},
            {"Johannesburg", "ZA", -26.2041, 28.0473}, {"Nairobi", "KE", -1.2921, 36.8219},
            {"Istanbul", "TR", 41.0082, 28.9784}, {"Dubai", "AE", 25.2048, 55.2708},
            {"Mumbai", "IN", 19.0760, 72.8777}, {"Delhi", "IN", 28.7041, 77.1025},
            {"Beijing", "CN", 39.9042, 116.4074}, {"Shanghai", "CN", 31.2304, 121.4737},
            {"Tokyo", "JP", 35.6762, 139.6503}, {"Seoul", "KR", 37.5665, 126.9780},
            {"Singapore", "SG", 1.3521, 103.8198}, {"Sydney", "AU", -33.8688, 151.2093},
            {"Auckland", "NZ", -36.8485, 174.7633},
    };

    private ThreeWordGrid() {
    }

    static boolean isLanguage(String language) {
        return language != null && LANGUAGE.equalsIgnoreCase(language.trim());
    }

    /** @return whether the comma-separated language codes include the word list's language */
    static boolean includesLanguage(String languages) {
        if (languages == null) {
            return false;
        }
        for (String language : languages.split(",")) {
            if (isLanguage(language)) {
                return true;
            }
        }
        return false;
    }

    /** @return the address of the square holding the position, or null for an invalid position */
    static String toWords(Coordinates coordinates) {
        if (coordinates == null || !(coordinates.lat >= -90 && coordinates.lat <= 90)
                || Double.isNaN(coordinates.lng) || Double.isInfinite(coordinates.lng)) {
            return null;
        }
        long row = Math.min(ROWS - 1, (long) Math.floor((coordinates.lat + 90) * CELLS_PER_DEGREE));
        double lng = ((coordinates.lng + 180) % 360 + 360) % 360;
        long column = Math.min(COLUMNS - 1, (long) Math.floor(lng * CELLS_PER_DEGREE));
        long code = ((row * COLUMNS + column) * FACTOR + OFFSET) & MASK;
        code ^= code >>> HALF;
        code = (code * MIX) & MASK;
        code ^= code >>> HALF;
        return word((int) (code >>> 32) & 0xFFFF) + "." + word((int) (code >>> 16) & 0xFFFF) + "." + word((int) code & 0xFFFF);
    }

    /** @return the centre of the square an address names, or null when it names none */
    static Coordinates toCoordinates(String address) {
        long cell = cellOf(address);
        if (cell < 0) {
            return null;
        }
        return new Coordinates((cell / COLUMNS + 0.5) / CELLS_PER_DEGREE - 90,
                (cell % COLUMNS + 0.5) / CELLS_PER_DEGREE - 180);
    }

    /** @return the square holding the position */
    static BoundingBox square(Coordinates coordinates) {
        Coordinates centre = toCoordinates(toWords(coordinates));
        if (centre == null) {
            return null;
        }
        double half = 0.5 / CELLS_PER_DEGREE;
        return new BoundingBox(new Coordinates(centre.lat - half, centre.lng - half),
                new Coordinates(centre.lat + half, centre.lng + half));
    }

    /** @return the nearest listed place within 100 km */
    static Optional<String> nearestPlace(Coordinates coordinates) {
        Object[] place = nearest(coordinates, NEAREST_PLACE_KM);
        return place == null ? Optional.<String>empty() : Optional.of((String) place[0]);
    }

    /** @return the country of the nearest listed place within 1500 km, or "" */
    static String countryCode(Coordinates coordinates) {
        Object[] place = nearest(coordinates, COUNTRY_KM);
        return place == null ? "" : (String) place[1];
    }

    /**
     * Suggests addresses for "word.word.w...": the first two words complete, the third complete or a
     * beginning. The exact address comes first, then the others nearest the focus first.
     */
    static List<Suggestion> suggest(String terms, int size, final Optional<Coordinates> focus, ClippingPolicy clipping) {
        List<Suggestion> result = new ArrayList<>();
        if (terms == null) {
            return result;
        }
        String[] parts = terms.trim().toLowerCase(Locale.ROOT).replaceFirst("^/+", "").split("[.\\s]+", -1);
        if (parts.length != 3 || parts[2].isEmpty() || wordValue(parts[0]) < 0 || wordValue(parts[1]) < 0) {
            return result;
        }
        final String prefix = parts[0] + "." + parts[1] + ".";
        List<Coordinates> found = new ArrayList<>();
        final Map<Coordinates, String> names = new HashMap<>();
        for (int value = 0; value <= 0xFFFF; value++) {
            String third = word(value);
            if (third.startsWith(parts[2])) {
                Coordinates centre = toCoordinates(prefix + third);
                if (centre != null && (clipping == null || clipping.accepts(centre))) {
                    found.add(centre);
                    names.put(centre, prefix + third);
                }
            }
        }
        final String exact = prefix + parts[2];
        Collections.sort(found, new Comparator<Coordinates>() {
            @Override
            public int compare(Coordinates a, Coordinates b) {
                int byExact = Boolean.compare(!names.get(a).equals(exact), !names.get(b).equals(exact));
                if (byExact != 0 || focus == null || !focus.isPresent()) {
                    return byExact;
                }
                return Double.compare(distanceKm(focus.get(), a), distanceKm(focus.get(), b));
            }
        });
        for (Coordinates centre : found.subList(0, Math.min(size, found.size()))) {
            Optional<Double> distance = focus != null && focus.isPresent()
                    ? Optional.of(distanceKm(focus.get(), centre)) : Optional.<Double>empty();
            result.add(new Suggestion(names.get(centre), centre, nearestPlace(centre), countryCode(centre), distance,
                    result.size() + 1, LANGUAGE));
        }
        return result;
    }

    /** @return the inverse of an odd number modulo 2^48 */
    private static long inverse(long odd) {
        return BigInteger.valueOf(odd).modInverse(BigInteger.ONE.shiftLeft(48)).longValue();
    }

    private static String word(int value) {
        return WORDS[value >>> 8] + WORDS[value & 0xFF];
    }

    /** @return the 16-bit value of a two-syllable word, or -1 */
    private static int wordValue(String word) {
        if (word.length() != 2 * SYLLABLE) {
            return -1;
        }
        Integer high = WORD_INDEX.get(word.substring(0, SYLLABLE));
        Integer low = WORD_INDEX.get(word.substring(SYLLABLE));
        return high == null || low == null ? -1 : (high << 8) | low;
    }

    /** @return the square number an address names, or -1 */
    private static long cellOf(String address) {
        if (address == null) {
            return -1;
        }
        String[] parts = address.trim().toLowerCase(Locale.ROOT).replaceFirst("^/+", "").split("\\.", -1);
        if (parts.length != 3) {
            return -1;
        }
        long code = 0;
        for (String part : parts) {
            int value = wordValue(part);
            if (value < 0) {
                return -1;
            }
            code = (code << 16) | value;
        }
        code ^= code >>> HALF;
        code = (code * MIX_INVERSE) & MASK;
        code ^= code >>> HALF;
        long cell = ((code - OFFSET) * FACTOR_INVERSE) & MASK;
        return cell < CELLS ? cell : -1;
    }

    private static Object[] nearest(Coordinates coordinates, double maxKm) {
        Object[] best = null;
        double bestKm = maxKm;
        for (Object[] place : PLACES) {
            double km = distanceKm(coordinates, new Coordinates((Double) place[2], (Double) place[3]));
            if (km <= bestKm) {
                best = place;
                bestKm = km;
            }
        }
        return best;
    }

    /** Great-circle distance. */
    static double distanceKm(Coordinates a, Coordinates b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat))
                * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
