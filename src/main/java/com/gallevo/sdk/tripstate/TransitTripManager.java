/*
 * Runs a separate transit trip alongside detection, buffering GPS fixes in gpsHistory and tracking
 * GIS grid requests in gisDataRequests. When a grid fetch succeeds while the manager is active and
 * the grid has data, GisGridFetchCallback lazily creates a TransitDetector and TripProcessor. It
 * then starts a trip at tripStartTime, loads the grid's transit data and replays the buffered
 * fixes. endTransitTrip ends that trip, records whether it was a transit trip and makes the
 * manager inactive, so later successful callbacks only repeat the cleanup.
 */
package com.gallevo.sdk.tripstate;

import android.content.Context;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.gis.GisGrid;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.ZDRTripEndReason;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.transit.TransitDetector;
import com.gallevo.sdk.trip.TripProcessor;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SlidingTimeWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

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

    public DataStore dataStore;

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

    /**
     * Set only by endTransitTrip, read from the processor before its transit detector is disabled.
     * It stays false if no processor was ever created.
     */
    public boolean wasTransitTrip;

    public final ScheduledExecutorService executor;

    /**
     * Trip start time handed to startTrip when the transit trip processor is created.
     */
    long tripStartTime;

    public TransitTripManager(DataStore dataStore, ScheduledExecutorService executor,
                              long tripStartTime, Context context) {
        this.dataStore = dataStore;
        this.context = context;
        this.active = true;
        this.executor = executor;
        this.tripStartTime = tripStartTime;
    }

    public void endTransitTrip(GPS gps) {
        // With no processor yet, only the shared state below is reset.
        if (tripProcessor != null) {
            long timestamp = Clock.getTimestamp();
            tripProcessor.endTripAndDisableComponents(timestamp, gps,
                    ZDRTripEndReason.DriveTimeout);
            wasTransitTrip = tripProcessor.isTransitTrip();
            tripProcessor.disableTransitDetector();
        }

        // Runs in every case, leaving active false so that later fetch callbacks take the branch
        // that does not start a trip.
        tripProcessor = null;
        active = false;
        transitDetector = null;
        gisDataRequests.clear();
    }

    /**
     * Created per grid request, holding the manager, the requested grid and the GPS fix to use if
     * the trip has to end.
     */
    public static final class GisGridFetchCallback implements GisGrid.FetchCallback {
        final /* synthetic */ TransitTripManager transitTripManager;

        final /* synthetic */ GisGrid gisGrid;

        final /* synthetic */ GPS gps;

        public GisGridFetchCallback(final TransitTripManager transitTripManager, final GisGrid gisGrid, final GPS gps) {
            this.transitTripManager = transitTripManager;
            this.gisGrid = gisGrid;
            this.gps = gps;
        }

        @Override
        public final void onFetchComplete(boolean success) {
            if (success) {
                TransitTripManager manager = transitTripManager;
                GisGrid grid = gisGrid;
                GPS lastGps = gps;
                // Both conditions are needed: an inactive manager or an empty grid ends the trip
                // with the captured fix.
                if (manager.active && grid.data != null) {
                    // The detector and processor are built once per manager, and later grids only
                    // replace the GIS data.
                    if (manager.tripProcessor == null) {
                        manager.transitDetector = new TransitDetector(manager.dataStore);
                        manager.tripProcessor = TripProcessor.create(manager.dataStore, manager.executor,
                                manager.context);
                        manager.tripProcessor.enableTransitDetector(manager.transitDetector);
                        manager.tripProcessor.enableComponentsAndStartTrip(manager.tripStartTime,
                                ZDRTripStartReason.Auto, null, false, false);
                        Logger.logDebug("TransitDetector", "onGridFetch", "Transit detector started");
                    }
                    // Cleared first so that the processor holds only the latest grid's transit
                    // data.
                    manager.tripProcessor.clearTransitGisData();
                    manager.tripProcessor.addTransitGisData(grid.data);
                    Logger.logDebug("TransitDetector", "onGridFetch",
                            "Gis data added to transit detector: " + grid);
                    // replay the buffered GPS points into the transit trip
                    for (GPS bufferedGps : manager.gpsHistory.getPoints()) {
                        manager.tripProcessor.processGps2(bufferedGps);
                    }
                } else {
                    Logger.logDebug("TransitDetector", "onGridFetch",
                            "Either transit is disabled or Gis data not added to transit detector for: " + grid);
                    manager.endTransitTrip(lastGps);
                }
                // The buffer is emptied after either outcome, so a later grid does not replay the
                // same fixes.
                manager.gpsHistory.clear();
                return;
            }
            // A failed fetch only drops the request, and the buffered fixes stay for a later grid.
            transitTripManager.gisDataRequests.remove(gisGrid);
        }
    }
}
