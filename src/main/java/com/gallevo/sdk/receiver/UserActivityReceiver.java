/*
 * Turns activity recognition results into possible trip starts. Each result becomes a
 * RecognizedActivity. When auto detection is off it is only recorded and stored; otherwise
 * handleIntentForTripDetection scores it against the last recorded activity into a TripDecision.
 * maybeStartTrip, posted to or run on the AlarmScheduler thread, rebroadcasts the activity when a
 * trip may be in progress. Otherwise it starts drive tracking for an in-vehicle transition with
 * location access. Either way it then stores the activity. From other threads a likely trip start
 * first starts the trip service and then posts the decision.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.DispatchRunnable;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.thrift.TripStartDetectionModeAndroid;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.trip.ServiceState;
import com.gallevo.sdk.tripstate.TripStartInfo;
import com.gallevo.sdk.tripstate.TripStateType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.LocationUtils;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SdkVersion;

public class UserActivityReceiver extends TripDetectionReceiver {

  /**
   * Evaluates the trip decision for the given activity. May start a trip.
   *
   * @param context Valid context for receiving broadcasts.
   * @param decision Trip decision object.
   */
  private void maybeStartTrip(Context context, TripDecision decision) {
    // If a trip is already in progress, only re-broadcast the activity.
    if (isMaybeTripInProgress(context)) {
      // While a trip may be in progress the activity is only rebroadcast and is not used to start
      // another trip.
      broadcastActivity(context, decision.currentActivity);
    } else {
      if (decision.hasLocationAccess && decision.isVehicleTransition) {
        Logger.logDebug("UserActivityReceiver", "maybeStartTrip", "Detected potential auto trip");
        RecognizedActivity previousActivity = decision.previousActivity;
        RecognizedActivity currentActivity = decision.currentActivity;
        GallevoImpl gallevoImpl = GallevoImpl.getInstance(context);
        if (gallevoImpl != null) {
          // The start info carries both the previous and the current activity along with the
          // GoogleActivity reason.
          TripStartInfo tripStartInfo = new TripStartInfo(
              ZDRTripStartReason.GoogleActivity,
              previousActivity, currentActivity);
          gallevoImpl.startDriveTracking(TripService.MAYBE_START_AUTO_DRIVE,
              TripStateType.MAYBE_IN_DRIVE, null,
              tripStartInfo);

          if (gallevoImpl.manualDriveTracker == null) {
            // A second request is made if the first left no manual tracker; the lines below then
            // set the timestamp only if one exists.
            gallevoImpl.startDriveTracking(TripService.MAYBE_START_AUTO_DRIVE,
                TripStateType.MAYBE_IN_DRIVE, null,
                tripStartInfo);
          }
          if (gallevoImpl.manualDriveTracker != null) {
            // Copies the generation time of the activity that triggered the start onto the
            // tracker.
            gallevoImpl.manualDriveTracker.lastActivityTimestamp = currentActivity.generatedAtTimestamp;
          }
        }
      }
    }

    // store after starting trip tracking
    dispatchActivityStore(context, decision.currentActivity);
  }

  @Override protected void handleIntentForPartialTrip(
      Context context, Intent intent, boolean isMaybeTripInProgress) {
    final Context applicationContext = context.getApplicationContext();
    SdkPreferences sdkPreferences = SdkPreferences.getInstance(applicationContext);
    ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
    result.getTime();
    Clock.warmUp();

    RecognizedActivity currentActivity = RecognizedActivity.fromActivityRecognitionResult(result);
    // Unlike trip detection, the activity is rebroadcast here as well as recorded and stored while
    // a trip may be in progress.
    if (!isAutoDetectionEnabled(sdkPreferences)) {
      // Auto detection is off: only record and store the activity.
      recordActivity(applicationContext, currentActivity);
      dispatchActivityStore(applicationContext, currentActivity);
    } else if (isMaybeTripInProgress) {
      // A trip may be in progress: re-broadcast the activity.
      recordActivity(applicationContext, currentActivity);
      broadcastActivity(context, currentActivity);
      dispatchActivityStore(applicationContext, currentActivity);
    } else {
      // Try this method of trip detection if trip service is not started.
      handleIntentForTripDetection(context.getApplicationContext(), intent);
    }
  }

  /**
   * Holds one evaluation for use on the scheduler thread; shouldProceed is false only when auto
   * detection was off, and then nothing further is done.
   */
  private final class TripDecision {
    boolean shouldProceed;
    RecognizedActivity previousActivity;
    RecognizedActivity currentActivity;
    boolean isVehicleTransition;
    boolean hasLocationAccess;

    TripDecision(boolean shouldProceed, RecognizedActivity previousActivity,
                 RecognizedActivity currentActivity, boolean isVehicleTransition,
                 boolean hasLocationAccess) {
      this.shouldProceed = shouldProceed;
      this.previousActivity = previousActivity;
      this.currentActivity = currentActivity;
      this.isVehicleTransition = isVehicleTransition;
      this.hasLocationAccess = hasLocationAccess;
    }
  }

  @Override protected void handleIntentForTripDetection(
      Context context, Intent intent) {

    SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
    ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
    result.getTime();
    Clock.warmUp();

    RecognizedActivity currentActivity = RecognizedActivity.fromActivityRecognitionResult(result);
    TripDecision decision;
    if (!isAutoDetectionEnabled(sdkPreferences)) {
      // Auto detection is off: only record and store the activity.
      recordActivity(context, currentActivity);
      dispatchActivityStore(context, currentActivity);
      decision = new TripDecision(false, null, null, false, false);
    } else {
      // Evaluate the activity
      RecognizedActivity previousActivity = sdkPreferences.getLastActivity();
      boolean isVehicleTransition = false;

      // An in-vehicle transition is detected when:
      // (1) the activity was generated within the past two minutes, and
      // (2) its in-vehicle confidence is at least 48, or
      // (3) a previous activity exists at most five minutes earlier and the weighted
      //        in-vehicle confidences reach the threshold below
      long timestampDifference = Clock.getTimestamp() - currentActivity.generatedAtTimestamp;
      // An activity generated more than 120,000 ms ago is never a transition, whatever its
      // confidence.
      if (timestampDifference <= 2 * 60 * 1000) {
        int inVehicleConfidence = currentActivity.getInVehicleConfidence();
        if (inVehicleConfidence >= 48) {
          isVehicleTransition = true;
        } else if (previousActivity != null &&
            previousActivity.generatedAtTimestamp <= currentActivity.generatedAtTimestamp &&
            currentActivity.generatedAtTimestamp - previousActivity.generatedAtTimestamp <
                (5 * 60 * 1000)) {
          // The previous activity must report an in-vehicle confidence, and
          // previous confidence + 2x current confidence must be at least 120.
          int prevInVehicleConfidence = previousActivity.getInVehicleConfidence();
          // For example, a current confidence of 40 and a previous one of 45 from three minutes
          // earlier give 45 + 80 = 125, a transition. A previous confidence of 30 gives 110, not a
          // transition. A previous value of -1 never counts.
          if ((prevInVehicleConfidence != -1) &&
              (prevInVehicleConfidence + 2 * inVehicleConfidence >= 120)) {
            isVehicleTransition = true;
          }
        }
      }

      // Recorded after the comparison, so getLastActivity above returned the earlier activity.
      recordActivity(context, currentActivity);

      // 3 is Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
      int googleLocationMode =
          SdkVersion.isPermissionGranted(context, "android.permission.ACCESS_FINE_LOCATION")
              ? LocationUtils.getLocationMode(context) : 0;
      // Access means the fine location permission plus a location mode of 3, or an enabled service
      // state; without the permission the mode is taken as 0.
      boolean hasLocationAccess = googleLocationMode == 3 || ServiceState.isEnabled();

      decision = new TripDecision(true, previousActivity, currentActivity, isVehicleTransition,
          hasLocationAccess);
    }

    if (!decision.shouldProceed) {
      return;
    }

    // On the scheduler thread the decision is evaluated at once. Elsewhere, a likely start first
    // starts the trip service and posts the decision, and onFinished stops the foreground state if
    // no manual tracker exists. Any other decision is posted as it is, so the activity is still
    // stored.
    if (Looper.myLooper() == AlarmScheduler.getLooper()) {
      // Handle trip detection association with google activity.
      maybeStartTrip(context, decision);
    } else if (decision.isVehicleTransition && !isMaybeTripInProgress(context) &&
        decision.hasLocationAccess) {
      GallevoServiceManager.startTripService(context, TripService.MAYBE_START_AUTO_DRIVE);
      final TripDecision pendingDecision = decision;
      AlarmScheduler.post(context, new DispatchRunnable() {
        @Override public void run() {
          maybeStartTrip(context, pendingDecision);
        }

        @Override public void onFinished() {
          GallevoImpl gallevoImpl = GallevoImpl.getInstance(context);
          if (gallevoImpl == null || gallevoImpl.manualDriveTracker == null) {
            GallevoServiceManager.startTripService(context, TripService.STOP_FOREGROUND);
          }
        }
      });
    } else {
      final TripDecision pendingDecision = decision;
      AlarmScheduler.post(context, new Runnable() {
        @Override public void run() {
          maybeStartTrip(context, pendingDecision);
        }
      });
    }
  }

  /**
   * Sends the activity through AppContextHolder under the RecognizedActivity action, carried in
   * the data point extra.
   */
  private static void broadcastActivity(Context context, RecognizedActivity recognizedActivity) {
    // Broadcast the activity update
    Intent activityIntent = new Intent("com.gallevo.sdk.RecognizedActivity")
        .putExtra("DATA_POINT_EXTRA_KEY", recognizedActivity);
    AppContextHolder.getInstance(context).sendBroadcast(activityIntent);
  }

  /**
   * Auto detection needs the AUTO_ON mode and a trip start mode other than
   * NoGoogleActivityRecognitionMode.
   */
  private static boolean isAutoDetectionEnabled(SdkPreferences sdkPreferences) {
    return sdkPreferences.getEffectiveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON &&
           sdkPreferences.getSdkConfig().getTripStartConfig().getDetectionMode() !=
               TripStartDetectionModeAndroid.NoGoogleActivityRecognitionMode;
  }

  private static void recordActivity(Context context, RecognizedActivity recognizedActivity) {
    // A tilting confidence of 100 leaves the previous last activity in place, so that one stays
    // the base for the next comparison.
    if (recognizedActivity.getTiltingConfidence() != 100) {
      // Activities that are fully tilting are not recorded.
      SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
      sdkPreferences.setLastActivity(recognizedActivity);
    }
  }

  private void dispatchActivityStore(
      Context context, final RecognizedActivity recognizedActivity) {
    // Stores directly on the scheduler thread and posts otherwise, so writes from this method
    // happen on the scheduler thread.
    if (Looper.myLooper() == AlarmScheduler.getLooper()) {
      storeRecognizedActivity(context, recognizedActivity);
    } else {
      AlarmScheduler.post(context, new Runnable() {
        @Override public void run() {
          storeRecognizedActivity(context, recognizedActivity);
        }
      });
    }
  }

  private static void storeRecognizedActivity(
      Context context, RecognizedActivity recognizedActivity) {
    // Skipped when the SDK instance is null; otherwise the point is saved and the store is marked
    // dirty.
    GallevoImpl gallevoImpl = GallevoImpl.getInstance(context);
    if (gallevoImpl == null) {
      return;
    }
    DataStore dataStore = gallevoImpl.dataStore;
    Logger.logDebug("CentralDataStore", "saveRecognizedActivityPoint",
        "Saving recognized activity: " + recognizedActivity.timestamp + " - " +
            recognizedActivity.activity);
    dataStore.save(recognizedActivity);
    dataStore.setDirty(true);
  }
}
