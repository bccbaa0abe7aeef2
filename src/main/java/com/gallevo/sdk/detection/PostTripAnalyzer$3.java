package com.gallevo.sdk.detection;

import android.content.Intent;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.utilities.TripUtil;

/**
 * Replays the trip with the fetched speed limit data, then marks it analyzed, scores, saves and
 * announces it.
 */
public final class PostTripAnalyzer$3 implements Runnable {

    final PostTripAnalyzer analyzer;
    final byte[] speedLimitData;
    final DataStore dataStore;
    final Trip trip;

    public PostTripAnalyzer$3(PostTripAnalyzer postTripAnalyzer, byte[] speedLimitData, DataStore dataStore,
            Trip trip) {
        this.analyzer = postTripAnalyzer;
        this.speedLimitData = speedLimitData;
        this.dataStore = dataStore;
        this.trip = trip;
    }

    @Override
    public final void run() {
        // An empty array, which the fetcher returns on status 204, is treated as no data, so
        // nothing is stored. A null array would throw here.
        if (speedLimitData.length == 0) {
            analyzer.analyzeWithSpeedLimit(null, dataStore, trip);
        } else {
            analyzer.analyzeWithSpeedLimit(speedLimitData, dataStore, trip);
        }
        // The state is set only after the replay has finished, so a failed replay leaves the trip
        // unanalyzed.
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
