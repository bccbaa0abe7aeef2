/*
 * Extends DisplacementWindow so that each fix given to addGps is also kept in recentGps, a
 * SlidingTimeWindow built with 300, and adds a check on the inherited displacement.
 */
package com.gallevo.sdk.tripstate;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.utilities.DisplacementWindow;
import com.gallevo.sdk.utilities.SlidingTimeWindow;

public final class GpsWindowTracker extends DisplacementWindow {

    public SlidingTimeWindow<GPS> recentGps = new SlidingTimeWindow<>(300, GPS.class);

    public GpsWindowTracker(long durationMs) {
        super(durationMs, 5);
    }

    @Override
    public synchronized void addGps(GPS gps) {
        this.recentGps.add(gps);
        super.addGps(gps);
    }

    /**
     * @return true if the displacement exceeds 500
     */
    public boolean isDisplacementExceeded() {
        // The comparison is strict, so a displacement of exactly 500.0 returns false.
        return displacement > 500.0;
    }
}
