package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * A measured position: latitude and longitude in degrees, accuracy in metres.
 */
public class Geo {

    private double lat;
    private double lng;
    private float acc;

    public Geo(double lat, double lng, float acc) {
        this.lat = lat;
        this.lng = lng;
        this.acc = acc;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getAcc() {
        return acc;
    }
}
