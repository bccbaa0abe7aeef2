/*
 * Collects statistics about "in_detection_event" broadcasts and keeps them in a private app file
 * named "gallevo_inDetectionStateMetricFile". Each event updates a running summary under its start
 * reason's name and under "total", and appends one record to a "details" list; the whole map is
 * then rewritten to the file. The constructor reloads that file so counts survive restarts, and
 * flushMetrics hands the file's JSON to the caller and starts over with an empty map and file.
 */
package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.metrics.events.InDetectionEvent;
import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.tripstate.TripStateType;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InDetectionStateMetricGenerator extends MetricGenerator {

    /**
     * The only broadcast action this generator asks for; handleIntent still checks it because the
     * receiver passes every intent to every generator.
     */
    private static final List<String> intentActions = Collections.singletonList(
            "in_detection_event");

    /**
     * Holds two kinds of value: the "details" key maps to an ArrayList of DetailMetric, and every
     * other key (a start reason name or "total") maps to an InDetectionStateMetrics. writeToFile
     * and handleIntent cast by key, so storing any other type under a key makes them throw
     * ClassCastException.
     */
    private Map<String, Object> metricsByKey;
    private Context context;

    public InDetectionStateMetricGenerator(Context context) {
        this.context = context;
        this.metricsByKey = new HashMap<String, Object>();
        // With no saved file the map starts empty and resetMetrics writes an empty JSON object, so
        // a later flush finds a file to read.
        File indetectionstatefile = this.context.getFileStreamPath(
                "gallevo_inDetectionStateMetricFile");
        if (indetectionstatefile == null || !indetectionstatefile.exists()) {
            resetMetrics();
        } else {
            // readMetricFile returns null when the file can't be read or parsed, and the map then
            // simply stays empty.
            JSONObject metricsJson = readMetricFile();
            if (metricsJson != null) {
                try {
                    boolean hasDetailObject = false;
                    // Load the metrics persisted in the metric file.
                    Iterator<String> metricKeys = metricsJson.keys();
                    while (metricKeys.hasNext()) {
                        String key = metricKeys.next();
                        // The details array is skipped here and read after the loop, because it
                        // isn't a summary object and getJSONObject would throw on it.
                        if (!key.equals("details")) {
                            metricsByKey.put(key, new InDetectionStateMetrics
                                    (metricsJson.getJSONObject(key)));
                        } else {
                            hasDetailObject = true;
                        }
                    }

                    if (hasDetailObject) {
                        JSONArray detailsArray = metricsJson.getJSONArray("details");
                        ArrayList<DetailMetric> detailsList = new ArrayList<DetailMetric>();
                        for (int ii = 0; ii < detailsArray.length(); ++ii) {
                            JSONObject object = detailsArray.getJSONObject(ii);
                            detailsList.add(new DetailMetric(object));
                        }
                        metricsByKey.put("details", detailsList);
                    }
                } catch (JSONException e) {
                    // A parse error stops loading at that point: entries already put into the map
                    // are kept, and the rest of the file is not loaded.
                    Logger.logDebug("InDetectionStateMetricGenerator", "loadGeneratorFields",
                            "Error occurred extracting inDetectionState metric " +
                                    "field from JSON: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public List<String> getIntentActions() {
        return intentActions;
    }

    @Override
    public SdkMetricType getMetricType() {
        return SdkMetricType.InDetectionState;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Each event is counted twice, once under its start reason and once under "total". A
        // TEARDOWN event still creates those entries and a detail record, even though recordEvent
        // doesn't count it.
        if (intent.getAction().equals("in_detection_event")) {
            InDetectionEvent event = intent.getParcelableExtra("in_detection_event");
            if (!metricsByKey.containsKey(event.startReason.name())) {
                metricsByKey.put(event.startReason.name(), new InDetectionStateMetrics());
            }
            ((InDetectionStateMetrics)metricsByKey.get(event.startReason.name())).recordEvent(event);

            if (!metricsByKey.containsKey("total")) {
                metricsByKey.put("total", new InDetectionStateMetrics());
            }
            ((InDetectionStateMetrics)metricsByKey.get("total")).recordEvent(event);

            // The detail record maps event fields by position onto DetailMetric: timestamp becomes
            // durationMs, the trip state name becomes nextState, source becomes nextStateReason,
            // priority the previous confidence and confidence the current one.
            if (!metricsByKey.containsKey("details")) {
                metricsByKey.put("details", new ArrayList<DetailMetric>());
            }

            ((ArrayList<DetailMetric>)metricsByKey.get("details"))
                    .add(new DetailMetric(event.timestamp, event.tripState.name(),
                            event.source, event.priority,
                            event.confidence));

            // Persisting after every event is what lets flushMetrics read the file instead of the
            // map.
            writeToFile();
        }
    }

    @Override
    public JSONObject flushMetrics() {
        // The file, not the in-memory map, is the source for the returned JSON; it matches the map
        // because each change is written out right away. The read comes before the reset so the
        // data isn't lost; a null return means the file was missing or unreadable.
        JSONObject metrics = readMetricFile();
        resetMetrics();
        return metrics;
    }

    @Override
    void deleteMetricFile() {
        context.deleteFile("gallevo_inDetectionStateMetricFile");
    }

    /**
     * Replaces the map and overwrites the file with an empty object, so the next flush starts a
     * fresh period.
     */
    private void resetMetrics() {
        metricsByKey = new HashMap<String, Object>();
        writeToFile();
    }

    private JSONObject readMetricFile() {
        return readFromFile(context, "gallevo_inDetectionStateMetricFile");
    }

    private void writeToFile() {
        // Builds { reasonName: summary, ..., "total": summary, "details": [ {duration, nextState,
        // ...}, ... ] } from the map; key order follows the HashMap and is not fixed.
        JSONObject finalObject = new JSONObject();
        for (String key : metricsByKey.keySet()) {
            if (!key.equals("details")) {
                InDetectionStateMetrics metrics = (InDetectionStateMetrics) metricsByKey.get(key);
                JSONObject obj = metrics.toJson();
                // Returning here skips the file write entirely, so the file keeps its previous
                // contents until a later write succeeds.
                if (obj == null) {
                    // Error occurred while creating JSON object. Just return.
                    return;
                } else {
                    try {
                        finalObject.put(key, obj);
                    } catch (JSONException e) {
                        Logger.logDebug("InDetectionStateMetricGenerator", "writeToFile",
                                "Couldn't store metrics for: " + key + ": " + e.getMessage());
                    }
                }
            } else {
                ArrayList<DetailMetric> detailMetrics =
                        (ArrayList<DetailMetric>) metricsByKey.get("details");
                JSONArray detailArray = new JSONArray();
                for (DetailMetric metric : detailMetrics) {
                    // Each detail gets its own JSONObject; if a put fails, the object is still
                    // appended with whichever fields were added before the failure.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("duration", metric.durationMs);
                        obj.put("nextState", metric.nextState);
                        obj.put("nextStateReason", metric.nextStateReason);
                        obj.put("previousActivityInDriveConfidence", metric.previousActivityInDriveConfidence);
                        obj.put("currentActivityInDriveConfidence", metric.currentActivityInDriveConfidence);
                    } catch (JSONException e) {
                        Logger.logDebug("InDetectionStateMetricGenerator", "writeToFile",
                                "Couldn't store metrics for: details: " + e.getMessage());
                    }

                    detailArray.put(obj);
                }

                try {
                    finalObject.put("details", detailArray);
                } catch (JSONException e) {
                    Logger.logDebug("InDetectionStateMetricGenerator", "writeToFile",
                            "Couldn't store metrics for: details: " + e.getMessage());
                }
            }
        }

        try {
            // Bytes come from the platform default charset; FileNotFoundException must be caught
            // before IOException because it is a subclass of it.
            IoUtils.writeFile(context, "gallevo_inDetectionStateMetricFile",
                    finalObject.toString().getBytes());
        } catch (FileNotFoundException e) {
            Logger.logDebug("InDetectionStateMetricGenerator", "writeToFile",
                    "Error opening inDetectionState metric file: " + e.getMessage());
        } catch (IOException e) {
            Logger.logDebug("InDetectionStateMetricGenerator", "writeToFile",
                    "Unable to close inDetectionState metric output stream: " + e.getMessage());
        }

    }

    /**
     * One entry in the "details" list; the JSON keys read here must match those written in
     * writeToFile, or reloaded records lose fields.
     */
    private final class DetailMetric {
        long durationMs;
        String nextState;
        String nextStateReason;
        int previousActivityInDriveConfidence;
        int currentActivityInDriveConfidence;

        /**
         * Fields are read in order, and a missing or mistyped key aborts the rest, leaving that
         * field and the later ones at 0 or null.
         */
        public DetailMetric(JSONObject json) {
            try {
                this.durationMs = json.getLong("duration");
                this.nextState = json.getString("nextState");
                this.nextStateReason = json.getString("nextStateReason");
                this.previousActivityInDriveConfidence =
                        json.getInt("previousActivityInDriveConfidence");
                this.currentActivityInDriveConfidence =
                        json.getInt("currentActivityInDriveConfidence");
            } catch (JSONException e) {
                Logger.logDebug("DetailMetrics", "<init>",
                        "Couldn't extract field from JSON object" +
                                " when creating metric: " + e.getMessage());
            }
        }

        public DetailMetric(long duration, String nextState, String nextStateReason,
                            int previousConfidence, int currentConfidence) {
            this.durationMs = duration;
            this.nextState = nextState;
            this.nextStateReason = nextStateReason;
            this.previousActivityInDriveConfidence = previousConfidence;
            this.currentActivityInDriveConfidence = currentConfidence;
        }
    }

    /**
     * Counts and running averages for one key of the map, split into events that reached IN_DRIVE
     * (tripStart), all other counted states (falseInDetection), and both together (total).
     */
    private static final class InDetectionStateMetrics {
        int tripStartCount;
        long tripStartAverageDuration;
        int tripStartAverageNumGPSPoints;
        int falseInDetectionCount;
        long falseInDetectionAverageDuration;
        int falseInDetectionAverageNumGPSPoints;

        int totalCount;
        long totalAverageDuration;
        int totalAverageNumGPSPoints;

        /**
         * All fields are zeroed first, so when a key is missing, the fields read before it keep
         * their stored values and the rest stay 0.
         */
        public InDetectionStateMetrics(JSONObject json) {
            this.tripStartCount = 0;
            this.tripStartAverageDuration = 0;
            this.tripStartAverageNumGPSPoints = 0;
            this.falseInDetectionCount = 0;
            this.falseInDetectionAverageDuration = 0;
            this.falseInDetectionAverageNumGPSPoints = 0;

            this.totalCount = 0;
            this.totalAverageDuration = 0;
            this.totalAverageNumGPSPoints = 0;

            try {
                this.tripStartCount = json.getInt("tripStartCount");
                this.tripStartAverageDuration = json.getLong("tripStartAverageDuration");
                this.tripStartAverageNumGPSPoints = json.getInt("tripStartAverageNumGPSPoints");
                this.falseInDetectionCount = json.getInt("falseInDetectionCount");
                this.falseInDetectionAverageDuration =
                        json.getLong("falseInDetectionAverageDuration");
                this.falseInDetectionAverageNumGPSPoints =
                        json.getInt("falseInDetectionAverageNumGPSPoints");

                this.totalCount = json.getInt("totalCount");
                this.totalAverageDuration = json.getLong("totalAverageDuration");
                this.totalAverageNumGPSPoints = json.getInt("totalAverageNumGPSPoints");

            } catch (JSONException e) {
                Logger.logDebug("InDetectionStateMetrics", "<init>",
                        "Couldn't extract field from JSON object when creating metric: " +
                                e.getMessage());
            }
        }

        public InDetectionStateMetrics() {

        }

        /**
         * Writes every field plus a fixed "terminatedCount" of 0; returns null if any put fails,
         * which makes writeToFile skip saving.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();

            try {
                json.put("tripStartCount", tripStartCount);
                json.put("tripStartAverageDuration", tripStartAverageDuration);
                json.put("tripStartAverageNumGPSPoints", tripStartAverageNumGPSPoints);
                json.put("falseInDetectionCount", falseInDetectionCount);
                json.put("falseInDetectionAverageDuration", falseInDetectionAverageDuration);
                json.put("falseInDetectionAverageNumGPSPoints",
                        falseInDetectionAverageNumGPSPoints);
                json.put("totalCount", totalCount);
                json.put("totalAverageDuration", totalAverageDuration);
                json.put("totalAverageNumGPSPoints",
                        totalAverageNumGPSPoints);
                json.put("terminatedCount", 0);
            } catch (JSONException e) {
                Logger.logDebug("InDetectionStateMetrics", "toJson",
                        "Exception occurred when trying to convert inDetectionState metrics" +
                                " to JSON: " + e.getMessage());
                json = null;
            }

            return json;
        }

        /**
         * Each average is updated incrementally as (old * (n - 1) + value) / n with integer
         * division, so fractions are dropped at every step. Example: with tripStartAverageDuration
         * at 100 after one event, a second IN_DRIVE event with timestamp 300 gives (100 * 1 + 300)
         * / 2 = 200. The duration fields average event.timestamp and the GPS point fields average
         * event.sequence.
         */
        public void recordEvent(InDetectionEvent event) {
            if (event.tripState == TripStateType.TEARDOWN) {
                // Teardown transitions are not counted.
                return;
            }

            if (event.tripState == TripStateType.IN_DRIVE) {
                tripStartCount++;
                tripStartAverageDuration =
                        ((tripStartAverageDuration * (tripStartCount-1)) + event.timestamp)
                                / tripStartCount;
                tripStartAverageNumGPSPoints =
                        (tripStartAverageNumGPSPoints * (tripStartCount-1) + event.sequence)
                                / tripStartCount;
            } else {
                falseInDetectionCount++;
                falseInDetectionAverageDuration =
                        ((falseInDetectionAverageDuration * (falseInDetectionCount-1)) +
                                 event.timestamp) / falseInDetectionCount;
                falseInDetectionAverageNumGPSPoints =
                        ((falseInDetectionAverageNumGPSPoints * (falseInDetectionCount-1)) +
                                 event.sequence) / falseInDetectionCount;
            }
            // Every non-TEARDOWN event also updates the combined fields, so for a summary built
            // only through this method totalCount equals tripStartCount plus
            // falseInDetectionCount.
            totalCount++;
            totalAverageDuration =
                    ((totalAverageDuration * (totalCount-1)) + event.timestamp) / totalCount;
            totalAverageNumGPSPoints =
                    ((totalAverageNumGPSPoints * (totalCount-1)) + event.sequence) / totalCount;
        }
    }
}
