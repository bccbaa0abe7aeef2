/*
 * Base of every trip state. Each instance owns a StateSnapshot holding its type and a TripData
 * bundle, and its input handlers return the next state type, with its own type meaning stay. On a
 * transition the machine calls onEnter on the outgoing state with the incoming snapshot, then
 * onEnterScheduled on the incoming state with the outgoing one.
 */
package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.utilities.Diagnostics;

public abstract class UserState {

    /**
     * The bundle is how states hand data on, as with kTripStartReason passing from the START
     * snapshot to MaybeInDriveState.
     */
    public static final class StateSnapshot {
        public TripStateType type;
        public TripData bundle = new TripData();
    }

    protected final TripStateMachine stateMachine;

    protected StateSnapshot snapshot = new StateSnapshot();
    protected int level;

    public UserState(TripStateType type, TripStateMachine stateMachine, int level) {
        snapshot.type = type;
        this.stateMachine = stateMachine;
        this.level = level;
    }

    public final StateSnapshot getSnapshot() {
        return snapshot;
    }
    public final TripStateType getStateType() { return snapshot.type; }

    public abstract void onEnterScheduled(StateSnapshot fromState,
                                          TripManager tripManager,
                                          TripTimeoutScheduler timeoutScheduler);


    public void onEnter(StateSnapshot fromState, TripManager tripManager) {
    }

    public abstract TripStateType onActivity(RecognizedActivity activity);
    public abstract TripStateType onMotion(Motion motion);
    public abstract TripStateType onGps(GPS gps);

    protected abstract TripStateType handleDetectionMode(
            GallevoDriveDetectionMode mode);

    /**
     * Reads the mode from the machine, so updateDetectionMode must store the new mode first.
     */
    public final TripStateType getStateForDetectionMode() {
        return handleDetectionMode(this.stateMachine.detectionMode);
    }

    public abstract TripStateType onManualStart(String tripId);
    public abstract TripStateType onManualStop();

    /**
     * Only reports through Diagnostics and returns, so the caller's entry work carries on.
     */
    protected final void reportIllegalTransition(TripStateType fromType)  {
        new IllegalStateException("Illegal TSM state " + snapshot.type.name() + " from "
            + fromType.name());
        Diagnostics.reportError();
    }

    protected final void reportIllegalState(String message) {
        new IllegalStateException("Illegal state " + snapshot.type.name() + " msg: " + message);
        Diagnostics.reportError();
    }
}
