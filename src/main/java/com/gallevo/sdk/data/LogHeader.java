/*
 * Collects the build, device, installation, package, app version, application, user and driver
 * identifiers that head a log file. The Context constructor reads them from Build, the package
 * manager and SdkPreferences, and the copy constructor reuses everything but the application and
 * user ids. getJson and fromJson round-trip the stored form, where nulls become missing keys and
 * then null again. getUploadJson adds file level, time range, uploader and log version and writes
 * explicit JSON nulls. equals compares every identifier and ignores fileVersion.
 */
package com.gallevo.sdk.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.PublicApiUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class to hold information in log headers
 */
public final class LogHeader {
  private final String buildVersion;
  private final String deviceVersion;
  private final String deviceType;
  private final String installationId;
  private final String packageName;
  public final String applicationId;
  /**
   * fileVersion is set by no constructor and appears in neither JSON form nor equals, so every new
   * header starts at 0.
   */
  public long fileVersion = 0;
  private final String userId;
  private final String appVersion;
  private final String driverId;

  public LogHeader(Context context) {
    this.buildVersion = "android-5.6.2";
    // API level as a decimal string, e.g. 30 becomes "30".
    this.deviceVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);
    this.deviceType = android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL;
    this.installationId = PublicApiUtility.getAndroidId(context);
    this.packageName = context.getPackageName();

    SdkPreferences prefs = SdkPreferences.getInstance(context);
    // Only an internally set up SDK gets application and user ids from preferences; otherwise both
    // stay null and upload as JSON null.
    if (prefs.isSdkSetupInternally()) {
      this.applicationId = prefs.getApplicationId();
      this.userId = prefs.getConfiguration().getDriverId();
    } else {
      this.applicationId = null;
      this.userId = null;
    }

    // Starts empty so a failed package lookup leaves appVersion as ""; on success it is
    // versionName, underscore, versionCode, e.g. "2.1" and 40 give "2.1_40", and a null
    // versionName gives "null_40".
    String versionName = "";
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(this.packageName, 0);
      versionName = pInfo.versionName;
      versionName += "_" + String.valueOf(pInfo.versionCode);
    } catch (PackageManager.NameNotFoundException ignored) {}

    this.appVersion = versionName;
    // The driver id is read from preferences in both setup modes, separately from userId.
    this.driverId = prefs.getDriverId();
  }

  /**
   * Keeps every device and app field of that but takes the given application and user ids;
   * fileVersion is not carried over and starts at 0.
   */
  public LogHeader(LogHeader that, String applicationId, String userId) {
    this.buildVersion = that.buildVersion;
    this.deviceVersion = that.deviceVersion;
    this.deviceType = that.deviceType;
    this.installationId = that.installationId;
    this.packageName = that.packageName;
    this.appVersion = that.appVersion;
    this.applicationId = applicationId;
    this.userId = userId;
    this.driverId = that.driverId;
  }

  /**
   * Get a JSON object representation of this object for upload
   * @param eventId value stored under the uploaded_by key.
   * @param level file level.
   * @param fileStartTimestamp start timestamp of the data in this file.
   * @param fileEndTimestamp end timestamp of the data in this file.
   * @return a JSON object with this object's representation, or null on failure.
   */
  public final JSONObject getUploadJson(String eventId, int level, long fileStartTimestamp,
                                        long fileEndTimestamp) {
    JSONObject headerJsonObject = new JSONObject();
    try {
      headerJsonObject.put(HeaderKey.BUILD_VERSION.key, buildVersion);
      headerJsonObject.put(HeaderKey.DEVICE_VERSION.key, deviceVersion);
      headerJsonObject.put(HeaderKey.DEVICE_TYPE.key, deviceType);
      headerJsonObject.put(HeaderKey.INSTALLATION_ID.key, installationId);
      headerJsonObject.put(HeaderKey.PACKAGE_NAME.key, packageName);
      // Optional ids are written as JSONObject.NULL because put with a Java null removes the key;
      // this keeps every key present in the upload JSON.
      if (applicationId == null) {
        headerJsonObject.put(HeaderKey.APPLICATION_ID.key, JSONObject.NULL);
      } else {
        headerJsonObject.put(HeaderKey.APPLICATION_ID.key, applicationId);
      }
      if (userId == null) {
        headerJsonObject.put(HeaderKey.USER_ID.key, JSONObject.NULL);
      } else {
        headerJsonObject.put(HeaderKey.USER_ID.key, userId);
      }
      if (appVersion == null) {
        headerJsonObject.put(HeaderKey.APP_VERSION.key, JSONObject.NULL);
      } else {
        headerJsonObject.put(HeaderKey.APP_VERSION.key, appVersion);
      }
      if (driverId == null) {
        headerJsonObject.put(HeaderKey.DRIVER_ID.key, JSONObject.NULL);
      } else {
        headerJsonObject.put(HeaderKey.DRIVER_ID.key, driverId);
      }
      // The file start time uses the plain "timestamp" key and the end time "timestamp_end".
      headerJsonObject.put(HeaderKey.FILE_START_TIMESTAMP.key, fileStartTimestamp);
      headerJsonObject.put(HeaderKey.FILE_END_TIMESTAMP.key, fileEndTimestamp);
      headerJsonObject.put(HeaderKey.LEVEL.key, level);
      headerJsonObject.put(HeaderKey.UPLOADED_BY.key, eventId);
      headerJsonObject.put(HeaderKey.LOG_VERSION.key, 1);
      return headerJsonObject;
    } catch (JSONException exception) {
      Logger.logWarn("LogHeader", "getUploadJson", "Exception occurred when trying to " +
          "convert localStorageHeader to UploadHeader: " + exception.getMessage());
      Diagnostics.reportError();
      // Callers receive null rather than a partial header on failure.
      return null;
    }
  }

  /**
   * Get a JSON object representation of this object
   * @return a JSON object with this object's representation, or null on failure.
   */
  public final JSONObject getJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(HeaderKey.BUILD_VERSION.key, buildVersion);
      jsonObject.put(HeaderKey.DEVICE_VERSION.key, deviceVersion);
      jsonObject.put(HeaderKey.DEVICE_TYPE.key, deviceType);
      jsonObject.put(HeaderKey.INSTALLATION_ID.key, installationId);
      jsonObject.put(HeaderKey.PACKAGE_NAME.key, packageName);
      // Here a null value makes put drop the key, so fromJson later finds it missing and restores
      // null through emptyToNull.
      jsonObject.put(HeaderKey.APPLICATION_ID.key, applicationId);
      jsonObject.put(HeaderKey.USER_ID.key, userId);
      jsonObject.put(HeaderKey.DRIVER_ID.key, driverId);
      jsonObject.put(HeaderKey.APP_VERSION.key, appVersion);
      return jsonObject;
    } catch (JSONException exception) {
      Logger.logDebug("LogHeader", "getJson",
          "Exception occurred when trying to convert SdkLog to JSON: " + exception.getMessage());
      Diagnostics.reportError();
      return null;
    }
  }

  /**
   * These strings are the field names that getJson writes and fromJson reads back, so renaming one
   * makes stored headers fail to parse or lose that field.
   */
  private enum HeaderKey {
    BUILD_VERSION("build_version"),
    DEVICE_VERSION("device_version"),
    DEVICE_TYPE("device_type"),
    INSTALLATION_ID("installation_id"),
    PACKAGE_NAME("package_name"),
    APPLICATION_ID("application_id"),
    UPLOADED_BY("uploaded_by"),
    DRIVER_ID("driver_id"),
    LEVEL("level"),
    FILE_START_TIMESTAMP("timestamp"),
    FILE_END_TIMESTAMP("timestamp_end"),
    APP_VERSION("app_version"),
    LOG_VERSION("log_version"),
    USER_ID("user_id");

    final String key;

    HeaderKey(String key) {
      this.key = key;
    }
  }

  /**
   *
   * @param json a JSON object representation of the LogHeader object
   * @return LogHeader object from the provided json, or null if the json is empty
   * @throws JSONException when the json is malformed or lacks a required key
   */
  public static LogHeader fromJson(String json) throws JSONException {
    // An empty string yields null without parsing; a non-empty string that is not valid JSON
    // throws.
    if (json.length() > 0) {
      return new LogHeader(new JSONObject(json));
    }
    return null;
  }

  /**
   * Build LogHeader object from a JSON object
   * @param jsonObject JSON object to be used for building this object
   * @throws JSONException when json fails to provide a required key
   */
  private LogHeader(JSONObject jsonObject) throws JSONException {
    // The five device and package fields are required; getString throws JSONException when one is
    // missing.
    this.buildVersion = jsonObject.getString(HeaderKey.BUILD_VERSION.key);
    this.deviceVersion = jsonObject.getString(HeaderKey.DEVICE_VERSION.key);
    this.deviceType = jsonObject.getString(HeaderKey.DEVICE_TYPE.key);
    this.installationId = jsonObject.getString(HeaderKey.INSTALLATION_ID.key);
    this.packageName = jsonObject.getString(HeaderKey.PACKAGE_NAME.key);
    // appVersion skips emptyToNull, so a missing key leaves it "" rather than null.
    this.appVersion = jsonObject.optString(HeaderKey.APP_VERSION.key);
    // optString returns "" for an absent key, which emptyToNull turns back into null.
    this.applicationId = emptyToNull(jsonObject.optString(HeaderKey.APPLICATION_ID.key));
    this.userId = emptyToNull(jsonObject.optString(HeaderKey.USER_ID.key));
    this.driverId = emptyToNull(jsonObject.optString(HeaderKey.DRIVER_ID.key));
  }

  private static String emptyToNull(String target) {
    return target.isEmpty() ?  null : target;
  }

  @Override
  public final boolean equals(Object objectToCheck) {
    if (this == objectToCheck) {
      return true;
    }

    // Class equality rather than instanceof; the class is final, so this matches only LogHeader.
    if (objectToCheck == null || getClass() != objectToCheck.getClass()) {
      return false;
    }

    LogHeader that = (LogHeader) objectToCheck;
    // The five required fields are compared directly; the four optional ones below treat two nulls
    // as equal and null against a value as unequal.
    if (!this.buildVersion.equals(that.buildVersion)) return false;
    if (!this.deviceVersion.equals(that.deviceVersion)) return false;
    if (!this.deviceType.equals(that.deviceType)) return false;
    if (!this.installationId.equals(that.installationId)) return false;
    if (!this.packageName.equals(that.packageName)) return false;
    if (this.applicationId != null ?
        !this.applicationId.equals(that.applicationId) : that.applicationId != null) return false;
    if (this.userId != null ?
        !this.userId.equals(that.userId) : that.userId != null) return false;
    if (this.appVersion != null ?
        !this.appVersion.equals(that.appVersion) : that.appVersion != null) return false;
    if (this.driverId != null?
        !this.driverId.equals(that.driverId) : that.driverId != null) return false;

    return true;
  }
}
