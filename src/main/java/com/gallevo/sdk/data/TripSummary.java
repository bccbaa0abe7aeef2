/*
 * Groups everything uploaded for one trip (the trip record, its events, trail points, speed-limit
 * query points, optional insight, experiment id, version and raw speed-limit bytes) into a single
 * nested map for upload. asMapForUpload delegates to each child's own asMapForUpload and builds
 * the speed-limit query entries by hand. isPartOfTripSummary tells whether a data point class is
 * one of the types bundled into such a summary, and two getters give fixed upload caps.
 */
package com.gallevo.sdk.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripSummary extends DataPoint {

    private static final String LOG_TAG = "TripSummary";

    public Trip trip;
    public List<Event> events;
    public List<TripTrail> tripTrail;
    public List<SpeedLimitQueryPoint> speedLimitQueryPoints;
    public TripInsight tripInsight;
    public boolean summaryOnly;
    public String experimentId;
    public int tripSummaryVersion;
    public byte[] speedLimitData;

    /**
     * Starts from a fresh map rather than the inherited one; trip, events and tripTrail must be
     * non-null because they are dereferenced, while query points and insight are optional.
     */
    @Override
    public Map<String, Object> asMapForUpload() {
        Map<String, Object> map = new HashMap<>();

        map.put("trip", trip.asMapForUpload());

        List<Map<String, Object>> eventList = new ArrayList<>();
        for (Event event : events) {
            eventList.add(event.asMapForUpload());
        }
        map.put("events", eventList);

        List<Map<String, Object>> trailList = new ArrayList<>();
        for (TripTrail tripTrail : tripTrail) {
            trailList.add(tripTrail.asMapForUpload());
        }
        map.put("trail", trailList);

        // The speed_limit_query_points key is added only when the list is non-null and non-empty.
        if (speedLimitQueryPoints != null && !speedLimitQueryPoints.isEmpty()) {
            List<Map<String, Object>> geotaggedSpeedLimitQueries = new ArrayList<>();
            for (SpeedLimitQueryPoint point : speedLimitQueryPoints) {
                Map<String, Object> subMap = new HashMap<>();
                subMap.put("speedLimitBeginTimestamp", point.beginTimestamp);
                subMap.put("latitude", point.latitude);
                subMap.put("longitude", point.longitude);
                // Scales to millionths and truncates toward zero, e.g. 12.3456789 becomes
                // 12345678; values above about 2147.48 saturate at Integer.MAX_VALUE.
                subMap.put("rawSpeed",  (int) (point.rawSpeed * 1e6));
                subMap.put("course",    point.course);
                geotaggedSpeedLimitQueries.add(subMap);
            }
            map.put("speed_limit_query_points", geotaggedSpeedLimitQueries);
        }

        if (tripInsight != null) {
            map.put("trip_insight", tripInsight.asMapForUpload());
        }

        map.put("summary_only", summaryOnly);

        // experimentId and speedLimitData are put even when null, unlike the optional entries
        // above.
        map.put("experimentId", experimentId);
        map.put("trip_summary_version", tripSummaryVersion);

        map.put("speed_limit_data", speedLimitData);

        return map;
    }

    /**
     * Uses exact class identity, so a subclass of any listed type returns false.
     */
    public static boolean isPartOfTripSummary(Class<? extends DataPoint> ddClass) {
        return ddClass == TripSummary.class ||
                ddClass == Trip.class ||
                ddClass == Event.class ||
                ddClass == TripTrail.class ||
                ddClass == GPSDerivedFeature.class ||
                ddClass == SpeedLimitDataPoint.class;
    }

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        TripSummary that = (TripSummary) o;

        if (summaryOnly != that.summaryOnly)
            return false;
        // Child objects are compared through their own equals, with null matching only null.
        if (trip != null ? !trip.equals(that.trip) : that.trip != null)
            return false;
        if (events != null ? !events.equals(that.events) : that.events != null)
            return false;
        if (tripTrail != null ? !tripTrail.equals(that.tripTrail) : that.tripTrail != null)
            return false;
        if (tripInsight != null ?
                !tripInsight.equals(that.tripInsight) :
                that.tripInsight != null)
            return false;
        if (speedLimitQueryPoints != null ?
                !speedLimitQueryPoints.equals(that.speedLimitQueryPoints) :
                that.speedLimitQueryPoints != null)
            return false;
        if (tripSummaryVersion != that.tripSummaryVersion)
            return false;
        // Byte arrays are compared by content; the guard skips the call when both are null.
        if ((speedLimitData != null || that.speedLimitData != null) &&
            !Arrays.equals(speedLimitData, that.speedLimitData)) {
            return false;
        }

        if (experimentId != null) {
            return experimentId.equals(that.experimentId);
        } else {
            return that.experimentId == null;
        }
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (trip != null ? trip.hashCode() : 0);
        result = 31 * result + (events != null ? events.hashCode() : 0);
        result = 31 * result + (tripTrail != null ? tripTrail.hashCode() : 0);
        result = 31 * result + (tripInsight != null ? tripInsight.hashCode() : 0);
        result = 31 * result + (speedLimitQueryPoints != null ? speedLimitQueryPoints.hashCode() : 0);
        result = 31 * result + (summaryOnly ? 1 : 0);
        result = 31 * result + (experimentId != null ? experimentId.hashCode() : 0);
        result = 31 * result + (tripSummaryVersion);
        // Arrays.hashCode gives 0 for a null array and hashes content otherwise, in line with the
        // Arrays.equals check.
        result = 31 * result + Arrays.hashCode(speedLimitData);
        return result;
    }

    /**
     * 600 events, written as 10 × 60.
     */
    public int getMaxNumEventsToUpload() {
        return 10 * 60;
    }

    public int getMaxNumTripTrailsToUpload() {
        return 6666;
    }

    /**
     * 150 × 1024 = 153,600 bytes, a fixed estimate.
     */
    @Override public int uploadSizeBytes() {
        return 150*1024;
    }
}
