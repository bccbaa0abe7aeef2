package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * What made the SDK collect a point, e.g. a location update or the app coming to the foreground.
 */
public class Event {

    private String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
