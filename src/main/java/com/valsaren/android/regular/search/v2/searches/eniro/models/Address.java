/*
 * A Gson model of an address in Eniro responses. Its coordinates convert to map positions, and
 * EniroSearchUtils copies the rest into the app's address.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.models;

import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;

import java.util.List;

import evtavo.ValsarenControl;

public class Address {
    public Street street;
    public String postCode;
    public String postArea;
    public Location location;

    public static class Street {
        public String name;
        public String number;
    }

    public static class Location {
        public List<Coordinate> coordinate;
    }

    public static class Coordinate {
        public String xCoord;
        public String yCoord;
        public String use;

        /**
         * xCoord is read as longitude and yCoord as latitude. If parseDouble gives null for
         * either, the whole coordinate is null rather than half set.
         */
        public ValsarenControl.MapCoord toMapCoord() {
            Double longitude = EniroSearchUtils.parseDouble(xCoord);
            Double latitude = EniroSearchUtils.parseDouble(yCoord);

            return longitude != null && latitude != null ?
                    new ValsarenControl.MapCoord(longitude, latitude) : null;
        }
    }
}
