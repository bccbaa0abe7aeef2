package com.elnezo.cuebiqsdk.gdpr;

/**
 * Result of fetching the GDPR disclaimer, delivered on the main thread.
 */
public interface GDPRTextProviderCallback {

    void onSuccess(GDPRText text);

    void error();
}
