/*
 * Holds the state machine's pending timeout future, if any, and cancels it on request.
 * cancel(false) does not interrupt a task already running, and clearing the reference makes a
 * repeat cancel a no-op.
 */
package com.gallevo.sdk.tripstate;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class TripTimeoutScheduler {
    private TripStateMachine stateMachine;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> pendingTimeout;

    public TripTimeoutScheduler(TripStateMachine stateMachine, ScheduledExecutorService executor) {
        this.stateMachine = stateMachine;
        this.executor = executor;
    }

    public synchronized void cancelTimeout() {
        if (pendingTimeout != null) {
            pendingTimeout.cancel(false);
            pendingTimeout = null;
        }
    }
}
