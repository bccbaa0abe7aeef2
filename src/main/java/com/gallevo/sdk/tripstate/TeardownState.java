/*
 * Final shutdown state. On entry it cancels any pending timeout, then releases what the previous
 * state held, stopping any trip in progress and stopping sensor and location updates. Every input
 * handler returns TEARDOWN, so no event moves the machine out of it.
 */
package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Clock;

public final class TeardownState extends UserState {
    public TeardownState(TripStateMachine stateMachine) {
        super(TripStateType.TEARDOWN, stateMachine, 4);
    }

    @Override
    public void onEnterScheduled(StateSnapshot fromState, TripManager tripManager,
                                 TripTimeoutScheduler timeoutScheduler) {
        // Cancelled before the switch so that it happens for every source, including those with no
        // other cleanup.
        timeoutScheduler.cancelTimeout();
        switch (fromState.type) {
            case MAYBE_IN_DRIVE:
                // A maybe trip is stopped through its own TripManager call, with the current time
                // and a "Teardown" tag.
                tripManager.stopTripFromMaybeInDrive(Clock.getTimestamp(), "Teardown");
                tripManager.stopSensorUpdates();
                tripManager.releaseLocationUpdates();
                break;
            case IN_DRIVE:
            case DRIVE_ENDING:
            case DRIVE_ENDING_BY_WALKING:
                tripManager.stopAndSaveActiveDrive("Teardown");
                tripManager.stopSensorUpdates();
                tripManager.releaseLocationUpdates();
                break;
            case MANUAL_DRIVE:
                tripManager.stopAndSaveActiveDrive("Teardown");
                tripManager.stopSensorUpdates();
                tripManager.releaseLocationUpdates();
                break;
            // Reported as an illegal source, and nothing is released.
            case PARTIAL_TRIP:
                reportIllegalTransition(fromState.type);
                break;
            // Only location updates are released for this source.
            case HIGH_POWER_READY_FOR_DRIVE:
                tripManager.releaseLocationUpdates();
                break;
            default:
                break;
        }
    }

    @Override
    public TripStateType onActivity(RecognizedActivity activity) {
        return snapshot.type;
    }

    @Override
    public TripStateType onMotion(Motion motion) {
        return snapshot.type;
    }

    @Override
    public TripStateType onGps(GPS gps) {
        return snapshot.type;
    }

    @Override
    public TripStateType onManualStop() {
        return snapshot.type;
    }

    @Override
    public TripStateType onManualStart(String tripId) {
        return snapshot.type;
    }

    @Override
    protected TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
        return snapshot.type;
    }
}
