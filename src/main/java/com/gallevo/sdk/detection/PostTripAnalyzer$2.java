package com.gallevo.sdk.detection;

import android.content.Intent;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.utilities.TripUtil;

/**
 * Marks the trip analyzed without any replay, then scores, saves and announces it.
 */
public final class PostTripAnalyzer$2 implements Runnable {

    final PostTripAnalyzer analyzer;
    final DataStore dataStore;
    final Trip trip;

    public PostTripAnalyzer$2(PostTripAnalyzer postTripAnalyzer, DataStore dataStore, Trip trip) {
        this.analyzer = postTripAnalyzer;
        this.dataStore = dataStore;
        this.trip = trip;
    }

    @Override
    public final void run() {
        trip.state = Trip.TripState.ANALYZED;
        // Scoring runs before the save, so the stored trip includes the score results.
        TripUtil.scoreTrip(analyzer.context, trip, dataStore);
        dataStore.save(trip);
        String driverId = SdkPreferences.getInstance(analyzer.context).getDriverId();
        // The broadcast carries the saved trip and the current driver id.
        Intent intent = new Intent("com.gallevo.sdk.drive_analyzed");
        intent.putExtra("data", trip);
        intent.putExtra("driver_id", driverId);
        DriveEndBroadcaster.sendToSdkReceiver(analyzer.context, intent);
    }
}
