/*
 * Wraps Google Play services location calls. checkHighAccuracyLocationEnabledSync blocks while it
 * connects a GoogleApiClient and asks the Settings API whether the location request can be met,
 * turning failures into GallevoSettingError subclasses, and a null return means the settings pass.
 * logFailedStatus attaches a callback that logs and reports non-successful statuses. The static
 * locationCheckSkipped flag, shared by all callers, turns the settings check into an immediate
 * pass.
 */
package com.gallevo.sdk.utilities;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.gallevo.sdk.GooglePlayConnectionError;
import com.gallevo.sdk.GooglePlaySettingsError;
import com.gallevo.sdk.GallevoIssueType;
import com.gallevo.sdk.GallevoSettingError;

import java.util.concurrent.TimeUnit;

public class GooglePlayApiHelper {
  /**
   * When true, every settings check returns null as if high-accuracy location were enabled.
   */
  public static boolean locationCheckSkipped;

  public static void logFailedStatus(PendingResult<Status> result, final String operationName) {
    // Only failures are logged and reported; successful results are ignored.
    result.setResultCallback(new ResultCallback() {
      @Override
      public final void onResult(Result result) {
        Status status = (Status) result;
        if (!status.isSuccess()) {
          String message = "Failed: " + operationName + " -> " +
                  CommonStatusCodes.getStatusCodeString(status.getStatusCode());
          Logger.logDebug("GooglePlayApiHelper", "onResult", message);
          new IllegalStateException(message);
          Diagnostics.reportError();
        }
      }
    });
  }

  /**
   * @return
   * A {@link GallevoSettingError} describing the error if the location settings is not
   * enabled for High Accuracy. or null if the settings are enabled for High Accuracy.
   */
  public static GallevoSettingError checkHighAccuracyLocationEnabledSync(final Context context) {
    if (locationCheckSkipped) {
      return null;
    }
    // A main-thread call is reported but not stopped; the blocking waits below then run on the
    // main thread.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      new IllegalStateException(
          "GooglePlayApiHelper#checkIsHighAccuracyLocationEnabledSync called on main thread");
      Diagnostics.reportError();
    }
    GoogleApiClient googleApiClient =
        new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
    // Try to connect to google play api
    ConnectionResult connectionResult = googleApiClient.blockingConnect(5, TimeUnit.SECONDS);
    if (!connectionResult.isSuccess() || !googleApiClient.isConnected()) {
      Logger.logDebug("GooglePlayApiHelper", "checkIsHighAccuracyLocationEnabledSync",
              GooglePlayApiHelper.class + ":Play services connection failed - " +
                      connectionResult.getErrorCode());
      return new GooglePlayConnectionError(connectionResult);
    }

    LocationRequest locationRequest = new LocationRequest();
    locationRequest.setPriority(100);
    LocationSettingsRequest.Builder builder =
        new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

    LocationSettingsResult settingsResult =
        LocationServices.SettingsApi.checkLocationSettings(
            googleApiClient, builder.build()).await(5, TimeUnit.SECONDS);

    if (!settingsResult.getStatus().isSuccess()) {
      // Only when the settings cannot be changed from a dialog does it narrow the cause to Wi-Fi
      // scanning, then location mode, in that order.
      if (settingsResult.getStatus().getStatusCode() ==
          LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
        // Wi-Fi scanning counts as on if Wi-Fi is enabled or scanning is always available
        boolean isWifiScanningOn = NetworkUtils.isWifiEnabledSafe(context)
            || (SdkVersion.isJellyBeanMr2OrLater()
                && SdkVersion.isPermissionGranted(context, Manifest.permission.ACCESS_WIFI_STATE)
                && ((WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).isScanAlwaysAvailable());

        if (!isWifiScanningOn) {
          return new GallevoSettingError(GallevoIssueType.WIFI_SCANNING_DISABLED);
        }

        if (LocationUtils.getLocationMode(context) != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
          return new GallevoSettingError(GallevoIssueType.LOCATION_SETTINGS_ERROR);
        }
      }
      // Reached for every other failed status, and also for SETTINGS_CHANGE_UNAVAILABLE when Wi-Fi
      // scanning is on and the location mode is high accuracy.
      return new GooglePlaySettingsError(settingsResult);
    }
    return null;
  }
}
