package com.elnezo.cuebiqsdk.model.wrapper;

import com.elnezo.cuebiqsdk.model.config.Settings;
import com.elnezo.cuebiqsdk.utils.Utils;

/**
 * Answer of the track and coverage calls: new settings ("gs") and coverage settings ("cs"), each
 * optional.
 */
public class ServerResponseV2 {

    private Settings gs;
    private CoverageSettings cs;

    /**
     * @return the parsed answer; an empty one for an empty body
     */
    public static ServerResponseV2 fromJSON(String json) {
        ServerResponseV2 response = Utils.GSON.fromJson(json, ServerResponseV2.class);
        return response != null ? response : new ServerResponseV2();
    }

    public boolean hasSettings() {
        return gs != null;
    }

    public Settings getGs() {
        return gs;
    }

    public boolean hasCoverageSettings() {
        return cs != null;
    }

    public CoverageSettings getCs() {
        return cs;
    }
}
