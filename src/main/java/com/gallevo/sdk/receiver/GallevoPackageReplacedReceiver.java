/*
 * Reacts to the app's own package being replaced by checking the SDK setup again on the
 * AlarmScheduler thread and then restarting its background services. onReceive keeps the broadcast
 * open with goAsync and posts the check to AlarmScheduler. The posted runnable's onFinished
 * releases the broadcast. The check tears the SDK down if the stored receiver or notification
 * setup is invalid, or if a config below level two cannot be refreshed through an authenticate
 * call. Otherwise it starts the background services.
 */
package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.DispatchRunnable;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.AuthenticateResponse;
import com.gallevo.sdk.utilities.ConfigGate;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.PublicApiUtility;

import java.net.HttpURLConnection;

/**
 * See {@link Intent#ACTION_MY_PACKAGE_REPLACED}
 */
public class GallevoPackageReplacedReceiver extends BroadcastReceiver {
  @Override public void onReceive(final Context context, Intent intent) {
    // A null intent is ignored; goAsync has not been called yet, so the broadcast ends when
    // onReceive returns.
    if (intent == null) {
      return;
    }
    if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
      // The PendingResult is finished in onFinished below; without that call the broadcast would
      // stay open after onReceive returns.
      final BroadcastReceiver.PendingResult pendingResult = goAsync();
      Logger.logDebug("GallevoPackageReplacedReceiver", "onReceive",
          "Received package updated intent");
      AlarmScheduler.post(context, new DispatchRunnable() {
        @Override public void run() {
          checkSdkConfigSchemaVersionAndSetupConnections(context);
        }

        @Override public void onFinished() {
          pendingResult.finish();
        }
      });
    }
  }

  public void checkSdkConfigSchemaVersionAndSetupConnections(Context context) {
    Context applicationContext = context.getApplicationContext();
    GallevoImpl gallevoImpl = GallevoImpl.getInstance(applicationContext);
    // A null instance means the SDK is not set up, and nothing is checked or started.
    if (gallevoImpl != null) {
      SdkPreferences sdkPreferences = gallevoImpl.settings;
      if (!sdkPreferences.hasValidIntentService()) {
        Logger.logError("GallevoPackageReplacedReceiver",
            "checkSdkConfigSchemaVersionAndSetupConnections",
            "Unable to instantiate GallevoBroadcastReceiver class. " +
                "Tearing down the sdk.");
        gallevoImpl.teardown(context);
        return;
      }
      if (!sdkPreferences.isNotificationSetupComplete(context)) {
        Logger.logError("GallevoPackageReplacedReceiver",
            "checkSdkConfigSchemaVersionAndSetupConnections",
            "Unable to instantiate GallevoNotificationProvider class. " +
                "Tearing down the sdk.");
        gallevoImpl.teardown(context);
        return;
      }

      // Below config level two the config is fetched again. Only a non-null response with HTTP 200
      // is applied; a null response or any other status tears the SDK down.
      if (!ConfigGate.isConfigLevelTwoOrHigher(sdkPreferences)) {
        Logger.logDebug("GallevoPackageReplacedReceiver",
            "checkSdkConfigSchemaVersionAndSetupConnections",
            "Minimum supported sdk schema version is %d. Fetching new sdk config.",
            2);

        final String androidId = PublicApiUtility.getAndroidId(context);
        AuthenticateResponse authenticateResponse = PublicApiUtility.authenticate(
            applicationContext, sdkPreferences.getConfiguration(), androidId);

        if (authenticateResponse != null &&
            authenticateResponse.statusCode == HttpURLConnection.HTTP_OK) {
          Logger.logDebug("GallevoPackageReplacedReceiver",
              "checkSdkConfigSchemaVersionAndSetupConnections",
              "Sdk config fetched. Setting auth response");
          sdkPreferences.handleAuthResponse(authenticateResponse);
        } else {
          Logger.logError("GallevoPackageReplacedReceiver",
              "checkSdkConfigSchemaVersionAndSetupConnections",
              "Couldn't fetch sdk config. Tearing down the sdk.");
          gallevoImpl.teardown(context.getApplicationContext());
          return;
        }
      }

      // Reached only when both setup checks pass and the config was already at level two or was
      // refreshed successfully.
      gallevoImpl.startBackgroundServices();
    }
  }
}
