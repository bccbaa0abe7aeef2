package com.elnezo.cuebiqsdk.api;

import java.io.IOException;

/**
 * Outcome of sending the GDPR consent, delivered on the main thread.
 */
public interface GDPRConsentCallback {

    /**
     * @param code HTTP status of the answer
     */
    void onSuccess(int code);

    void error(IOException e);
}
