package com.gallevo.sdk.tripstate;

import com.google.android.gms.location.DetectedActivity;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Clock;

import java.util.ArrayList;

/**
 * Represents the state when the Sensor subsystem has detected an activity
 * other than automotive & user is not moving fast enough etc . This state
 * can exit to following states:
 * <lu>
 * <li>TripStateType.IN_DRIVE, activity update is classified as
 * automotive or enough GPS speed samples indicate driving.
 * <li>TripStateType.DRIVE_ENDING_BY_WALKING, when walking is detected.
 * <li>TripStateType.END, on walking / cycling activity after 150 seconds in this
 * state, on timeout, or for an invalid / low displacement trip.
 */
public final class DriveEndingState extends UserState {

    /**
     * Time (seconds) when this state was created.
     */
    private long driveStartSeconds = -1;

    /**
     * Last GPS point used for inferencing walking state.
     */
    private GPS lastGps;

    /**
     * Speed samples.
     */
    private ArrayList<Double> speedSamples = new ArrayList<Double>(32);

    /**
     * In vehicle hits counter
     */
    private int inVehicleHits = 0;

    /**
     * Constructor.
     *
     * @param stateMachine
     *            State machine calling the factory.
     */
    public DriveEndingState(TripStateMachine stateMachine) {
        super(TripStateType.DRIVE_ENDING, stateMachine, 0);

        // Stored in seconds; every comparison in this class converts timestamps to seconds first.
        driveStartSeconds = Clock.getTimestamp() / 1000;
    }

    @Override
    public final TripStateType onActivity(RecognizedActivity recognizedActivity) {

        long activityTimestamp = recognizedActivity.generatedAtTimestamp / 1000;

        DetectedActivity mostProbable = recognizedActivity.getMostProbableActivity();

        // Activity types 2 and 1 with confidence above 50 end the drive only after more than 150 s
        // here, for example at 151 s but not at 150 s.
        if ((2 == mostProbable.getType() || 1 == mostProbable.getType()) && mostProbable.getConfidence() > 50) {
            /**
             * Walking or cycling ends the drive only after 150 seconds in this state,
             * so that spurious activity updates do not break drives.
             */
            long timeSinceDriveStart = activityTimestamp - this.driveStartSeconds;

            if (timeSinceDriveStart > 150L) {
                snapshot.bundle.setString("kTripEndReason", "WalkingActivity");
                return TripStateType.END;
            }
        }

        // This counter is checked after the walking check, so a walking end takes priority over a
        // return to driving.
        if (recognizedActivity.getInVehicleConfidence() >= 90) {
            inVehicleHits++;
        }

        if (inVehicleHits >= 3) {
            inVehicleHits = 0;
            return TripStateType.IN_DRIVE;
        }

        return checkDriveTimeout(activityTimestamp);
    }

    @Override
    public final TripStateType onGps(GPS gps) {

        if (!stateMachine.tripProcessor.isTripValid()) {
            snapshot.bundle.setString("kTripEndReason", "InvalidTrip");
            return TripStateType.END;
        }
        if (stateMachine.tripProcessor.isTripEnded()) {
            snapshot.bundle.setString("kTripEndReason", "LowDisplacement");
            return TripStateType.END;
        }

        // Walking is checked before accuracy filtering, so an inaccurate point can still move to
        // the walking state.
        if (stateMachine.tripProcessor.isWalking()) {
            return TripStateType.DRIVE_ENDING_BY_WALKING;
        }

        // Check for device in drive and indicate in drive status if we have
        // enough samples satisfying predefined criterias.

        long timestamp = gps.timestamp / 1000; // Seconds.

        // An inaccurate GPS point is only used for the timeout check.
        if (gps.horizontalAccuracy > 65) {
            // An inaccurate point is not stored as a speed sample, but it can still end the drive
            // by timeout.
            return checkDriveTimeout(timestamp);
        }

        lastGps = gps;
        speedSamples.add(gps.estimatedSpeed);

        boolean imInDrive = false;
        int samplesAboveDrivingSpeedThreshold = 0;

        for (Double speedSample : speedSamples) {
            if (speedSample >= 2.2351999282836914) {
                samplesAboveDrivingSpeedThreshold++;
            }
        }
        // Five fast samples are needed here, against three in the walking-ending state; samples
        // accumulate for the state's whole lifetime.
        if (samplesAboveDrivingSpeedThreshold >= 5) {
            imInDrive = true;
        }

        if (imInDrive) {
            return TripStateType.IN_DRIVE;
        }

        return checkDriveTimeout(lastGps.timestamp / 1000);
    }

    @Override
    public final TripStateType onMotion(Motion motion) {
        // Motion never triggers the drive timeout here; only activity and GPS do.
        if (stateMachine.tripProcessor.isWalking()) {
            return TripStateType.DRIVE_ENDING_BY_WALKING;
        }
        return snapshot.type;
    }

    /**
     * Checks for timeout depending on the devices in drive status and returns
     * the next state accordingly.
     *
     * @param timestampSeconds
     *            Current timestamp.
     * @return The next state.
     */
    private TripStateType checkDriveTimeout(long timestampSeconds) {
        // Strictly greater: with the default of 300 s, a reading 301 s after entry ends the drive,
        // and one at 300 s does not.
        if (timestampSeconds - driveStartSeconds > DriveTimeouts.driveTimeoutSeconds ) {
            snapshot.bundle.setString("kTripEndReason", "DriveTimeout");
            return TripStateType.END;
        }
        return snapshot.type;
    }

    @Override
    public final TripStateType onManualStart(String trackingId) {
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
        // Only IN_DRIVE, or the default, is legal; a new value added to the enum falls into the
        // legal default branch.
        switch (previous.type) {
            case START:
            case TEARDOWN:
            case END:
            case HIGH_POWER_READY_FOR_DRIVE:
            case DRIVE_ENDING_BY_WALKING:
            case MAYBE_IN_DRIVE:
            case PARTIAL_TRIP:
            case MANUAL_DRIVE:
                reportIllegalTransition(previous.type);
                break;

            default:
                // Legal transition
                break;
        }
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
