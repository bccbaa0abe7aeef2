/*
 * Reports battery-related restrictions, each returning false on releases that lack the platform
 * call: background restriction and location power saving need Pie, and power save mode needs
 * Lollipop.
 */
package com.gallevo.sdk.utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

public final class PowerSaveUtils {

  public static Boolean cachedFlagOne = null;
  public static Boolean cachedFlagTwo = null;


  public static boolean isBackgroundRestricted(Context context) {
    if (SdkVersion.isPieOrLater()) {
      ActivityManager activityManager = context.getSystemService(ActivityManager.class);
      return activityManager.isBackgroundRestricted();
    }
    return false;
  }

  public static boolean isPowerSaveMode(Context context) {
    if (SdkVersion.isLollipopOrLater()) {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      return powerManager.isPowerSaveMode();
    }
    return false;
  }

  public static boolean isLocationPowerSaveOn(Context context) {
    if (SdkVersion.isPieOrLater()) {
      PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      int mode = manager.getLocationPowerSaveMode();
      // Every location power-save mode except no change counts as on, including modes that only
      // restrict location while the screen is off.
      return mode != PowerManager.LOCATION_MODE_NO_CHANGE;
    }
    return false;
  }
}
