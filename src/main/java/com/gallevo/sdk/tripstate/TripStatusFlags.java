/*
 * Mutable trip flags plus a displacement monitor and a validity checker; isValid starts true and
 * the other flags false.
 */
package com.gallevo.sdk.tripstate;

public final class TripStatusFlags {
    public boolean started;

    public boolean pendingStart;

    public boolean isValid = true;

    public boolean tripEnded;

    public DisplacementMonitor tripStartDetector;

    public TripValidityChecker validityChecker;
}
