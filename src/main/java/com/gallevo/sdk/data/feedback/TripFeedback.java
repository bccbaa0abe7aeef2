/*
 * User feedback on one trip, keyed by trip timestamp, with a false-trip flag and corrected
 * transportation and traveler modes.
 */
package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.thrift.ZDRTransportationMode;
import com.gallevo.sdk.thrift.ZDRTravelerMode;

public class TripFeedback extends DataPoint {
    private static final String LOG_TAG = "TripFeedback";
    public long tripTimestamp;
    public boolean falseTrip;
    public ZDRTransportationMode transportationMode;
    public ZDRTravelerMode travelerMode;

    @Override
    public String toString() {
        String s = tripTimestamp + " - " + transportationMode;
        // Traveler mode is appended after a slash only when it is non-null; falseTrip is never
        // part of the string.
        if (travelerMode != null) {
            s += "/" + travelerMode;
        }
        return s;
    }

    @Override
    public int uploadSizeBytes() {
        return 28;
    }
}
