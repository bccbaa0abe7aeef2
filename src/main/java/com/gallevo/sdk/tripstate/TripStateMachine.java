/*
 * Drives trip detection by sending activity, motion, GPS, manual and detection-mode inputs to the
 * current UserState, whose returned type goes to switchState. A transition builds a fresh state
 * and calls the old state's onEnter with the new snapshot, then the new state's onEnterScheduled
 * with the old snapshot. It then broadcasts a TripTransitionEvent. start must run before any input
 * has effect, and stop or teardown finish in END or TEARDOWN and unregister the receiver that
 * forces END on a high-accuracy-unavailable broadcast.
 */
package com.gallevo.sdk.tripstate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.core.broadcast.BaseReceiver;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.metrics.events.TripTransitionEvent;
import com.gallevo.sdk.thrift.TripStartDetectionModeAndroid;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.trip.TripProcessor;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;

import java.util.concurrent.ScheduledExecutorService;

public final class TripStateMachine {
    /**
     * Set only after the first state's entry work in start and cleared by stop and teardown, and
     * every input method checks it.
     */
    boolean started = false;

    /**
     * Updated for every activity handled while started, including ones too old to reach the state.
     */
    private RecognizedActivity lastActivity;

    public TripStateMachine(GallevoDriveDetectionMode detectionMode, TripManager tripManager,
                            ScheduledExecutorService executor,
                            TripStartDetectionModeAndroid startDetectionMode, TripProcessor tripProcessor,
                            final Context context) {
        this.tripManager = tripManager;
        // Shared with every state through onEnterScheduled and with InDriveState's constructor.
        timeoutScheduler = new TripTimeoutScheduler(this, executor);
        this.detectionMode = detectionMode;
        this.startDetectionMode = startDetectionMode;
        this.tripProcessor = tripProcessor;
        this.context = context;

        stopReceiver = new BaseReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Takes the machine's lock like the synchronized methods, and does nothing until
                // start has completed or after stop or teardown.
                synchronized (TripStateMachine.this) {
                    if (!started) {
                        return;
                    }
                    switchState(TripStateType.END, null);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gallevo.sdk.HIGH_ACCURACY_UNAVAILABLE");
        stopReceiver.register(AppContextHolder.getInstance(context), filter);
    }

    TripTimeoutScheduler timeoutScheduler;

    UserState userState;

    GallevoDriveDetectionMode detectionMode;
    TripStartDetectionModeAndroid startDetectionMode;
    public TripProcessor tripProcessor;

    private Context context;

    private TripManager tripManager;

    private TripStartInfo tripStartInfo;

    BaseReceiver stopReceiver;

    public synchronized void start(TripStateType startState, String tripId,
                                   TripStartInfo tripStartInfo) {

        // The first state gets a synthetic START snapshot carrying the start reason's integer
        // value. No onEnter runs, since there is no previous state.
        UserState.StateSnapshot startSnapshot = new UserState.StateSnapshot();
        startSnapshot.type = TripStateType.START;
        startSnapshot.bundle.setInt("kTripStartReason", tripStartInfo.startReason.getValue());

        Logger.logDebug("TripStateMachine", "start", "UserState starting with %s", startState.name());

        // Set before createState because MaybeInDriveState's constructor captures it.
        this.tripStartInfo = tripStartInfo;
        this.userState = createState(startState, tripId);
        this.userState.onEnterScheduled(startSnapshot, tripManager, timeoutScheduler);
        started = true;
    }

    public synchronized void stop() {
        // Runs while the receiver is still registered, and afterwards started is false, so later
        // inputs are only logged.
        switchState(TripStateType.END, null);
        stopReceiver.unregister(AppContextHolder.getInstance(context));
        stopReceiver = null;
        started = false;
    }

    public synchronized void teardown() {
        // Same sequence as stop, ending in TEARDOWN so that TeardownState releases the previous
        // state's resources.
        switchState(TripStateType.TEARDOWN, null);
        stopReceiver.unregister(AppContextHolder.getInstance(context));
        stopReceiver = null;
        started = false;
    }

    /**
     * Not synchronized itself; callers here, including the receiver, hold the lock.
     */
    public void switchState(TripStateType type, String tripId) {
        // Does nothing for a null type, before start has set a state, or when the type equals the
        // current one, which is how states signal that they stay.
        if (type == null || this.userState == null) {
            return;
        }
        UserState fromState = this.userState;
        if (fromState.getStateType() != null && fromState.getStateType() != type) {
            Logger.logDebug("TripStateMachine", "switchUserState",
                    "UserState changing from " + fromState.getStateType().name() + " to " + type.name());

            // The order matters. The new state exists first so that the outgoing state's onEnter
            // can see its snapshot; MaybeInDriveState, for example, checks for IN_DRIVE there.
            // Only then does the incoming state's entry work run, seeing the outgoing snapshot and
            // its bundle.
            this.userState = createState(type, tripId);
            fromState.onEnter(this.userState.getSnapshot(), tripManager);
            this.userState.onEnterScheduled(fromState.getSnapshot(), tripManager,
                    timeoutScheduler);
            TripTransitionEvent transitionEvent = new TripTransitionEvent(fromState.getStateType(),
                    this.userState.getStateType());
            Intent intent = new Intent();
            intent.setAction("trip_state_machine_transition_event");
            intent.putExtra("trip_state_machine_transition_event", transitionEvent);
            AppContextHolder.getInstance(context).sendBroadcast(intent);
        }
    }

    public synchronized void updateDetectionMode(GallevoDriveDetectionMode newMode) {
        if (newMode == this.detectionMode || !started) {
            return;
        }

        // Stored before asking the state, because getStateForDetectionMode reads the machine's
        // current mode.
        this.detectionMode = newMode;
        TripStateType nextState = this.userState.getStateForDetectionMode();
        switchState(nextState, null);
    }

    public synchronized void startManualDrive(String tripId) {
        if (!started) {
            Logger.logDebug("TripStateMachine", "startManualDrive", "TripStateMachine not started");
            return;
        }

        TripStateType nextState = userState.onManualStart(tripId);
        // The trip id only matters when the chosen state is MANUAL_DRIVE, since createState passes
        // it only to ManualDriveState.
        switchState(nextState, tripId);
    }

    public synchronized void stopManualDrive() {
        if (!started) {
            Logger.logDebug("TripStateMachine", "stopManualDrive", "TripStateMachine not started");
            return;
        }
        switchState(userState.onManualStop(), null);
    }

    public synchronized void processActivity(RecognizedActivity activity) {
        if (!started) {
            Logger.logDebug("TripStateMachine", "processRecognizedActivity", "TripStateMachine not started");
            return;
        }

        long now = Clock.getTimestamp();
        // Activities generated more than 120000 ms ago are stored but not acted on. For example,
        // now 500000 and generated 370000 gives 130000, so the activity is only remembered.
        if (now - activity.generatedAtTimestamp > 120000L) {
            // Too old to act on; only remember it.
            this.lastActivity = activity;
            return;
        }

        // The state sees the activity before lastActivity is updated.
        TripStateType nextState = this.userState.onActivity(activity);
        this.lastActivity = activity;
        switchState(nextState, null);
    }

    public synchronized void processMotion(Motion motion) {
        if (!started) {
            Logger.logDebug("TripStateMachine", "processMotion", "TripStateMachine not started");
            return;
        }

        UserState fromState = this.userState;
        switchState(fromState.onMotion(motion), null);
    }

    public synchronized void processGps(GPS gps) {
        if (!started) {
            Logger.logDebug("TripStateMachine", "processGPS", "TripStateMachine not started");
            return;
        }

        UserState fromState = this.userState;
        switchState(fromState.onGps(gps), null);
    }

    private UserState createState(TripStateType type, String tripId) {
        // Each call builds a new instance, so per-state counters and snapshot bundles start fresh
        // on every entry.
        switch (type) {
            case PARTIAL_TRIP:
                return new PartialTripState(this);

            case MAYBE_IN_DRIVE:
                return new MaybeInDriveState(this, context, tripStartInfo, tripManager);

            case HIGH_POWER_READY_FOR_DRIVE:
                return new HighPowerReadyState(this);

            case IN_DRIVE:
                return new InDriveState(this, timeoutScheduler);

            case DRIVE_ENDING:
                return new DriveEndingState(this);

            case DRIVE_ENDING_BY_WALKING:
                return new WalkingEndingState(this);

            case MANUAL_DRIVE:
                return new ManualDriveState(tripId, this, tripManager);

            // START has no state class here, so it falls through to the error report below and
            // null is returned.
            case START:
                break;

            case TEARDOWN:
                return new TeardownState(this);

            case END:
                return new EndState(this);

            default:
                break;
        }

        new IllegalStateException("Cannot transition to state: " + type.name());
        Diagnostics.reportError();
        return null;
    }
}
