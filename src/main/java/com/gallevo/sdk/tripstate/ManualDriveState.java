package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Logger;

/**
 * Represents the state when the user has started a manual drive from UI, and
 * the state machine is waiting for a call to stop the manual drive. This state
 * can exit to following states:
 * <lu>
 * <li>TripStateType.END, when the user stops the manual drive.
 */
final class ManualDriveState extends UserState {


  /**
   * Manual trip tracking ID.
   */
  private String trackingId;

  private TripManager tripSession;

  /**
   * True if the current trip session has not broadcasted DriveStart event
   */
  private boolean needsTripStart = true;

  public ManualDriveState(String trackingId,
                          TripStateMachine stateMachine,
                          TripManager tripSession) {
    super(TripStateType.MANUAL_DRIVE, stateMachine, 0);
    this.trackingId = trackingId;
    this.tripSession = tripSession;
  }

  @Override
  public final TripStateType onActivity(RecognizedActivity recognizedActivity) {
    return snapshot.type;
  }

  @Override
  public final TripStateType onGps(GPS gps) {
    if (needsTripStart) {
      // The drive start is broadcast on the first GPS point, since a manual drive may begin before
      // any location is known.
      tripSession.broadcastDriveStart(gps);
      needsTripStart = false;
    }
    return snapshot.type;
  }


  @Override
  public final TripStateType onManualStart(String trackingId) {

    Logger.logDebug("ManualDriveState",
        "processStartOfManualDrive", "Manual trip with tracking Id "
            + trackingId + " already in progress");
    // A repeated start keeps the current drive and ignores the new tracking ID.
    return TripStateType.MANUAL_DRIVE;
  }

  @Override
  public final TripStateType onMotion(Motion motion) {
    return snapshot.type;
  }

  @Override
  public final TripStateType onManualStop() {
    snapshot.bundle.setString("kTripEndReason", "ManualStop");
    return TripStateType.END;
  }

  @Override
  public final void onEnterScheduled(final StateSnapshot previous,
      TripManager tripManager, TripTimeoutScheduler listener) {
    switch (previous.type) {
    case START:
    case HIGH_POWER_READY_FOR_DRIVE:
      tripManager.startActiveDrive(trackingId, null, ZDRTripStartReason.Manual);
      break;

    case MAYBE_IN_DRIVE:
      tripManager.stopTripFromMaybeInDrive(Clock.getTimestamp(), "ManualStart");
      tripManager.startActiveDrive(trackingId, null, ZDRTripStartReason.Manual);
      break;

    case DRIVE_ENDING:
    case IN_DRIVE:
    case DRIVE_ENDING_BY_WALKING:
      // The running automatic drive is saved with the reason set before leaving, "ManualStart",
      // before the manual drive begins.
      tripManager.stopAndSaveActiveDrive(previous.bundle
          .getString("kTripEndReason"));
      listener.cancelTimeout();
      tripManager.startActiveDrive(trackingId, null, ZDRTripStartReason.Manual);
      break;

    case PARTIAL_TRIP:
      tripManager.resumeActiveDrive();
      // A resumed drive has already broadcast its start.
      needsTripStart = false;
      break;

    case MANUAL_DRIVE:
      // Legal, nop
      break;

    case END:
    case TEARDOWN:
      reportIllegalTransition(previous.type);
      break;
    }

  }



  /**
   * AUTO_OFF does not end a manual drive; only a manual stop does.
   */
  @Override
  protected final TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
    // Manual drives do not respect auto mode
    return snapshot.type;
  }
}
