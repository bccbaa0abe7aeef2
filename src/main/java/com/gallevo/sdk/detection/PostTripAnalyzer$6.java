package com.gallevo.sdk.detection;

import android.content.Intent;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.utilities.TripUtil;

/**
 * Replays only for PGR distance, with no event detection, then marks it analyzed, scores, saves
 * and announces it.
 */
public final class PostTripAnalyzer$6 implements Runnable {

    final PostTripAnalyzer analyzer;
    final DataStore dataStore;
    final Trip trip;

    public PostTripAnalyzer$6(PostTripAnalyzer postTripAnalyzer, DataStore dataStore, Trip trip) {
        this.analyzer = postTripAnalyzer;
        this.dataStore = dataStore;
        this.trip = trip;
    }

    @Override
    public final void run() {
        // If PGR distance is disabled, this call only sets pgrDistance to -1.
        analyzer.replayData(dataStore, trip, null, false);
        trip.state = Trip.TripState.ANALYZED;
        TripUtil.scoreTrip(analyzer.context, trip, dataStore);
        dataStore.save(trip);
        String driverId = SdkPreferences.getInstance(analyzer.context).getDriverId();
        Intent intent = new Intent("com.gallevo.sdk.drive_analyzed");
        intent.putExtra("data", trip);
        intent.putExtra("driver_id", driverId);
        DriveEndBroadcaster.sendToSdkReceiver(analyzer.context, intent);
    }
}
