package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Clock;

import java.util.ArrayList;

/**
 * Represents the state when the user has started walking/jogging after
 * completing a drive. This state can exit to following states:
 *
 * <lu>
 * <li>TripStateType.IN_DRIVE, activity update is classified as
 * automotive or enough GPS speed samples indicate driving.
 * <li>TripStateType.END, after the walking timeout or for an invalid /
 * low displacement trip.
 */
final class WalkingEndingState extends UserState {



  /**
   * Last GPS point used for inferencing walking state.
   */
  private GPS lastGps;

  /**
   * Speed samples.
   */
  private ArrayList<Double> speedSamples = new ArrayList<Double>(32);

  /** In vehicle hits counter */
  private int inVehicleHits = 0;

  /** Timestamp when this state was created, used for the walking timeout */
  private long lastWalkingTimestamp = Clock.getTimestamp();

  WalkingEndingState(TripStateMachine stateMachine) {
    super(TripStateType.DRIVE_ENDING_BY_WALKING, stateMachine, 4);
  }

  @Override
  public final TripStateType onActivity(RecognizedActivity recognizedActivity) {

    // Only high-confidence readings count; a low-confidence reading neither counts nor resets the
    // counter.
    if (recognizedActivity.getInVehicleConfidence() >= 90) {
      inVehicleHits++;
    }

    // Three hits need not be consecutive, since the counter is never reset by non-vehicle
    // readings. The counter is cleared before leaving.
    if (inVehicleHits >= 3) {
      inVehicleHits = 0;
      return TripStateType.IN_DRIVE;
    }

    return checkWalkingTimeout(recognizedActivity.generatedAtTimestamp);
  }

  @Override
  public final TripStateType onGps(GPS gps) {
    // Trip validity and displacement are checked before this point is added, so an invalid trip
    // ends even if this point looks like driving.
    if (!stateMachine.tripProcessor.isTripValid()) {
      snapshot.bundle.setString("kTripEndReason", "InvalidTrip");
      return TripStateType.END;
    }
    if (stateMachine.tripProcessor.isTripEnded()) {
      snapshot.bundle.setString("kTripEndReason", "LowDisplacement");
      return TripStateType.END;
    }

    lastGps = gps;
    speedSamples.add(gps.estimatedSpeed);

    boolean imInDrive = false;
    int samplesAboveDrivingSpeedThreshold = 0;

    for (Double speedSample : speedSamples) {
      // The threshold is compared in the same units as estimatedSpeed; samples are never removed,
      // so any three fast samples since entry resume the drive.
      if (speedSample >= 2.2351999282836914) {
        samplesAboveDrivingSpeedThreshold++;
      }
    }
    if (samplesAboveDrivingSpeedThreshold >= 3) {
      imInDrive = true;
    }

    if (imInDrive) {
      return TripStateType.IN_DRIVE;
    }

    // Uses the GPS timestamp in milliseconds, matching lastWalkingTimestamp from
    // Clock.getTimestamp().
    return checkWalkingTimeout(lastGps.timestamp);
  }

  @Override
  public final TripStateType onMotion(Motion motion) {
    return checkWalkingTimeout(motion.timestamp);
  }

  @Override
  public final TripStateType onManualStart(String trackingId) {
    snapshot.bundle.setString("kTripEndReason", "ManualStart");
    return TripStateType.MANUAL_DRIVE;
  }

  @Override
  public final TripStateType onManualStop() {
    // A manual stop is ignored here; only a manual start leaves this state.
    return snapshot.type;
  }

  @Override
  public final void onEnterScheduled(StateSnapshot previous,
                                     TripManager tripManager, TripTimeoutScheduler listener) {
    // Only IN_DRIVE and DRIVE_ENDING may lead here; their pending timeout is cancelled because
    // this state enforces its own walking timeout.
    switch (previous.type) {
    case IN_DRIVE:
    case DRIVE_ENDING:
      listener.cancelTimeout();
      break;

    case END:
    case START:
    case PARTIAL_TRIP:
    case MANUAL_DRIVE:
    case MAYBE_IN_DRIVE:
    case TEARDOWN:
    case HIGH_POWER_READY_FOR_DRIVE:
      reportIllegalTransition(previous.type);
      break;

    case DRIVE_ENDING_BY_WALKING:
      // No-op, legal
      break;
    }

  }

  /**
   * Checks for timeout depending on the devices in drive status and returns
   * the next state accordingly.
   *
   * @param timestamp
   *          Current timestamp.
   * @return The next state.
   */
  private TripStateType checkWalkingTimeout(long timestamp) {

    // While processing a collision, make sure we use DriveTimeout for
    // walking timeout as well.
    // That makes things more deterministic.
    long walkingTimeoutSeconds =
        stateMachine.tripProcessor.isCollisionInProcess() ?
            DriveTimeouts.driveTimeoutSeconds :
            60L;
    // Example: without a collision, 60 s becomes 60,000 ms; a point 60,000 ms after entry ends the
    // trip.
    if (timestamp - lastWalkingTimestamp >= walkingTimeoutSeconds * 1000) {
      snapshot.bundle.setString("kTripEndReason", "WalkingDetector");
      return TripStateType.END;
    }

    return snapshot.type;
  }

  @Override
  protected final TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
    TripStateType nextState = snapshot.type;
    switch (mode) {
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
}
