/*
 * Builds a GallevoSettings report of errors and warnings about device settings the SDK depends on:
 * power saving, background restriction, fine location permission and high-accuracy location.
 * maybeExecuteCompleteSettingsCheck decides whether to start a CompleteSettingsCheckTask on the
 * injected executor, limiting background-triggered checks to about one a minute. The task compares
 * whether any errors or warnings exist against flags saved in SdkPreferences. It broadcasts
 * through DriveEndBroadcaster only when one of those flags changes and saves the new flags. A
 * supplied callback always gets the full result. lastSettingsCheckTime is static, so all instances
 * share the throttle window.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.gallevo.sdk.GallevoIssueType;
import com.gallevo.sdk.GallevoSettingError;
import com.gallevo.sdk.GallevoSettingWarning;
import com.gallevo.sdk.GallevoSettings;
import com.gallevo.sdk.GallevoSettingsCallback;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.GooglePlayApiHelper;
import com.gallevo.sdk.utilities.LocationUtils;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.PowerSaveUtils;
import com.gallevo.sdk.utilities.SettingsLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

public final class GallevoSettingsManager {

  /**
   * Most recently started task; its AsyncTask status decides whether a new check may start.
   */
  public CompleteSettingsCheckTask settingsTask;
  private ExecutorService executorService;
  private SdkPreferences preferences;
  /**
   * Set when a task is launched, not when it finishes, so the 60 s window counts from the start.
   */
  static long lastSettingsCheckTime;

  public GallevoSettingsManager(SdkPreferences sdkPreferences, ExecutorService executorService) {
    this.preferences = sdkPreferences;
    this.executorService = executorService;
  }

  public void maybeExecuteCompleteSettingsCheck(final Context context,
                                                @Nullable final GallevoSettingsCallback callback) {
    // With no usable executor the request is dropped and any callback is never invoked.
    if (executorService == null || executorService.isShutdown()) {
      return;
    }
    // A new check runs when none exists, when the last finished over 60 s ago or a caller waits,
    // or when a caller needs a result while a check is still running.
    if (settingsTask == null || (settingsTask.getStatus() == AsyncTask.Status.FINISHED
        && (Clock.getTimestamp() - lastSettingsCheckTime > 60000 || callback != null))
        || callback != null) {
      // Example: a task launched at t=0 has finished. A null-callback call at t=30000 starts
      // nothing, one at t=61000 starts a new task, and a call with a callback starts one at any
      // time, even while another task runs.
      Logger.logDebug("GallevoSettingsManager", "maybeExecuteCompleteSettingsCheck",
          "creating a completeSettingsCheckTask");
      settingsTask = new CompleteSettingsCheckTask(context,callback);
      settingsTask.executeOnExecutor(executorService);
      lastSettingsCheckTime = Clock.getTimestamp();
      return;
    }
  }

  /**
   * Inner class so the task can read and write the outer manager's preferences.
   */
  public final class CompleteSettingsCheckTask extends AsyncTask<Void, Void, Void> {

    GallevoSettingsCallback callback;
    Context context;

    private CompleteSettingsCheckTask(final Context context,
                                      @Nullable final GallevoSettingsCallback callback) {
      this.callback = callback;
      this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

      List<GallevoSettingError> errors = new ArrayList<>();
      List<GallevoSettingWarning> warnings = new ArrayList<>();

      // Power saving with location power saving also on is an error; the same issue type becomes
      // only a warning further down when location power saving is off.
      if (PowerSaveUtils.isPowerSaveMode(context) && PowerSaveUtils.isLocationPowerSaveOn(context)) {
        errors.add(new GallevoSettingError(GallevoIssueType.POWER_SAVER_MODE_ENABLED));
      }
      if (PowerSaveUtils.isBackgroundRestricted(context)) {
        errors.add(new GallevoSettingError(GallevoIssueType.BACKGROUND_RESTRICTION_ENABLED));
      }
      if (!LocationUtils.hasFineLocationPermission(context)) {
        errors.add(new GallevoSettingError(GallevoIssueType.LOCATION_PERMISSION_DENIED));
      }
      // The helper returns null when high-accuracy location is acceptable, otherwise the error to
      // report.
      GallevoSettingError locationModeError =
          GooglePlayApiHelper.checkHighAccuracyLocationEnabledSync(context);
      if (locationModeError != null) {
        errors.add(locationModeError);
      }

      if (PowerSaveUtils.isPowerSaveMode(context) && !PowerSaveUtils.isLocationPowerSaveOn(context)) {
        warnings.add(new GallevoSettingWarning(GallevoIssueType.POWER_SAVER_MODE_ENABLED));
      }

      GallevoSettings result = new GallevoSettings(errors, warnings);
      // Broadcast only when the presence of errors or warnings changed since the last check
      final boolean hasErrors = !result.errors.isEmpty();
      final boolean hasWarnings = !result.warnings.isEmpty();
      // Only the presence of issues is compared, not their contents. Going from one error to two
      // different errors sends nothing, while going from no errors to one does.
      if (hasErrors != preferences.hasSettingsErrors()
          || hasWarnings != preferences.hasSettingsWarnings()) {
        Logger.logDebug("GallevoSettingsManager", "maybeSendSettingsBroadcast",
            "sending settings broadcast.");
        SettingsLogger.logSettings(result);
        Intent intent = new Intent("com.gallevo.sdk.settings");
        intent.putExtra("data", hasErrors);
        intent.putExtra("warning", hasWarnings);
        DriveEndBroadcaster.sendToSdkReceiver(context,intent);
        // Saved after sending, so the next check compares against what was last broadcast.
        preferences.setSettingsErrors(hasErrors);
        preferences.setSettingsWarnings(hasWarnings);
      }

      // The callback runs on the executor's thread from doInBackground and gets the result even
      // when no broadcast was sent.
      if (callback != null) {
        Logger.logDebug("CompleteSettingsCheckTask", "doInBackground", "" +
            "Gallevo settings fetched by application.");
        SettingsLogger.logSettings(result);
        callback.onComplete(result);
      }
      return null;
    }
  }
}
