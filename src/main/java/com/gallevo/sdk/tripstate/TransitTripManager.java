package com.gallevo.sdk.tripstate;

import android.content.Context;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.gis.GisGrid;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.ZDRTripEndReason;
import com.gallevo.sdk.transit.TransitDetector;
import com.gallevo.sdk.trip.TripProcessor;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.SlidingTimeWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs a separate transit-detection trip fed by buffered GPS once GIS transit data arrives.
 */
public final class TransitTripManager {

    /**
     * Keep GPS data buffered, in case a new trip has to be started
     */
    public final SlidingTimeWindow<GPS> gpsHistory = new SlidingTimeWindow<>(120, GPS.class);

    /**
     * Stores all GIS requests in flight. Required to load the GIS with transit infrastructure. The
     * transit trip starts asynchronously once Transit data is ready.
     */
    public final List<GisGrid> gisDataRequests = new ArrayList<>();

    public DataStore driveConfig;

    public Context context;

    /**
     * Detects transit trips
     */
    TransitDetector transitDetector;

    public TripProcessor tripProcessor;

    /**
     * True while transit detection is enabled
     */
    public boolean active;

    public boolean wasTransitTrip;

    public final ScheduledExecutorService executor;

    /**
     * Duration handed to startTrip when the transit trip processor is created.
     */
    long durationMs;

    public TransitTripManager(DataStore driveConfig, ScheduledExecutorService executor,
                              long durationMs, Context context) {
        this.driveConfig = driveConfig;
        this.context = context;
        this.active = true;
        this.executor = executor;
        this.durationMs = durationMs;
    }

    /**
     * Safe to call with no trip running; it still deactivates and clears pending requests.
     */
    public void endTransitTrip(GPS gps) {
        if (tripProcessor != null) {
            long timestamp = Clock.getTimestamp();
            tripProcessor.endTripAndDisableComponents(timestamp, gps,
                    ZDRTripEndReason.DriveTimeout);
            // Read before the detector is disabled so the trip's transit status is kept.
            wasTransitTrip = tripProcessor.isTransitTrip();
            tripProcessor.disableTransitDetector();
        }

        tripProcessor = null;
        // Once inactive, later GIS fetch results create no new trip.
        active = false;
        transitDetector = null;
        gisDataRequests.clear();
    }
}
