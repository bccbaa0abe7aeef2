package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;

import okhttp3.Request;

/**
 * GET of the "coverage" call, which tells whether the SDK may collect in the device's country.
 */
public class CoverageRequest {

    final Request mRequest;

    public CoverageRequest(String appKey) {
        mRequest = new Request.Builder()
                .url(ElnezoSDKImpl.getApiBaseUrl() + "coverage")
                .header("Authorization", appKey)
                .build();
    }
}
