package com.gallevo.sdk.detection;

import android.content.Context;

import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.DeviceInfo;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.SdkSettings;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripConfig;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.preferences.DataPointIterator;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.GpsAccuracyIterator;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.EnabledEventDetector;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.thrift.ZDRTripType;
import com.gallevo.sdk.trip.DataPointProcessor;
import com.gallevo.sdk.trip.TripProcessor;
import com.gallevo.sdk.utilities.EventManagerUtil;
import com.gallevo.sdk.utilities.Logger2;
import com.gallevo.sdk.utilities.TripUtil;

import java.util.Collections;
import java.util.List;

// Replays the stored data of a finished trip through a trip processor to detect events
// and to compute the PGR distance.
public final class PostTripAnalyzer {
    private GpsAccuracyIterator<GPS> gpsBuffer = null;
    private DataPointIterator<Motion> motionBuffer = null;
    private GpsAccuracyIterator<HighFreqGps> highFreqGpsBuffer = null;
    public Context context;

    private EventManager eventManager;
    private TripProcessor analyzer;

    /**
     * With neither event detection nor PGR distance requested, no processor is built and
     * pgrDistance is set to -1, the same value used below when PGR is off.
     */
    final void replayData(DataStore dataStore,
            Trip trip, final byte[] speedLimitData, boolean detectEvents) {

        if (!detectEvents && !isPgrDistanceEnabled()) {
            // nothing to do.
            trip.pgrDistance = -1;
            return;
        }
        Logger2.logDebug("PostTripAnalyzer", "replayDataToTripProcessor",
                "Replaying data for post trip analysis");
        analyzer = TripProcessor.create(
                dataStore, GallevoImpl.
                        getInstance(context).getScheduledExecutor(), context);
        gpsBuffer = null;
        motionBuffer = null;
        highFreqGpsBuffer = null;
        if (detectEvents) {
            SdkPreferences preferences = SdkPreferences.getInstance(context);
            SdkConfig sdkConfig = preferences.getSdkConfig();
            eventManager = new EventManager(context, dataStore, sdkConfig, analyzer);
            // Only over-speeding detectors are started for the replay
            long startTime = trip.timestamp;
            // The detectors the EventManager built are dropped so that only the over-speeding
            // detectors added below run during the replay.
            eventManager.detectors.clear();
            TripConfig tripConfig = eventManager.dataStore.getTripConfig();
            DeviceInfo deviceInfo = DeviceInfo.fromContext(eventManager.context);
            for (EnabledEventDetector detector : EventConfigs.buildEventConfigs(tripConfig)) {
                String detectorId = detector.eventDetectorId;
                // A detector is added only when the device reports a GPS sensor; otherwise
                // over-speeding detection is skipped for this trip.
                if (detector.eventType == ZDREventType.OverSpeeding && deviceInfo.isAvailable("gps")) {
                    // The built-in detector starts at the trip start time, so its first tick
                    // covers the whole trip.
                    if (detectorId.equals("sdk_speeding_v1")) {
                        eventManager.detectors.add(new SpeedingDetector(eventManager.eventSink,
                                eventManager.detectorConfig, startTime, detector.isProd));
                        continue;
                    }
                    eventManager.enableEvent(deviceInfo, detector, speedLimitData);
                }
            }
            Logger2.logDebug("EventManager", "startSpeedingEventDetection", "Started Speeding detection");
            // GPS points are replayed only when events are detected; when only PGR distance runs,
            // this buffer stays null.
            gpsBuffer = new GpsAccuracyIterator<>(dataStore,
                    trip.timestamp, trip.timestampEnd, GPS.class);
        }
        if (isPgrDistanceEnabled()) {
            highFreqGpsBuffer = new GpsAccuracyIterator<>(dataStore,
                    trip.timestamp, trip.timestampEnd, HighFreqGps.class);
            motionBuffer = new DataPointIterator<>(dataStore,
                    Motion.class, trip.timestamp, trip.timestampEnd);
            analyzer.enablePgrDistanceCalculator();
        }
        // The trip must be started before any data point is processed and ended after the last
        // one.
        analyzer.enableComponentsAndStartTrip(trip.timestamp, trip.tripStartReason, null, false, false);

        new DataPointProcessor(null, analyzer, Collections.emptyList()).process(
                gpsBuffer, motionBuffer, null, highFreqGpsBuffer);
        // The last point of whichever buffer exists is passed on. The early return at the top
        // ensures that at least one of them is set.
        analyzer.endTripAndDisableComponents(trip.timestampEnd, gpsBuffer != null ? gpsBuffer.current : highFreqGpsBuffer.current, TripUtil.parseTripEndReason(trip.tripEndReason));
        // The fraction is scaled by the trip distance, for example 0.4 * 12000 gives 4800. It is
        // read after the trip has ended.
        trip.pgrDistance = isPgrDistanceEnabled() ? analyzer.getTripSummary().getPgrDistanceFraction()*trip.distance : -1;
        if (isPgrDistanceEnabled()) {
            analyzer.disablePgrDistanceCalculator();
        }
        if (detectEvents) {
            eventManager.stopEventDetection(trip.timestampEnd);
        }
    }

    /**
     * Stores the speed limit data, when given, with the trip start time, and then replays the trip
     * with event detection on.
     */
    final void analyzeWithSpeedLimit(
            final byte[] bytes, final DataStore dataStore, final Trip trip) {
        if (bytes != null) {
            SpeedLimitDataPoint speedLimitDataPoint = new SpeedLimitDataPoint(trip.timestamp, bytes);
            Logger2.logDebug("CentralDataStore", "saveSpeedLimitData", "Saving speedLimitData");
            dataStore.save(speedLimitDataPoint);
        }
        replayData(dataStore, trip, bytes, true);
    }

    /**
     * Analyzes one ended trip and announces it: an invalid trip is only marked analyzed and
     * scored; a trip that was not a drive is scored without a replay; when an enabled speeding
     * detector needs posted speed limits, they are fetched for the trip's trail first, which needs
     * the network, and the trip is replayed with them (or without them if the fetch fails); any
     * other drive is replayed with event detection when a speeding detector is enabled, else only
     * for the PGR distance.
     *
     * @return false when the trip waits for the network, so later trips wait too
     */
    public final boolean analyzeTrip(Context context, Trip trip, DataStore dataStore,
            boolean networkConnected, SpeedLimitFetcher speedLimitFetcher) {
        this.context = context;
        if (!trip.isValid) {
            new PostTripAnalyzer$1(this, trip, dataStore, context).run();
            return true;
        }
        if (trip.tripTypeV2 != null && trip.tripTypeV2 != ZDRTripType.Drive) {
            new PostTripAnalyzer$2(this, dataStore, trip).run();
            return true;
        }
        boolean speedingEnabled = false;
        boolean needsSpeedLimits = false;
        TripConfig tripConfig = SdkPreferences.getInstance(context).getSdkConfig().getTripConfig();
        for (EnabledEventDetector detector : EventConfigs.buildEventConfigs(tripConfig)) {
            if (detector.eventType == ZDREventType.OverSpeeding) {
                speedingEnabled = true;
                needsSpeedLimits |= EventManagerUtil.needsSpeedingData(context,
                        detector.eventDetectorId);
            }
        }
        if (needsSpeedLimits) {
            if (!networkConnected) {
                return false;
            }
            List<TripTrail> trail = dataStore.getDataPoints(TripTrail.class, trip.timestamp,
                    trip.timestampEnd, -1);
            byte[] speedLimits = SpeedLimitFetcher.fetchSpeedLimits(dataStore, trip, context,
                    trail);
            if (speedLimits != null) {
                new PostTripAnalyzer$3(this, speedLimits, dataStore, trip).run();
            } else {
                new PostTripAnalyzer$4(this, dataStore, trip).run();
            }
        } else if (speedingEnabled) {
            new PostTripAnalyzer$5(this, dataStore, trip).run();
        } else {
            new PostTripAnalyzer$6(this, dataStore, trip).run();
        }
        return true;
    }

    /**
     * The config is read again on every call, so calls within one replay can differ if the
     * settings change meanwhile.
     */
    private boolean isPgrDistanceEnabled() {
        SdkConfig config = SdkPreferences.getInstance(context).getSdkConfig();
        SdkSettings settings = config.getSettings();
        return settings.compute_pgr_distance;
    }
}
