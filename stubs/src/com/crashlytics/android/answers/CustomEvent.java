/*
 * Stand-in for com.crashlytics.android.answers.CustomEvent (Fabric Answers, not served by any
 * registry): a named analytics event with string or number attributes.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named event with attributes, handed to {@link Answers#logCustom}. */
public class CustomEvent {

    private final String eventName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return eventName + " " + attributes;
    }
}
