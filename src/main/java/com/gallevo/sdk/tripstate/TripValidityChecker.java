package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.utilities.Logger;

/**
 * Checks if a trip is "valid".
 *
 * A trip is invalid below 50 of maximum displacement and valid once it has at least
 * 5 valid GPS points. Otherwise it is invalid up to 200 of maximum displacement; beyond
 * that, it is valid if the elapsed seconds do not exceed an expected time derived from
 * the maximum displacement.
 */
public final class TripValidityChecker {
    public GPS lastGps;
    public double maxDisplacement;
    public long elapsedMs;
    public int validGpsCount;
    public long startTimestamp = -1;
    public boolean finished;

    public Boolean lastValid = null;

    public TripValidityChecker() {
        reset();
    }

    public boolean checkValid() {
        // Checked first, so five valid points never rescue a displacement under 50.
        if (maxDisplacement < 50.0) {
            Logger.logDebug("TripValidDetector", "checkValid",
                "Trip invalid: maxDisplacement: %f [%d - %d]",
                maxDisplacement, startTimestamp, startTimestamp + elapsedMs);
            return false;
        }

        if (validGpsCount >= 5) {
            // There has been enough movement to say the trip is valid
            Logger.logDebug("TripValidDetector", "checkValid",
                "Trip valid: validGPSCount: %d [%d - %d]",
                validGpsCount, startTimestamp, startTimestamp + elapsedMs);
            return true;
        }

        if (maxDisplacement <= 200.0) {
            Logger.logDebug("TripValidDetector", "checkValid",
                "Trip invalid: maxDisplacement: %f [%d - %d]",
                maxDisplacement, startTimestamp, startTimestamp + elapsedMs);
            return false;
        }

        double expectedTime = maxDisplacement * 35.6 - 7000.0;
        // Integer division truncates to whole seconds before the comparison.
        double elapsedTime = elapsedMs / 1000;

        Logger.logDebug("TripValidDetector", "checkValid",
            "Trip validity: expectedTime: %f elapsedTime: %f maxDisplacement: %f [%d - %d]",
            expectedTime, elapsedTime, maxDisplacement, startTimestamp, startTimestamp + elapsedMs);

        // Below about 196.6 displacement expectedTime is negative, but the 200 check above already
        // returns first.
        return elapsedTime <= expectedTime;
    }

    /**
     * Restores the initial state, including startTimestamp -1 and lastValid null meaning not yet
     * evaluated.
     */
    public void reset() {
        validGpsCount = 0;
        maxDisplacement = 0;
        lastGps = null;
        elapsedMs = 0;
        startTimestamp = -1;
        finished = false;
        lastValid = null;
    }
}
