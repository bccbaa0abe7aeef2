package com.gallevo.sdk.detection;

import android.content.Intent;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.utilities.TripUtil;

/**
 * Replays the trip with event detection but without speed limit data, then marks it analyzed,
 * scores, saves and announces it.
 */
public final class PostTripAnalyzer$5 implements Runnable {

    final PostTripAnalyzer analyzer;
    final DataStore dataStore;
    final Trip trip;

    public PostTripAnalyzer$5(PostTripAnalyzer postTripAnalyzer, DataStore dataStore, Trip trip) {
        this.analyzer = postTripAnalyzer;
        this.dataStore = dataStore;
        this.trip = trip;
    }

    @Override
    public final void run() {
        // Passing null means no speed limit point is stored.
        analyzer.analyzeWithSpeedLimit(null, dataStore, trip);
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
