package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.LogFileWriter;
import com.gallevo.sdk.utilities.LogLevel;
import com.gallevo.sdk.utilities.Logger;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports on-disk size of the driver's database and of one log file per LogLevel, read fresh at
 * each flush.
 */
public final class DiskUsageMetricGenerator extends MetricGenerator {

  private Context context;

  DiskUsageMetricGenerator(Context context) {
    this.context = context;
  }

  /**
   * A size that cannot be read is reported as an error and counted as 0, so one bad file does not
   * drop the whole metric.
   */
  private static long sizeOf(File file) {
    try {
      return IoUtils.getFileSize(file);
    } catch (IllegalArgumentException ex) {
      Diagnostics.reportError();
      return 0;
    }
  }

  /**
   * This function returns a list of strings which are the names of the intents which this metric
   * generator handles.
   *
   * @return a list of eventNames, each corresponding to an intent this generator handles.
   */
  @Override List<String> getIntentActions() {
    return Collections.emptyList();
  }

  /**
   * This generator does not update any state from intents.
   *
   * @param intent the received intent
   */
  @Override public void handleIntent(Intent intent) {
    // do nothing
  }

  @Override JSONObject flushMetrics() {
    String driverId = SdkPreferences.getInstance(context).getDriverId();

    long dbSize = sizeOf(DataStore.getDatabaseFile(context, driverId));

    JSONObject logFilesSize = new JSONObject();
    long logFileSizeTotal = 0;
    // Logs are summed across every level, even when one level's JSON entry fails to be added.
    for (LogLevel logLevel : LogLevel.values()) {
      long logSize = sizeOf(LogFileWriter.getLogFile(context, driverId, logLevel));
      try {
        logFilesSize.put(logLevel.name(), logSize);
      } catch (JSONException e) {
        Logger.logDebug("DiskUsageMetricGenerator",
            "finalizeMetric",
            "JsonException: " + e.getMessage());
      }
      logFileSizeTotal += logSize;
    }

    // Only the database and the log files are included in the total.
    long totalSize = logFileSizeTotal + dbSize;

    try {
      JSONObject metricObject = new JSONObject();
      metricObject.put("totalSizeBytes", totalSize);
      metricObject.put("dbSizeBytes", dbSize);
      metricObject.put("logSizeBytes", logFilesSize);
      return metricObject;
    } catch (JSONException e) {
      Logger.logDebug("DiskUsageMetricGenerator", "finalizeMetric",
          "Error occurred while obtaining the size of the DB on Phone: %s",
          e.getMessage());
    }
    return null;
  }

  /**
   * Returns the type of the metric which this generator generates.
   *
   * @return a SdkMetricType which maps to the type of the metric this generator creates
   */
  @Override SdkMetricType getMetricType() {
    return SdkMetricType.StorageUsage;
  }

  @Override public void deleteMetricFile() {
    // Do nothing
  }
}
