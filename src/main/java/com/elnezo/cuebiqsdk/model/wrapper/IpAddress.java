package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * Answer of the echo call: the device's public IP address as the server sees it.
 */
public class IpAddress {

    private String ipAddr;

    public String getIpAddr() {
        return ipAddr;
    }
}
