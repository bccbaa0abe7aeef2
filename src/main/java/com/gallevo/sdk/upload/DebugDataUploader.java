/*
 * Builds a JSON array from the stored debug entries whose type the location config enables, then
 * posts it to the debug-data endpoint with the SDK key in the query. Everything happens in one
 * call to uploadDebugData. It returns without a request when there are no stored entries, the
 * thread is interrupted, no configuration exists, or no entry matches an enabled type. After a 200
 * response it calls deleteOlderThan with the newest uploaded timestamp.
 */
package com.gallevo.sdk.upload;

import android.content.Context;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.data.LocationConfig;
import com.gallevo.sdk.preferences.DebugDataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.DebugDataTypeUploadConfig;
import com.gallevo.sdk.utilities.HttpHelper;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.ResponseData;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles uploading locally stored debug data points.
 */
public final class DebugDataUploader {

  private final Context context;
  private final DebugDataStore debugDataStore;

  DebugDataUploader(final Context context, final DebugDataStore debugDataStore) {
    this.context = context;
    this.debugDataStore = debugDataStore;
  }

  /**
   * Uploads debug data.
   *
   * @param locConfig location configuration
   */
  final void uploadDebugData(final LocationConfig locConfig) {
    // Configs without a debug data type are skipped; if the config holds no upload list, the set
    // stays empty and no entry qualifies.
    Set<String> enabledDebugDataTypes = new HashSet<String>();
    if (locConfig.isSetEnabledDebugDataTypesUploadConfig()) {
      for (final DebugDataTypeUploadConfig typeConfig :
          locConfig.enabledDebugDataTypesUploadConfig) {
        if (!typeConfig.isSetDebugDataType()) {
          continue;
        }
        enabledDebugDataTypes.add(typeConfig.debugDataType);
      }
    }

    // Retrieve debug logs from local storage
    List<DebugDataStore.DebugEntry> debugEntries = this.debugDataStore.readEntries();
    // Interruption is checked only here, before the request is built; the loop and post below do
    // not check it again.
    if (debugEntries.isEmpty() || Thread.currentThread().isInterrupted()) {
      return;
    }

    // Prepare http request
    final SdkPreferences prefs = SdkPreferences.getInstance(context);
    final GallevoConfiguration config = prefs.getConfiguration();
    if (config == null) {
      return;
    }

    final String sdkKey = config.getSdkKey();
    final String serverUrl = "https://api-gateway.example/v1/debug_data?sdkkey=%s&encoding_format=json";
    String url = String.format(Locale.US, serverUrl, sdkKey);

    // Build http request payload
    long lastUploadedTs = 0;
    final JSONArray jsonDebugDataToUpload = new JSONArray();
    for (DebugDataStore.DebugEntry debugEntry : debugEntries) {
      if (!enabledDebugDataTypes.contains(debugEntry.type)) {
        continue;
      }

      try {
        JSONObject messageJson = new JSONObject();
        messageJson.put("type", debugEntry.type);
        messageJson.put("key", debugEntry.keyJson);
        messageJson.put("value", debugEntry.valueJson);

        // The max runs only after all three puts succeed, so an entry that throws does not move
        // the watermark; entries at 100, 300, 200 give 300.
        lastUploadedTs = Math.max(lastUploadedTs, debugEntry.timestamp);
        jsonDebugDataToUpload.put(messageJson);
      } catch (JSONException e) {
        Logger.logDebug("DebugDataUploader",
            "upload",
            "UploadDebugData error:" + e.getMessage());
      }
    }

    // Zero when no entry had an enabled type or every put failed.
    if (jsonDebugDataToUpload.length() == 0) {
      return;
    }

    // Perform the actual http request
    ResponseData resp = HttpHelper.httpPost("debugData", context, url, jsonDebugDataToUpload);
    // Any other status, including other 2xx codes, leaves stored entries in place for a later
    // call.
    if (resp.statusCode == 200) {
      // On success, drop the uploaded entries from local storage
      debugDataStore.deleteOlderThan(lastUploadedTs);
      Logger.logDebug("DebugDataUploader",
          "upload",
          "Uploaded debug data: %d points",
          jsonDebugDataToUpload.length());
    } else {
      Logger.logDebug(
          "DebugDataUploader",
          "upload",
          "Debug data upload failed with status: %d",
          resp.statusCode);
    }
  }
}
