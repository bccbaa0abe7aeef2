/*
 * User feedback on one detected event, tied to its trip by timestamp. toString joins the event
 * time, the trip time, the type and the false-event flag.
 */
package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.thrift.ZDREventType;

public class EventFeedback extends DataPoint {
    private static final String LOG_TAG = "EventFeedback";
    public ZDREventType eventType;
    public long eventTimestamp;
    public long tripTimestamp;
    public boolean falseEvent;

    @Override
    public String toString() {
        return eventTimestamp + "@" + tripTimestamp + " " +
                eventType + " " + falseEvent;
    }

    @Override
    public int uploadSizeBytes() {
        // A fixed estimate that does not depend on the field values.
        return 32;
    }
}
