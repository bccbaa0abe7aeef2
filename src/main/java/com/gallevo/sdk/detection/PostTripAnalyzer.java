/*
 * Analyzes each ended trip after the drive. analyzeTrip picks one of five Runnables from the
 * trip's validity, its type and the configured over-speeding detectors, and runs it at once on the
 * calling thread. Most of them call replayData, which builds a fresh trip processor, opens
 * iterators over the GPS, high-frequency GPS and motion points stored for the trip's time span,
 * and feeds them through a DataPointProcessor. The replay sets trip.pgrDistance and lets any
 * over-speeding detectors publish events. The context field is set by analyzeTrip and read by
 * isPgrDistanceEnabled and the Runnables, so it must be assigned before any replay runs.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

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
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.thrift.EnabledEventDetector;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.thrift.ZDRTripType;
import com.gallevo.sdk.trip.DataPointProcessor;
import com.gallevo.sdk.trip.TripProcessor;
import com.gallevo.sdk.utilities.EventManagerUtil;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.TripUtil;

import java.util.Collections;
import java.util.List;

// Replays the stored data of a finished trip through a trip processor to detect events
// and to compute the PGR distance.
public final class PostTripAnalyzer {
    /**
     * Set only when events are detected. Otherwise it stays null and the processor gets no GPS
     * stream.
     */
    private GpsAccuracyIterator<GPS> gpsBuffer = null;
    private DataPointIterator<Motion> motionBuffer = null;
    /**
     * Set only when the PGR distance is enabled. It also supplies the last point when event
     * detection is off.
     */
    private GpsAccuracyIterator<HighFreqGps> highFreqGpsBuffer = null;
    /**
     * Assigned on each analyzeTrip call and shared by every Runnable created for that call.
     */
    public Context context;

    private EventManager eventManager;
    /**
     * Replaced on every replay, so no processor state carries over from one trip to the next.
     */
    private TripProcessor analyzer;

    final void replayData(DataStore dataStore,
            Trip trip, final byte[] speedLimitData, boolean detectEvents) {

        // With no detection and no PGR distance there is nothing to replay. A value of -1 records
        // that no PGR distance was computed.
        if (!detectEvents && !isPgrDistanceEnabled()) {
            // nothing to do.
            trip.pgrDistance = -1;
            return;
        }
        Logger.logDebug("PostTripAnalyzer", "replayDataToTripProcessor",
                "Replaying data for post trip analysis");
        analyzer = TripProcessor.create(
                dataStore, GallevoImpl.
                        getInstance(context).getScheduledExecutor(), context);
        // Clears iterators left by an earlier replay, because the null checks below decide which
        // streams are fed.
        gpsBuffer = null;
        motionBuffer = null;
        highFreqGpsBuffer = null;
        if (detectEvents) {
            SdkPreferences preferences = SdkPreferences.getInstance(context);
            SdkConfig sdkConfig = preferences.getSdkConfig();
            eventManager = new EventManager(context, dataStore, sdkConfig, analyzer);
            // Only over-speeding detectors are started for the replay
            long startTime = trip.timestamp;
            // Drops the detectors the EventManager set up itself, so only the over-speeding
            // detectors added by the loop run.
            eventManager.detectors.clear();
            TripConfig tripConfig = eventManager.sdkConfig.getTripConfig();
            DeviceInfo deviceInfo = DeviceInfo.fromContext(eventManager.context);
            for (EnabledEventDetector detector : EventConfigs.buildEventConfigs(tripConfig)) {
                String detectorId = detector.eventDetectorId;
                // A detector is added only when the device reports GPS as available. Without GPS,
                // no speeding detection runs at all.
                if (detector.eventType == ZDREventType.OverSpeeding && deviceInfo.isAvailable("gps")) {
                    // This id gets a SpeedingDetector with its own fixed threshold and ignores
                    // speedLimitData. Every other over-speeding detector goes through enableEvent
                    // with the fetched limits, which may be null.
                    if (detectorId.equals("sdk_speeding_v1")) {
                        eventManager.detectors.add(new SpeedingDetector(eventManager.eventSink,
                                eventManager.appContextHolder, startTime, detector.isProd));
                        continue;
                    }
                    eventManager.enableEvent(deviceInfo, detector, speedLimitData);
                }
            }
            Logger.logDebug("EventManager", "startSpeedingEventDetection", "Started Speeding detection");
            gpsBuffer = new GpsAccuracyIterator<>(dataStore,
                    trip.timestamp, trip.timestampEnd, GPS.class);
        }
        // The config is read again here. A change since the check above alters which streams are
        // opened.
        if (isPgrDistanceEnabled()) {
            highFreqGpsBuffer = new GpsAccuracyIterator<>(dataStore,
                    trip.timestamp, trip.timestampEnd, HighFreqGps.class);
            motionBuffer = new DataPointIterator<>(dataStore,
                    Motion.class, trip.timestamp, trip.timestampEnd);
            analyzer.enablePgrDistanceCalculator();
        }
        analyzer.enableComponentsAndStartTrip(trip.timestamp, trip.tripStartReason, null, false, false);

        // Null iterators mark the streams that are not replayed.
        new DataPointProcessor(null, analyzer, Collections.emptyList()).process(
                gpsBuffer, motionBuffer, null, highFreqGpsBuffer);
        // The last point comes from the GPS iterator when detecting events, else from the
        // high-frequency one. At least one of them is non-null because of the early return at the
        // top.
        analyzer.endTripAndDisableComponents(trip.timestampEnd, gpsBuffer != null ? gpsBuffer.current : highFreqGpsBuffer.current, TripUtil.parseTripEndReason(trip.tripEndReason));
        // For example, a fraction of 0.8 and a trip distance of 12,000 give 9,600, in the same
        // unit as trip.distance.
        trip.pgrDistance = isPgrDistanceEnabled() ? analyzer.getTripSummary().getPgrDistanceFraction()*trip.distance : -1;
        // The calculator is disabled only after the fraction has been read from the summary.
        if (isPgrDistanceEnabled()) {
            analyzer.disablePgrDistanceCalculator();
        }
        if (detectEvents) {
            // Detection is stopped only after the processor has ended the trip, so detectors see
            // the full replay first.
            eventManager.stopEventDetection(trip.timestampEnd);
        }
    }

    /**
     * Saves the raw limit bytes as a data point stamped with the trip start, then replays with
     * event detection always on. Null bytes skip the save but still replay.
     */
    final void analyzeWithSpeedLimit(
            final byte[] bytes, final DataStore dataStore, final Trip trip) {
        if (bytes != null) {
            SpeedLimitDataPoint speedLimitDataPoint = new SpeedLimitDataPoint(trip.timestamp, bytes);
            Logger.logDebug("CentralDataStore", "saveSpeedLimitData", "Saving speedLimitData");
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
        // Assigned first, because the Runnables and isPgrDistanceEnabled read it through this
        // instance.
        this.context = context;
        if (!trip.isValid) {
            new InvalidTripScorer(this, trip, dataStore, context).run();
            return true;
        }
        // A null tripTypeV2 is handled as a drive.
        if (trip.tripTypeV2 != null && trip.tripTypeV2 != ZDRTripType.Drive) {
            new NonDriveTripAnnouncer(this, dataStore, trip).run();
            return true;
        }
        boolean speedingEnabled = false;
        boolean needsSpeedLimits = false;
        TripConfig tripConfig = SdkPreferences.getInstance(context).getSdkConfig().getTripConfig();
        // One over-speeding detector is enough to set speedingEnabled. needsSpeedLimits is OR-ed,
        // so it is true when any such detector needs limit data.
        for (EnabledEventDetector detector : EventConfigs.buildEventConfigs(tripConfig)) {
            if (detector.eventType == ZDREventType.OverSpeeding) {
                speedingEnabled = true;
                needsSpeedLimits |= EventManagerUtil.needsSpeedingData(context,
                        detector.eventDetectorId);
            }
        }
        if (needsSpeedLimits) {
            // Returns before anything is saved, so the trip keeps its state and can be analyzed on
            // a later call.
            if (!networkConnected) {
                return false;
            }
            List<TripTrail> trail = dataStore.getDataPoints(TripTrail.class, trip.timestamp,
                    trip.timestampEnd, -1);
            byte[] speedLimits = SpeedLimitFetcher.fetchSpeedLimits(dataStore, trip, context,
                    trail);
            // A 204 reply yields an empty array, not null, so it still takes the fetched path.
            // Null means every attempt failed.
            if (speedLimits != null) {
                new FetchedSpeedLimitReplay(this, speedLimits, dataStore, trip).run();
            } else {
                new FailedSpeedLimitFetchReplay(this, dataStore, trip).run();
            }
        } else if (speedingEnabled) {
            new EventDetectionReplay(this, dataStore, trip).run();
        } else {
            // With no over-speeding detector, only the PGR distance is replayed. If that is
            // disabled too, replayData just stores -1.
            new PgrDistanceReplay(this, dataStore, trip).run();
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

    /**
     * An invalid trip is saved before it is scored and, unlike the other Runnables, is not
     * broadcast.
     */
    private static final class InvalidTripScorer implements Runnable {

        final PostTripAnalyzer analyzer;
        final Trip trip;
        final DataStore dataStore;
        final Context context;

        public InvalidTripScorer(
                PostTripAnalyzer postTripAnalyzer, Trip trip, DataStore dataStore, Context context) {
            this.analyzer = postTripAnalyzer;
            this.trip = trip;
            this.dataStore = dataStore;
            this.context = context;
        }

        @Override
        public final void run() {
            trip.state = Trip.TripState.ANALYZED;
            dataStore.save(trip);
            // score trip here
            TripUtil.scoreTrip(context, trip, dataStore);
        }
    }

    /**
     * No replay runs, so pgrDistance keeps whatever value the trip already held.
     */
    private static final class NonDriveTripAnnouncer implements Runnable {

        final PostTripAnalyzer analyzer;
        final DataStore dataStore;
        final Trip trip;

        public NonDriveTripAnnouncer(PostTripAnalyzer postTripAnalyzer, DataStore dataStore, Trip trip) {
            this.analyzer = postTripAnalyzer;
            this.dataStore = dataStore;
            this.trip = trip;
        }

        @Override
        public final void run() {
            trip.state = Trip.TripState.ANALYZED;
            TripUtil.scoreTrip(analyzer.context, trip, dataStore);
            dataStore.save(trip);
            String driverId = SdkPreferences.getInstance(analyzer.context).getDriverId();
            // The intent carries the trip as "data" and the current driver id, and is handed to
            // the SDK's own receiver.
            Intent intent = new Intent("com.gallevo.sdk.drive_analyzed");
            intent.putExtra("data", trip);
            intent.putExtra("driver_id", driverId);
            DriveEndBroadcaster.sendToSdkReceiver(analyzer.context, intent);
        }
    }

    /**
     * Runs the replay with the fetched limits, then marks, scores, saves and broadcasts the trip.
     */
    private static final class FetchedSpeedLimitReplay implements Runnable {

        final PostTripAnalyzer analyzer;
        final byte[] speedLimitData;
        final DataStore dataStore;
        final Trip trip;

        public FetchedSpeedLimitReplay(PostTripAnalyzer postTripAnalyzer, byte[] speedLimitData, DataStore dataStore,
                Trip trip) {
            this.analyzer = postTripAnalyzer;
            this.speedLimitData = speedLimitData;
            this.dataStore = dataStore;
            this.trip = trip;
        }

        @Override
        public final void run() {
            // An empty array from a 204 reply is passed as null, so no limit data point is saved
            // and detectors get no limits.
            if (speedLimitData.length == 0) {
                analyzer.analyzeWithSpeedLimit(null, dataStore, trip);
            } else {
                analyzer.analyzeWithSpeedLimit(speedLimitData, dataStore, trip);
            }
            // The state is set only after the replay, so pgrDistance and any events exist before
            // the trip is scored and saved.
            trip.state = Trip.TripState.ANALYZED;
            TripUtil.scoreTrip(analyzer.context, trip, dataStore);
            dataStore.save(trip);
            String driverId = SdkPreferences.getInstance(analyzer.context).getDriverId();
            Intent intent = new Intent("com.gallevo.sdk.drive_analyzed");
            intent.putExtra("data", trip);
            intent.putExtra("driver_id", driverId);
            DriveEndBroadcaster.sendToSdkReceiver(analyzer.context, intent);
        }
    }

    /**
     * When the fetch fails, the trip is still replayed with event detection, only without posted
     * limits.
     */
    private static final class FailedSpeedLimitFetchReplay implements Runnable {

        final PostTripAnalyzer analyzer;
        final DataStore dataStore;
        final Trip trip;

        public FailedSpeedLimitFetchReplay(PostTripAnalyzer postTripAnalyzer, DataStore dataStore, Trip trip) {
            this.analyzer = postTripAnalyzer;
            this.dataStore = dataStore;
            this.trip = trip;
        }

        @Override
        public final void run() {
            analyzer.analyzeWithSpeedLimit(null, dataStore, trip);
            trip.state = Trip.TripState.ANALYZED;
            TripUtil.scoreTrip(analyzer.context, trip, dataStore);
            dataStore.save(trip);
            String driverId = SdkPreferences.getInstance(analyzer.context).getDriverId();
            Intent intent = new Intent("com.gallevo.sdk.drive_analyzed");
            intent.putExtra("data", trip);
            intent.putExtra("driver_id", driverId);
            DriveEndBroadcaster.sendToSdkReceiver(analyzer.context, intent);
        }
    }

    /**
     * Same steps as the failed-fetch case, used when no enabled detector needs posted limits.
     */
    private static final class EventDetectionReplay implements Runnable {

        final PostTripAnalyzer analyzer;
        final DataStore dataStore;
        final Trip trip;

        public EventDetectionReplay(PostTripAnalyzer postTripAnalyzer, DataStore dataStore, Trip trip) {
            this.analyzer = postTripAnalyzer;
            this.dataStore = dataStore;
            this.trip = trip;
        }

        @Override
        public final void run() {
            analyzer.analyzeWithSpeedLimit(null, dataStore, trip);
            trip.state = Trip.TripState.ANALYZED;
            TripUtil.scoreTrip(analyzer.context, trip, dataStore);
            dataStore.save(trip);
            String driverId = SdkPreferences.getInstance(analyzer.context).getDriverId();
            Intent intent = new Intent("com.gallevo.sdk.drive_analyzed");
            intent.putExtra("data", trip);
            intent.putExtra("driver_id", driverId);
            DriveEndBroadcaster.sendToSdkReceiver(analyzer.context, intent);
        }
    }

    private static final class PgrDistanceReplay implements Runnable {

        final PostTripAnalyzer analyzer;
        final DataStore dataStore;
        final Trip trip;

        public PgrDistanceReplay(PostTripAnalyzer postTripAnalyzer, DataStore dataStore, Trip trip) {
            this.analyzer = postTripAnalyzer;
            this.dataStore = dataStore;
            this.trip = trip;
        }

        @Override
        public final void run() {
            // Event detection is off, so only the PGR distance is computed, or -1 is stored if it
            // is disabled.
            analyzer.replayData(dataStore, trip, null, false);
            trip.state = Trip.TripState.ANALYZED;
            TripUtil.scoreTrip(analyzer.context, trip, dataStore);
            dataStore.save(trip);
            String driverId = SdkPreferences.getInstance(analyzer.context).getDriverId();
            Intent intent = new Intent("com.gallevo.sdk.drive_analyzed");
            intent.putExtra("data", trip);
            intent.putExtra("driver_id", driverId);
            DriveEndBroadcaster.sendToSdkReceiver(analyzer.context, intent);
        }
    }
}
