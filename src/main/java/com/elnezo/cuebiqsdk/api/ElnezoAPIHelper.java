package com.elnezo.cuebiqsdk.api;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the API calls on the given OkHttpClient; the outcomes reach the callbacks through
 * {@link #responseHandler}, on the main thread.
 */
public class ElnezoAPIHelper implements IElnezoAPIHelper {

    final HttpResponseHandler responseHandler = new HttpResponseHandler();

    private final OkHttpClient okHttpClient;

    public ElnezoAPIHelper(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public void executeCall(BeaRequest request, RestClientCallback callback) {
        enqueue(request.mRequest, callback);
    }

    @Override
    public void executeCall(EchoRequest request, RestClientCallback callback) {
        enqueue(request.mRequest, callback);
    }

    private void enqueue(Request request, RestClientCallback callback) {
        okHttpClient.newCall(request).enqueue(new ElnezoAPIHelperCallback(this, callback));
    }
}
