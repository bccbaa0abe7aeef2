/*
 * Watches system broadcasts about location mode, location providers, airplane mode and Wi-Fi
 * state, plus two SDK actions for location permission and location settings, and turns them into
 * updates of the shared ServiceState and re-runs of the complete settings check. The two static
 * builders return the filters whose actions handleIntent recognises. onReceiveIntent passes
 * main-thread deliveries to AlarmScheduler.execute and handles the rest inline. handleIntent then
 * routes by action. It stores the new location mode, permission or Wi-Fi flag in the listener and
 * calls listener.config.maybeExecuteCompleteSettingsCheck with no callback, so that method's own
 * throttling decides whether a check actually runs.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.core.broadcast.BaseReceiver;
import com.gallevo.sdk.utilities.LocationUtils;
import com.gallevo.sdk.utilities.LooperAssert;
import com.gallevo.sdk.utilities.NetworkUtils;
import com.gallevo.sdk.utilities.SdkVersion;

public final class ConnectivityReceiver extends BaseReceiver {

  /**
   * Holds the mutable state this receiver updates: hasLocationSupport, sessionManager and config.
   */
  private ServiceState listener;
  /**
   * unregister does nothing unless this is true, and clears it after both unregistrations.
   */
  boolean registered = false;

  /**
   * Application context kept from construction; the permission path reads the permission through
   * it instead of through the broadcast's context.
   */
  private Context context;

  public ConnectivityReceiver(Context context, ServiceState listener) {
    this.context = context.getApplicationContext();
    this.listener = listener;
  }

  /**
   * Removes both the local registration through AppContextHolder and the system registration, so a
   * second call is a no-op.
   */
  public void unregister(Context context) {
    if (registered) {
      unregisterLocalReceiver(AppContextHolder.getInstance(context));
      context.unregisterReceiver(this);
      registered = false;
    }
  }

  /**
   * KitKat and later get MODE_CHANGED_ACTION and older releases get PROVIDERS_CHANGED_ACTION;
   * handleIntent accepts either.
   */
  public static IntentFilter getSettingsFilter() {
    IntentFilter intentFilter = new IntentFilter();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intentFilter.addAction(LocationManager.MODE_CHANGED_ACTION);
    } else {
      intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
    }
    intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    return intentFilter;
  }

  /**
   * SDK-defined actions that go through the same handler as the system broadcasts.
   */
  public static IntentFilter getLocationPermissionFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.gallevo.sdk.LOCATION_PERMISSION");
    intentFilter.addAction("com.gallevo.sdk.LOCATION_SETTINGS");
    return intentFilter;
  }

  @Override
  public synchronized void onReceiveIntent(final Context context, final Intent intent) {
    // On the main looper the work is wrapped in a Runnable for AlarmScheduler with the application
    // context. Otherwise the caller must already be on the looper thread the assertion checks.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      AlarmScheduler.execute(context, new Runnable() {
        @Override
        public void run() {
          handleIntent(context.getApplicationContext(), intent);
        }
      });
    } else {
      LooperAssert.assertOnLooperThread();
      handleIntent(context, intent);
    }
  }

  private void handleIntent(final Context context, final Intent intent) {
    String action = intent.getAction();

    // Only these actions are handled; PROVIDERS_CHANGED_ACTION arrives on releases before KitKat.
    boolean listenForChanges = action.equals("com.gallevo.sdk.LOCATION_PERMISSION")
        || action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)
        || action.equals(LocationManager.MODE_CHANGED_ACTION)
        || action.equals("com.gallevo.sdk.LOCATION_SETTINGS")
        || action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)
        || action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION);

    // Any other action is dropped here before the listener is touched.
    if (listenForChanges == false) {
      return;
    }

    if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
      int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
          WifiManager.WIFI_STATE_UNKNOWN);
      // The decision uses the current state from NetworkUtils, not the extra read above.
      boolean wifiEnabled = NetworkUtils.isWifiEnabledSafe(context);
      // The check runs only when the flag flips, e.g. from true to false; a repeated broadcast
      // with an unchanged state does nothing.
      if (listener.hasLocationSupport != wifiEnabled) {
        listener.hasLocationSupport = wifiEnabled;
        listener.config.maybeExecuteCompleteSettingsCheck(context, null);
      }
      return;
    }

    if (action.equals(LocationManager.MODE_CHANGED_ACTION)) {
      // Store the new location mode and re-run the settings check
      int locationMode = LocationUtils.getLocationMode(context);
      // The mode is written only when it differs, but the settings check below runs either way.
      if (listener.sessionManager.getLocationModeState() != locationMode) {
        listener.sessionManager.setLocationModeState(locationMode);
      }
      listener.config.maybeExecuteCompleteSettingsCheck(context, null);
      return;
    }

    // These actions carry no state to store, so they only re-run the check.
    if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)
        || action.equals("com.gallevo.sdk.LOCATION_SETTINGS")
        || action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
      listener.config.maybeExecuteCompleteSettingsCheck(context, null);
      return;
    }

    // Before Marshmallow the permission action matches no branch and is ignored.
    if (action.equals("com.gallevo.sdk.LOCATION_PERMISSION")
        && SdkVersion.isMarshmallowOrLater()) {
      // Store the new permission state and re-run the settings check
      Context appContext = this.context;
      boolean hasPermission = LocationUtils.hasFineLocationPermission(appContext);
      if (listener.sessionManager.isLocationPermissionGranted() != hasPermission) {
        listener.sessionManager.setLocationPermissionState(hasPermission);
        // Only a change to granted notifies GallevoImpl; a revocation just updates the stored
        // state.
        if (listener.sessionManager.isLocationPermissionGranted()) {
          GallevoImpl.getInstance(appContext).onLocationPermissionGranted();
        }
      }
      listener.config.maybeExecuteCompleteSettingsCheck(appContext, null);
    }
  }
}
