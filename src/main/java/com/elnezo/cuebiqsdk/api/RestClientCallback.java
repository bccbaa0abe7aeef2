package com.elnezo.cuebiqsdk.api;

import java.io.IOException;

/**
 * Outcome of an API call, delivered on the main thread by {@link HttpResponseHandler}.
 */
public interface RestClientCallback {

    /**
     * The call failed before an answer, or its body could not be read.
     */
    void fail(IOException e);

    /**
     * The server answered with an error status.
     */
    void onError(int errorCode);

    /**
     * The server answered with success; the body is handed on as text.
     */
    void parsingResponseAndDeliverResults(String body);
}
