package com.elnezo.cuebiqsdk.api;

/**
 * Answer of a blocking echo call: the caller's public IP address.
 */
public class EchoResponse {

    private String ipAddr;

    public String getIpAddr() {
        return ipAddr;
    }
}
