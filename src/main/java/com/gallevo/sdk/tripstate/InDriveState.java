/*
 * Holds a trip in its confirmed-drive state. Activity updates decide whether the drive may be
 * ending, while GPS and motion updates defer to the shared trip processor for validity, low
 * displacement and walking. Entry from a detection state starts the active drive with the start
 * time and reason that state left in its bundle. Entry from an ending or partial state cancels the
 * pending timeout.
 */
package com.gallevo.sdk.tripstate;

import com.google.android.gms.location.DetectedActivity;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Clock;

/**
 * Represents the state when the Sensor subsystem firmly indicates that an
 * actual drive is in progress. This state can exit to following states:
 * <lu>
 * <li>TripStateType.DRIVE_ENDING, when activity classification is not
 * the automotive one.
 * <li>TripStateType.DRIVE_ENDING_BY_WALKING, when walking is detected.
 * <li>TripStateType.END, when a significant error occurs that indicates
 * the possibility of an invalid drive.
 */
public final class InDriveState extends UserState {


  /**
   * Constructor.
   *
   * @param stateMachine
   *          State machine calling the factory.
   */
  public InDriveState(TripStateMachine stateMachine,
      TripTimeoutScheduler listener) {
    super(TripStateType.IN_DRIVE, stateMachine, 0);
    mListener = listener;
  }

  @Override
  public final TripStateType onActivity(RecognizedActivity recognizedActivity) {
    TripStateType nextState = snapshot.type;

    boolean imInDrive = false;

    // A confidence of 25 or less ends the drive whatever the type; above it, only in-vehicle,
    // unknown, tilting or still keep it, so 40 with walking most probable moves to DRIVE_ENDING.
    if (recognizedActivity.getInVehicleConfidence() > 25) {
      DetectedActivity detectedActivity = recognizedActivity.getMostProbableActivity();
      int activityType = detectedActivity.getType();
      imInDrive = (
          activityType == DetectedActivity.IN_VEHICLE ||
              activityType == DetectedActivity.UNKNOWN ||
              activityType == DetectedActivity.TILTING ||
              activityType == DetectedActivity.STILL
      );
    }

    if (!imInDrive) {
      nextState = TripStateType.DRIVE_ENDING;
    }
    return nextState;
  }

  @Override
  public final TripStateType onGps(GPS gps) {

    // Validity is checked before the end flag and both before walking, so a trip that is invalid
    // and also ended is reported as InvalidTrip.
    if (!stateMachine.tripProcessor.isTripValid()) {
      snapshot.bundle.setString("kTripEndReason", "InvalidTrip");
      return TripStateType.END;
    }
    if (stateMachine.tripProcessor.isTripEnded()) {
      snapshot.bundle.setString("kTripEndReason", "LowDisplacement");
      return TripStateType.END;
    }

    if (stateMachine.tripProcessor.isWalking()) {
      return TripStateType.DRIVE_ENDING_BY_WALKING;
    }

    // Nothing interesting happened.
    // Device is in drive.
    return snapshot.type;
  }

  /**
   * Same checks in the same order as onGps, so either event stream can end the drive.
   */
  @Override
  public final TripStateType onMotion(Motion motion) {

    if (!stateMachine.tripProcessor.isTripValid()) {
      snapshot.bundle.setString("kTripEndReason", "InvalidTrip");
      return TripStateType.END;
    }
    if (stateMachine.tripProcessor.isTripEnded()) {
      snapshot.bundle.setString("kTripEndReason", "LowDisplacement");
      return TripStateType.END;
    }

    if (stateMachine.tripProcessor.isWalking()) {
      return TripStateType.DRIVE_ENDING_BY_WALKING;
    }

    // Nothing interesting happened.
    // Device is in drive.
    return snapshot.type;

  }

  @Override
  public final TripStateType onManualStart(String trackingId) {
    // The reason is recorded because ManualDriveState saves the current drive with it before
    // starting the manual one.
    snapshot.bundle.setString("kTripEndReason", "ManualStart");
    return TripStateType.MANUAL_DRIVE;
  }

  @Override
  public final TripStateType onManualStop() {
    return snapshot.type;
  }

  @Override
  public final void onEnterScheduled(StateSnapshot previous,
      TripManager tripManager, TripTimeoutScheduler timeoutScheduler) {
    switch (previous.type) {
    case START:
    case TEARDOWN:
    case MANUAL_DRIVE:
    case END:
      reportIllegalTransition(previous.type);
      break;

    case HIGH_POWER_READY_FOR_DRIVE:
    case MAYBE_IN_DRIVE:
      // HighPowerReadyState stores this via setLong, so the Long cast holds; it is the window end
      // minus the window duration, e.g. 100000 ms minus 60 s gives 40000. When absent, the drive
      // starts now.
      Long maybeStartTimestamp = (Long) previous.bundle.values.get("kMaybeTripStartTimestamp");
      if (maybeStartTimestamp == null) {
        maybeStartTimestamp =  Clock.getTimestamp();
      }

      ZDRTripStartReason zdrTripStartReason = ZDRTripStartReason.Auto;
      // A missing start reason, or one whose lookup yields null, falls back to Auto.
      Integer tripStartReason = previous.bundle.getInt("kTripStartReason");
      if (tripStartReason != null) {
        zdrTripStartReason = ZDRTripStartReason.findByValue(tripStartReason);
        if (zdrTripStartReason == null) {
          zdrTripStartReason = ZDRTripStartReason.Auto;
        }
      }

      // Stop current trip
      if (previous.type == TripStateType.MAYBE_IN_DRIVE) {
        // The tentative trip is stopped with reason InvalidTrip before the active drive is
        // started.
        tripManager.stopTripFromMaybeInDrive(Clock.getTimestamp(), "InvalidTrip");
      }

      // Save state and update with current timestamp
      tripManager.startActiveDrive(null, maybeStartTimestamp, zdrTripStartReason);
      timeoutScheduler.cancelTimeout();
      // The start location is read raw from the bundle; HighPowerReadyState stores none, so that
      // path passes null.
      tripManager.broadcastDriveStart((GPS)previous.bundle.values.get("kTripStartLocation"));
      break;

    // Returning from an ending state keeps the same drive, so only the pending timeout is
    // cancelled and nothing restarts.
    case DRIVE_ENDING:
    case DRIVE_ENDING_BY_WALKING:
      timeoutScheduler.cancelTimeout();
      break;

    // A partial trip resumes its existing drive instead of starting a new one.
    case PARTIAL_TRIP:
      timeoutScheduler.cancelTimeout();
      tripManager.resumeActiveDrive();
      break;

    case IN_DRIVE:
      // No-op, legal
      break;
    }

  }

  @Override
  protected final TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
    TripStateType nextState = snapshot.type;
    switch (mode) {
      // AUTO_OFF ends the drive with reason AutoOff; the other modes keep it running.
      case AUTO_OFF:
        nextState = TripStateType.END;
        snapshot.bundle.setString("kTripEndReason", "AutoOff");
        break;

      case AUTO_ON:
      case MANUAL:
        break;
    }
    return nextState;
  }

  private TripTimeoutScheduler mListener;
}
