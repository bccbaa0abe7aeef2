package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.coverage.APICoverageResponseCallback;
import com.elnezo.cuebiqsdk.gdpr.GDPRTextProviderCallback;
import com.elnezo.cuebiqsdk.model.ElnezoException;
import com.elnezo.cuebiqsdk.model.wrapper.GDPRConsent;
import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;

/**
 * The API calls besides tracking: coverage, GDPR disclaimer and consent.
 */
public interface APIHelper {

    ServerResponseV2 post();

    EchoResponse echo();

    /**
     * Blocking coverage call; not on the main thread.
     */
    CoverageResponse coverage(CoverageRequest coverageRequest) throws ElnezoException;

    void coverage(CoverageRequest coverageRequest, APICoverageResponseCallback responseCallback);

    void fetchDisclaimer(DisclaimerRequest disclaimerRequest, GDPRTextProviderCallback callback);

    void sendGDPRConsent(String appKey, GDPRConsent gdprConsent, GDPRConsentCallback callback);
}
