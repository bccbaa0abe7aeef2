package com.elnezo.cuebiqsdk.coverage;

/**
 * Result of an asynchronous coverage call, delivered on the main thread.
 */
public interface APICoverageResponseCallback {

    /**
     * @param dataCollectionEnabled whether the server lets the SDK collect
     */
    void onSuccess(boolean dataCollectionEnabled);

    /**
     * @param code the HTTP status, or -1 when the call failed before any answer
     */
    void onError(int code);
}
