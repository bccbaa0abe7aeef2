package com.elnezo.cuebiqsdk.model.config;

import com.elnezo.cuebiqsdk.utils.Utils;

/**
 * Collection settings sent by the server; stored as JSON, so {@link #toString()} gives the JSON.
 */
public class Settings {

    /**
     * Version of the settings.
     */
    private Integer v = 0;

    /**
     * Number of queued points at which the queue is sent.
     */
    private int minb = 10;

    /**
     * Hours the queued points may span before the queue is sent.
     */
    private int maxst = 24;

    public Integer getV() {
        return v;
    }

    public int getMinb() {
        return minb;
    }

    public int getMaxst() {
        return maxst;
    }

    @Override
    public String toString() {
        return Utils.GSON.toJson(this);
    }
}
