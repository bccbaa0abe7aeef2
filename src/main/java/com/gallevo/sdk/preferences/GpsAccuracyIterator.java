/*
 * Iterates GPS points of one type over a time range. The base class's skip hook drops any point
 * whose horizontal accuracy exceeds 65, and the most recently returned point is kept in current.
 */
package com.gallevo.sdk.preferences;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.GPS;

/**
 * A Datapoint iterator specifically for iterating GPS Data points
 * Iterator returns all points passing accuracy filter
 */
public final class GpsAccuracyIterator<T extends GPS> extends DataPointIterator {
    private static final float accuracyThreshold = 65;
    private final boolean accuracyFilter = true;
    public T current = null;

    public GpsAccuracyIterator(DataStore dataStore, long startTimestamp, long endTimestamp,
                               Class<T> dataType) {
        super(dataStore, dataType, startTimestamp, endTimestamp);
    }

    @Override
    protected final boolean shouldSkip(DataPoint dataPoint) {
        final GPS gpsPoint = (GPS) dataPoint;
        // With the filter fixed on, a point with accuracy 70 is skipped, while one with exactly 65
        // is returned.
        return accuracyFilter ?
                gpsPoint.horizontalAccuracy > accuracyThreshold : false;
    }

    @Override
    public final DataPoint nextDatapoint() {
        return nextGpsPoint();
    }

    public final T nextGpsPoint() {
        // Every path through next or nextDatapoint ends here, so current always matches the last
        // point handed out.
        current = (T) super.nextDatapoint();
        return current;
    }

    @Override
    public final Object next() {
        return nextGpsPoint();
    }
}
