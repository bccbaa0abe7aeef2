package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET of the GDPR disclaimer text in a language.
 */
public class DisclaimerRequest {

    final Request mRequest;

    public DisclaimerRequest(String appKey, String language) {
        HttpUrl url = HttpUrl.parse(ElnezoSDKImpl.getApiBaseUrl() + "disclaimer").newBuilder()
                .addQueryParameter("lang", language)
                .build();
        mRequest = new Request.Builder()
                .url(url)
                .header("Authorization", appKey)
                .build();
    }
}
