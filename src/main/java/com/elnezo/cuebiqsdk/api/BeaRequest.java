package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a track request's JSON to the "bea" call, signed with the app key.
 */
public class BeaRequest {

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    final Request mRequest;

    public BeaRequest(TrackRequest trackRequest, String appKey) {
        mRequest = new Request.Builder()
                .url(ElnezoSDKImpl.getApiBaseUrl() + "bea")
                .header("Authorization", appKey)
                .post(RequestBody.create(JSON, trackRequest.toString()))
                .build();
    }
}
