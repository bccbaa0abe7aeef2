package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.metrics.events.Analytics2;
import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps GPS usage per activity type and category, plus a "total" category for each activity type
 * and an overall totalDuration, written to a private file.
 */
public final class GpsUsageMetricGenerator extends MetricGenerator {

  private static final List<String> eventNames =
      Collections.singletonList("gps_usage_event");

  private Context context;

  /**
   * Activity type name → category → metrics; each inner map has a "total" entry only when it was
   * created by handleIntent().
   */
  private Map<String, Map<String, GpsUsageMetrics>> usageByActivity;
  private long totalDuration = 0;

  // -------------------- GpsUsageMetricGeneratorStoredFields --------------------------- //

  private static final class GpsUsageMetrics {
    int count = 0;
    long averageDuration = 0;
    int averageNumPoints = 0;

    public GpsUsageMetrics(JSONObject metricObject) {
      try {
        count = metricObject.getInt("count");
        averageDuration = metricObject.getLong("averageDuration");
        averageNumPoints = metricObject.getInt("averageNumPoints");
      } catch (JSONException jsonException) {
        Logger.logDebug("GpsUsageMetrics", "<init>",
                "Couldn't extract field from JSON object when creating metric: " +
                        jsonException.getMessage());
      }
    }

    public JSONObject toJson() {
      JSONObject obj = new JSONObject();
      try {
        obj.put("count", count);
        obj.put("averageDuration", averageDuration);
        obj.put("averageNumPoints", averageNumPoints);
      } catch (JSONException e) {
        Logger.logDebug("GpsUsageMetrics", "toJson",
                "Exception occurred when trying to convert gpsUsage " +
                        "metrics to JSON: " + e.getMessage());
        return null;
      }

      return obj;
    }

    public GpsUsageMetrics() {

    }

    public void addEvent(final Analytics2 gpsUsageAppEvent) {
      count++;
      // Running mean in integer arithmetic; for example, an average of 10 over 3 events then 30
      // gives (30 + 30) / 4 = 15.
      averageDuration =
              (averageDuration * (count - 1) + gpsUsageAppEvent.timestamp) / count;
      averageNumPoints =
              (averageNumPoints * (count - 1) + gpsUsageAppEvent.value) / count;
    }
  }

  private void writeToFile() {
    JSONObject metricObject = new JSONObject();
    for (String activityType : usageByActivity.keySet()) {
      Map<String, GpsUsageMetrics> categoryMap = usageByActivity.get(activityType);
      JSONObject categoryObject = new JSONObject();
      for (String category : categoryMap.keySet()) {
        JSONObject sdkMetric = categoryMap.get(category).toJson();
        // One entry that fails to serialize stops the whole write, so the file keeps its last
        // content.
        if (sdkMetric == null) {
          return;
        }
        try {
          categoryObject.put(category, sdkMetric);
        } catch (JSONException jsonException) {
          Logger.logDebug("GpsUsageMetricGenerator", "writeToFile",
                  "Couldn't store metrics for: " + category + ": " + jsonException.getMessage());
        }
      }
      try {
        metricObject.put(activityType, categoryObject);
      } catch (JSONException jsonException) {
        Logger.logDebug("GpsUsageMetricGenerator", "writeToFile",
                "Couldn't store metrics for: " + activityType + ": " + jsonException.getMessage());
      }
    }

    final String fileName = "gallevo_gpsUsageMetricFile";

    try {
      // totalDuration sits at the top level next to the activity keys, so the loader must skip it
      // by name.
      metricObject.put("totalDuration", totalDuration);
      IoUtils.writeFile(context, fileName, metricObject.toString().getBytes());

    } catch (FileNotFoundException e) {
      Logger.logDebug("GpsUsageMetricGenerator", "writeToFile",
              "Error opening gps usage metric file: " + e.getMessage());
    } catch (IOException e) {
      Logger.logDebug("GpsUsageMetricGenerator", "writeToFile",
              "Unable to close gps usage metric output stream: " + e.getMessage());
    } catch (JSONException jsonException) {
      Logger.logDebug("GpsUsageMetricGenerator", "writeToFile",
              "Couldn't store metrics for: totalDuration: " + jsonException.getMessage());
    }
  }

  public GpsUsageMetricGenerator(Context context) {
    this.context = context;
    this.usageByActivity = new HashMap<>();

    // Try loading file for existing metrics.
    File metricFile =
            this.context.getFileStreamPath("gallevo_gpsUsageMetricFile");


    // If the metric file doesn't exist, start with empty metrics.
    if (metricFile == null || !metricFile.exists()) {
      resetMetrics();
      return;
    }

    JSONObject gpsUsageFileJsonObject = readMetricsFile();
    if (gpsUsageFileJsonObject != null) {
      try {
        Iterator<String> activityTypeKeys = gpsUsageFileJsonObject.keys();
        while (activityTypeKeys.hasNext()) {
          String key = activityTypeKeys.next();

          // "totalDuration" is the only top-level key that is not an activity type; an activity
          // named this way would clash with it.
          if (key.equals("totalDuration")) {
            totalDuration = gpsUsageFileJsonObject.getLong("totalDuration");
          } else {
            Map<String, GpsUsageMetrics> categoryMap = new HashMap<>();

            JSONObject jsonObject = gpsUsageFileJsonObject.getJSONObject(key);
            Iterator<String> categoryKeys = jsonObject.keys();
            while (categoryKeys.hasNext()) {
              String category = categoryKeys.next();
              categoryMap.put(category,
                  new GpsUsageMetrics(jsonObject.getJSONObject(category)));
            }

            usageByActivity.put(key, categoryMap);
          }
        }
      } catch (JSONException jsonException) {
        Logger.logDebug("GpsUsageMetricGenerator", "loadGeneratorFields",
                "Error occurred extracting gps usage metric field from JSON: " +
                        jsonException.getMessage());
      }
    }
  }

  /**
   * This function returns a list of strings which are the names of the intents which
   * this metric generator handles.
   *
   * @return a list of eventNames, each corresponding to an intent this generator handles.
   */
  @Override public List<String> getIntentActions() {
    return eventNames;
  }

  /**
   * Returns the type of the metric which this generator generates.
   *
   * @return a SdkMetricType which maps to the type of the metric this generator creates
   */
  @Override public SdkMetricType getMetricType() {
    return SdkMetricType.GpsUsage;
  }

  /**
   * This function starts handling the intent sent in, and updates the metric states based
   * on the information in the intent.
   *
   * @param intent Intent which contains information about a recently created gpsUsage
   */
  @Override public void handleIntent(Intent intent) {
    if (intent.getAction().equals("gps_usage_event")) {
      final Analytics2 filteredLocationEvent =
          intent.getParcelableExtra("gps_usage_event");
      if (!usageByActivity.containsKey(filteredLocationEvent.state.name())) {
        Map<String, GpsUsageMetrics> categoryMap = new HashMap<>();
        categoryMap.put(filteredLocationEvent.tripId,
            new GpsUsageMetrics());

        // Add aggregated metric map for recognized activity type total.
        categoryMap.put("total", new GpsUsageMetrics());

        usageByActivity.put(filteredLocationEvent.state.name(),
            categoryMap);
      } else { /* Means activity type key exists */
        Map<String, GpsUsageMetrics> categoryMap =
            usageByActivity.get(filteredLocationEvent.state.name());
        if (!categoryMap.containsKey(filteredLocationEvent.tripId)) {
          categoryMap.put(filteredLocationEvent.tripId,
              new GpsUsageMetrics());
        }
      }
      Map<String, GpsUsageMetrics> categoryMap =
          usageByActivity.get(filteredLocationEvent.state.name());
      categoryMap.get(filteredLocationEvent.tripId).addEvent(filteredLocationEvent);

      // Update the aggregated metric map for recognized activity type total.
      categoryMap.get("total").addEvent(filteredLocationEvent);

      totalDuration += filteredLocationEvent.timestamp;

      writeToFile();
    }
  }

  /**
   * Returns a valid metric message and resets the metrics to zero.
   *
   * @return a JSONObject corresponding to the metric; null if no metric returned.
   */
  @Override public JSONObject flushMetrics() {
    // Read the stored metric before resetting it
    JSONObject metricObject = readMetricsFile();
    // Reset the metrics
    resetMetrics();
    return metricObject;
  }

  @Override void deleteMetricFile() {
    final String fileName = "gallevo_gpsUsageMetricFile";

    context.deleteFile(fileName);
  }

  private void resetMetrics() {
    usageByActivity = new HashMap<>();
    totalDuration = 0;

    writeToFile();
  }

  private JSONObject readMetricsFile() {
    return readFromFile(
            context, "gallevo_gpsUsageMetricFile");
  }
}
