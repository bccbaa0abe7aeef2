/*
 * Base broadcast receiver that routes trip-detection broadcasts to its subclasses. onReceive keeps
 * the broadcast open with goAsync and runs a check on the setup thread. Broadcasts are dropped
 * below config level two; otherwise the settings check and a drive-state refresh are posted to the
 * AlarmScheduler thread. With no partial trip stored, the subclass's handleIntentForTripDetection
 * runs on the setup thread. With a partial trip, handleIntentForPartialTrip runs on the scheduler
 * after the partial trip is handled, and the trip service is started first if its start was not
 * yet called. isMaybeTripInProgress answers differently depending on the calling thread.
 */
package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.DispatchRunnable;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.trip.PartialTripFixer;
import com.gallevo.sdk.trip.ServiceState;
import com.gallevo.sdk.utilities.ConfigGate;
import com.gallevo.sdk.utilities.LocationUtils;
import com.gallevo.sdk.utilities.PowerSaverMonitor;

public abstract class TripDetectionReceiver extends BroadcastReceiver {
  /**
   * Handles the broadcast asynchronously on the setup thread, then dispatches it either to
   * partial trip handling or to trip detection.
   */
  @Override public void onReceive(Context context, Intent intent) {
    // Finished in the outer onFinished, so the broadcast stays open while the setup-thread task
    // runs.
    final BroadcastReceiver.PendingResult pendingResult = goAsync();
    final Context appContext = context.getApplicationContext();
    SetupDispatcher.runOnSetupThread(appContext, new DispatchRunnable() {
      @Override public void run() {
        Context applicationContext = appContext.getApplicationContext();
        SdkPreferences sdkPreferences = SdkPreferences.getInstance(applicationContext);
        if (!ConfigGate.isConfigLevelTwoOrHigher(sdkPreferences)) {
          return;
        }
        // The subclass handler is called on the setup thread right after the post, so it may run
        // before or during the posted settings check and refresh.
        if (!SdkPreferences.getInstance(appContext).isPartialTripExists()) {
          AlarmScheduler.post(appContext, new Runnable() {
            @Override public void run() {
              GallevoImpl gallevo = GallevoImpl.getInstance(appContext);
              gallevo.configFetcher.maybeExecuteCompleteSettingsCheck(appContext, null);
              refreshDriveState(applicationContext);
            }
          });
          handleIntentForTripDetection(applicationContext, intent);
        } else {
          // Both partial-trip branches run the same steps on the scheduler: settings check,
          // partial trip handling, drive-state refresh, then the subclass handler.
          if (TripService.isTripServiceStartCalled()) {
            AlarmScheduler.post(applicationContext, new Runnable() {
              @Override public void run() {
                GallevoImpl gallevo = GallevoImpl.getInstance(applicationContext);
                gallevo.configFetcher.maybeExecuteCompleteSettingsCheck(applicationContext, null);
                PartialTripFixer.handlePartialTripOnProcessStart(applicationContext);
                refreshDriveState(applicationContext);

                handleIntentForPartialTrip(
                    applicationContext, intent,
                    isMaybeTripInProgress(applicationContext));
              }
            });
          } else {
            // The trip service is started before the work is posted. onFinished then stops the
            // foreground state if no manual drive tracker was created.
            GallevoServiceManager.startTripService(applicationContext, TripService.MAYBE_START_AUTO_DRIVE);
            AlarmScheduler.post(appContext, new DispatchRunnable() {
              @Override public void run() {
                GallevoImpl gallevo = GallevoImpl.getInstance(applicationContext);
                gallevo.configFetcher.maybeExecuteCompleteSettingsCheck(applicationContext, null);
                PartialTripFixer.handlePartialTripOnProcessStart(applicationContext);
                refreshDriveState(applicationContext);

                handleIntentForPartialTrip(
                    applicationContext, intent,
                    isMaybeTripInProgress(applicationContext));
              }

              @Override public void onFinished() {
                GallevoImpl gallevoImpl = GallevoImpl.getInstance(applicationContext);
                if (gallevoImpl == null || gallevoImpl.manualDriveTracker == null) {
                  GallevoServiceManager.startTripService(applicationContext, TripService.STOP_FOREGROUND);
                }
              }
            });
          }
        }
      }

      @Override public void onFinished() {
        pendingResult.finish();
      }
    });
  }

  /**
   * Off the scheduler thread the tracker is not read, and the answer is whether a trip service
   * start was requested; the two answers can differ at the same moment.
   */
  protected boolean isMaybeTripInProgress(Context context) {
    if (Looper.myLooper() == AlarmScheduler.getLooper()) {
      // On the scheduler thread a trip is in progress when the manual drive tracker exists.
      GallevoImpl gallevoImpl = GallevoImpl.getInstance(context);
      return gallevoImpl != null && gallevoImpl.manualDriveTracker != null;
    } else {
      return TripService.isTripServiceStartCalled();
    }
  }

  protected abstract void handleIntentForPartialTrip(
      Context context, Intent intent, boolean isMaybeTripInProgress);
  protected abstract void handleIntentForTripDetection(Context context, Intent intent);

  /**
   * Leaves recording alone when fine location is missing or a session is active. Otherwise it
   * waits for a fallback location and, in no-Google-activity mode, either starts that mode or
   * stops the manual tracker's location and sensor updates. Does nothing if the SDK instance is
   * null.
   */
  static void refreshDriveState(Context appContext) {
    GallevoImpl gallevoImpl = GallevoImpl.getInstance(appContext);
    if (gallevoImpl == null) {
      return;
    }
    // Assumes driveTracker is non-null once GallevoImpl exists.
    ServiceState serviceState = gallevoImpl.driveTracker;
    if (!LocationUtils.hasFineLocationPermission(appContext) ||
      serviceState.sessionManager.isSessionActive()) {
      // do not change recording state
    } else {
      GallevoImpl gallevo = GallevoImpl.getInstance(appContext);
      if (gallevo != null) {
        gallevo.waitForFallbackLocation();
        if (gallevo.isNoGoogleActivityRecognitionMode()) {
          if (gallevo.manualDriveTracker == null) {
            gallevo.startNoGoogleActivityModeIfNeeded();
          } else {
            gallevo.manualDriveTracker.stopLocationUpdates();
            gallevo.manualDriveTracker.stopSensorUpdates();
          }
        }
      }
    }

    // Runs whichever branch was taken above, so the mode start is tried whenever no manual tracker
    // exists.
    if (gallevoImpl.manualDriveTracker == null) {
      gallevoImpl.startNoGoogleActivityModeIfNeeded();
    }
    PowerSaverMonitor.logPowerSaverStatus(appContext);
  }
}
