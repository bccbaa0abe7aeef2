/*
 * Holding state whose handlers return its own type, which switchState treats as no transition.
 * Activity, motion, GPS, manual stop and detection-mode changes therefore never move it, and its
 * entry hooks do nothing.
 */
package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.trip.TripManager;

public final class PartialTripState extends UserState {
    public PartialTripState(TripStateMachine stateMachine) {
        super(TripStateType.PARTIAL_TRIP, stateMachine, 4);
    }

    @Override
    public void onEnterScheduled(StateSnapshot fromState, TripManager tripManager,
                                 TripTimeoutScheduler timeoutScheduler) {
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
    public void onEnter(StateSnapshot fromState, TripManager tripManager) {
    }

    @Override
    public TripStateType onManualStop() {
        return snapshot.type;
    }

    @Override
    public TripStateType onManualStart(String tripId) {
        // Manual start is the only input that leaves this state, and it always goes to
        // MANUAL_DRIVE.
        return TripStateType.MANUAL_DRIVE;
    }

    @Override
    protected TripStateType handleDetectionMode(GallevoDriveDetectionMode mode) {
        return snapshot.type;
    }
}
