/*
 * Probation state after a possible drive start. Entered from START, it turns on location and
 * sensor updates and copies the start reason. Each activity, motion and GPS event then keeps the
 * state, promotes it to IN_DRIVE, hands it to MANUAL_DRIVE, or ends it with a recorded exitReason.
 * The trip processor is started once, by the first strong in-vehicle activity or the first GPS fix
 * within the time limit. On leaving, onEnter gets the destination snapshot and broadcasts an
 * InDetectionEvent, plus falseInDetection analytics unless the drive was confirmed or torn down.
 */
package com.gallevo.sdk.tripstate;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.metrics.events.Analytics2;
import com.gallevo.sdk.metrics.events.InDetectionEvent;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Clock;

public final class MaybeInDriveState extends UserState {
    /**
     * Set when createState builds the state at transition time, and every timeout and the reported
     * period are measured from it.
     */
    private long startTimestamp = Clock.getTimestamp();

    /**
     * Makes startMaybeTrip run only once and gates the walking check in onMotion.
     */
    private boolean tripStarted = false;

    private boolean startLocationRecorded = false;
    /**
     * highSpeedCount counts fixes at or above 4.0 and speedCount counts fixes at or above 1.0.
     * Neither is ever reset, so the counted fixes need not be consecutive.
     */
    private int highSpeedCount = 0;
    private int speedCount = 0;

    private TripManager tripManager;
    private Context context;
    private TripStartInfo tripStartInfo;

    private int gpsCount;
    /**
     * Stays TEARDOWN unless a handler sets another reason before the state is left.
     */
    private DriveEndReason exitReason = DriveEndReason.TEARDOWN;

    public MaybeInDriveState(TripStateMachine stateMachine, Context context,
                             TripStartInfo tripStartInfo, TripManager tripManager) {
        super(TripStateType.MAYBE_IN_DRIVE, stateMachine, 4);
        this.context = context;
        this.gpsCount = 0;
        this.tripStartInfo = tripStartInfo;
        this.tripManager = tripManager;
    }

    @Override
    public void onEnterScheduled(StateSnapshot fromState, TripManager tripManager,
                                 TripTimeoutScheduler timeoutScheduler) {
        // Only START gets the setup. The listed sources are reported as illegal and any other
        // source falls through silently, and gpsCount is reset in every case.
        switch (fromState.type) {
            case START:
                tripManager.startLocationUpdates();
                tripManager.startSensorUpdates();
                // Copied from the START snapshot built by TripStateMachine.start so that onEnter
                // can report it on leaving.
                snapshot.bundle.setInt("kTripStartReason",
                        fromState.bundle.getInt("kTripStartReason"));
                break;
            case IN_DRIVE:
            case DRIVE_ENDING_BY_WALKING:
            case DRIVE_ENDING:
            case MANUAL_DRIVE:
            case PARTIAL_TRIP:
            case HIGH_POWER_READY_FOR_DRIVE:
            case TEARDOWN:
            case END:
                reportIllegalTransition(fromState.type);
                break;
            default:
                break;
        }
        gpsCount = 0;
    }

    @Override
    public TripStateType onActivity(RecognizedActivity activity) {
        // More than 125000 ms after construction ends the state before the activity is examined.
        // For example, built at 10000 with the activity generated at 136000 gives 126000, so the
        // reason is TIMEOUT.
        if (activity.generatedAtTimestamp - this.startTimestamp > 125000L) {
            exitReason = DriveEndReason.TIMEOUT;
            return TripStateType.END;
        }

        // The rules apply in order: in-vehicle 90 or more starts the maybe trip, tilting 90 or
        // more or in-vehicle 15 or more stays, and anything else ends. In-vehicle 10 with tilting
        // 95 stays, while in-vehicle 10 with tilting 50 ends.
        int inVehicleConfidence = activity.getInVehicleConfidence();
        if (inVehicleConfidence >= 90) {
            startMaybeTrip(activity.generatedAtTimestamp);
        }

        int tiltingConfidence = activity.getTiltingConfidence();
        if (tiltingConfidence >= 90) {
            return snapshot.type;
        }

        if (inVehicleConfidence >= 15) {
            return snapshot.type;
        }

        exitReason = DriveEndReason.LOW_CONFIDENCE_POINT;
        return TripStateType.END;
    }

    @Override
    public TripStateType onMotion(Motion motion) {
        // Walking is acted on only after startMaybeTrip has run; before that, motion never changes
        // the state.
        if (tripStarted && stateMachine.tripProcessor.isWalking()) {
            exitReason = DriveEndReason.WALKING;
            return TripStateType.END;
        }

        return snapshot.type;
    }

    @Override
    public TripStateType onGps(GPS gps) {
        if (gps.timestamp - this.startTimestamp > 125000L) {
            exitReason = DriveEndReason.TIMEOUT;
            return TripStateType.END;
        }

        ++this.gpsCount;
        startMaybeTrip(gps.timestamp);

        if (!startLocationRecorded) {
            snapshot.bundle.values.put("kTripStartLocation", gps);
            startLocationRecorded = true;
        }

        // Checked in the order validity, walking, trip ended, and the first that fails sets the
        // exit reason.
        if (!stateMachine.tripProcessor.isTripValid()) {
            exitReason = DriveEndReason.NOT_VALID;
            return TripStateType.END;
        }

        if (stateMachine.tripProcessor.isWalking()) {
            exitReason = DriveEndReason.WALKING;
            return TripStateType.END;
        }

        if (stateMachine.tripProcessor.isTripEnded()) {
            exitReason = DriveEndReason.LOW_DISPLACEMENT;
            return TripStateType.END;
        }

        // auto drive start logic
        if (gps.estimatedSpeed >= 4.0) {
            ++this.highSpeedCount;
            // With speeds 5, 0.5, 6, 7 and the processor checks passing, the fourth fix promotes,
            // as it is the third at or above 4.0. That fix returns before speedCount is updated.
            if (this.highSpeedCount >= 3) {
                exitReason = DriveEndReason.AUTO_DRIVE_STARTS;
                return TripStateType.IN_DRIVE;
            }
        }

        if (gps.estimatedSpeed >= 1.0) {
            ++this.speedCount;
        }

        // After 25000 ms with no fix at or above 1.0 the state ends, and once a single such fix
        // has been seen this check can no longer fire.
        if (this.speedCount <= 0 && gps.timestamp - this.startTimestamp > 25000L) {
            exitReason = DriveEndReason.NO_SPEED_POINT_GR_MIN_SPEED_THRESHOLD;
            return TripStateType.END;
        }

        return snapshot.type;
    }

    @Override
    public void onEnter(StateSnapshot fromState, TripManager tripManager) {
        if (fromState.type == TripStateType.MAYBE_IN_DRIVE) {
            return;
        }

        long maybeDrivePeriod = Clock.getTimestamp() - this.startTimestamp;
        Integer reasonCode = snapshot.bundle.getInt("kTripStartReason");
        ZDRTripStartReason startReason = ZDRTripStartReason.Auto;
        if (reasonCode != null) {
            startReason = ZDRTripStartReason.findByValue(reasonCode);
            if (startReason == null) {
                startReason = ZDRTripStartReason.Auto;
            }
        }

        // A teardown always reports TEARDOWN, overriding any reason set earlier.
        if (fromState.type == TripStateType.TEARDOWN) {
            this.exitReason = DriveEndReason.TEARDOWN;
        }
        int activityConfidence = -1;
        int previousActivityConfidence = -1;
        if (tripStartInfo.activity != null && tripStartInfo.previousActivity != null) {
            activityConfidence = tripStartInfo.activity.getInVehicleConfidence();
            previousActivityConfidence = tripStartInfo.previousActivity.getInVehicleConfidence();
        }

        InDetectionEvent inDetectionEvent = new InDetectionEvent(fromState.type, maybeDrivePeriod,
                startReason, gpsCount,
                exitReason.name(),
                activityConfidence,
                previousActivityConfidence);
        Intent intent = new Intent();
        intent.setAction("in_detection_event");
        intent.putExtra("in_detection_event", inDetectionEvent);
        AppContextHolder.getInstance(context).sendBroadcast(intent);

        // Leaving for anything other than IN_DRIVE or TEARDOWN, such as END or MANUAL_DRIVE, is
        // also counted as a false detection.
        if (fromState.type != TripStateType.IN_DRIVE &&
                fromState.type != TripStateType.TEARDOWN) {
            Analytics2.broadcast(context, Analytics2.DetectionEventType.falseInDetection,
                    maybeDrivePeriod, startReason.name(), gpsCount);
        }

        this.gpsCount = 0;
    }

    @Override
    public TripStateType onManualStop() {
        return snapshot.type;
    }

    @Override
    public TripStateType onManualStart(String tripId) {
        exitReason = DriveEndReason.MANUAL_DRIVE_STARTS;
        return TripStateType.MANUAL_DRIVE;
    }

    private void startMaybeTrip(long timestamp) {
        if (!tripStarted) {
            snapshot.bundle.setLong("kMaybeTripStartTimestamp", timestamp);
            tripManager.startNewTripProcessorForMaybeInDriveState(timestamp);
            tripStarted = true;
        }
    }

    @Override
    protected TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
        switch (mode) {
            case AUTO_OFF:
                exitReason = DriveEndReason.AUTO_DETECTION_OFF;
                return TripStateType.END;
            default:
                // consume all detection mode events
                return snapshot.type;
        }
    }
}
