/*
 * Reads the device's location settings and checks fine-location permission through SdkVersion
 * helpers.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

public final class LocationUtils {

  public static Boolean cachedFlag = null;
  public static Integer cachedCount = null;


  /**
   * Returns a Settings.Secure LOCATION_MODE value, or 0 (off) when nothing is known. From KitKat
   * the setting is read directly, and a missing setting leaves 0. On earlier releases the mode is
   * derived from the allowed-providers list: gps and network together give high accuracy, gps
   * alone gives sensors only, network alone gives battery saving, and an empty or null list gives
   * 0.
   */
  public static int getLocationMode(Context context) {
    int mode = 0;

    if (SdkVersion.isKitKatOrLater()) {
      try {
        mode = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
      } catch (Settings.SettingNotFoundException e) {
      }
    } else {
      String providersAllowed = android.provider.Settings.Secure
              .getString(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
      if (!TextUtils.isEmpty(providersAllowed)) {
        // contains is a substring test on the comma-separated provider list.
        if (providersAllowed.contains(LocationManager.GPS_PROVIDER) && providersAllowed.contains(LocationManager.NETWORK_PROVIDER)) {
          mode = android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        } else if (providersAllowed.contains(LocationManager.GPS_PROVIDER)) {
          mode = android.provider.Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
        } else if (providersAllowed.contains(LocationManager.NETWORK_PROVIDER)) {
          mode = android.provider.Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
        }
      }
    }

    return mode;
  }

  public static boolean hasFineLocationPermission(Context context) {
    return SdkVersion.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
  }
}
