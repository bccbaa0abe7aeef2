package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps running wake-lock totals in a private file, so counts survive a restart between flushes.
 */
public final class CpuMetricGenerator extends MetricGenerator {

  private static final List<String> eventNames =
      Collections.singletonList("wake_lock_event");
  private int numAcquisitions;
  private long averageDuration;
  private long totalDuration;
  private Context context;


  CpuMetricGenerator(Context context) {
    this.context = context;
    JSONObject existingMetricsObject =
        readFromFile(this.context,
            "gallevo_cpu_metrics");
    if (existingMetricsObject != null) {
      try {
        // A missing key stops the loading at that field; fields read earlier keep their values and
        // the rest stay zero.
        numAcquisitions = existingMetricsObject.getInt("numAcquisitions");
        averageDuration = existingMetricsObject.getLong("averageDuration");
        totalDuration = existingMetricsObject.getLong("totalDuration");
      } catch (JSONException e) {
        Logger.logDebug("CPUMetricGenerator", "loadGeneratorFields",
            "Couldn't retrieve CPU metrics from file " + e.getMessage());
      }
    }
  }

  private void writeToFile() {
    JSONObject metricObject = new JSONObject();
    try {
      metricObject.put("numAcquisitions", numAcquisitions);
      metricObject.put("averageDuration", averageDuration);
      metricObject.put("totalDuration", totalDuration);
    } catch (JSONException e) {
      Logger.logDebug(
          "CPUMetricGenerator",
          "writeToFile",
          "Unable to add CPU metric fields to file: " + e.getMessage());
      return;
    }

    final String fileName = "gallevo_cpu_metrics";
    try {
      IoUtils.writeFile(context, fileName, metricObject.toString().getBytes());

    } catch (IOException e) {
      Logger.logDebug(
          "CPUMetricGenerator",
          "writeToFile",
          "Unable to write cpu metric to file: " + e.getMessage());
    }
  }

    /**
     * This function returns a list of strings which are the names of the intents which this
     * metric generator handles.
     *
     * @return a list of eventNames, each corresponding to an intent this generator handles.
     */
    @Override List<String> getIntentActions() {
        return eventNames;
    }

    /**
     * Returns the type of the metric which this generator generates.
     *
     * @return a SdkMetricType which maps to the type of the metric this generator creates
     */
    @Override SdkMetricType getMetricType() {
    return SdkMetricType.CPU;
  }

    /**
     * This function starts handling the intent sent in, and updates the metric states based
     * on the information in the intent.
     *
     * @param intent Intent which contains information about a wake lock acquisition
     */
    @Override void handleIntent(Intent intent) {
        if (intent.getAction().equals("wake_lock_event")) {
          long duration = intent.getLongExtra("wake_lock_duration", 0);
          numAcquisitions++;
          // Average over all acquisitions, counting this one; for example, a total of 300 ms over
          // 2 then 600 ms gives (300 + 600) / 3 = 300.
          averageDuration = (totalDuration + duration) / numAcquisitions;
          totalDuration += duration;
          // The file is rewritten on every event, so the file stays the source for flushMetrics().
          writeToFile();
        }
    }

    /**
     * Returns a valid metric message and resets the metrics to zero.
     *
     * @return a JSONObject corresponding to the metric; null, if no metric returned.
     */
    @Override JSONObject flushMetrics() {
        // Read the stored metric before resetting it
        JSONObject metricObject = readFromFile(
            context, "gallevo_cpu_metrics");
        // Reset the metrics
        numAcquisitions = 0;
        averageDuration = 0;
        totalDuration = 0;
        writeToFile();
        return metricObject;
    }

  @Override void deleteMetricFile() {
    final String fileName = "gallevo_cpu_metrics";
    context.deleteFile(fileName);
  }
}
