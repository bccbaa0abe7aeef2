package com.gallevo.sdk.detection;

import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.preferences.DataStore;

/**
 * Abstract class that all event detectors must extend.
 * An event detector must have common characteristic of outputting an event.
 * It must input {@link com.gallevo.sdk.data.GPS} & {@link com.gallevo.sdk.data.Motion}
 * A concrete event detector must call {@link #publishEvent} to publish an event.
 */
abstract public class EventDetector {
    /**
     * Stays null until a subclass assigns it.
     */
    protected Event lastEvent = null;
    protected DataStore eventSink;

    private AppContextHolder appContextHolder;

    public final long startTime;

    protected boolean prod;

    protected EventDetector(DataStore eventSink,
                            AppContextHolder appContextHolder,
                            long startTime,
                            boolean prod) {
        this.eventSink = eventSink;
        this.appContextHolder = appContextHolder;

        this.startTime = startTime;
        this.prod = prod;
    }

    public abstract void onMotionUpdate(Motion motion);

    public abstract void onGpsUpdate(GPS gps);

    public abstract void onTick(long time);

    /**
     * Every published event also marks the sink dirty, so the two must stay together.
     */
    final protected void publishEvent(Event event) {
        eventSink.save(event);
        eventSink.setDirty(true);
    }
}
