package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Clock;

/**
 * Represents the state when the Sensor subsystem is trying to indicate that a
 * drive has started or may have started. This state can exit to following
 * states:
 * <lu>
 * <li>TripStateType.IN_DRIVE, when the displacement indicates that an actual
 * drive has started.
 * <li>TripStateType.MANUAL_DRIVE, when a manual drive is started.
 * <li>TripStateType.END, when auto detection is turned off.
 * </lu>
 */
public final class HighPowerReadyState extends UserState {

  /**
   * Detector to determine when the drive has started.
   */
  private GpsWindowTracker startDetector;

  /**
   * Ensures the start timestamp and reason are written once, even if this method runs again.
   */
  private boolean startReasonRecorded = false;

  HighPowerReadyState(TripStateMachine stateMachine) {
    super(TripStateType.HIGH_POWER_READY_FOR_DRIVE, stateMachine, 4);
  }

  @Override
  public final TripStateType onActivity(RecognizedActivity recognizedActivity) {
    return snapshot.type;
  }

  @Override
  public final TripStateType onGps(GPS gps) {
    startDetector.addGps(gps);
    if (startDetector.isDisplacementExceeded()) {
      long maybeStartTimestamp = -1;
      long linearEndTimestamp = startDetector.windowEndTimestamp;
      if (linearEndTimestamp > 0) {
        // Example: a window ending at 1,000,000 ms with a 60 s duration gives a start of 940,000
        // ms. It stays -1 when the window has no end yet.
        maybeStartTimestamp = linearEndTimestamp - startDetector.windowDurationSeconds * 1000;
      }

      if (!startReasonRecorded) {
        startReasonRecorded = true;
        snapshot.bundle.setLong("kMaybeTripStartTimestamp", maybeStartTimestamp);
        snapshot.bundle.setInt("kTripStartReason",
                ZDRTripStartReason.NoActivityDisplacement.getValue());
      }
      // IN_DRIVE reads kMaybeTripStartTimestamp and kTripStartReason from this bundle when it is
      // entered.
      return TripStateType.IN_DRIVE;
    }
    return snapshot.type;
  }

  @Override
  public final TripStateType onMotion(Motion motion) {
    // Don't know anything about motion now.
    // We are waiting for immediate displacement to kick in.
    return snapshot.type;
  }

  @Override
  public final TripStateType onManualStart(String trackingId) {
    // Change state to MANUAL_DRIVE, and continue handling drive state init
    // from there.
    return TripStateType.MANUAL_DRIVE;
  }

  @Override
  public final TripStateType onManualStop() {
    reportIllegalState("Manual Drive end cannot be called in state: "
        + snapshot.type.name());
    return snapshot.type;
  }

  @Override
  public final void onEnterScheduled(StateSnapshot previous, TripManager tripManager,
                                     TripTimeoutScheduler listener) {
    switch (previous.type) {
    case START:
      // Finish any pending GPS replay, then start a new detector and location updates.
      tripManager.finishGpsReplay();
      // The detector is created only on entry from START; any other entry leaves startDetector
      // null, and onGps would then fail.
      startDetector = new GpsWindowTracker(Clock.getTimestamp());
      tripManager.startLocationUpdates();
      break;

      case IN_DRIVE:
      case END:
      case MANUAL_DRIVE:
      case PARTIAL_TRIP:
      case MAYBE_IN_DRIVE:
      case TEARDOWN:
        reportIllegalState("Illegal state transition");
        break;

    case HIGH_POWER_READY_FOR_DRIVE:
      // No-op, legal
      break;
    }

  }

  @Override
  public final void onEnter(StateSnapshot previous, TripManager tripManager) {
    switch (previous.type) {
      case IN_DRIVE:
        // Recent window points are handed to the trip so that the start of the drive detected here
        // is not lost.
        tripManager.addGpsPoints(startDetector.recentGps.getPoints());
        break;

      case END:
      case TEARDOWN:
      case MANUAL_DRIVE:
        // These origins pass null, meaning no buffered points are handed over.
        tripManager.addGpsPoints(null);
        break;
    }
  }

  @Override
  protected final TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
    TripStateType nextState = snapshot.type;
    switch (mode) {
      case AUTO_OFF:
        // Unlike the other states, no kTripEndReason is set here, so the end reason read by END is
        // null.
        nextState = TripStateType.END;
        break;

      case AUTO_ON:
      case MANUAL:
        break;
    }
    return nextState;
  }
}
