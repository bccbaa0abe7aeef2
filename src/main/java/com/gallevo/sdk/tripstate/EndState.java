/*
 * Terminal trip state: all event handlers return END, and the work happens on entry, where the
 * previous state's type picks what to stop or save before a common cleanup of the manual tracker,
 * wake-up alarm and foreground trip service.
 */
package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.trip.WakeupAlarmManager;
import com.gallevo.sdk.utilities.Clock;

/**
 * Represents the end state of the drive. Entering this state finishes the
 * current drive and stops sensor and location updates. No transition can be
 * initiated from this state.
 */
public final class EndState extends UserState {

  public EndState(TripStateMachine stateMachine) {
    super(TripStateType.END, stateMachine, 4);
  }

  @Override
  public final TripStateType onActivity(RecognizedActivity recognizedActivity) {
    return snapshot.type;
  }

  @Override
  public final TripStateType onGps(GPS gps) {
    return snapshot.type;
  }

  @Override
  public final TripStateType onMotion(Motion motion) {
    return snapshot.type;
  }

  @Override
  public final TripStateType onManualStart(String trackingId) {
    return snapshot.type;
  }

  @Override
  public final TripStateType onManualStop() {
    return snapshot.type;
  }

  @Override
  public final void onEnterScheduled(StateSnapshot previous,
      TripManager tripManager, TripTimeoutScheduler timeoutScheduler) {
    // Reason the previous state stored before returning END; null when it stored none, as on a
    // HIGH_POWER_READY_FOR_DRIVE exit through AUTO_OFF.
    String tripEndReason = previous.bundle.getString("kTripEndReason");

    // We can get to END from any state so we want to make sure
    // we have turned off all processing.
    timeoutScheduler.cancelTimeout();

    switch (previous.type) {
    case START:
    case TEARDOWN:
      reportIllegalTransition(previous.type);
      break;

    // These states hold an active drive, so it is saved with that reason before sensor and
    // location updates stop.
    case DRIVE_ENDING:
    case DRIVE_ENDING_BY_WALKING:
    case IN_DRIVE:
      tripManager.stopAndSaveActiveDrive(tripEndReason);
      tripManager.stopSensorUpdates();
      tripManager.stopLocationUpdates();
      break;

    case HIGH_POWER_READY_FOR_DRIVE:
      tripManager.stopLocationUpdates();
      break;
    // The tentative trip is stopped with the fixed reason FalseDetection, not the stored one.
    case MAYBE_IN_DRIVE:
      tripManager.stopTripFromMaybeInDrive(Clock.getTimestamp(), "FalseDetection");
      tripManager.stopSensorUpdates();
      tripManager.stopLocationUpdates();
      break;
    case MANUAL_DRIVE:
      tripManager.stopAndSaveActiveDrive(tripEndReason);
      tripManager.stopSensorUpdates();
      tripManager.stopLocationUpdates();
      break;
    // The partial trip is recovered first, then saved like the drive cases.
    case PARTIAL_TRIP:
      tripManager.recoverPartialTrip();
      tripManager.stopAndSaveActiveDrive(tripEndReason);
      tripManager.stopSensorUpdates();
      tripManager.stopLocationUpdates();
      break;

    // Re-entering END skips the switch work but still runs the cleanup below.
    case END:
      break;
    }

    // Cleanup runs for every previous state, even illegal ones, and is skipped when no SDK
    // instance exists; clearing the tracker after stopping keeps a later entry from stopping it
    // twice.
    GallevoImpl gallevoImpl = GallevoImpl.getInstanceOrNull();
    if (gallevoImpl != null) {
      if (gallevoImpl.manualDriveTracker != null) {
        gallevoImpl.manualDriveTracker.stop();
        gallevoImpl.manualDriveTracker = null;
      }

      WakeupAlarmManager.getInstance().setAlarm(gallevoImpl.appContext);
      GallevoServiceManager.startTripService(gallevoImpl.appContext, TripService.STOP_FOREGROUND);
      gallevoImpl.startNoGoogleActivityModeIfNeeded();
    }

  }

  @Override
  protected final TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
    return snapshot.type;
  }
}
