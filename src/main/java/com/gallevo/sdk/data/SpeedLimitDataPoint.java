/*
 * Carries a raw speed-limit byte payload with a timestamp.
 */
package com.gallevo.sdk.data;

public class SpeedLimitDataPoint extends DataPoint {
    private static final String LOG_TAG = "SpeedLimitDataPoint";

    public byte[] speedLimitData;

    public SpeedLimitDataPoint() {}

    public SpeedLimitDataPoint(long timestamp, byte[] speedLimitData) {
        this.timestamp = timestamp;
        this.speedLimitData = speedLimitData;
    }

    @Override
    public int uploadSizeBytes() {
        // Payload bytes (0 if null) plus 8 for the timestamp, so a 100-byte payload gives 108.
        int size = speedLimitData != null ? speedLimitData.length : 0;
        // timestamp
        size += (8);
        return size;
    }
}
