/*
 * Works out which country and state the visible map area lies in by sampling a 3×3 grid of map
 * coordinates and voting. start() asks ValsarenControl for each point's code pair on the calling
 * thread. processingCountryPoints then counts the pairs, giving the center point three votes, and
 * passes the winner to the callback. cancel() is checked between points and before the callback;
 * once it is set, the callback is not invoked. A callback must be supplied through the
 * three-argument constructor or start(callback) before start() finishes.
 */
package com.valsaren.android.base.map.country.country_finder;

import android.util.Pair;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import evtavo.ValsarenControl;

public class CountryFinder {

    private ValsarenControl mValsarenControl;

    private CountryFinderCallback mCallback;
    /**
     * Grid indexed [row][column], filled in the constructor from the mapCoords array of the same
     * shape, which must be at least 3×3.
     */
    private CountryPoint[][] mCountryPoints = new CountryPoint[3][3];

    private int mResultCounter = 9;

    private AtomicBoolean mCanceled = new AtomicBoolean(false);

    public interface CountryFinderCallback {
        void onCountryFound(String countryCode, String stateCode);
    }

    public CountryFinder(ValsarenControl valsarenControl, ValsarenControl.MapCoord[][] mapCoords, CountryFinderCallback callback) {
        this(valsarenControl, mapCoords);
        mCallback = callback;
    }

    public CountryFinder(ValsarenControl valsarenControl, ValsarenControl.MapCoord[][] mapCoords) {
        mCallback = null;
        mValsarenControl = valsarenControl;
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                mCountryPoints[y][x] = new CountryPoint(mapCoords[y][x]);
            }
        }
    }

    public void start(CountryFinderCallback callback) {
        mCallback = callback;
        start();
    }

    /**
     * Fills every point's code pair in row order; a cancel stops the loop and skips the vote.
     */
    public void start() {
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                if (mCanceled.get()) {
                    return;
                } else {
                    mCountryPoints[y][x].countryAndStateIso3Code = mValsarenControl.getCountryAndStateCode(mCountryPoints[y][x].coord);
                }
            }
        }

        processingCountryPoints(mCountryPoints);
    }

    public void cancel() {
        mCanceled.set(true);
    }

    /**
     * Counts each code pair once for each of the eight border points and three times for the
     * center, then picks the pair with the highest count. Example: center "AAA" with five border
     * points "AAA" and three "BBB" gives AAA 8 and BBB 3. Center "AAA" with all eight borders
     * "BBB" gives BBB 8 against AAA 3.
     */
    private void processingCountryPoints(final CountryPoint[][] countryPoints) {
        // Pair keys compare by both elements, so the same country with different states counts as
        // separate candidates.
        final HashMap<Pair<String, String>, Integer> results = new HashMap<>();
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                if (mCanceled.get()) {
                    return;
                }

                int count = 1;

                // The center is skipped here and added with weight 3 after the loop.
                if (x == 1 && y == 1)
                    continue;

                CountryPoint point = countryPoints[y][x];
                Integer value = results.get(point.countryAndStateIso3Code);
                if (value == null) {
                    value = 0;
                }
                value += count;
                results.put(point.countryAndStateIso3Code, value);
            }
        }

        // The center point weighs three times as much as each border point
        CountryPoint point = countryPoints[1][1];
        Integer value = results.get(point.countryAndStateIso3Code);
        if (value == null) {
            value = 0;
        }

        value += 3;
        results.put(point.countryAndStateIso3Code, value);

        if (mCanceled.get()) {
            return;
        }

        // The comparator subtracts counts; there are at most 11 votes, so the subtraction cannot
        // overflow. Equal counts are not ranked by grid position.
        Map.Entry<Pair<String, String>, Integer> maxEntry = Collections.max(results.entrySet(), new Comparator<Map.Entry<Pair<String, String>, Integer>>() {
            @Override
            public int compare(Map.Entry<Pair<String, String>, Integer> pairIntegerEntry, Map.Entry<Pair<String, String>, Integer> otherEntry) {
                return pairIntegerEntry.getValue() - otherEntry.getValue();
            }
        });

        Pair<String, String> countryCode = maxEntry.getKey();

        if (mCanceled.get()) {
            return;
        }

        mCallback.onCountryFound(countryCode.first, countryCode.second);
    }

    /**
     * One grid sample: its map coordinate and the code pair that start() fills in.
     */
    private class CountryPoint {
        private ValsarenControl.MapCoord coord;

        private Pair<String, String> countryAndStateIso3Code;

        public CountryPoint(ValsarenControl.MapCoord coord) {
            this.coord = coord;
        }

        public String getCountryIso3Code() {
            return countryAndStateIso3Code == null ? null : countryAndStateIso3Code.first;
        }

        public String getStateIso3Code() {
            return countryAndStateIso3Code == null ? null : countryAndStateIso3Code.second;
        }
    }
}
