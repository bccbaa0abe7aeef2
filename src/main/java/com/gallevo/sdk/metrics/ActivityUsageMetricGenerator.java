package com.gallevo.sdk.metrics;

import android.content.Intent;

import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Logger;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Computes its metric at flush time from stored data points and keeps no state of its own between
 * flushes.
 */
public final class ActivityUsageMetricGenerator extends MetricGenerator {

  private static final List<String> eventNames =
      Collections.singletonList("recognized_activity_usage");

  private DataStore metricsStore;

  public ActivityUsageMetricGenerator(DataStore metricsStore) {
    this.metricsStore = metricsStore;
  }

  /**
   * This function returns a list of strings which are the names of the intents which this
   * metric generator handles.
   *
   * @return a list of eventNames, each corresponding to an intent this generator handles.
   */
  @Override public List<String> getIntentActions() {
    return eventNames;
  }

  /**
   * This generator does not update any state from intents.
   *
   * @param intent the received intent
   */
  @Override public void handleIntent(Intent intent) {
    // Do nothing
  }

  /**
   * Returns the number of recognized activity points of the last day, in and out of trips.
   *
   * @return a JSONObject corresponding to the metric; null, if no metric returned.
   */
  @Override public JSONObject flushMetrics() {
    long endTime = Clock.getTimestamp();
    // One day back
    long startTime = endTime - 86400000L;

    int inTripActivityPoints = 0;
    // A limit of -1 is passed for every query here, so all matching points are counted.
    int totalActivityPoints = metricsStore
        .getDataPoints(RecognizedActivity.class, startTime, endTime, -1).size();

    List<Trip> trips = metricsStore.getDataPoints(Trip.class, startTime, endTime, -1);
    // Counted per trip, so points in overlapping trips count more than once and can push the
    // out-of-trip figure below zero.
    for (Trip trip : trips) {
      List<RecognizedActivity> dbActivities = metricsStore
          .getDataPoints(RecognizedActivity.class, trip.timestamp, trip.timestampEnd,
              -1);
      inTripActivityPoints += dbActivities.size();
    }

    try {
      JSONObject metricObject = new JSONObject();
      metricObject.put("InTripNumPoints", inTripActivityPoints);
      // Out-of-trip is found by subtracting; for example, 120 total and 45 in trips gives 75.
      metricObject.put("OutOfTripNumPoints", totalActivityPoints - inTripActivityPoints);
      return metricObject;
    }  catch (JSONException e) {
      Logger.logDebug("ActivityUsageMetricGenerator", "finalizeMetric",
          "Error creating Recognized Activity Usage Metric in finalize");
      return null;
    }
  }

  /**
   * Returns the type of the metric which this generator generates.
   *
   * @return a SdkMetricType which maps to the type of the metric this generator creates
   */
  @Override public SdkMetricType getMetricType() {
    return SdkMetricType.RecognizedActivityUsage;
  }

  @Override public void deleteMetricFile() {
    // Do nothing
  }
}
