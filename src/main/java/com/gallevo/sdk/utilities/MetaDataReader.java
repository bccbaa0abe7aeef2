/*
 * Reads SDK switches from the app's manifest meta-data and caches each one in a static field on
 * first use. The Boolean caches use null to mean not yet read, so after one lookup, including a
 * failed one that stores false, the manifest is not consulted again. proxyUrl also uses null as
 * its unread state, so when no URL is set it is looked up again on every call.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Utility class to read metadata from the manifest.
 */

public final class MetaDataReader {
  private static String proxyUrl = null;
  private static Boolean foregroundDisabled = null;
  private static Boolean uploadDisabled = null;

  public static boolean isForegroundEnabled(Context applicationContext) {
    if (foregroundDisabled == null) {
      try {
        ApplicationInfo ai = applicationContext.getPackageManager()
          .getApplicationInfo(
            applicationContext.getPackageName(),
            PackageManager.GET_META_DATA);
        Bundle metaData = ai.metaData;
        // ai.metaData is null when the manifest declares no meta-data; that case and a missing key
        // both count as not disabled.
        foregroundDisabled = metaData != null && metaData.getBoolean("com.gallevo.sdk.disable_foreground", false);
      } catch (PackageManager.NameNotFoundException e) {
        foregroundDisabled = false;
      }
    }
    return !foregroundDisabled;
  }

  public static boolean isUploadEnabled(Context applicationContext) {
    if (uploadDisabled == null) {
      try {
        ApplicationInfo ai = applicationContext.getPackageManager()
          .getApplicationInfo(
            applicationContext.getPackageName(),
            PackageManager.GET_META_DATA);
        Bundle metaData = ai.metaData;
        uploadDisabled = metaData != null && metaData.getBoolean("com.gallevo.sdk.disable_upload", false);
      } catch (PackageManager.NameNotFoundException e) {
        uploadDisabled = false;
      }
    }
    return uploadDisabled;
  }


  static String getProxyUrl(Context applicationContext) {
    if (proxyUrl == null) {
      try {
        ApplicationInfo ai = applicationContext.getPackageManager()
          .getApplicationInfo(
            applicationContext.getPackageName(),
            PackageManager.GET_META_DATA);
        Bundle metaData = ai.metaData;
        // With no meta-data or no such key, null is stored, which leaves the cache in its unread
        // state.
        proxyUrl = metaData == null ? null : metaData.getString("com.gallevo.sdk.proxy_url", null);
      } catch (PackageManager.NameNotFoundException e) {
        proxyUrl = null;
      }
    }
    return proxyUrl;
  }
}
