package com.rentanex.android.navmiiviews.controllers.w3w;

/**
 * Holds the W3wSearchHelper that W3wSearchHelper.initSdk made last.
 */
public final class W3wSearchHelperProvider {

    private static W3wSearchHelper sInstance;

    private W3wSearchHelperProvider() {
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * @throws IllegalArgumentException when initSdk has not run yet
     */
    public static synchronized W3wSearchHelper getInstance() {
        if (sInstance == null) {
            throw new IllegalArgumentException("W3wSearchHelper.initSdk has not been called");
        }
        return sInstance;
    }

    static synchronized W3wSearchHelper setInstance(W3wSearchHelper helper) {
        W3wSearchHelper previous = sInstance;
        sInstance = helper;
        return previous;
    }
}
