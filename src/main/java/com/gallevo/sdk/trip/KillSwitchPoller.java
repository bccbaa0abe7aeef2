/*
 * Checks whether the app is still authorized by authenticating with the stored configuration and
 * the device's Android ID. A 401 or 403 response tears the SDK down. A 200 response flushes the
 * log sinks, stores the auth response in preferences and then resets the sinks. Any other status
 * is only logged.
 */
package com.gallevo.sdk.trip;

import android.content.Context;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.AuthenticateResponse;
import com.gallevo.sdk.utilities.LogManager;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.PublicApiUtility;

public final class KillSwitchPoller {
  private Context appContext;

  public KillSwitchPoller(Context appContext) {
    this.appContext = appContext;
  }

  public final int checkValidity() {
    GallevoConfiguration configuration = SdkPreferences.getInstance(appContext).getConfiguration();
    String androidId = PublicApiUtility.getAndroidId(appContext);
    // Returns 2 only when the thread is interrupted before the network call. Every path that
    // reaches authenticate returns 0, whatever status comes back.
    if (Thread.interrupted()) {
      return 2;
    }

    AuthenticateResponse res = PublicApiUtility.authenticate(appContext, configuration, androidId);
    // 401 and 403 mean the credentials were refused, so the SDK is torn down with no completion
    // callback.
    if (res.statusCode == 401 || res.statusCode == 403) {
      GallevoImpl.teardown(appContext, (GallevoOperationCallback) null);
    } else if (res.statusCode != 200) {
      Logger.logDebug("KillSwitchPoller", "checkApplication", res.statusCode + " error checking application validity");
    } else {
      Logger.logDebug("KillSwitchPoller", "checkApplication", "Application is still valid.");
      LogManager.flushAll();
      SdkPreferences.getInstance(appContext).handleAuthResponse(res);
      LogManager.resetSinks();
    }

    return 0;
  }
}
