package com.gallevo.sdk.trip;

import android.content.Context;

import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.LocationUtils;
import com.gallevo.sdk.utilities.NetworkUtils;

public final class ServiceState {
  private static boolean initialized = false;

  public SdkPreferences sessionManager;
  GallevoSettingsManager config;
  boolean hasLocationSupport;

  public ServiceState(Context context, SdkPreferences sessionManager,
      GallevoSettingsManager config) {
    // The location-support flag comes from the Wi-Fi state; it falls back to a safe value if the
    // query fails.
    hasLocationSupport = NetworkUtils.isWifiEnabledSafe(context);
    this.sessionManager = sessionManager;
    this.config = config;
  }

  public static boolean isEnabled() {
    return initialized;
  }

  /**
   * Returns true if the static flag is set, or if fine location is permitted and the
   * location mode is high accuracy (network + gps).
   */
  public static boolean isReady(Context context) {
    if (initialized) {
      return true;
    }
    if (!LocationUtils.hasFineLocationPermission(context)) {
      return false;
    }
    // Mode 3 is high accuracy. A set static flag bypasses both the permission and mode checks.
    return LocationUtils.getLocationMode(context) == 3;
  }
}
