package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * Who sends a track request: the app key and, unless disabled, the advertising id.
 */
public class Auth {

    private String appKey;
    private String advertisingId;

    public Auth(String appKey, String advertisingId) {
        this.appKey = appKey;
        this.advertisingId = advertisingId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }
}
