/*
 * Reports the platform API level as a display string and as level checks. Also wraps service start
 * and permission checks whose behaviour depends on the platform level or SDK settings.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.gallevo.sdk.trip.ServiceState;

public final class SdkVersion {

  public static final String SDK_VERSION;

  static {
    // On release builds SDK_VERSION is the API level alone. Preview builds add the codename, plus
    // the preview number from API 23 on; e.g. level 28, codename Q and preview 1 give "28 Q.1".
    String sdkVersion = "" + Build.VERSION.SDK_INT;
    String codename = Build.VERSION.CODENAME;
    if (!"REL".equals(codename)) {
      sdkVersion = sdkVersion + " " + codename;
      if (Build.VERSION.SDK_INT >= 23) {
        sdkVersion = sdkVersion + "." + Build.VERSION.PREVIEW_SDK_INT;
      }
    }

    SDK_VERSION = sdkVersion;
  }
  
  public static boolean isMarshmallowOrLater() {
    return Build.VERSION.SDK_INT >= 23;
  }

  public static boolean isOreoOrLater() {
    return Build.VERSION.SDK_INT >= 26;
  }

  public static boolean isIceCreamSandwichMr1OrLater() {
    return Build.VERSION.SDK_INT >= 15;
  }
  
  public static boolean isJellyBeanOrLater() {
    return Build.VERSION.SDK_INT >= 16;
  }

  public static boolean isJellyBeanMr1OrLater() {
    return Build.VERSION.SDK_INT >= 17;
  }

  public static boolean isJellyBeanMr2OrLater() {
    return Build.VERSION.SDK_INT >= 18;
  }

  public static boolean isKitKatOrLater() {
    return Build.VERSION.SDK_INT >= 19;
  }
  
  public static boolean isLollipopOrLater() {
    return Build.VERSION.SDK_INT >= 21;
  }

  public static boolean isNougatOrLater() {
    return Build.VERSION.SDK_INT >= 24;
  }

  public static boolean isPieOrLater() {
    return Build.VERSION.SDK_INT >= 28;
  }

  public static void startForegroundService(Context context, Intent ser) {
    // Uses the foreground start only when manifest metadata enables it; otherwise falls back to a
    // plain startService.
    if (MetaDataReader.isForegroundEnabled(context)) {
      ContextCompat.startForegroundService(context, ser);
    } else {
      context.startService(ser);
    }
  }

  public static boolean hasPermission(Context context, String permission) {
    // Below API 23 there are no runtime permissions, so every permission counts as held.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }

    if ("android.permission.ACCESS_FINE_LOCATION".equals(permission) && ServiceState.isEnabled()) {
      // Fine location counts as granted while the service state is enabled.
      return true;
    }

    // A SecurityException from the check is treated as denied.
    try {
      if (PermissionChecker.checkSelfPermission(context, permission)
          == PermissionChecker.PERMISSION_GRANTED) {
        return true;
      }
    } catch (SecurityException e) {
      return false;
    }

    return false;
  }

  /**
   * Same check as hasPermission, without the pre-23 shortcut or the fine-location exception.
   */
  public static boolean isPermissionGranted(Context context, String permission) {
    try {
      if (PermissionChecker.checkSelfPermission(context, permission) ==
              PermissionChecker.PERMISSION_GRANTED) {
        return true;
      }
    } catch (SecurityException e) {
      return false;
    }

    return false;
  }
}
