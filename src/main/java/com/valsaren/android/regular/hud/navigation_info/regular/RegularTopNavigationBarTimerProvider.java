/*
 * Lazily creates one RegularTopNavigationBarTimer on first request and returns that same instance
 * afterwards, so every caller starts, stops and registers on a shared timer.
 */
package com.valsaren.android.regular.hud.navigation_info.regular;

public class RegularTopNavigationBarTimerProvider {

    private static RegularTopNavigationBarTimer instance;

    private RegularTopNavigationBarTimerProvider() {
    }

    public static RegularTopNavigationBarTimer getInstance() {
        if (instance == null) {
            instance = new RegularTopNavigationBarTimer();
        }
        return instance;
    }
}
