package com.gallevo.sdk.data;

import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single SDK log entry.
 */
public final class LogEntry {
  private final String componentClass;
  private final String componentMethod;
  private final String message;
  private final int pid;
  public final long timestamp;

  /**
   * Single-line JSON form of this entry, set by populateJson
   */
  public String json;

  public LogEntry(String message, String componentClass, String componentMethod) {
    // Class and method names are cut to 64 characters; the message is cut to 128 and then trimmed.
    this.componentClass = componentClass.substring(0, Math.min(componentClass.length(), 64));
    this.componentMethod = componentMethod.substring(0, Math.min(componentMethod.length(), 64));
    this.message = message.substring(0, Math.min(message.length(), 128)).trim();
    this.pid = android.os.Process.myPid();
    // The process id and time are taken when the entry is created, not when it is written.
    this.timestamp = Clock.getTimestamp();
  }

  private enum EntryKey {
    COMPONENT_CLASS("component_class"),
    COMPONENT_METHOD("component_method"),
    TIMESTAMP("timestamp"),
    MESSAGE("message"),
    PROCESS_ID("process_id");

    final String key;
    EntryKey(String key) {
      this.key = key;
    }
  }

  /**
   * Get a JSON object representation of this object
   * @return a JSON object with this object's representation.
   */
  private JSONObject toJsonObject() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(EntryKey.TIMESTAMP.key, this.timestamp);
      jsonObject.put(EntryKey.COMPONENT_CLASS.key, this.componentClass);
      jsonObject.put(EntryKey.COMPONENT_METHOD.key, this.componentMethod);
      jsonObject.put(EntryKey.PROCESS_ID.key, this.pid);
      jsonObject.put(EntryKey.MESSAGE.key, this.message);
      return jsonObject;
    } catch (JSONException exception) {
      Logger.logDebug("SdkLogEntry", "getJson",
          "Exception occurred when trying to convert SdkLog to JSON: " + exception.getMessage());
      Diagnostics.reportError();
      return null;
    }
  }

  /**
   * Construct a log entry from a JSON object representing the log entry.
   * @param json string representation of the JSON object containing entry details
   * @return new log entry object created based on the provided json, or null if it is empty
   * @throws JSONException when the json is malformed or lacks a required key
   */
  public static LogEntry fromJson(String json) throws JSONException {
    // An empty string gives null; entries read back from JSON are not truncated again.
    if (json.length() > 0) {
      return new LogEntry(new JSONObject(json));
    }
    return null;
  }

  private LogEntry(JSONObject jsonObject) throws JSONException {
    componentClass = jsonObject.getString(EntryKey.COMPONENT_CLASS.key);
    componentMethod = jsonObject.getString(EntryKey.COMPONENT_METHOD.key);
    message = jsonObject.getString(EntryKey.MESSAGE.key);
    pid = jsonObject.getInt(EntryKey.PROCESS_ID.key);
    timestamp = jsonObject.getLong(EntryKey.TIMESTAMP.key);
  }

  public final void populateJson() {
    JSONObject jsonObject = this.toJsonObject();
    if (jsonObject != null) {
      // this.json must never have a '\n'
      this.json = jsonObject.toString().replace('\n', ' ');
    }
  }
}
