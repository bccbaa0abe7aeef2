package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * The user's answer to the GDPR question and when it was given (milliseconds since the epoch).
 */
public class GDPRConsent {

    private boolean consent;
    private long timestamp;

    public GDPRConsent(boolean consent, long timestamp) {
        this.consent = consent;
        this.timestamp = timestamp;
    }

    public boolean isConsent() {
        return consent;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
