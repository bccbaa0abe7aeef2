/*
 * Answers connectivity questions using the Wi-Fi and connectivity system services, both obtained
 * through the application context.
 */
package com.gallevo.sdk.utilities;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.DeadSystemException;

public final class NetworkUtils {


  /**
   * Without the ACCESS_WIFI_STATE permission the answer is true, so an unknown state is treated as
   * enabled.
   */
  public static boolean isWifiEnabledSafe(Context context) {
    if (SdkVersion.isPermissionGranted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
      if (SdkVersion.isNougatOrLater()) {
        try {
          return queryWifiEnabled(context);
        } catch (Exception e) {
          // The check compares exact classes, so a subclass of DeadSystemException is rethrown
          // like any other exception.
          if (e.getClass().equals(DeadSystemException.class)) {
            // A dead system server while querying the Wifi manager counts as Wi-Fi disabled.
            return false;
          } else {
            throw e;
          }
        }
      } else {
        return queryWifiEnabled(context);
      }
    }
    return true;
  }

  private static boolean queryWifiEnabled(Context context) {
    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    return wifiManager.isWifiEnabled();
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo activeNetwork = getConnectivityManager(context).getActiveNetworkInfo();
    // getActiveNetworkInfo is null when there is no default network, which counts as not
    // connected.
    return activeNetwork != null && activeNetwork.isConnected();
  }

  /**
   * From Jelly Bean the platform's metered flag decides. On older releases, only a connected
   * Wi-Fi, WiMAX or Ethernet network counts as unmetered, and no active network gives false.
   */
  public static boolean isUnmetered(Context context) {
    ConnectivityManager cm = getConnectivityManager(context);
    if (SdkVersion.isJellyBeanOrLater()) {
      return !cm.isActiveNetworkMetered();
    }
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    if (activeNetwork != null) {
      int networkType = activeNetwork.getType();
      switch (networkType) {
        case ConnectivityManager.TYPE_WIFI:
        case ConnectivityManager.TYPE_WIMAX:
        case ConnectivityManager.TYPE_ETHERNET:
          return activeNetwork.isConnected();
        default:
          return false;
      }
    }
    return false;
  }

  private static ConnectivityManager getConnectivityManager(Context context) {
    Context appContext = context.getApplicationContext();
    return (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
  }
}
