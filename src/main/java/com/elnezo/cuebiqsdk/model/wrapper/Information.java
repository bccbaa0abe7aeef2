package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * One collected point: when (seconds since the epoch), where, why, and the device's public IP address
 * if it was fetched.
 */
public class Information {

    private Long timestamp;
    private Geo geo;
    private Event event;
    private String ipAddressV4;
    private String ipAddressV6;

    public Information(Long timestamp, Geo geo, Event event) {
        this.timestamp = timestamp;
        this.geo = geo;
        this.event = event;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Geo getGeo() {
        return geo;
    }

    public Event getEvent() {
        return event;
    }

    public String getIpAddressV4() {
        return ipAddressV4;
    }

    public void setIpAddressV4(String ipAddressV4) {
        this.ipAddressV4 = ipAddressV4;
    }

    public String getIpAddressV6() {
        return ipAddressV6;
    }

    public void setIpAddressV6(String ipAddressV6) {
        this.ipAddressV6 = ipAddressV6;
    }
}
