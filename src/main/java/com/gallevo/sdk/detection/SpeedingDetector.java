/*
 * Detects sustained over-speeding from stored GPS data instead of from live updates. On each tick,
 * onTick reads every GPS point since the detector started, smooths the speeds, and walks
 * consecutive pairs through checkSpeedSample. That method opens, extends or closes a shared
 * SpeedingWindow. flushWindow publishes an OverSpeeding event when a complete window lasted more
 * than 15 seconds, then clears it. The window field is the only state kept between calls, and
 * every path through onTick ends with a flush.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.detection.util.MathUtils;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.SmoothedPoint;
import com.gallevo.sdk.utilities.SpeedEstimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeedingDetector extends EventDetector {
    private SpeedingWindow window;

    public SpeedingDetector(final DataStore dataStore, final AppContextHolder appContextHolder, long startTime, boolean prod) {
        super(dataStore, appContextHolder, startTime, prod);
    }

    /**
     * Both live callbacks are empty. All detection happens in onTick from the stored points.
     */
    @Override
    public final void onGpsUpdate(GPS gps) {
    }

    @Override
    public final void onMotionUpdate(Motion motion) {
    }

    @Override
    public final void onTick(long timestamp) {
        // Scans the smoothed speeds since the detector started and reports windows in which
        // the speed stayed above the limit for more than 15 seconds.
        ArrayList<GPS> gpsList = this.eventSink.getGpsPoints(this.startTime, timestamp);
        List<SmoothedPoint> smoothedPoints = new SpeedEstimator(gpsList).getSmoothedPoints();
        if (!smoothedPoints.isEmpty()) {
            for (int i = 1; i < smoothedPoints.size(); ++i) {
                SmoothedPoint previousPoint = smoothedPoints.get(i-1);
                SmoothedPoint currentPoint = smoothedPoints.get(i);
                checkSpeedSample(currentPoint, previousPoint);
            }
            // Insert the last point triggering a flush
            SmoothedPoint previousPoint = smoothedPoints.get(smoothedPoints.size() - 1);
            SmoothedPoint currentPoint = smoothedPoints.get(smoothedPoints.size() - 1);
            checkSpeedSample(currentPoint, previousPoint);

            // A window still open at the end of the scan is closed at the last smoothed point, so
            // it can be published in this tick.
            if (this.window != null) {
                this.window.endTime = currentPoint.timestamp;
                this.window.endPoint = currentPoint;
            }
            flushWindow();
        }
    }

    private void checkSpeedSample(SmoothedPoint current, SmoothedPoint previous) {
        // Multiplied by the mph factor used in flushWindow, 33.5208 m/s gives the 75 mph reported
        // as the limit.
        final double MAX_SPEED_IN_METRE_PER_SECOND = 33.52083333333333;
        // A gap of more than 60 s between points ends any open window at the earlier point,
        // because speeds across the gap are not trusted.
        if (current.timestamp - previous.timestamp > 60*1000) {
            if (this.window != null) {
                this.window.endTime = previous.timestamp;
                this.window.endPoint = previous;
            }
            flushWindow();
        } else if (current.estimatedSpeed > MAX_SPEED_IN_METRE_PER_SECOND) {
            if (this.window == null) {
                this.window = new SpeedingWindow();
                // The window starts at the previous point's time, but its start coordinates come
                // from the current, first speeding point.
                this.window.startTime = previous.timestamp;
                this.window.endTime = -1;
                this.window.startPoint = current;
            }
            this.window.speeds.add(current.estimatedSpeed);
        } else {
            if (this.window != null) {
                this.window.endTime = previous.timestamp;
                // The end time is the previous point, yet the end coordinates are taken from the
                // current point, which is already below the threshold.
                this.window.endPoint = current;
                flushWindow();
            }
        }
    }

    private void flushWindow() {
        // An incomplete window returns here without being cleared, so later samples keep adding to
        // it.
        if (this.window == null
                || this.window.startTime <= 0
                || this.window.endTime <= 0
                || this.window.startPoint == null
                || this.window.endPoint == null
                || this.window.speeds.isEmpty()) {
            return;
        }

        // For example, a window from 10,000 ms to 26,000 ms lasts 16,000 ms and is published,
        // while one lasting exactly 15,000 ms is dropped.
        if (this.window != null && (this.window.endTime - this.window.startTime > 15 * 1000)) {

            Double avgSpeed = MathUtils.mean(this.window.speeds);
            Double maxSpeed = Collections.max(this.window.speeds);

            JSONObject eventData = new JSONObject();
            try {
                // Speeds are stored in metres per second and converted to mph for the event data.
                eventData.put("user_speed_mph", avgSpeed * 2.237414543194531);
                eventData.put("max_user_speed_mph", maxSpeed * 2.237414543194531);
                eventData.put("speed_limit_mph", 75.0);
            }  catch (JSONException e) {
                // A JSON failure is only reported, and the event is still published with whatever
                // data was added.
                Diagnostics.reportError();
            }

            Event.EventBuilder builder = new Event.EventBuilder(ZDREventType.OverSpeeding,
                    "sdk_speeding_v1", this.window.startTime, this.prod);
            builder.timestampEnd = this.window.endTime;
            builder = builder.setStart(this.window.startPoint.smoothedLatitude, this.window.startPoint.smoothedLongitude)
                    .setEnd(this.window.endPoint.smoothedLatitude, this.window.endPoint.smoothedLongitude);
            builder.data = eventData.toString();
            publishEvent(builder.build());
        }
        // Cleared after every complete window, whether or not an event was published.
        this.window = null;
    }

    /**
     * A value of -1 in startTime or endTime marks it as unset, and flushWindow will not publish
     * it.
     */
    private static final class SpeedingWindow {
        public long startTime = -1;
        public long endTime = -1;
        public SmoothedPoint startPoint;
        public SmoothedPoint endPoint;
        public LinkedList<Double> speeds = new LinkedList<>();
    }
}
