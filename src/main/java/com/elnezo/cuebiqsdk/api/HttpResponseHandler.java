/*
 * Moves the three outcomes of a REST call onto the Android main thread. Each method posts a
 * Runnable to a new main-looper Handler, and that Runnable invokes the matching RestClientCallback
 * method, so the callback never runs on OkHttp's worker threads. handleResponse passes the raw
 * body string and leaves parsing to the callback's parsingResponseAndDeliverResults.
 */
package com.elnezo.cuebiqsdk.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class HttpResponseHandler {

    void handleError(final int errorCode, final RestClientCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode);
            }
        });

    }

    void handleFail(final IOException e, final RestClientCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(e);
            }
        });
    }

    void handleResponse(final String response, final RestClientCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.parsingResponseAndDeliverResults(response);
            }
        });
    }
}
