/*
 * Aggregates per-job statistics from "job_event" broadcasts into one JSON object, keyed by the
 * lowercased job name with its tag prefix removed. Each event updates a count and a running
 * average latency for the job's category (Required, Preferred or Immediate) and adds to a running
 * sum of execution time, then the whole object is written to "gallevo_job_scheduler_metric_file".
 * flushMetrics turns each sum into an average, returns the object and starts again from an empty
 * one.
 */
package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class JobSchedulerMetricGenerator extends MetricGenerator {

    private final Context context;
    /**
     * Shape is { jobName: { numRequired, averageLatencyRequired, ..., averageExecutionTime } },
     * with keys only for the categories seen so far; between flushes averageExecutionTime holds a
     * sum, not an average.
     */
    private JSONObject metrics;


    private final static List<String> jobActions = Collections.singletonList(
            "job_event"
    );

    /**
     * A write failure is reported and logged, but the in-memory object is kept, so the next
     * successful write brings the file up to date.
     */
    private static void flushMetricsToFile(Context context, JSONObject metrics) {
        try {
            IoUtils.writeFile(context, "gallevo_job_scheduler_metric_file",
                              metrics.toString().getBytes());
        } catch (IOException e) {
            Diagnostics.reportError();
            Logger.logDebug("JobSchedulerMetricGenerator", "flushMetricsToFile",
                             "Failed to write job scheduler metrics");
        }
    }

    JobSchedulerMetricGenerator(Context context) {
        this.context = context;
        // A missing or unparsable file leaves metrics null, so it falls back to an empty object.
        metrics = readFromFile(this.context, "gallevo_job_scheduler_metric_file");
        if (metrics == null) {
            metrics = new JSONObject();
        }
    }

    @Override
    List<String> getIntentActions() {
        return jobActions;
    }

    @Override
    SdkMetricType getMetricType() {
        return SdkMetricType.JobScheduler;
    }

    /**
     * Builds the broadcast that handleIntent reads; the extra keys used here must match the ones
     * read there.
     */
    public static Intent createJobIntent(String name,
                                         long latency,
                                         long executionDuration,
                                         boolean isImmediate) {
        return new Intent("job_event")
                .putExtra("tag", name)
                .putExtra("latency", latency)
                .putExtra("isImmediate", isImmediate)
                .putExtra("executionDuration", executionDuration);
    }

    @Override
    void handleIntent(Intent intent) {
        if (!"job_event".equals(intent.getAction())) {
            return;
        }

        String job = intent.getStringExtra("tag");
        String jobType = "Required";
        // Tags with the "gallevo_required_" prefix are Required, other "gallevo_" tags are
        // Preferred, and unprefixed tags stay Required. The substring lengths 17 and 8 match those
        // prefix lengths.
        if (job.startsWith("gallevo_required_")) {
            job = job.substring(17);
        } else if (job.startsWith("gallevo_")) {
            job = job.substring(8);
            jobType = "Preferred";
        }
        // Example: "gallevo_Upload" becomes "upload" with type Preferred, and becomes Immediate if
        // isImmediate is set. The required prefix has to be tested first because it also starts
        // with "gallevo_".
        job = job.toLowerCase(Locale.US);

        if ("upload".equals(job) && intent.getBooleanExtra(
                "isImmediate", false)) {
            jobType = "Immediate";
        }

        long latency = intent.getLongExtra("latency", 0);
        long executionDuration = intent.getLongExtra("executionDuration", 0);
        try {
            JSONObject jobInfo = metrics.optJSONObject(job);
            if (jobInfo == null) {
                jobInfo = new JSONObject();
                metrics.put(job, jobInfo);
            }

            String jobCountKey = "num" + jobType;
            // optInt gives 0 for a new category, so the first event stores count 1 and an average
            // latency of (0 * 0 + latency) / 1 = latency. Example: an average of 100 over 1 job,
            // then a latency of 300, gives (100 * 1 + 300) / 2 = 200.
            int numType = jobInfo.optInt(jobCountKey);
            jobInfo.put(jobCountKey, numType + 1);

            String latencyKey = "averageLatency" + jobType;
            long newAverageLatency = jobInfo.optLong(latencyKey);
            newAverageLatency = (newAverageLatency * numType + latency) / (numType + 1);
            jobInfo.put(latencyKey, newAverageLatency);

            // Summed across all categories of the job; flushMetrics later divides it by
            // numRequired + numPreferred + numImmediate.
            jobInfo.put("averageExecutionTime",
                        executionDuration + jobInfo.optLong("averageExecutionTime"));

            // Persist the updated metrics
            flushMetricsToFile(context, metrics);
        } catch (JSONException e) {
            Diagnostics.reportError();
            Logger.logDebug("JobSchedulerMetricGenerator", "recordJobComplete",
                             "Unable to process metrics for job scheduler: " + e.getMessage());
        }
    }

    @Override
    JSONObject flushMetrics() {
        // The returned object is the same one that was being built, updated in place. metrics then
        // points at a new empty object, so later events don't change what was returned. Example:
        // execution times 100 and 300 over two jobs sum to 400 and flush as 200.
        final JSONObject currentMetrics = metrics;
        Iterator<String> jobTypeIterator = currentMetrics.keys();
        while (jobTypeIterator.hasNext()) {
            String jobType = jobTypeIterator.next();
            try {
                JSONObject jobTypeObject = currentMetrics.getJSONObject(jobType);
                int numTypes = jobTypeObject.optInt("numRequired", 0)
                        + jobTypeObject.optInt("numPreferred", 0)
                        + jobTypeObject.optInt("numImmediate", 0);
                if (numTypes > 0 && jobTypeObject.has("averageExecutionTime")) {
                    jobTypeObject.put("averageExecutionTime",
                                      jobTypeObject.getLong("averageExecutionTime")/numTypes);
                }
            } catch (JSONException e) {
                Logger.logDebug("JobSchedulerMetricGenerator", "calculateAverageExecutionTimeCounts",
                                 "unable to extract json object for job type: " + e.getMessage());
            }
        }
        metrics = new JSONObject();
        flushMetricsToFile(context, metrics);
        return currentMetrics;
    }

    @Override
    void deleteMetricFile() {
        context.deleteFile("gallevo_job_scheduler_metric_file");
    }
}
