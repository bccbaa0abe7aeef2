package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;

import okhttp3.Request;

/**
 * GET of the "echo" call, which answers with the caller's public IP address.
 */
public class EchoRequest {

    final Request mRequest;

    public EchoRequest(String appKey) {
        mRequest = new Request.Builder()
                .url(ElnezoSDKImpl.getApiBaseUrl() + "echo")
                .header("Authorization", appKey)
                .build();
    }
}
