package com.elnezo.cuebiqsdk.gdpr;

/**
 * The GDPR disclaimer text and when it was fetched (milliseconds since the epoch).
 */
public class GDPRText {

    private final String text;
    private final long timestamp;

    public GDPRText(String text, long timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
