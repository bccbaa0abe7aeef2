/*
 * Runs the drive lifecycle on Android: the constructor registers broadcast receivers for GPS,
 * motion, activity, accident and detection-mode intents, and builds a TripStateMachine that is
 * handed this manager, the executor and the TripProcessor. While a drive is active the manager
 * holds an ActiveTrip, an EventManager, sensor and location updaters, an optional partial wake
 * lock and a self-rescheduling update task. Incoming GPS and motion points flow through onGps and
 * onMotion into the active trip, the TripProcessor while its trip is active, and the state
 * machine. A PartialTrip record is saved at drive start so that a later session can either resume
 * the drive or close it out with recoverPartialTrip. After stop or teardown, the stopped flag
 * makes the manual-drive and activity entry points report an error and return.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.google.android.gms.location.LocationRequest;
import com.gallevo.sdk.DriveResumeInfo;
import com.gallevo.sdk.DriveStartInfo;
import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.EventDetector;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.detection.PhoneTapDetector;
import com.gallevo.sdk.detection.PhoneUseDetector;
import com.gallevo.sdk.metrics.events.DriveResumeEvent;
import com.gallevo.sdk.metrics.events.Analytics2;
import com.gallevo.sdk.preferences.DataPointIterator;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.GpsAccuracyIterator;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.services.ServiceHelper;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.services.GallevoJobScheduler.JobType;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.thrift.TripStartDetectionModeAndroid;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.thrift.ZDRTripEndReason;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.thrift.ZDRTripType;
import com.gallevo.sdk.g.sensor.LocationUpdateManager;
import com.gallevo.sdk.g.sensor.MotionManager;
import com.gallevo.sdk.g.sensor.MotionManagerFactory;
import com.gallevo.sdk.tripstate.TripStartInfo;
import com.gallevo.sdk.tripstate.TripStateMachine;
import com.gallevo.sdk.tripstate.TripStateType;
import com.gallevo.sdk.upload.UploadScheduler;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.LooperAssert;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SpeedEstimator;
import com.gallevo.sdk.utilities.TripUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Most methods that read or change drive state are synchronized on this instance;
 * startActiveDrive, resumeActiveDrive and stopAndSaveActiveDrive also assert that they run on the
 * looper thread.
 */
public final class TripManager {
  /**
   * Taken from getApplicationContext of the constructor argument, and used for every service,
   * broadcast and preference lookup below.
   */
  Context appContext;
  /**
   * Shared with the TripProcessor, the TripStateMachine and the upload scheduling in
   * stopAndSaveActiveDrive.
   */
  ScheduledExecutorService executor;
  private AppContextHolder broadcaster;
  private MotionManager sensorUpdater;
  private LocationUpdateManager locationUpdater;
  private LocationUpdateManager highAccuracyLocationUpdater;
  private TripProcessor tripProcessor;
  private ConnectivityReceiver sensorReceiver;
  private TripEventReceiver eventReceiver;
  private WakeLockHolder wakeLock;
  private EventManager eventManager;
  private Runnable tripUpdateTask;
  /**
   * Set by stop and teardown and never cleared here, so later manual-drive or activity calls only
   * report an error.
   */
  private boolean stopped;
  /**
   * The generatedAtTimestamp of the last activity passed to the state machine; the initial -1 lets
   * the first activity through.
   */
  public long lastActivityTimestamp = -1;
  /**
   * True between startNewTripProcessorForMaybeInDriveState and stopTripFromMaybeInDrive, so each
   * of them acts at most once per possible drive.
   */
  public boolean maybeInDrive;
  public TripStateMachine driveDetector;
  /**
   * Non-null from startActiveDrive or resumeActiveDrive until stopAndSaveActiveDrive; both start
   * paths return early while it is set.
   */
  ActiveTrip activeDrive;
  DataStore dataStore;
  /**
   * The construction time of this manager; partial trips are looked up relative to it, and it
   * closes the replay window and the gap event when a drive is resumed.
   */
  private long sessionStartTimestamp;

  /**
   * Task that refreshes the active drive info at a fixed interval while the trip lasts.
   */
  private final class TripUpdateTask implements Runnable {
    /**
     * The start timestamp of the drive this task was created for; run compares it with the current
     * drive so a task from an earlier drive stops rescheduling.
     */
    private final long tripTimestamp;

    @Override
    public void run() {
      // Once activeDrive is null or belongs to another drive, the task neither publishes nor
      // reschedules, which ends its chain.
      if (activeDrive != null && activeDrive.trip.timestamp == tripTimestamp) {
        ActiveDriveHolder driveHolder = new ActiveDriveHolder();
        driveHolder.driveInfo = activeDrive.buildActiveDriveInfo();

        GallevoImpl instance = GallevoImpl.getInstanceOrNull();
        if (instance != null) {
          instance.activeDrive = driveHolder;
        }

        // The task schedules itself again every 10 seconds, so the single run call at drive start
        // keeps it going for the whole drive.
        AlarmScheduler.schedule(appContext, this, TRIP_UPDATE_INTERVAL_MILLIS);
      }
    }

    private TripUpdateTask(long timestamp) {
      this.tripTimestamp = timestamp;
    }
  }

  /**
   * Update trip state interval in milliseconds
   */
  private static final long TRIP_UPDATE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10);

  /**
   * GPS interval in milliseconds
   */
  private static final long GPS_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);

  /**
   * Supplies the data store, delay timestamp, scheduler and preferences used by
   * onDriveStateTransition and recoverPartialTrip; stop and teardown set it to null.
   */
  private PartialTripFixer partialTripRecovery;

  /**
   * Wraps a partial wake lock together with its acquisition time, so that release can report how
   * long it was held.
   */
  private final class WakeLockHolder {
    PowerManager.WakeLock wakeLock;
    long acquiredAtMillis;

    WakeLockHolder() {
      wakeLock = null;
    }

    /**
     * Acquires the lock without a timeout, so it stays held until release is called.
     */
    final void acquire() {
      PowerManager powerMgr = (PowerManager) appContext.getSystemService(
          Context.POWER_SERVICE);

      // PowerManager is expected to be non-null.
      if(powerMgr == null) {
        return;
      }

      // A partial wake lock keeps the CPU running with the screen off, so processing can continue
      // during the drive.
      wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
          "com.gallevo.sdk:zd_wakelock");
      if(wakeLock != null) {
        wakeLock.acquire();
      }

      // Recorded even when no lock was created; release only reports a duration when a lock
      // exists.
      acquiredAtMillis = Clock.getTimestamp();
    }

    /**
     * Releases the lock, then broadcasts the held time in milliseconds; for example, acquired at
     * 1000 and released at 61000 gives 60000. Nulling the field makes a second release do nothing.
     */
    final void release() {
      if(wakeLock != null) {
        wakeLock.release();

        Intent intent = new Intent();
        intent.setAction("wake_lock_event");
        intent.putExtra("wake_lock_duration", Clock.getTimestamp() - acquiredAtMillis);
        broadcaster.sendBroadcast(intent);
        wakeLock = null;
      }
    }
  }

  /**
   * Registers the receivers before building the state machine, and takes sessionStartTimestamp
   * just before creating the PartialTripFixer, which receives the same value.
   */
  public TripManager(
      Context context,
      GallevoDriveDetectionMode driveDetectionMode,
      DataStore dataStore, ServiceState driveTracker,
      ScheduledExecutorService scheduledExecutorService) {
    SdkPreferences settings = SdkPreferences.getInstance(context);
    appContext = context.getApplicationContext();
    this.dataStore = dataStore;
    this.executor = scheduledExecutorService;
    broadcaster = AppContextHolder.getInstance(appContext);
    tripProcessor = TripProcessor.create(dataStore, executor, appContext);

    sensorReceiver = new ConnectivityReceiver(appContext, driveTracker);
    // The location-permission filter goes through the local broadcaster, and the settings filter
    // goes through the system registerReceiver; the registered flag keeps this from running twice
    // for the same receiver.
    if (!sensorReceiver.registered) {
      sensorReceiver.register(AppContextHolder.getInstance(appContext),
          ConnectivityReceiver.getLocationPermissionFilter());
      appContext.registerReceiver(sensorReceiver, ConnectivityReceiver.getSettingsFilter());
      // Sends HIGH_ACCURACY_UNAVAILABLE once at construction when ServiceState.isReady reports
      // false.
      if (!ServiceState.isReady(appContext)) {
        Intent intent = new Intent("com.gallevo.sdk.HIGH_ACCURACY_UNAVAILABLE");
        AppContextHolder.getInstance(appContext).sendBroadcast(intent);
      }
      sensorReceiver.registered = true;
    }
    // The trip-start detection mode comes from the stored SDK config, while the drive detection
    // mode comes from the caller.
    TripStartDetectionModeAndroid tripDetectionMode = settings
        .getSdkConfig().getTripStartConfig().getDetectionMode();
    driveDetector =
        new TripStateMachine(driveDetectionMode, this, executor, tripDetectionMode, tripProcessor,
            appContext);
    // A single receiver takes GPS, motion, accident, near-accident, recognized-activity and
    // detection-mode broadcasts, and forwards them to this manager.
    eventReceiver = new TripEventReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.gallevo.sdk.GPS");
    filter.addAction("com.gallevo.sdk.Motion");
    filter.addAction(EventManager.getIntentAction(ZDREventType.Accident));
    filter.addAction(EventManager.getIntentAction(ZDREventType.NearAccident));
    filter.addAction("com.gallevo.sdk.RecognizedActivity");
    filter.addAction("com.gallevo.sdk.DriveDetectionMode");
    eventReceiver.register(broadcaster, filter);
    sessionStartTimestamp = Clock.getTimestamp();

    // The fixer gets the same session start time, so it and this manager agree on which partial
    // trips belong to earlier sessions.
    partialTripRecovery = new PartialTripFixer(appContext, dataStore,
        settings, scheduledExecutorService, sessionStartTimestamp);
  }

  /**
   * Unregisters both receivers and stops the state machine; an active drive, its updaters and its
   * wake lock are not touched here.
   */
  public final synchronized void stop() {
    partialTripRecovery = null;
    eventReceiver.unregister(broadcaster);
    eventReceiver = null;

    driveDetector.stop();
    driveDetector = null;

    sensorReceiver.unregister(appContext);
    sensorReceiver = null;

    tripProcessor = null;

    stopped = true;
  }

  /**
   * Does the same as stop, except that it calls teardown on the state machine instead of stop.
   */
  public final synchronized void teardown() {
    partialTripRecovery = null;
    eventReceiver.unregister(broadcaster);
    eventReceiver = null;

    driveDetector.teardown();
    driveDetector = null;

    sensorReceiver.unregister(appContext);
    sensorReceiver = null;

    tripProcessor = null;

    stopped = true;
  }

  private void stopDriveServices() {
    // Service command STOP_OVERLAY ends the drive-time services; startDriveServices sends
    // START_OVERLAY to start them.
    GallevoServiceManager.startTripService(appContext, TripService.STOP_OVERLAY);
  }


  /**
   * Starts the phone-tap service only when the event config includes phone taps and the device
   * supports them. Throws if no GallevoImpl instance exists, because getInstanceOrNull is
   * dereferenced directly.
   */
  public final void startDriveServices() {
    // When either condition fails, nothing is sent, so services that are already running are left
    // as they are.
    if (PhoneTapDetector.hasPhoneTapEvent(
        GallevoImpl.getInstanceOrNull().settings.getSdkConfig().getTripConfig()) &&
        PhoneTapDetector.isSupported(appContext)) {
      GallevoServiceManager.startTripService(appContext, TripService.START_OVERLAY);
    }
  }

  /**
   * Ends the processor trip with the given timestamp, the parsed end reason and no last GPS, then
   * stops the drive services; it only logs when no maybe-in-drive trip was started.
   */
  public final void stopTripFromMaybeInDrive(long timestamp, String reason) {
    if (maybeInDrive) {
      driveDetector.tripProcessor
          .endTripAndDisableComponents(timestamp, null, TripUtil.parseTripEndReason(reason));
      stopDriveServices();
      maybeInDrive = false;
      Logger.logDebug("TripManager",
          "endTripProcessorForMaybeInDriveState",
          "Stopping trip for Maybe in drive state");
    } else {
      Logger.logDebug("TripManager", "endTripProcessorForMaybeInDriveState",
          "Called stop trip for Maybe in drive state without start");
    }
  }

  /**
   * Starts the trip processor for a possible drive, so the maybe-in-drive checks (validity,
   * walking, displacement) have data; stopTripFromMaybeInDrive ends it.
   */
  public final void startNewTripProcessorForMaybeInDriveState(long timestamp) {
    // The guard keeps a second call from starting another processor trip while a possible drive is
    // already being checked.
    if (!maybeInDrive) {
      // Passes no auto-start settings and false for isTripStarted, so the processor gathers data
      // with walking detection on, but does not treat this as a started trip.
      driveDetector.tripProcessor.enableComponentsAndStartTrip(timestamp,
          ZDRTripStartReason.Auto, null, true /* walkingDetector */, false);
      startDriveServices();
      maybeInDrive = true;
      Logger.logDebug("TripManager", "startTripProcessorForMaybeInDriveState",
          "Starting trip for Maybe in drive state");
    }
  }

  /**
   * The order matters: the foreground service and wake lock come first, then any running updaters
   * are stopped, then the event manager, ActiveTrip and processor trip are started, the
   * PartialTrip is saved, past data is replayed, the updaters are restarted and the update task
   * begins.
   */
  public final synchronized void startActiveDrive(String trackingId, Long driveStartTimestamp,
      ZDRTripStartReason tripStartReason) {
    LooperAssert.assertOnLooperThread();

    if (activeDrive != null) {
      Logger.logDebug("TripManager", "startNewActiveDrive",
          getClass().getName() + ":Tried to start a new active drive without stopping the last one");
      return;
    }

    // The foreground service is started and waited on before any collection begins.
    GallevoImpl instance = GallevoImpl.getInstance(appContext);
    if (instance != null) {
      GallevoImpl.startGallevoServiceAndWait(appContext, TripService.START_FOREGROUND);
    }

    // Follows the config on every start: when enabled it acquires a lock unless one is already
    // held, and when disabled it releases any lock left from before.
    if (shouldAcquireWakeLock()) {
      Logger.logDebug("TripManager", "startNewActiveDrive",
          "Acquiring wakelock");

      if (wakeLock == null) {
        wakeLock = new WakeLockHolder();
        wakeLock.acquire();
      }
    } else {
      Logger.logDebug("TripManager", "startNewActiveDrive",
          "NOT Acquiring wakelock");

      if (wakeLock != null) {
        wakeLock.release();
        wakeLock = null;
      }
    }

    // The start methods only create updaters when their fields are null, so stopping first
    // rebuilds any updaters left from the maybe-in-drive phase.
    stopLocationUpdates();
    stopSensorUpdates();
    stopDriveServices();

    // A null start time means the drive starts now.
    if (driveStartTimestamp == null) {
      driveStartTimestamp = Clock.getTimestamp();
    }

    // The event manager is created only when none exists, so it starts detection at this drive's
    // start time.
    initEventManager(driveStartTimestamp);
    activeDrive = ActiveTrip.create(driveStartTimestamp, trackingId,
        SdkPreferences
            .getInstance(appContext).getSessionId(),
        SdkPreferences.getInstance(appContext).getInsurancePeriod(),
            tripStartReason, appContext);
    // Auto-start settings are derived from the new trip; isAutoStart tells the processor whether
    // the drive was detected rather than started manually.
    tripProcessor.enableComponentsAndStartTrip(driveStartTimestamp, tripStartReason,
        TripUtil.getAutoStartSettings(activeDrive.trip, appContext),
        activeDrive.trip.isAutoStart(), true /* isTripStarted */);
    instance.settings.setPartialTripExists(true);

    PartialTrip partialTripPoint = new PartialTrip(activeDrive.trip);
    Logger.logDebug("CentralDataStore", "savePartialTripPoint",
        "Saving Partial Trip: " + partialTripPoint.timestamp);
    // The flag and the flushed PartialTrip are what resumeActiveDrive and onDriveStateTransition
    // find if the process dies before the drive ends.
    dataStore.save(partialTripPoint);
    dataStore.flush(true);

    // An auto-started drive is detected after it began, so stored data from the drive start up to
    // now is run through every detector before live updates start; false means motion and taps are
    // replayed too, not only GPS.
    if (activeDrive.trip.isAutoStart()) {
      Logger.logDebug("TripManager", "startNewActiveDrive",
          "Replaying data on trip start");

      replayData(
          Collections.unmodifiableList(eventManager.detectors),
          driveStartTimestamp,
          Clock.getTimestamp(),
          false /* replay sensor data from drive start time */);
    }

    startSensorUpdates();
    startLocationUpdates();
    if (eventManager.hasPhoneTapDetector()) {
      startDriveServices();
    }

    // Running the task once publishes the drive info right away and schedules the 10-second
    // refresh.
    tripUpdateTask = new TripUpdateTask(driveStartTimestamp);
    tripUpdateTask.run();

    // Pending background jobs are checked at each drive start or resume, after live collection is
    // running.
    runLongPendingJobs();

    Logger.logDebug("TripManager", "startNewActiveDrive",
        "Started active drive.");
  }

  /**
   * After stop or teardown it reports an error to Diagnostics and returns without reaching the
   * state machine.
   */
  public final synchronized void stopManualDrive() {
    if (stopped) {
      new IllegalStateException("TripManager is stopped.");
      Diagnostics.reportError();
      return;
    }

    Logger.logDebug("TripManager", "stopManualDrive",
        "Manual drive stopped");

    driveDetector.stopManualDrive();
  }

  /**
   * Drops activities that are older than the last one accepted, or that have a tilt confidence of
   * 100; only accepted activities advance lastActivityTimestamp.
   */
  final synchronized void processRecognizedActivity(RecognizedActivity recognizedActivity) {
    if (stopped) {
      new IllegalStateException("TripManager is stopped.");
      Diagnostics.reportError();
      return;
    }

    // Skip activity points older than the last processed one.
    if (lastActivityTimestamp > recognizedActivity.generatedAtTimestamp) {
      Logger.logDebug("TripManager", "processRecognizedActivity", "Ignoring out of "
          + "order activity points");
      return;
    }

    // Ignore activities with 100 tilt confidence.
    if (recognizedActivity.getTiltingConfidence() == 100) {
      return;
    }

    driveDetector.processActivity(recognizedActivity);
    // Updated only after the state machine has processed the activity, so skipped points never
    // move the watermark.
    lastActivityTimestamp = recognizedActivity.generatedAtTimestamp;
  }

  /**
   * Rebuilds an active drive from the latest valid PartialTrip of an earlier session, keeping its
   * start time, tracking id, session id, insurance period and start reason, then records the time
   * between sessions as a missing-section event.
   */
  public final synchronized void resumeActiveDrive() {
    LooperAssert.assertOnLooperThread();
    // With no partial trip it returns before any check or side effect.
    final PartialTrip partialTrip = PartialTripFixer
        .getLastValidPartialTrip(dataStore, sessionStartTimestamp);
    if (partialTrip == null) {
      return;
    }

    // The partial-trip lookup comes before this check, so an active drive blocks resumption only
    // when a partial trip exists.
    if (activeDrive != null) {
      Logger.logDebug("TripManager", "resumeActiveDrive",
          "Tried to resume a drive without stopping the last one");
      return;
    }

    GallevoImpl instance = GallevoImpl.getInstance(appContext);
    if (instance != null) {
      GallevoImpl.startGallevoServiceAndWait(appContext, TripService.START_FOREGROUND);
    }

    if (shouldAcquireWakeLock()) {
      Logger.logDebug("TripManager", "resumeActiveDrive",
          "Acquiring wakelock");

      if (wakeLock == null) {
        wakeLock = new WakeLockHolder();
        wakeLock.acquire();
      }
    } else {
      Logger.logDebug("TripManager", "resumeActiveDrive",
          "NOT Acquiring wakelock");

      if (wakeLock != null) {
        wakeLock.release();
        wakeLock = null;
      }
    }

    stopLocationUpdates();
    stopSensorUpdates();
    stopDriveServices();

    // The PartialTrip record is not saved again; the one written when the drive first started
    // stays in the store.
    activeDrive = ActiveTrip.create(
        partialTrip.timestamp,
        partialTrip.trackingId,
        partialTrip.sessionId,
        partialTrip.insurancePeriod,
        partialTrip.tripStartReason, appContext);
    initEventManager(partialTrip.timestamp);
    // Uses the saved start reason and auto-start flag, so a resumed manual drive stays manual.
    tripProcessor.enableComponentsAndStartTrip(partialTrip.timestamp, partialTrip.tripStartReason,
        TripUtil.getAutoStartSettings(partialTrip, appContext),
        partialTrip.isAutoStart(), true /* isTripStarted */);

    // Only phone use and phone tap detectors are replayed for a resumed drive.
    List<EventDetector> partialTripManualDetectors = new ArrayList<>();
    for (EventDetector detector : eventManager.detectors) {
      if (detector instanceof PhoneUseDetector || detector instanceof PhoneTapDetector) {
        partialTripManualDetectors.add(detector);
      }
    }
    // The window runs from the partial trip's start to this session's start, which covers data
    // stored by the earlier session; when the partial trip is not recent, only GPS is replayed.
    replayData(partialTripManualDetectors, partialTrip.timestamp, sessionStartTimestamp,
        !PartialTripFixer.isRecent(partialTrip));

    startSensorUpdates();
    startLocationUpdates();
    if (eventManager.hasPhoneTapDetector()) {
      startDriveServices();
    }

    tripUpdateTask = new TripUpdateTask(partialTrip.timestamp);
    tripUpdateTask.run();

    // Builds a MissingTripSection from the active drive's last GPS time, or the partial start when
    // there is none, to the session start; for example, a last GPS at 5000 and a session start at
    // 9000 gives a gap from 5000 to 9000. Both ends of the event use the last GPS position.
    final GPS lastGps = activeDrive.lastGps;
    long timestamp = lastGps == null ? partialTrip.timestamp : lastGps.timestamp;
    Event.EventBuilder builder = new Event.EventBuilder(ZDREventType.MissingTripSection,
        null, timestamp, false);
    builder.timestampEnd = sessionStartTimestamp;
    if (lastGps != null) {
      builder.setStart(lastGps.latitude, lastGps.longitude);
      builder.setEnd(lastGps.latitude, lastGps.longitude);
    }
    final Event gap = builder.build();
    dataStore.save(gap);

    Trip trip = activeDrive.trip;
    // Empty tracking and session ids are sent as null; the gap bounds come from the saved event.
    DriveResumeInfo driveResumeInfo = new DriveResumeInfo();
    driveResumeInfo.driveId = Long.toString(trip.timestamp);
    driveResumeInfo.startTimeMillis = trip.timestamp;
    driveResumeInfo.trackingId = TripUtil.emptyToNull(trip.trackingId);
    driveResumeInfo.sessionId = TripUtil.emptyToNull(trip.sessionId);
    driveResumeInfo.driveGapStartTimestampMillis = gap.timestamp;
    driveResumeInfo.driveGapEndTimestampMillis = gap.timestampEnd;
    Intent intent = new Intent("com.gallevo.sdk.drive_resume");
    intent.putExtra("data", driveResumeInfo);
    DriveEndBroadcaster.sendToSdkReceiver(appContext, intent);

    runLongPendingJobs();

    Logger.logDebug("TripManager", "resumeActiveDrive",
        "Resumed active drive");
  }

  /**
   * After stop or teardown it reports an error and returns; otherwise the state machine decides
   * how the manual drive begins.
   */
  public final synchronized void startManualDrive(String trackingId) {
    if (stopped) {
      new IllegalStateException("TripManager is stopped.");
      Diagnostics.reportError();
      return;
    }

    Logger.logDebug("TripManager", "startManualDrive",
        "Manual drive started with : " + trackingId);

    driveDetector.startManualDrive(trackingId);
  }

  /**
   * GPS is always replayed through an accuracy-filtered iterator over the window; motion is added
   * only when a non-driving detector exists, phone taps only when a tap listener exists, and the
   * fourth iterator is always null.
   */
  private void replayData(List<EventDetector> detectors,
      long startTimestamp, long endTimestamp,
      boolean replayOnlyGps) {
    Logger.logDebug("TripManager", "replayTripData", "Replaying data");

    final DataPointProcessor dataPointProcessor =
        new DataPointProcessor(activeDrive, tripProcessor, detectors);

    // Built before the branch, because both the GPS-only path and the full path replay GPS.
    GpsAccuracyIterator gpsIterator =
        new GpsAccuracyIterator<>(dataStore, startTimestamp, endTimestamp, GPS.class);
    // GPS-only replay passes the detectors to the processor, but gives it no motion or tap data.
    if (replayOnlyGps) {
      Logger.logDebug("TripManager", "replayTripData",
          "Replaying only GPS data");
      dataPointProcessor.process(gpsIterator, null, null, null);
      return;
    }

    // Motion stays null unless a detector needs it, so DataPointProcessor skips reading that
    // stream.
    DataPointIterator<Motion> motionIterator = null;
    if (dataPointProcessor.hasNonDrivingDetector) {
      motionIterator =
          new DataPointIterator<>(dataStore, Motion.class, startTimestamp, endTimestamp);
    }

    // The tap window starts at the last completed tap instead of at the window start.
    DataPointIterator<PhoneScreenTap> phoneTapIterator = null;
    if (dataPointProcessor.hasScreenTapListener()) {
      // Phone taps are replayed from the end of the last completed tap.
      final long lastPhoneTapEnd =
          TripUtil.getLastPhoneTapEnd(dataStore, startTimestamp, endTimestamp);
      phoneTapIterator =
          new DataPointIterator<>(dataStore, PhoneScreenTap.class, lastPhoneTapEnd,
              endTimestamp);
    }

    dataPointProcessor.process(gpsIterator, motionIterator, phoneTapIterator, null);
  }

  /**
   * Chooses the end time, ends the processor trip, saves the finished trip, clears the partial
   * trip and releases drive resources, then broadcasts the drive end; it does nothing when no
   * drive is active.
   */
  public final synchronized void stopAndSaveActiveDrive(String reason) {
    LooperAssert.assertOnLooperThread();

    if (activeDrive == null) {
      return;
    }

    // A manual drive ends now; an auto drive ends at its last valid GPS if that is after the
    // start; otherwise -1 is passed. For example, a start at 1000 with the last valid GPS at 900
    // gives -1.
    long trip_end_timestamp = -1;
    if (activeDrive.isManualStart) {
      trip_end_timestamp = Clock.getTimestamp();
    } else if (activeDrive.lastValidGps != null &&
        activeDrive.lastValidGps.timestamp > activeDrive.trip.timestamp) {
      trip_end_timestamp = activeDrive.lastValidGps.timestamp;
    }


    // End active trip accordingly
    if (activeDrive.isManualStart) {
      // A manual drive is always saved as a valid Drive, whatever the processor returns.
      tripProcessor.endTripAndDisableComponents(trip_end_timestamp, activeDrive.lastValidGps,
          TripUtil.parseTripEndReason(reason));
      activeDrive.endTrip(reason, true /* isValid */,
          dataStore, trip_end_timestamp);
      activeDrive.trip.tripTypeV2 = ZDRTripType.Drive;
    } else {
      // For an auto drive, the processor supplies both the trip type and the validity.
      activeDrive.trip.tripTypeV2 = tripProcessor
          .endTripAndDisableComponents(trip_end_timestamp, activeDrive.lastValidGps,
              TripUtil.parseTripEndReason(reason));
      boolean isValid = tripProcessor.isTripValid();
      activeDrive.endTrip(reason, isValid, dataStore, trip_end_timestamp);
    }

    // Clears the public drive info; the update task stops once activeDrive is set to null below.
    GallevoImpl instance = GallevoImpl.getInstance(appContext);
    if (instance != null) {
      instance.activeDrive = null;
    }

    // The trip is kept in a local, because activeDrive is cleared before the drive-end broadcast.
    Trip trip = activeDrive.trip;
    stopEventManager(trip.timestampEnd);
    stopSensorUpdates();
    stopDriveServices();
    
    // A teardown reason tears down the location clients; any other reason only stops them.
    if ("Teardown".equals(reason)) {
      releaseLocationUpdates();
    } else {
      stopLocationUpdates();
    }

    SdkPreferences settings = SdkPreferences.getInstance(appContext);
    // The summary figures are copied from the processor before it ends, then the trip is saved and
    // flushed at once.
    trip.state = Trip.TripState.ENDED;
    trip.nonIdleTimeMillis = tripProcessor.getTripSummary().getNonIdleTimeMilliseconds();
    trip.numLeftTurns = tripProcessor.getTripSummary().getNumTotalLeftTurns();
    trip.numRightTurns = tripProcessor.getTripSummary().getNumTotalRightTurns();
    TripUtil.saveTrip(settings, dataStore, trip);
    dataStore.flush(true);

    DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);
    if (trip.isValid) {
      Logger.logDebug("TripManager", "stopAndSaveActiveDrive",
          "Trip saved from " + df.format(new Date(trip.timestamp)) + " to " + df.format(new Date(
              trip.timestampEnd)) + " d=" + Double.valueOf(trip.distance).toString());
    } else {
      Logger.logDebug("TripManager", "stopAndSaveActiveDrive",
          "Trip is invalid and discarded from " + df.format(new Date(trip.timestamp)) + " to " +
              df.format(new Date(trip.timestampEnd)) + " d="
              + Double.valueOf(trip.distance).toString());
    }

    // Removes PartialTrip records from time 0 up to this trip's start, and clears the flag, so a
    // later session finds nothing to resume.
    dataStore.deleteDataPoints(PartialTrip.class, 0, trip.timestamp, -1);
    settings.setPartialTripExists(false);

    activeDrive = null;

    String driverId = SdkPreferences.getInstance(appContext).getDriverId();
    DriveEndBroadcaster.sendDriveEnd(
        appContext,
        trip,
        driverId);

    // Only valid trips trigger an upload.
    if (trip.isValid) {
      UploadScheduler.scheduleIfEnabled(appContext, executor);
    }

    // The wake lock is released last, after saving and broadcasting are done.
    if (wakeLock != null) {
      Logger.logDebug("TripManager", "stopAndSaveActiveDrive",
          "Releasing wakelock on trip end");
      wakeLock.release();
      wakeLock = null;
    }

    Logger.logDebug("TripManager", "stopAndSaveActiveDrive",
        "Stopped active drive");
  }

  /**
   * Decides how the state machine starts: with no partial trip it starts in the requested state;
   * otherwise it resumes or closes the partial trip, depending on how long ago its last GPS was,
   * and broadcasts a resume metric.
   */
  public final synchronized void onDriveStateTransition(TripStateType tripStateType,
      String reason, TripStartInfo tripStartInfo) {

    final PartialTrip partialTrip = PartialTripFixer
        .getLastValidPartialTrip(dataStore, sessionStartTimestamp);
    if (partialTrip == null) {
      // Just resume existing state
      driveDetector.start(tripStateType, reason, tripStartInfo);
      return;
    }

    PartialTripFixer fixer = partialTripRecovery;
    long timeSinceLastGps;
    if (!partialTrip.isAutoStart()) {
      timeSinceLastGps = -1L;
    } else {
      // For an auto-start partial trip, the gap is delayMs minus the last selected GPS timestamp
      // before delayMs, or delayMs itself when there is none; a manual trip keeps -1 here.
      GPS lastGps = PartialTripFixer.selectGps(
          fixer.tripDatabase.getGpsPoints(partialTrip.timestamp, fixer.delayMs - 1L), false);
      timeSinceLastGps = lastGps == null
          ? fixer.delayMs : fixer.delayMs - lastGps.timestamp;
    }
    Long timeLapseBetweenTripEndAndDriveResume = timeSinceLastGps;

    // A gap of 300000 ms (five minutes) or more ends the drive: the machine starts in PARTIAL_TRIP
    // and moves to END. For example, delayMs 1000000 with a last GPS at 600000 gives 400000, so
    // the trip is ended; since manual trips carry -1, they never take this branch.
    if (timeLapseBetweenTripEndAndDriveResume != -1L
        && timeLapseBetweenTripEndAndDriveResume >= 300000L) {
      // Recover Partial trip and move back to 'End' state
      driveDetector
          .start(
              TripStateType.PARTIAL_TRIP,
              null, /* reason */
              new TripStartInfo(
                  partialTrip.tripStartReason));
      driveDetector
          .switchState(
              TripStateType.END,
              null /* reason */);
      return;
    }

    // Stays Auto unless the manual branch below replaces it.
    String resumeReason = ZDRTripStartReason.Auto.name();
    // Only manual trips reach this step; it works out the gap from the single newest GPS, and the
    // value is used only for the metric.
    if (timeLapseBetweenTripEndAndDriveResume == -1L) {
      PartialTripFixer gpsFixer = partialTripRecovery;
      List<GPS> probableGaps = gpsFixer.tripDatabase.getDataPoints(GPS.class,
          partialTrip.timestamp, gpsFixer.delayMs - 1,
          1 /* limit */, DataStore.Order.DESCENDING);
      GPS desiredGps = PartialTripFixer.selectGps(probableGaps, false);
      timeLapseBetweenTripEndAndDriveResume = desiredGps == null
          ? gpsFixer.delayMs : gpsFixer.delayMs - desiredGps.timestamp;
    }

    // An auto partial trip goes back into IN_DRIVE only when an SDK instance exists and
    // ServiceState reports ready; otherwise it ends.
    if (partialTrip.isAutoStart()) {
      driveDetector.start(TripStateType.PARTIAL_TRIP, null, new TripStartInfo
          (partialTrip.tripStartReason));

      GallevoImpl instance = GallevoImpl.getInstance(appContext);
      boolean isDriveTrackerOn = false;
      if (instance != null) {
        isDriveTrackerOn = ServiceState.isReady(appContext);
      }
      if (isDriveTrackerOn) {
        driveDetector.switchState(TripStateType.IN_DRIVE, null /* reason */);
      } else {
        driveDetector.switchState(TripStateType.END, null /* reason */);
      }
    } else {
      // A manual partial trip is restarted as a manual drive with its saved tracking id.
      driveDetector.start(TripStateType.PARTIAL_TRIP, null, new TripStartInfo
          (partialTrip.tripStartReason));
      resumeReason = ZDRTripStartReason.Manual.name();
      driveDetector.startManualDrive(partialTrip.trackingId);
    }

    // Send Metrics
    DriveResumeEvent driveResumeEvent = new DriveResumeEvent(
        resumeReason, timeLapseBetweenTripEndAndDriveResume);
    // The metric carries the resume reason and the gap in milliseconds, even when the gap could
    // not be measured from GPS.
    Intent intent = new Intent();
    intent.setAction("drive_resumes_event");
    intent.putExtra("drive_resumes_event", driveResumeEvent);
    AppContextHolder.getInstance(appContext).sendBroadcast(intent);
  }

  /**
   * Turns the latest partial trip into a finished trip without resuming it, using a fresh
   * TripProcessor over the fixer's store, then saves it, broadcasts the drive end, and deletes the
   * partial records.
   */
  public final synchronized void recoverPartialTrip() {
    PartialTripFixer fixer = partialTripRecovery;
    PartialTrip partialTrip = PartialTripFixer
        .getLastValidPartialTrip(dataStore, sessionStartTimestamp);
    ArrayList<GPS> gpsPoints =
        fixer.tripDatabase.getGpsPoints(partialTrip.timestamp, fixer.delayMs);
    // The partial trip is looked up relative to the session start, just as in the resume paths.
    Trip trip = new Trip(partialTrip);
    // The second argument is true only when the trip has a non-empty tracking id.
    GPS lastGps = PartialTripFixer.selectGps(gpsPoints,
        trip.trackingId != null && !"".equals(trip.trackingId));
    // The end falls back to the start when no GPS was selected, giving a drive time of zero; for
    // example, a start at 1000 and a last GPS at 61000 gives a drive time of 60.0 seconds.
    trip.timestampEnd = lastGps == null ? trip.timestamp : lastGps.timestamp;
    trip.driveTime = (trip.timestampEnd - trip.timestamp) / 1000.0;
    trip.tripEndReason = "PartialTrip";
    trip.state = Trip.TripState.ENDED;

    // A separate processor is used, so the live tripProcessor is not affected.
    TripProcessor processor = TripProcessor.create(fixer.tripDatabase, fixer.scheduler, fixer.appContext);
    boolean isRecent = PartialTripFixer.isRecent(partialTrip);
    GpsAccuracyIterator<GPS> gpsIterator = new GpsAccuracyIterator<>(fixer.tripDatabase,
        trip.timestamp, trip.timestampEnd, GPS.class);
    // An older partial trip replays GPS only, with no detectors, and is always saved as a valid
    // Drive.
    if (!isRecent) {
      Logger.logDebug("PartialTripFixer", "recoverEventsAndAttributes",
          "Skipping data replay on partial trip end");
      processor.enableComponentsAndStartTrip(trip.timestamp, trip.tripStartReason, null, false,
          true /* isTripStarted */);
      new DataPointProcessor(null, processor, Collections.emptyList())
          .process(gpsIterator, null, null, null);
      processor.endTripAndDisableComponents(trip.timestampEnd, gpsIterator.current,
          ZDRTripEndReason.PartialTrip);
      trip.isValid = true;
      trip.tripTypeV2 = ZDRTripType.Drive;
    } else {
      Logger.logDebug("PartialTripFixer", "recoverEventsAndAttributes",
          "Replaying data on partial trip end");
      // A recent partial trip gets full detectors, plus motion and tap replay when they are
      // needed; its validity and type come from the processor only if it was auto-started.
      List<EventDetector> detectors = EventManager.createDetectors(fixer.tripDatabase,
          trip.timestamp, fixer.appContext, processor);
      processor.enableComponentsAndStartTrip(trip.timestamp, trip.tripStartReason,
          TripUtil.getAutoStartSettings(trip, fixer.appContext), trip.isAutoStart(),
          true /* isTripStarted */);
      DataPointProcessor dataPointProcessor = new DataPointProcessor(null, processor, detectors);

      DataPointIterator<PhoneScreenTap> phoneTapIterator = null;
      if (dataPointProcessor.hasScreenTapListener()) {
        long lastPhoneTapEnd =
            TripUtil.getLastPhoneTapEnd(fixer.tripDatabase, trip.timestamp, trip.timestampEnd);
        phoneTapIterator = new DataPointIterator<>(fixer.tripDatabase, PhoneScreenTap.class,
            lastPhoneTapEnd, trip.timestampEnd);
      }

      DataPointIterator<Motion> motionIterator = null;
      if (dataPointProcessor.hasNonDrivingDetector) {
        motionIterator = new DataPointIterator<>(fixer.tripDatabase, Motion.class,
            trip.timestamp, trip.timestampEnd);
      }

      dataPointProcessor.process(gpsIterator, motionIterator, phoneTapIterator, null);
      ZDRTripType tripType = processor.endTripAndDisableComponents(trip.timestampEnd,
          gpsIterator.current, ZDRTripEndReason.PartialTrip);
      // Each detector gets a last tick at the trip end, after the processor trip has ended.
      for (EventDetector detector : detectors) {
        detector.onTick(trip.timestampEnd);
      }
      if (trip.isAutoStart()) {
        trip.isValid = processor.isTripValid();
        trip.tripTypeV2 = tripType;
      } else {
        trip.isValid = true;
        trip.tripTypeV2 = ZDRTripType.Drive;
      }
    }

    trip.nonIdleTimeMillis = processor.getTripSummary().getNonIdleTimeMilliseconds();
    trip.numLeftTurns = processor.getTripSummary().getNumTotalLeftTurns();
    trip.numRightTurns = processor.getTripSummary().getNumTotalRightTurns();

    // The last element of gpsPoints marks how long GPS kept arriving after the end; the
    // after-trip-end analytics report that span and its point count.
    long lastGpsTimestamp = trip.timestampEnd;
    if (!gpsPoints.isEmpty()) {
      lastGpsTimestamp = gpsPoints.get(gpsPoints.size() - 1).timestamp;
    }
    Analytics2.broadcast(fixer.appContext, Analytics2.DetectionEventType.inTrip,
        trip.timestampEnd - trip.timestamp, trip.tripStartReason.name(),
        fixer.tripDatabase.getGpsPoints(trip.timestamp, trip.timestampEnd).size());
    Analytics2.broadcast(fixer.appContext, Analytics2.DetectionEventType.afterTripEnd,
        lastGpsTimestamp - trip.timestampEnd, trip.tripEndReason,
        fixer.tripDatabase.getGpsPoints(trip.timestampEnd, lastGpsTimestamp).size());

    // Average speed is the distance per second of drive time, and is skipped when the drive time
    // is zero; for example, 1200 over 60 seconds gives 20.
    trip.distance = TripUtil.computeTripDistance(fixer.tripDatabase, trip);
    if (trip.driveTime != 0.0) {
      trip.averageSpeed = trip.distance / trip.driveTime;
    }
    double maxSpeed = new SpeedEstimator(gpsPoints).getPercentileSpeed();
    // The percentile speed is kept only when it is at least the average; otherwise -1.0 is stored.
    trip.maxSpeed = maxSpeed >= trip.averageSpeed ? maxSpeed : -1.0;
    TripUtil.saveTrip(fixer.sessionManager, fixer.tripDatabase, trip);
    fixer.tripDatabase.flush(true);

    DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);
    if (trip.isValid) {
      Logger.logDebug("PartialTripFixer", "savePartialTripAsComplete",
          "Partial trip saved from " + df.format(new Date(trip.timestamp)) + " to "
              + df.format(new Date(trip.timestampEnd)) + " d="
              + Double.valueOf(trip.distance).toString());
    } else {
      Logger.logDebug("PartialTripFixer", "savePartialTripAsComplete",
          "Partial trip is invalid and discarded from " + df.format(new Date(trip.timestamp))
              + " to " + df.format(new Date(trip.timestampEnd)) + " d="
              + Double.valueOf(trip.distance).toString());
    }

    String driverId = fixer.sessionManager.getDriverId();
    DriveEndBroadcaster.sendDriveEnd(fixer.appContext, trip, driverId);
    if (trip.isValid) {
      UploadScheduler.scheduleIfEnabled(fixer.appContext, fixer.scheduler);
    }
    // Deletes PartialTrip records from 0 up to delayMs, so this trip will not be recovered or
    // resumed again.
    fixer.tripDatabase.deleteDataPoints(PartialTrip.class, 0L, fixer.delayMs, -1);
    fixer.sessionManager.setPartialTripExists(false);
  }

  /**
   * Passes the mode straight to the state machine.
   */
  final synchronized void setDriveDetectionMode(GallevoDriveDetectionMode detectionMode) {
    driveDetector.updateDetectionMode(detectionMode);
  }


  /**
   * Creates and starts a motion manager only when none is running, so repeated calls are harmless.
   */
  public final synchronized void startSensorUpdates() {
    if (sensorUpdater == null) {
      sensorUpdater = MotionManagerFactory.createMotionManager(appContext, dataStore);
      sensorUpdater.start();
    }
  }

  public final synchronized void stopSensorUpdates() {
    if (sensorUpdater != null) {
      sensorUpdater.stop();
      sensorUpdater = null;
    }
  }

  /**
   * The main updater asks for high-accuracy fixes every second; an existing updater gets the new
   * request instead of being rebuilt.
   */
  public final synchronized void startLocationUpdates() {
    LocationRequest request = new LocationRequest()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(GPS_INTERVAL_MILLIS)
        .setFastestInterval(GPS_INTERVAL_MILLIS);
    // The 500 ms request is used only when the config flag is on; when the flag is off, this
    // method neither creates nor changes the high-frequency updater.
    LocationRequest highFrequencyRequest = new LocationRequest()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(500)
        .setFastestInterval(500);
    if (locationUpdater == null) {
      locationUpdater = MotionManagerFactory.createLocationManager(appContext, dataStore, request);
      locationUpdater.start();
    } else {
      locationUpdater.updateRequest(request);
    }
    SdkPreferences sdkPreferences = SdkPreferences.getInstance(appContext);
    if (sdkPreferences.getSdkConfig().getSettings().enable_high_freq_gps_android) {
      if (highAccuracyLocationUpdater == null) {
        highAccuracyLocationUpdater = MotionManagerFactory
            .createHighFrequencyLocationManager(appContext, dataStore,
                highFrequencyRequest);
        highAccuracyLocationUpdater.start();
      } else {
        highAccuracyLocationUpdater.updateRequest(highFrequencyRequest);
      }
    }
  }

  /**
   * Stops both updaters and drops them, so the next start creates new ones.
   */
  public final synchronized void stopLocationUpdates() {

    if (locationUpdater != null) {
      locationUpdater.stop();
      locationUpdater = null;
    }
    if (highAccuracyLocationUpdater != null) {
      highAccuracyLocationUpdater.stop();
      highAccuracyLocationUpdater = null;
    }
  }

  /**
   * Calls tearDownClient instead of stop; stopAndSaveActiveDrive uses it for a teardown reason.
   */
  public final synchronized void releaseLocationUpdates() {
    if (locationUpdater != null) {
      locationUpdater.tearDownClient();
      locationUpdater = null;
    }
    if (highAccuracyLocationUpdater != null) {
      highAccuracyLocationUpdater.tearDownClient();
      highAccuracyLocationUpdater = null;
    }
  }

  /**
   * Creates the manager only when none exists, so the start timestamp from the first call wins
   * until stopEventManager clears it.
   */
  private synchronized void initEventManager(long timestamp) {
    if (eventManager == null) {
      SdkPreferences sdkPreferences = SdkPreferences.getInstance(appContext);
      eventManager = new EventManager(appContext, dataStore,
          sdkPreferences.getSdkConfig(), tripProcessor);
      eventManager.startEventDetection(timestamp);
    }
  }

  private synchronized void stopEventManager(long timestamp) {
    if (eventManager != null) {
      eventManager.stopEventDetection(timestamp);
      eventManager = null;
    }
  }

  /**
   * Turns store buffering on and adds each point with the flag false; buffering stays on until
   * finishGpsReplay, even for a null list.
   */
  public final synchronized void addGpsPoints(List<GPS> gpsPoints) {
    dataStore.setBuffering(true);
    if (gpsPoints != null) {
      for (GPS gps : gpsPoints) {
        dataStore.addGps(gps, false);
      }
    }
  }

  /**
   * Closes the buffering opened by addGpsPoints.
   */
  public final synchronized void finishGpsReplay() {
    dataStore.setBuffering(false);
  }

  /**
   * Feeds the point to the active drive and refreshes the public drive info, then to the processor
   * only while its trip is active, then to the state machine.
   */
  final synchronized void onGps(GPS gps) {
    if (activeDrive != null) {
      activeDrive.addGpsPoint(gps);

      GallevoImpl instance = GallevoImpl.getInstanceOrNull();
      if (instance != null && instance.activeDrive != null) {
        instance.activeDrive.driveInfo = activeDrive.buildActiveDriveInfo();
      }
    }
    // The null checks are needed because stop and teardown clear tripProcessor and driveDetector.
    if (tripProcessor != null && tripProcessor.tripActive) {
      tripProcessor.processGps2(gps);
    }
    if (driveDetector != null) {
      driveDetector.processGps(gps);
    }
  }

  /**
   * Follows the same order and null checks as onGps, without any active-drive bookkeeping.
   */
  final synchronized void onMotion(Motion motion) {
    if (tripProcessor != null && tripProcessor.tripActive) {
      tripProcessor.processMotion2(motion);
    }

    if (driveDetector != null) {
      driveDetector.processMotion(motion);
    }
  }

  /**
   * Throws if no GallevoImpl instance exists; callers rely on one being present during a drive.
   */
  private boolean shouldAcquireWakeLock() {
    GallevoImpl instance = GallevoImpl.getInstance(appContext);
    return instance.settings.getSdkConfig().getSettings().enable_wake_lock_on_android;
  }

  /**
   * Requires an active drive; the start location uses the smoothed coordinates, and empty ids are
   * sent as null.
   */
  public final void broadcastDriveStart(GPS startLocation) {
    Context context = appContext;

    Trip trip = activeDrive.trip;

    final DriveStartInfo driveStartInfo = new DriveStartInfo();
    driveStartInfo.driveId = Long.toString(trip.timestamp);
    driveStartInfo.startTimeMillis = trip.timestamp;
    driveStartInfo.trackingId = TripUtil.emptyToNull(trip.trackingId);
    driveStartInfo.sessionId = TripUtil.emptyToNull(trip.sessionId);
    if (startLocation != null) {
      driveStartInfo.startLocation =
          new LocationPoint(startLocation.smoothedLatitude, startLocation.smoothedLongitude);
    }

    Intent intent = new Intent("com.gallevo.sdk.drive_start");
    intent.putExtra("data", driveStartInfo);
    DriveEndBroadcaster.sendToSdkReceiver(context, intent);
  }

  /**
   * For each job type it decides whether the job is due, and schedules each due job to run at once
   * on the SDK's executor.
   */
  private void runLongPendingJobs() {
    ServiceHelper task = new ServiceHelper(appContext);
    // When uploads are skipped, no job of any type is checked or scheduled.
    if (ServiceHelper.skipUpload) {
      return;
    }
    Logger.logDebug("LongPendingJobTask", "run", "Running long pending jobs");
    GallevoImpl instance = GallevoImpl.getInstance(task.context);
    if (instance == null) {
      return;
    }
    SdkPreferences settings = instance.settings;
    ScheduledExecutorService service = instance.getScheduledExecutor();
    DataStore store = instance.dataStore;
    List<String> driverIds = instance.listOtherDriveDatabases(settings.getDriverId());
    for (JobType jobType : JobType.values()) {
      // Once the executor is shut down, every remaining type is skipped.
      if (service.isShutdown()) {
        continue;
      }
      boolean shouldRun;
      switch (jobType) {
        case UPLOAD: {
          // An upload is due when its interval has expired, or when the newest stored trip is
          // later than the snapshot's trip watermark.
          shouldRun = ServiceHelper.isExpired(settings.getLastUploadJobTimestamp(), JobType.UPLOAD);
          if (!shouldRun) {
            // Upload is also due when the latest trip is past the trip watermark.
            ArrayList<Trip> trips = store.getDataPoints(Trip.class, 0L, Clock.getTimestamp(), 1,
                DataStore.Order.DESCENDING);
            shouldRun = trips.size() > 0
                && store.getClientSnapshot().tripWatermark < trips.get(0).timestamp;
          }
          break;
        }
        case CLEANUP:
          shouldRun = ServiceHelper.isExpired(settings.getLastCleanupJobTimestamp(), jobType);
          break;
        case KILL_SWITCH_POLLER:
          shouldRun = ServiceHelper.isExpired(settings.getLastKillSwitchPollerTimestamp(), jobType);
          break;
        case RESET_CONNECTIONS:
          shouldRun = ServiceHelper.isExpired(settings.getLastResetConnectionsTimestamp(),
              jobType);
          break;
        case LAME_DUCK_WATERMARK:
          // This job runs only if it has never been recorded (timestamp below 1) and other driver
          // databases exist.
          shouldRun = settings.getLastLameDuckWatermarkTimestamp() < 1L && driverIds != null
              && driverIds.size() > 0;
          break;
        default:
          shouldRun = false;
          break;
      }
      // Each job gets the same store, driver ids and preferences, and is scheduled with zero
      // delay.
      if (shouldRun) {
        service.schedule(task.new PeriodicJobRunnable(task.context, jobType, store, driverIds, settings),
            0L, TimeUnit.SECONDS);
      }
    }
  }
}
