/*
 * Downloads the GIS data for one grid cell, stores it and reports the outcome to a callback. run
 * makes the HTTP request only when MetaDataReader.isUploadEnabled returns false. A 200 or 400
 * reply counts as success and is inserted into the data store; any other outcome updates the
 * stored copy instead. The callback is posted through AlarmScheduler after the store is updated
 * and carries the final status.
 */
package com.gallevo.sdk.data.gis;

import android.content.Context;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.preferences.GisGridDataStore;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.HttpHelper;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.MetaDataReader;
import com.gallevo.sdk.utilities.ResponseData;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class GisGridFetchTask implements Runnable {

    final GisGrid grid;

    final String apiKey;

    final GisGridDataStore dataStore;

    final Context context;

    final GisGrid.FetchCallback callback;

    public GisGridFetchTask(GisGrid grid,
                            String apiKey,
                            GisGridDataStore dataStore,
                            Context context,
                            GisGrid.FetchCallback callback) {
        this.grid = grid;
        this.apiKey = apiKey;
        this.dataStore = dataStore;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        final GisGrid grid = this.grid;
        String apikey = apiKey;
        boolean status = true;
        // Reading the metadata and making the HTTP call both use the grid's own context;
        // this.context is used only to post the callback.
        if (!MetaDataReader.isUploadEnabled(grid.context)) {
            Logger.logDebug("GisGrid", "fetchGisData",
                    "Downloading GisGrid for (%d,%d)", grid.gridLat, grid.gridLong);
            String apiVersion = "sdk/v4";
            // The bbox spans exactly one degree, longitude first: a cell at lat 37, long -123
            // gives bbox=-123,37,-122,38.
            String url = "https://api.transit-gis.example/" + apiVersion +
                    "/transit_detection?node_type=railway&bbox=%d,%d,%d,%d" +
                    "&response_type=cartesian&apikey=%s";
            ResponseData responseData = HttpHelper.httpGet("gis",
                    grid.context,
                    String.format(Locale.US,
                            url,
                            grid.gridLong,
                            grid.gridLat,
                            grid.gridLong + 1,
                            grid.gridLat + 1,
                            apikey));
            if (responseData.statusCode == 200) {
                grid.data = responseData.payload;
                grid.updateTimestamp = grid.fetchTimestamp = Clock.getTimestamp();
            } else if (responseData.statusCode == 400) {
                // A 400 is treated as a valid empty result. An empty JSON object is stored, both
                // timestamps are set, and status stays true.
                grid.data = "{}".getBytes();
                grid.updateTimestamp = grid.fetchTimestamp = Clock.getTimestamp();
            } else {
                status = false;
            }
        } else {
            status = false;
        }
        if (status) {
            Logger.logDebug("GisGrid", "run", "Data fetched for grid " + String.valueOf(grid));
            if (!dataStore.insert(grid)) {
                Logger.logDebug("GisGrid", "run", "Error saving grid data. Ignoring");
                // Status stays true even when saving fails; only the in-memory data is dropped.
                grid.data = null;
            }
        } else {
            GisGrid gisGrid = dataStore.load(grid);
            if (gisGrid == null) {
                // Nothing stored yet: save an empty placeholder dated 59 days back.
                long timestamp = Clock.getTimestamp() -
                        TimeUnit.DAYS.toMillis(59L);
                // The placeholder gets updateTimestamp = now from the constructor, while
                // fetchTimestamp carries the backdated value.
                if (!dataStore.insert(new GisGrid(grid.gridLat,
                        grid.gridLong, timestamp, GisGridDataStore.emptyPayload))) {
                    Logger.logDebug("GisGridDataStore", "maybeSaveGridWithDefaultBlob",
                            "Error saving dummy blob for grid: " + grid.toString());
                }
            } else {
                // An existing copy keeps its data and only its fetch time moves to now; the insert
                // result is ignored.
                gisGrid.fetchTimestamp = Clock.getTimestamp();
                dataStore.insert(gisGrid);
            }
            Logger.logDebug("GisGrid",
                    "run", "Data fetch unsuccessful for grid " + String.valueOf(grid));
        }
        final boolean finalStatus = status;
        // The callback does not run on this thread; it is posted through AlarmScheduler, and the
        // status is captured in a final local.
        AlarmScheduler.post(context, new Runnable() {
            @Override
            public void run() {
                callback.onFetchComplete(finalStatus);
            }
        });
    }

}
