/*
 * Counts network calls from "network_event" broadcasts in a nested JSON object that is saved to
 * "gallevo_network_metric_file" after every event. Each event is added under its label and under
 * "total". Inside each of those it goes under the wifi or data bucket chosen by the event and
 * under a combined "total" bucket. Inside each bucket it goes under success or failure and under a
 * "total" outcome. flushMetrics returns the file's JSON and resets to an empty object and file.
 */
package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.metrics.events.NetworkEvent;
import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class NetworkMetricGenerator extends MetricGenerator {

    private final static List<String> intentActions = Collections.singletonList(
            "network_event"
    );

    private Context context;

    /**
     * Null when the saved file existed but couldn't be read or parsed; handleIntent then starts
     * from an empty object.
     */
    private JSONObject metrics;

    /**
     * Leaf counters stored as {numCalls, averageLatency, numBytes}; each update reads one from
     * JSON, changes it and writes it back as a new JSON object.
     */
    private static final class NetworkMetrics {
        int numCalls;
        long averageLatency;
        int numBytes;

        /**
         * Fields are read in order, so a missing key leaves that field and any later one at 0.
         */
        NetworkMetrics(JSONObject json) {
            try {
                this.numCalls = json.getInt("numCalls");
                this.averageLatency = json.getInt("averageLatency");
                this.numBytes = json.getInt("numBytes");
            } catch (JSONException e) {
                Logger.logDebug("NetworkMetrics", "<init>",
                        "Couldn't extract field from JSON object when creating metric: " +
                        e.getMessage());
            }
        }

        NetworkMetrics() { }

        final JSONObject toJson() {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("numCalls", numCalls);
                object.put("averageLatency", averageLatency);
                object.put("numBytes", numBytes);
            } catch (JSONException e) {
                Logger.logDebug("NetworkMetrics", "toJson",
                        "Error occurred when creating network metric JSON: " + e.getMessage());
                object = null;
            }

            return object;
        }
    }

    /**
     * A failed write is only logged, so the file stays behind the in-memory object until the next
     * successful write.
     */
    private void writeToFile() {
        try {
            IoUtils.writeFile(this.context, "gallevo_network_metric_file",
                    metrics.toString().getBytes());
        } catch (FileNotFoundException e) {
            Logger.logDebug("NetworkMetricGenerator", "writeToFile",
                    "Error opening network metric file: " + e.getMessage());
        } catch (IOException e) {
            Logger.logDebug("NetworkMetricGenerator", "writeToFile",
                    "Unable to close network metric output stream: " + e.getMessage());
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent.getAction().equals("network_event")) {
            NetworkEvent event = intent.getParcelableExtra("network_event");
            try {
                if (metrics == null) {
                    Logger.logDebug("NetworkMetricGenerator", "processIntent",
                            "Network metrics Json is NULL. Initializing.");
                    metrics = new JSONObject();
                }

                // The label and "total" keys are created first because updateMetrics uses
                // getJSONObject, which throws on a missing key; that exception would skip the
                // write for this event.
                if (!metrics.has(event.label))
                    metrics.put(event.label, new JSONObject());

                if (!metrics.has("total"))
                    metrics.put("total", new JSONObject());

                updateMetrics(event, event.label);
                updateMetrics(event, "total");

                writeToFile();
            } catch (JSONException e) {
                Logger.logDebug("NetworkMetricGenerator", "processIntent",
                        "Unable to update network metrics Json object: " + e.getMessage());
            }
        }
    }

    NetworkMetricGenerator(Context context) {
        this.context = context;

        // A missing file is created empty so flushMetrics has something to read.
        if (!this.context.getFileStreamPath("gallevo_network_metric_file").exists()) {
            resetMetrics();
        } else {
            metrics = readFromFile(this.context, "gallevo_network_metric_file");
        }
    }

    @Override
    public List<String> getIntentActions() {
        return intentActions;
    }

    @Override
    public SdkMetricType getMetricType() {
        return SdkMetricType.NetworkUsage;
    }

    /**
     * Each call touches four leaves: the outcome and "total" leaves of the chosen network bucket,
     * then the same two leaves of targetMetric's "total" bucket. Example: an event labelled
     * "upload" with complete false and active true adds one call to upload.data.success,
     * upload.data.total, upload.total.success and upload.total.total, then the same four under the
     * top-level "total".
     */
    private void updateMetrics(NetworkEvent event, String metricKey) throws JSONException {
        JSONObject targetMetric = metrics.getJSONObject(metricKey);

        if (!targetMetric.has("wifi"))
            targetMetric.put("wifi", new JSONObject());

        if (!targetMetric.has("data"))
            targetMetric.put("data", new JSONObject());

        if (!targetMetric.has("total"))
            targetMetric.put("total", new JSONObject());

        JSONObject networkUsed = targetMetric.getJSONObject("wifi");
        // complete selects the bucket: true keeps "wifi", false switches to "data".
        if (!event.complete)
            networkUsed = targetMetric.getJSONObject("data");

        initMetricFields(networkUsed);

        // Update general success/fail
        String targetOutcome = "failure";
        if (event.active)
            targetOutcome = "success";

        NetworkMetrics targetNetworkMetrics =
                new NetworkMetrics(networkUsed.getJSONObject(targetOutcome));
        accumulateEvent(event, targetNetworkMetrics);
        networkUsed.put(targetOutcome, targetNetworkMetrics.toJson());

        targetNetworkMetrics =
                new NetworkMetrics(networkUsed.getJSONObject("total"));
        accumulateEvent(event, targetNetworkMetrics);
        networkUsed.put("total", targetNetworkMetrics.toJson());

        networkUsed = targetMetric.getJSONObject("total");
        initMetricFields(networkUsed);

        targetOutcome = "failure";
        if (event.active)
            targetOutcome = "success";

        targetNetworkMetrics =
                new NetworkMetrics(networkUsed.getJSONObject(targetOutcome));
        accumulateEvent(event, targetNetworkMetrics);
        networkUsed.put(targetOutcome, targetNetworkMetrics.toJson());

        targetNetworkMetrics =
                new NetworkMetrics(networkUsed.getJSONObject("total"));
        accumulateEvent(event, targetNetworkMetrics);
        networkUsed.put("total", targetNetworkMetrics.toJson());
    }

    private static void initMetricFields(JSONObject metric) throws JSONException {
        if (!metric.has("success"))
            metric.put("success", new NetworkMetrics().toJson());

        if (!metric.has("failure"))
            metric.put("failure", new NetworkMetrics().toJson());

        if (!metric.has("total"))
            metric.put("total", new NetworkMetrics().toJson());
    }

    /**
     * Running average computed as (old * (n - 1) + endMillis) / n with long division, while
     * numBytes grows by event.startMillis. Example: an average of 50 over 1 call and an endMillis
     * of 150 gives (50 * 1 + 150) / 2 = 100.
     */
    private            static void accumulateEvent(NetworkEvent event, NetworkMetrics metric) {
        metric.numCalls++;
        metric.averageLatency = ((metric.averageLatency * (metric.numCalls - 1))
                + event.endMillis) / metric.numCalls;
        metric.numBytes += event.startMillis;
    }

    @Override
    public JSONObject flushMetrics() {
        JSONObject returnVal = null;

        // Reads the file rather than metrics; they agree because each event is written out before
        // handleIntent returns. Returns null if the file is missing or unreadable.
        returnVal = readFromFile(context, "gallevo_network_metric_file");

        resetMetrics();
        return returnVal;
    }

    @Override
    void deleteMetricFile() {
        context.deleteFile("gallevo_network_metric_file");
    }

    /**
     * Overwrites the file with an empty object as well as the in-memory one.
     */
    private void resetMetrics() {
        metrics = new JSONObject();
        writeToFile();
    }
}
