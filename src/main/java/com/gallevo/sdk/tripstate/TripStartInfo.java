/*
 * Carries the trip start reason and, optionally, the current and previous recognized activities
 * whose in-vehicle confidences MaybeInDriveState reports.
 */
package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.thrift.ZDRTripStartReason;

public final class TripStartInfo {
    ZDRTripStartReason startReason;
    RecognizedActivity activity;
    RecognizedActivity previousActivity;

    /**
     * Without activities, MaybeInDriveState reports both confidences as -1.
     */
    public TripStartInfo(ZDRTripStartReason startReason) {
        this.startReason = startReason;

        activity = null;
        previousActivity = null;
    }

    public TripStartInfo(ZDRTripStartReason startReason, RecognizedActivity activity,
                         RecognizedActivity previousActivity) {
        this.previousActivity = previousActivity;
        this.startReason = startReason;
        this.activity = activity;
    }
}
