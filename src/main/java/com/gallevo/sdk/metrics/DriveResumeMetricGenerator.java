package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.metrics.events.DriveResumeEvent;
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
 * Keeps per-resumeKey resume counts and running average missed duration, written to a private file
 * after each change.
 */
public final class DriveResumeMetricGenerator extends MetricGenerator {

  private static final  List<String> eventNames =
          Collections.singletonList("drive_resumes_event");

  private Map<String, DriveResumeMetrics> metricsByKey;
  private Context context;


  // ---------------------- DriveResumeMetricGeneratorStoredFields --------------------- //

  private static final class DriveResumeMetrics {

    int numResumes = 0;
    long averageMissedDuration = 0;

    public DriveResumeMetrics(JSONObject resumeObject) {
      try {
        numResumes = resumeObject.getInt("numResumes");
        averageMissedDuration = resumeObject.getLong("averageMissedDuration");
      } catch (JSONException jsonException) {
        Logger.logDebug("DriveResumesMetrics", "<init>",
            "Couldn't extract field from JSON object when creating metric: " +
                jsonException.getMessage());
      }
    }

    DriveResumeMetrics() {
    }

    public JSONObject toJson() {
      JSONObject obj = new JSONObject();
      try {
        obj.put("numResumes", numResumes);
        obj.put("averageMissedDuration", averageMissedDuration);
      } catch (JSONException e) {
        Logger.logDebug("DriveResumesMetrics", "toJson",
            "Exception occurred when trying to convert DriveResumes " +
                "metrics to JSON: " + e.getMessage());
        return null;
      }

      return obj;
    }
  }

  private void writeToFile() {
    JSONObject metricObject = new JSONObject();
    // One key per resumeKey; if any entry fails to serialize, nothing is written and the old file
    // stays.
    for (String activityType : metricsByKey.keySet()) {
      JSONObject sdkMetric = metricsByKey.get(activityType).toJson();
      if (sdkMetric == null) {
        return;
      }
      try {
        metricObject.put(activityType, sdkMetric);
      } catch (JSONException jsonException) {
        Logger.logDebug("DriveResumeMetricGenerator",
            "writeToFile", "Couldn't store metrics for: " + activityType + ": " +
            jsonException.getMessage());
      }
    }

    // Must match the name used by the constructor, readMetricsFile() and deleteMetricFile().
    final String fileName = "gallevo_DriveResumesMetricFile";

    try {
      IoUtils.writeFile(context, fileName, metricObject.toString().getBytes());

    } catch (FileNotFoundException e) {
      Logger.logDebug("DriveResumeMetricGenerator", "writeToFile",
          "Error opening driver resumes metric file: " + e.getMessage());
    } catch (IOException e) {
      Logger.logDebug("DriveResumeMetricGenerator", "writeToFile",
          "Unable to close driver resumes metric output stream: " + e.getMessage());
    }
  }

  public DriveResumeMetricGenerator(Context context) {
    this.context = context;
    this.metricsByKey = new HashMap<>();

    // Try loading file for existing metrics.
    File metricFile =
        this.context.getFileStreamPath("gallevo_DriveResumesMetricFile");

    // If the metric file doesn't exist, start with empty metrics.
    if (metricFile == null || !metricFile.exists()) {
      // Writes an empty object at once, so a later flush reads {} and not a missing file.
      resetMetrics();
      return;
    }

    JSONObject driveResumeFileJsonObject =
        readMetricsFile();
    if (driveResumeFileJsonObject != null) {
      try {
        Iterator<String> driveResumeKeys = driveResumeFileJsonObject.keys();
        while (driveResumeKeys.hasNext()) {
          String key = driveResumeKeys.next();
          // Loading stops at the first bad entry; entries loaded before it are kept.
          JSONObject jsonObject = driveResumeFileJsonObject.getJSONObject(key);
          metricsByKey.put(key, new DriveResumeMetrics(jsonObject));
        }
      } catch (JSONException jsonException) {
        Logger.logDebug("DriveResumeMetricGenerator", "loadGeneratorFields",
            "Error occurred extracting driver resumes metric field from JSON: " +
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
    return SdkMetricType.DriveResume;
  }

  /**
   * This function starts handling the intent sent in, and updates the metric states based
   * on the information in the intent.
   *
   * @param intent Intent which contains information about a recently created DriveResumeAppEvent
   */
  @Override public void handleIntent(Intent intent) {
    if (intent.getAction().equals("drive_resumes_event")) {
      DriveResumeEvent driverResumeEvent =
          intent.getParcelableExtra("drive_resumes_event");
      // The first event for a key creates a zeroed entry, so the running average starts at 0 with
      // 0 resumes.
      if (!metricsByKey.containsKey(driverResumeEvent.label)) {
        metricsByKey.put(driverResumeEvent.label, new DriveResumeMetrics());
      }
      DriveResumeMetrics metric = metricsByKey.get(driverResumeEvent.label);
      metric.numResumes++;
      // Incremental mean in integer math; for example, an average of 100 over 2 resumes then 400
      // gives (200 + 400) / 3 = 200.
      metric.averageMissedDuration =
          (metric.averageMissedDuration * (metric.numResumes - 1) +
          driverResumeEvent.timestamp) / metric.numResumes;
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
    final String fileName = "gallevo_DriveResumesMetricFile";
    context.deleteFile(fileName);
  }

  private void resetMetrics() {
    metricsByKey = new HashMap<>();
    writeToFile();
  }

  private JSONObject readMetricsFile() {
    return readFromFile(
            this.context, "gallevo_DriveResumesMetricFile");
  }
}
