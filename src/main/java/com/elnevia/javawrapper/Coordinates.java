package com.elnevia.javawrapper;

/**
 * A position in WGS84 degrees: latitude and longitude.
 */
public final class Coordinates {

    /**
     * Latitude in degrees, -90 to 90.
     */
    public final double lat;

    /**
     * Longitude in degrees, -180 to 180.
     */
    public final double lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Coordinates)) {
            return false;
        }
        Coordinates other = (Coordinates) o;
        return Double.compare(lat, other.lat) == 0 && Double.compare(lng, other.lng) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(lat) + Double.hashCode(lng);
    }

    @Override
    public String toString() {
        return lat + "," + lng;
    }
}
