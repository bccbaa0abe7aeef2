package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.utils.Utils;

/**
 * Answer of the disclaimer call: the text ("t").
 */
public class DisclaimerResponse {

    private String t;

    /**
     * @return the parsed answer; an empty one for an empty body
     */
    public static DisclaimerResponse fromJSON(String json) {
        DisclaimerResponse response = Utils.GSON.fromJson(json, DisclaimerResponse.class);
        return response != null ? response : new DisclaimerResponse();
    }

    public String getT() {
        return t;
    }
}
