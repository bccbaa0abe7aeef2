package com.gallevo.sdk.utilities;

import android.content.Context;
import android.os.PowerManager;

import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.preferences.SdkPreferences;

/**
 * This class is responsible for logging power save mode changes on device.
 */
public final class PowerSaverMonitor {

  /**
   * Checks and logs if device power saver mode differs from the last recorded state.
   *
   * @param appContext current application context.
   */
  public static void logPowerSaverStatus(Context appContext) {
    // Power save mode is checked only on Marshmallow or later.
    if (!SdkVersion.isMarshmallowOrLater()) {
      return;
    }

    GallevoImpl gallevo = GallevoImpl.getInstance(appContext);
    if (gallevo == null) {
      return;
    }

    PowerManager powerManager = (PowerManager) appContext
      .getSystemService(Context.POWER_SERVICE);
    if (powerManager == null) {
      return;
    }

    boolean currentPowerSaverMode = powerManager.isPowerSaveMode();
    SdkPreferences gallevoSettings = gallevo.settings;
    // Only transitions are logged. The last state is stored in preferences, so it is compared
    // across process restarts.
    if (currentPowerSaverMode != gallevoSettings.isLastPowerSaverModeOn()) {
      Logger.logDebug("BatteryUtility", "maybeLogPowerSaverModeStatus", "Power saver mode changed, with " +
        "current enabled mode set to: " + currentPowerSaverMode);
      gallevoSettings.setLastPowerSaverModeStatus(currentPowerSaverMode);
    }
  }
}
