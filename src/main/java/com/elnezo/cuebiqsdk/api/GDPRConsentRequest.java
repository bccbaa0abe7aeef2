package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.model.wrapper.GDPRConsent;
import com.elnezo.cuebiqsdk.utils.Utils;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of the user's GDPR consent as JSON.
 */
public class GDPRConsentRequest {

    final Request mRequest;

    public GDPRConsentRequest(String appKey, GDPRConsent gdprConsent) {
        mRequest = new Request.Builder()
                .url(ElnezoSDKImpl.getApiBaseUrl() + "gdpr")
                .header("Authorization", appKey)
                .post(RequestBody.create(BeaRequest.JSON, Utils.GSON.toJson(gdprConsent)))
                .build();
    }
}
