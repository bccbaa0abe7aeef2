/*
 * Base for the metric generators: each declares the broadcast actions it wants, handles them, and
 * on request returns and clears its collected JSON, with readFromFile as the shared way to load a
 * saved JSON file.
 */
package com.gallevo.sdk.metrics;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

abstract class MetricGenerator {

    /**
     * Returns null for a missing file, a read error or content that isn't a JSON object, so
     * callers treat null as nothing saved; only the last two cases are logged.
     */
    protected static JSONObject readFromFile(Context context, String filename) {
        JSONObject jsonObject = null;
        String content;
        try {
            content  = IoUtils.readString(context.openFileInput(filename));
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            Logger.logDebug("MetricGenerator", "readFromFile",
                    "Exception occurred when reading the file: " + e.getMessage());
            return null;
        }

        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            Logger.logDebug("MetricGenerator", "readFromFile",
                    "Couldn't create JSON object: " + e.getMessage());
            return null;
        }

        return jsonObject;
    }

    abstract List<String> getIntentActions();

    abstract SdkMetricType getMetricType();

    abstract void handleIntent(Intent intent);

    abstract JSONObject flushMetrics();

    abstract void deleteMetricFile();
}
