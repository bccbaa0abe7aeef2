/*
 * Writes each settings error, then each warning, from a GallevoSettings object to the debug log by
 * its type name.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.GallevoSettingError;
import com.gallevo.sdk.GallevoSettingWarning;
import com.gallevo.sdk.GallevoSettings;

/**
 * Simple Util to log gallevo settings.
 */
public final class SettingsLogger {

  /**
   * util to log Gallevo settings errors and warnings.
   */
  public static void logSettings(final GallevoSettings gallevoSettings) {

    // Both lists are iterated directly, so they must be non-null, and each entry's type must be
    // non-null for name().
    for (GallevoSettingError error : gallevoSettings.errors) {
      Logger.logDebug("GallevoSettingsUtil",
        "logGallevoSettings",
        "settings error: " + error.type.name());
    }

    for (GallevoSettingWarning warning : gallevoSettings.warnings) {
      Logger.logDebug("GallevoSettingsUtil",
        "logGallevoSettings",
        "settings warning: " + warning.type.name());
    }
  }
}
