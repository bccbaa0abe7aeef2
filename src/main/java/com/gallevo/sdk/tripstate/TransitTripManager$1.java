package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.gis.GisGrid;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.transit.TransitDetector;
import com.gallevo.sdk.trip.TripProcessor;
import com.gallevo.sdk.utilities.Logger2;

/**
 * Callback for one GIS grid fetch; on success starts or feeds the transit trip, on failure only
 * drops the request.
 */
public final class TransitTripManager$1 implements GisGrid.FetchCallback {
    final /* synthetic */ TransitTripManager transitTripManager;

    final /* synthetic */ GisGrid gisGrid;

    final /* synthetic */ GPS gps;

    public TransitTripManager$1(final TransitTripManager transitTripManager, final GisGrid gisGrid, final GPS gps) {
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
            // Both must hold; a successful fetch with no data ends the transit trip like a
            // disabled manager does.
            if (manager.active && grid.data != null) {
                // The processor is created only on the first good grid; later grids reuse it.
                if (manager.tripProcessor == null) {
                    manager.transitDetector = new TransitDetector(manager.driveConfig);
                    manager.tripProcessor = TripProcessor.create(manager.driveConfig, manager.executor,
                            manager.context);
                    manager.tripProcessor.enableTransitDetector(manager.transitDetector);
                    manager.tripProcessor.enableComponentsAndStartTrip(manager.durationMs,
                            ZDRTripStartReason.Auto, null, false, false);
                    Logger2.logDebug("TransitDetector", "onGridFetch", "Transit detector started");
                }
                // Old GIS data is replaced, not merged, so the detector sees only the latest grid.
                manager.tripProcessor.clearTransitGisData();
                manager.tripProcessor.addTransitGisData(grid.data);
                Logger2.logDebug("TransitDetector", "onGridFetch",
                        "Gis data added to transit detector: " + grid);
                // replay the buffered GPS points into the transit trip
                for (GPS bufferedGps : manager.gpsHistory.getPoints()) {
                    manager.tripProcessor.processGps2(bufferedGps);
                }
            } else {
                Logger2.logDebug("TransitDetector", "onGridFetch",
                        "Either transit is disabled or Gis data not added to transit detector for: " + grid);
                manager.endTransitTrip(lastGps);
            }
            // Cleared after either branch so the same points are never replayed twice.
            manager.gpsHistory.clear();
            return;
        }
        // On failure the request is only removed; the buffer and trip are left as they are.
        transitTripManager.gisDataRequests.remove(gisGrid);
    }
}
