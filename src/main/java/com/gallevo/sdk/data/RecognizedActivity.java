/*
 * Stores a snapshot of Google Play activity recognition as a data point by serializing each
 * detected activity's type and confidence into a JSON array string held in activity.
 * fromActivityRecognitionResult builds that string with Gson when a result arrives, and
 * fromRecognizedActivity parses it back into an ActivityRecognitionResult with org.json. The
 * confidence getters and getMostProbableActivity rebuild the result from the stored string on
 * every call, so they depend on the JSON keeping its confidence and type keys.
 */
package com.gallevo.sdk.data;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.Gson;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizedActivity extends  DataPoint {

    private static final String LOG_TAG = "RecognizedActivity";

    /**
     * Time the detection result was produced, derived from the result's elapsed-realtime value
     * through Clock.toWallClock; the inherited timestamp instead records when this object was
     * built.
     */
    public long generatedAtTimestamp;

    public String activity;

    private static class DetectedActivityProxy {

        private static final String LOG_TAG = "DetectedActivityProxy";

        /**
         * The names confidence and type become the JSON keys that fromRecognizedActivity reads
         * back, so renaming them breaks parsing.
         */
        public int confidence;
        public int type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        if (!super.equals(o))
            return false;

        RecognizedActivity that = (RecognizedActivity) o;

        if (generatedAtTimestamp != that.generatedAtTimestamp)
            return false;
        return activity.equals(that.activity);
    }

    /**
     * Returns the confidence for the given activity type, 0 when the stored list has no entry of
     * that type, and -1 when the JSON cannot be parsed; e.g. stored [{"confidence":80,"type":0}]
     * gives 80 for IN_VEHICLE and 0 for TILTING.
     */
    private int getRequiredActivityConfidence(int activity) {
        try {
            ActivityRecognitionResult result = fromRecognizedActivity(this);
            for (DetectedActivity detectedActivity : result.getProbableActivities()) {
                if (detectedActivity.getType() == activity) {
                    return detectedActivity.getConfidence();
                }
            }
        } catch (JSONException e) {
            Logger.logDebug(LOG_TAG, "getRequiredActivityConfidence",
                            "unable to extract activity recognition result: " + e.getMessage());
            return -1;
        }

        return 0;
    }

    public DetectedActivity getMostProbableActivity() {
        try {
            ActivityRecognitionResult result = fromRecognizedActivity(this);
            // The first entry is whichever came first in the stored JSON array; null is returned
            // below when parsing fails.
            return result.getProbableActivities().get(0);
        } catch (JSONException e) {
            Logger
                    .logDebug(LOG_TAG, "getMostProbableActivity",
                            "unable to extract activity recognition result: " + e.getMessage());
        }
        return null;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + activity.hashCode();
        result = 31 * result + (int) (generatedAtTimestamp ^ (generatedAtTimestamp >>> 32));
        return result;
    }

    public static RecognizedActivity fromActivityRecognitionResult(ActivityRecognitionResult result) {
        List<DetectedActivityProxy> proxies = new ArrayList<>();
        for (DetectedActivity activity: result.getProbableActivities()) {
            DetectedActivityProxy proxy = new DetectedActivityProxy();
            proxy.type = activity.getType();
            proxy.confidence = activity.getConfidence();
            proxies.add(proxy);
        }

        String json = new Gson().toJson(proxies);

        RecognizedActivity activityProto = new RecognizedActivity();
        activityProto.timestamp = Clock.getTimestamp();
        activityProto.generatedAtTimestamp = Clock.toWallClock(result.getElapsedRealtimeMillis());
        activityProto.activity = json;
        return activityProto;
    }

    public static ActivityRecognitionResult fromRecognizedActivity(RecognizedActivity activity)
            throws JSONException {
        String json = activity.activity;
        JSONArray proxies = new JSONArray(json);
        List<DetectedActivity> activities = new ArrayList<>();
        for (int i = 0; i < proxies.length(); i++) {
            JSONObject object = proxies.getJSONObject(i);
            int confidence = object.getInt("confidence");
            int type = object.getInt("type");
            activities.add(new DetectedActivity(type, confidence));
        }

        // The stored timestamp is used as the result time, and that same value passed through
        // Clock.toWallClock is used as the elapsed-realtime argument.
        return new ActivityRecognitionResult(activities, activity.timestamp, Clock.toWallClock(activity.timestamp));
    }

    public int getInVehicleConfidence() {
        return getRequiredActivityConfidence(DetectedActivity.IN_VEHICLE);
    }

    public int getTiltingConfidence() {
        return getRequiredActivityConfidence(DetectedActivity.TILTING);
    }

    @Override public int uploadSizeBytes() {
        return 128;
    }
}
