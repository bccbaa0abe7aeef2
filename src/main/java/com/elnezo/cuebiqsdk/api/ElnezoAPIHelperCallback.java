/*
 * Adapts OkHttp's Callback to the helper's HttpResponseHandler by sorting each finished call into
 * a transport failure, an HTTP error status or a successful body. The handler then relays that
 * outcome to the RestClientCallback on the main thread.
 */
package com.elnezo.cuebiqsdk.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ElnezoAPIHelperCallback implements Callback {

    final ElnezoAPIHelper helper;
    final RestClientCallback callback;

    ElnezoAPIHelperCallback(ElnezoAPIHelper helper, RestClientCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        helper.responseHandler.handleFail(e, callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                // The body is read here on OkHttp's worker thread, so only the resulting string is
                // handed to the main thread.
                String body = response.body().string();
                helper.responseHandler.handleResponse(body, callback);
            } catch (IOException e) {
                e.printStackTrace();
                // A failure while reading the body goes down the same fail path as a transport
                // error, wrapped in a new IOException.
                helper.responseHandler.handleFail(new IOException("Response body thrown exception"), callback);
            }
        } else {
            // The status is taken from the network response rather than from the outer response.
            helper.responseHandler.handleError(response.networkResponse().code(), callback);
            response.close();
        }
    }
}
