/*
 * Reports whether the stored SDK config declares schema version 2 or higher; a missing config or
 * an unset version counts as 0, giving false.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.preferences.SdkPreferences;

public final class ConfigGate {

  public static boolean isConfigLevelTwoOrHigher(SdkPreferences sdkPreferences) {
    SdkConfig config = sdkPreferences.getSdkConfig();
    int curSchemaVersion = 0;
    if ((config != null) && (config.isSetSchemaVersion())) {
      curSchemaVersion = config.schemaVersion;
    }
    return curSchemaVersion >= 2;
  }
}
