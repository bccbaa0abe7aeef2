/*
 * Counts trip state machine transitions per pair of states and keeps the counts in a private app
 * file as JSON, rewritten after every change. The constructor rebuilds the nested map from that
 * file when it exists, and otherwise starts empty and writes an empty object. handleIntent bumps
 * the counter for the event's pair and saves the whole map, while flushMetrics returns what the
 * file holds and then clears both map and file. The file maps each destination state to its source
 * states, and each source state to {"count": n}.
 */
package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.metrics.events.TripTransitionEvent;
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

public final class TripStateMachineMetricGenerator extends MetricGenerator {

  /**
   * The only action this generator asks for; handleIntent checks the incoming action against the
   * same string.
   */
  private static final List<String> transitionActions = Collections.singletonList(
      "trip_state_machine_transition_event");

  private Context context;
  /**
   * Outer key is the destination state name, inner key the source state name: a transition from A
   * to B is counted in transitionCounts["B"]["A"].
   */
  private Map<String, Map<String, TransitionMetric>> transitionCounts;

  private static final class TransitionMetric {
    int count;

    private
    TransitionMetric(){
      this.count = 0;
    }

    /**
     * If "count" is missing or not an int, count keeps its default of 0 and the error is only
     * logged.
     */
    private
    TransitionMetric(final JSONObject json) {
      try {
        this.count = json.getInt("count");
      } catch (final JSONException e) {
        Logger.logDebug("TSMTransitionMetrics", "<init>",
            "Couldn't extract field from JSON object when creating metric: " + e.getMessage());
      }
    }

    final
    JSONObject toJson() {
      final JSONObject json = new JSONObject();
      try {
        json.put("count", this.count);
      } catch (final JSONException e) {
        Logger.logDebug("TSMTransitionMetrics", "toJson",
            "Exception occurred when trying to convert gpsUsage metrics to JSON: " + e.getMessage());
        // Null tells writeToFile that this entry failed, and writeToFile then gives up the whole
        // write.
        return null;
      }
      return json;
    }
  }

  /**
   * Serializes the whole map and replaces the file contents, so after a successful write the file
   * mirrors the in-memory counts.
   */
  private
  void writeToFile() {

    JSONObject json = new JSONObject();
    for(String toState : transitionCounts.keySet()){

      Map<String, TransitionMetric> withState = transitionCounts.get(toState);
      JSONObject seq = new JSONObject();

      for(String fromState : withState.keySet()) {
        JSONObject trans = withState.get(fromState).toJson();
        // One failed entry ends the method before IoUtils.writeFile runs, so the earlier file
        // contents stay as they were instead of being replaced by a partial snapshot.
        if(trans == null) return;
        try {
          seq.put(fromState, trans);
        } catch (final JSONException e) {
          Logger.logDebug("TSMTransitionMetricGenerator", "writeToFile",
              "Couldn't store metrics for: " + fromState
              + ": " + e.getMessage());
        }
      }

      try {
        json.put(toState, seq);
      } catch (final JSONException e) {
        Logger.logDebug("TSMTransitionMetricGenerator", "writeToFile",
            "Couldn't store metrics for: " + toState + ": " + e.getMessage());
      }
    }

    // Both failures are only logged; the in-memory counts keep the new value even though the file
    // did not get it.
    try {
      IoUtils.writeFile(context,
                "gallevo_TSMTransitionMetricFile",
                json.toString().getBytes());
    } catch (final FileNotFoundException e) {
      Logger.logDebug("TSMTransitionMetricGenerator", "writeToFile",
          "Error opening state change metric file: " + e.getMessage());
    } catch (final IOException e) {
      Logger.logDebug("TSMTransitionMetricGenerator", "writeToFile",
          "Unable to close state change metric output stream: " + e.getMessage());
    }

  }

  public
  TripStateMachineMetricGenerator(final Context context) {
    this.context = context;
    this.transitionCounts = new HashMap<>();

    // Load up from local storage
    final File metricFile = this.context.getFileStreamPath(
        "gallevo_TSMTransitionMetricFile"
    );
    // When there is no file, resetMetrics writes an empty JSON object, so later reads in
    // flushMetrics find a file.
    if (metricFile != null && metricFile.exists()) {
      JSONObject json = loadMetricFile();
      // An unreadable file leaves the map empty and the file untouched.
      if(json == null) return;
      // A JSONException partway through keeps the destination states already put into the map and
      // drops the rest.
      try {

        for(Iterator<String> it = json.keys(); it.hasNext();){
          String toState = it.next();
          Map<String, TransitionMetric> withState = new HashMap<>();
          JSONObject trans = json.getJSONObject(toState);
          for(Iterator<String> citer = trans.keys(); citer.hasNext();){
            String fromState = citer.next();
            withState.put(fromState, new TransitionMetric(trans.getJSONObject(fromState)));
          }
          this.transitionCounts.put(toState, withState);
        }

      } catch (final JSONException e) {
        Logger.logDebug("TSMTransitionMetricGenerator", "loadGeneratorFields",
            "Error occurred extracting gps usage metric field from JSON: " + e.getMessage());
      }
    } else {
      resetMetrics();
    }
  }

  @Override
  public
  List<String> getIntentActions() {
    return transitionActions;
  }

  @Override
  public
  SdkMetricType getMetricType() {
    return SdkMetricType.TripStateMachineTransition;
  }

  @Override
  public
  void handleIntent(final Intent intent) {
    if (intent.getAction().equals("trip_state_machine_transition_event")) {
      TripTransitionEvent ev = intent.getParcelableExtra("trip_state_machine_transition_event");

      // Creates a missing inner map or entry at zero so the lookup below always finds one; the
      // first A to B event creates B:{A:0}, and the increment then makes it 1.
      if(!transitionCounts.containsKey(ev.toState.name())){
        Map<String, TransitionMetric> withState = new HashMap<>();
        withState.put(ev.fromState.name(), new TransitionMetric());
        transitionCounts.put(ev.toState.name(), withState);
      } else {
        Map<String, TransitionMetric> withState = transitionCounts.get(ev.toState.name());
        if(!withState.containsKey(ev.fromState.name())){
          withState.put(ev.fromState.name(), new TransitionMetric());
        }
      }

      TransitionMetric trans = transitionCounts.get(ev.toState.name()).get(ev.fromState.name());
      trans.count++;
      // Writing on every event is what keeps the counts across process restarts.
      writeToFile();
    }
  }

  @Override
  public
  JSONObject flushMetrics() {
    // Reads the file rather than the map; the two match unless the last write failed.
    final JSONObject metrics = loadMetricFile();
    // After this the counts start from zero and the file holds an empty object.
    resetMetrics();
    return metrics;
  }

  @Override
  void deleteMetricFile() {
    this.context.deleteFile(
        "gallevo_TSMTransitionMetricFile"
    );
  }

  private
  void resetMetrics() {
    this.transitionCounts = new HashMap<>();
    writeToFile();
  }

  private
  JSONObject loadMetricFile() {
    // Delegates to readFromFile from MetricGenerator with the same file name that writeToFile
    // uses.
    return readFromFile(
        this.context,
        "gallevo_TSMTransitionMetricFile"
    );
  }
}
