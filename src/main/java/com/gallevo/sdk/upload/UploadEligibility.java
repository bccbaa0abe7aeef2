package com.gallevo.sdk.upload;

import com.gallevo.sdk.thrift.DataTypeUploadConfig;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.Clock;

import java.util.EnumSet;
import java.util.Set;

final class UploadEligibility {
  /**
   * The set of data types for which data collection should depend on whether the user has submitted
   * feedback.
   */
  private static final Set<ZDRDataType> uploadDataTypes = EnumSet.of(
    ZDRDataType.GPS,
    ZDRDataType.Motion);

  /**
   * Whether or not data should be sent to the cloud for given upload config.
   *
   * @param config Upload config for the DataType.
   * @param deviceState Current network and charging state of the device.
   * @return A timestamp below which data points can be sent, or -1 if nothing may be sent.
   */
  static long getUploadTimestamp(DataTypeUploadConfig config, DeviceState deviceState) {
    if (!deviceState.networkConnected || config.dataType == null) {
      // Do not upload if there is no network or the data type is unknown.
      return -1;
    }

    if (config.onlyOnDebugUpload) {
      long debugTimestamp = deviceState.debugTimestamp;
      Long feedbackTimestamp = deviceState.feedbackTimestamp;
      // GPS and Motion can go past the debug timestamp only with feedback given, charging and on
      // Wi-Fi; otherwise only data below the debug timestamp is sent.
      if (!uploadDataTypes.contains(config.dataType)
        || feedbackTimestamp < 0
        || !deviceState.charging
        || !deviceState.wifiConnected) {
        return debugTimestamp;
      }
      // The later of the two timestamps wins, so a feedback upload never narrows a debug window.
      return Math.max(feedbackTimestamp, debugTimestamp);
    } else {
      if (isUploadAllowed(config.onlyOnWifi, config.onlyWhenCharging, deviceState)) {
        // The current time lets everything collected so far be sent.
        return Clock.getTimestamp();
      }
    }
    return -1;
  }

  /**
   * Checks if uploading data is allowed in conditions when certain criteria need to be met.
   *
   * This method returns true if both of the below conditions are satisfied
   * 1. onlyOnWifi is true and deviceState has wifiConnected as true, or onlyOnWifi is false
   * 2. onlyWhenCharging is true and deviceState has charging as true, or onlyWhenCharging is false
   */
  static boolean isUploadAllowed(boolean onlyOnWifi,
                                 boolean onlyWhenCharging, DeviceState deviceState) {
    boolean isAllowed = true;
    // Each flag adds one requirement; with both false the result is always true.
    if (onlyOnWifi) {
      isAllowed = deviceState.wifiConnected;
    }
    if (onlyWhenCharging) {
      isAllowed = isAllowed && deviceState.charging;
    }
    return isAllowed;
  }
}
