package com.elnezo.cuebiqsdk;

import android.util.Log;

/**
 * Core of the SDK: its log and the address of its API.
 */
public class ElnezoSDKImpl {

    private static final String TAG = "ElnezoSDK";

    /**
     * Base address of the API, ending in "/". A setting: it points at this machine unless changed.
     */
    private static volatile String apiBaseUrl = "http://localhost:8080/";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static void setApiBaseUrl(String baseUrl) {
        apiBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
