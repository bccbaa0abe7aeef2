package com.gallevo.sdk.detection;

import android.content.Context;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.utilities.TripUtil;

/**
 * Marks the trip analyzed and saves it before scoring. Unlike the other runnables, it broadcasts
 * nothing.
 */
public final class PostTripAnalyzer$1 implements Runnable {

    final PostTripAnalyzer analyzer;
    final Trip trip;
    final DataStore dataStore;
    final Context context;

    public PostTripAnalyzer$1(
            PostTripAnalyzer postTripAnalyzer, Trip trip, DataStore dataStore, Context context) {
        this.analyzer = postTripAnalyzer;
        this.trip = trip;
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    public final void run() {
        // The state is set before saving so that the stored trip is already analyzed when scoring
        // reads it.
        trip.state = Trip.TripState.ANALYZED;
        dataStore.save(trip);
        // score trip here
        TripUtil.scoreTrip(context, trip, dataStore);
    }
}
