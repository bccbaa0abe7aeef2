/*
 * Wraps the native CTripProcessor so that trips are started and ended only through
 * enableComponentsAndStartTrip and endTripAndDisableComponents, and GPS and motion reach native
 * processing only while tripActive is set. Around the native trip it runs three optional Java-side
 * helpers chosen at start. TripStatusFlags tracks validity and low displacement,
 * TransitTripManager classifies transit and requests GIS grid data per location, and the bicycling
 * detector is switched on natively. At the end their results give the trip type and the validity
 * flags. The inherited startTrip, endTrip and enableEventDetector overrides only log, so the
 * native versions are reached through super in these wrappers. create links the
 * TripProcessorCallback back to the instance.
 */
package com.gallevo.sdk.trip;

import android.content.ContentValues;
import android.content.Context;

import com.gallevo.sensor.SensorBatcher;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.TripStartConfig;
import com.gallevo.sdk.data.gis.GisGrid;
import com.gallevo.sdk.data.gis.GisGridFetchTask;
import com.gallevo.sdk.nativebridge.NativeGps;
import com.gallevo.sdk.nativebridge.NativeMotion;
import com.gallevo.sdk.nativebridge.NativeSensors;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.GisGridDataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.swig.CComponentEnableStatus;
import com.gallevo.sdk.swig.CGps;
import com.gallevo.sdk.swig.CLoggerConfig;
import com.gallevo.sdk.swig.CTripEndReason;
import com.gallevo.sdk.swig.CTripProcessor;
import com.gallevo.sdk.swig.CTripStartReason;
import com.gallevo.sdk.thrift.ZDRTripEndReason;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.thrift.ZDRTripType;
import com.gallevo.sdk.tripstate.DisplacementMonitor;
import com.gallevo.sdk.tripstate.TransitTripManager;
import com.gallevo.sdk.tripstate.TripStatusFlags;
import com.gallevo.sdk.tripstate.TripValidityChecker;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.GeoDistance;
import com.gallevo.sdk.utilities.LooperAssert;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.LoggerSink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * An implementation of {@link CTripProcessor} that forwards sensor data to the
 * native trip processing while a trip is active.
 */
public final class TripProcessor extends CTripProcessor {

  /**
   * Gate read by every processing and query method; set after the native start and cleared right
   * after the native end.
   */
  boolean tripActive;
  long tripStartTime;

  /**
   * Remembered from the start call so the end call knows whether to disable the trail generator.
   */
  private boolean tripTrailEnabled;
  private TripProcessorCallback tripCallback;
  private boolean bicyclingDetectorEnabled;
  /**
   * True between a classifier start in enableComponentsAndStartTrip and
   * processEndTripTypeClassifier; it blocks a second start in between.
   */
  private boolean classifierStarted;
  CollisionEventHandler collisionEventHandler;
  /**
   * SensorBatcher built over this processor; it is flushed before each direct GPS or motion
   * forward and before the native end.
   */
  SensorBatcher motionProcessor;
  private DataStore dataStore;
  /**
   * Non-null only for trips started with transitClassifierEnabled; cleared when the classifier is
   * processed at trip end.
   */
  private TransitTripManager tripTypeDetector;
  private ScheduledExecutorService executorService;
  private Context context;

  // Event detectors enabled outside of a trip, keyed by detector id
  HashMap<String, Boolean> eventDetectorStates = new HashMap<String, Boolean>();
  /**
   * Set only through setWalking during a trip and reset to false at trip end.
   */
  private boolean walkingFlag;
  /**
   * Created only when the walking detector is requested; kept after the trip ends so isTripValid
   * and isTripEnded still answer, and reset to null at the next start.
   */
  private TripStatusFlags tripEndDetector;

  /**
   * Despite the name, this logs at debug level under the TripProcessor tag.
   */
  static void logError(String message) {
    Logger.logDebug("TripProcessor", "maybeLogError", message);
  }

  /**
   * Creates and returns a new TripProcessor instance.
   *
   * @param dataStore gallevo's db
   * @return a new TripProcessor instance
   */
  public static TripProcessor create(DataStore dataStore, ScheduledExecutorService executorService, Context context) {
    // The callback has to exist before the processor because the superclass constructor takes it;
    // the back-reference is set once the processor exists.
    TripProcessorCallback tripProcessorCallback = new TripProcessorCallback(dataStore);
    TripProcessor tripProcessor =
        new TripProcessor(tripProcessorCallback, dataStore, executorService, context);
    tripProcessorCallback.tripController = tripProcessor;
    return tripProcessor;
  }

  /**
   * super(tripCallback) must run first, so native logging and sensors are configured only after
   * the native side is built.
   */
  private TripProcessor(TripProcessorCallback tripCallback, DataStore dataStore, ScheduledExecutorService executorService, Context context) {
    super(tripCallback);
    this.tripCallback = tripCallback;
    this.setLoggerConfig(new CLoggerConfig(Logger.getNativeLogLevel(), LoggerSink.INSTANCE));
    setSensors(new NativeSensors(context));
    collisionEventHandler = new CollisionEventHandler(dataStore, context);
    motionProcessor = new SensorBatcher(this);
    this.dataStore = dataStore;
    this.executorService = executorService;
    this.context = context;
  }

  /**
   * Start interesting components that consume battery.
   *
   * @param walkingDetector  starts a walking detector to indicate user is walking
   */
  public void enableComponentsAndStartTrip(long tripStartTime, ZDRTripStartReason startReason,
                                           @Nullable TripStartConfig tripStartConfig,
                                           boolean walkingDetector, boolean tripTrailEnabled) {
    // A second start during a trip returns before anything changes, including start time and
    // components.
    if (tripActive) {
      logError("An active trip in progress");
      return;
    }

    if (tripStartConfig != null) {
      if (tripActive) {
        logError("Cannot enable trip classifier during active drive");
      } else {
        // classifierStarted is reset only by processEndTripTypeClassifier, so a classifier left
        // from an earlier start is not restarted here.
        if (classifierStarted) {
          logError("Cannot restart TripTypeClassifier on active instance");
        } else {
          if (tripStartConfig.cyclingClassifierEnabled) {
            enableBicyclingDetector();
            bicyclingDetectorEnabled = true;
            Logger.logDebug("TripProcessor", "startTripTypeClassifier", "Bicycling detector enabled");
          }
          if (tripStartConfig.transitClassifierEnabled) {
            tripTypeDetector = new TransitTripManager(dataStore, executorService, tripStartTime, context);
          }
          classifierStarted = true;
        }
      }
    }

    // Cleared every start so results from a previous trip's detector cannot leak into this one.
    tripEndDetector = null;
    if (walkingDetector) {
      enableWalkingDetector();

      // The validity checker starts from reset with this trip's start time, and isValid starts
      // true until GPS fixes say otherwise.
      tripEndDetector = new TripStatusFlags();
      tripEndDetector.validityChecker = new TripValidityChecker();
      TripValidityChecker validityChecker = tripEndDetector.validityChecker;
      validityChecker.reset();
      validityChecker.startTimestamp = tripStartTime;
      tripEndDetector.tripStartDetector = new DisplacementMonitor(tripStartTime);
      tripEndDetector.started = true;
      tripEndDetector.isValid = true;
    }

    if (tripTrailEnabled) {
      enableTripTrailGenerator();
    }

    // Remember the latest end time of each detector's events already stored for this trip
    List<Event> events = tripCallback.dataStore.getEvents(tripStartTime, Clock.getTimestamp(), false);
    Logger.logDebug("JTripProcessorCallback", "processTripStart",
        "No. of events found in db: " + events.size());
    if (!events.isEmpty()) {
      // Example: events (x, end 100), (x, end 250) and (y, end 90) give {x: 250, y: 90}. With no
      // events the map keeps its value from the previous trip's end, which set it to null.
      tripCallback.detectorLastTimestamps = new HashMap<String, Long>(4);
      for (Event event : events) {
        long timestampEnd = event.timestampEnd;
        String eventDetectorId = event.eventDetectorId;
        Long previousTimestampEnd = tripCallback.detectorLastTimestamps.get(eventDetectorId);
        if (previousTimestampEnd != null) {
          timestampEnd = Math.max(previousTimestampEnd, timestampEnd);
        }
        tripCallback.detectorLastTimestamps.put(eventDetectorId, timestampEnd);
      }
    }

    CTripStartReason startReasonC = null;
    // Manual maps to the native MANUAL reason, and every other listed start reason maps to AUTO.
    switch (startReason) {
      case Manual: {
        startReasonC = CTripStartReason.MANUAL;
        break;
      }
      case Auto:
      case InvalidGeofence:
      case SignificantLocation:
      case GoogleActivity:
      case GeofenceBreach:
      case NoActivityDisplacement:
      case NoPowerLocationDisplacement:
      case HighPowerLocationDisplacement: {
        startReasonC = CTripStartReason.AUTO;
        break;
      }
    }
    // Calls the superclass directly because this class's startTrip override only logs; the Java
    // fields change only after the native trip has started.
    super.startTrip(tripStartTime, startReasonC);

    this.tripStartTime = tripStartTime;
    this.tripActive = true;
    this.tripTrailEnabled = tripTrailEnabled;
  }

  /**
   * @hide
   */
  @Override
  public void startTrip(long timestamp, CTripStartReason startReason) {
    // Overridden so the native start cannot be reached without the component setup above.
    logError("Unexpected call to startTrip, use enableComponentsAndStartTrip instead");
  }

  /**
   * Shutdown all components that need to be shutdown at the end of a trip.
   */
  public ZDRTripType endTripAndDisableComponents(long timestampMs, GPS gps,
                                                 ZDRTripEndReason tripEndReason) {
    // With no trip running, nothing changes and the default type Drive is returned.
    if (!tripActive) {
      logError("No active trip in progress");
      return ZDRTripType.Drive;
    }

    motionProcessor.flush();
    NativeGps gpsJNI = gps != null ? new NativeGps(gps) : null;
    CTripEndReason tripEndReasonJNI;
    // A null reason becomes OTHER, and only ManualStop, DriveTimeout and WalkingDetector have
    // their own native values; e.g. DriveTimeout maps to TIMEOUT.
    if (tripEndReason == null) {
      tripEndReasonJNI = CTripEndReason.OTHER;
    } else {
      switch (tripEndReason) {
        case ManualStop:
          tripEndReasonJNI = CTripEndReason.MANUAL;
          break;
        case DriveTimeout:
          tripEndReasonJNI = CTripEndReason.TIMEOUT;
          break;
        case WalkingDetector:
          tripEndReasonJNI = CTripEndReason.WALKING;
          break;
        case AutoOff:
        case InvalidTrip:
        case ManualStart:
        case LowDisplacement:
        case WalkingActivity:
        case PartialTrip:
        case Teardown:
        case FalseDetection:
          tripEndReasonJNI = CTripEndReason.OTHER;
          break;
        default:
          Logger.logDebug("CLibEnumUtil", "getCTripEndReason",
              "Incorrect trip end reason: " + tripEndReason);
          tripEndReasonJNI = CTripEndReason.OTHER;
          break;
      }
    }
    super.endTrip(timestampMs, gpsJNI, tripEndReasonJNI);

    // Dropped so the next start rebuilds the per-detector timestamps from the database.
    tripCallback.detectorLastTimestamps = null;
    tripActive = false;
    walkingFlag = false;

    ZDRTripType tripType = ZDRTripType.Drive;
    // Without a started classifier the trip is reported as Drive.
    if (classifierStarted) {
      tripType = processEndTripTypeClassifier(gps);
    }

    if (tripEndDetector != null) {
      disableWalkingDetector();
      // If eight minutes of good fixes already finished the check, the stored lastValid is kept.
      // Otherwise checkValid decides now from what was gathered so far, and the checker is then
      // released.
      if (tripEndDetector.started) {
        TripValidityChecker validityChecker = tripEndDetector.validityChecker;
        boolean valid = validityChecker.finished
            ? validityChecker.lastValid : validityChecker.checkValid();
        validityChecker.reset();
        tripEndDetector.isValid = valid;
        tripEndDetector.validityChecker = null;
        tripEndDetector.tripStartDetector = null;
        tripEndDetector.started = false;
      }
    }
    if (tripTrailEnabled) {
      disableTripTrailGenerator();
    }

    tripTrailEnabled = false;
    return tripType;
  }

  private ZDRTripType processEndTripTypeClassifier(@Nullable GPS gps) {
    // Always reached with tripActive false from endTripAndDisableComponents, which clears it
    // before calling.
    if (tripActive) {
      TripProcessor.logError("Cannot processEnd trip classifier during active drive");
      return ZDRTripType.Drive;
    }
    if (!classifierStarted) {
      TripProcessor.logError("Cannot stop TripTypeClassifier without start");
      return ZDRTripType.Drive;
    }

    // The transit manager is ended first so its wasTransitTrip flag is settled before getTripType
    // reads it.
    if (tripTypeDetector != null) {
      tripTypeDetector.endTransitTrip(gps);
    }

    // get trip type must be called before turning off detectors
    ZDRTripType tripType = getTripType();

    if (bicyclingDetectorEnabled) {
      disableBicyclingDetector();
    }
    // Reset whether or not the bicycling detector was on, so the next trip can start a classifier
    // again.
    classifierStarted = false;
    bicyclingDetectorEnabled = false;
    tripTypeDetector = null;

    return tripType;
  }

  private ZDRTripType getTripType() {
    if (!classifierStarted) {
      TripProcessor.logError("Trip Type classifier is not started");
      return ZDRTripType.Drive;
    }

    // Bicycle is added before Transit, so when both detectors fire the trip is Bicycle. When
    // neither fires it falls back to Drive.
    List<ZDRTripType> tripTypes = new ArrayList<ZDRTripType>(4);

    boolean bicyclingDetectorStatus = false;
    if (bicyclingDetectorEnabled) {
      bicyclingDetectorStatus = isBicyclingTrip();
      if (bicyclingDetectorStatus) {
        tripTypes.add(ZDRTripType.Bicycle);
      }
    }

    boolean transitDetectorStatus = false;
    if (tripTypeDetector != null && tripTypeDetector.wasTransitTrip) {
      transitDetectorStatus = true;
    }
    if (transitDetectorStatus) {
      tripTypes.add(ZDRTripType.Transit);
    }

    Logger.logDebug("TripProcessor", "getTripType", "Bicycling detector status: %s",
        bicyclingDetectorStatus);
    Logger.logDebug("TripProcessor", "getTripType", "Transit detector status: %s",
        transitDetectorStatus);

    return tripTypes.isEmpty() ? ZDRTripType.Drive : tripTypes.get(0);
  }

  /**
   * @hide
   */
  @Override
  public void endTrip(long timestamp, CGps gps, CTripEndReason endReason) {
    // Overridden so the native end cannot be reached without flushing and tearing down components.
    logError("Unexpected call to endTrip, use endTripAndDisableComponents instead");
  }

  /**
   * Process incoming GPS update.
   */
  public void processGps2(GPS gps) {
    // Outside a trip the fix is only logged and dropped.
    if (tripActive) {
      NativeGps gpsJNI = gps == null ? null : new NativeGps(gps);
      motionProcessor.flush();
      motionProcessor.processor.processGps(gpsJNI);

      if (tripEndDetector != null) {
        if (!tripEndDetector.started) {
          Logger.logDebug("TripEndDetector", "processGPS",
              "TripEndDetector.processGPS() called when not started");
        } else {
          TripValidityChecker validityChecker = tripEndDetector.validityChecker;
          Boolean validity;
          if (validityChecker.startTimestamp != -1L) {
            // Fixes less accurate than 65 m, or any fix after the check has finished, leave the
            // checker unchanged and reuse lastValid.
            if (gps.horizontalAccuracy > 65.0 || validityChecker.finished) {
              validity = validityChecker.lastValid;
            } else {
              validityChecker.elapsedMs = gps.timestamp - validityChecker.startTimestamp;
              // Fixes at or above 7.5 in the estimatedSpeed unit count toward validity.
              if (gps.estimatedSpeed >= 7.5) {
                validityChecker.validGpsCount++;
              }
              // lastGps is set only from the first accepted fix, so maxDisplacement is the
              // farthest haversine distance from that first fix, not the distance between
              // consecutive fixes.
              if (validityChecker.lastGps == null) {
                validityChecker.lastGps = gps;
                validityChecker.maxDisplacement = 0.0;
              } else {
                validityChecker.maxDisplacement = Math.max(validityChecker.maxDisplacement,
                    GeoDistance.haversineDistance(validityChecker.lastGps.latitude,
                        validityChecker.lastGps.longitude, gps.latitude, gps.longitude));
              }
              // 480000 ms is eight minutes. For a start at 1000, a fix at 481000 or later settles
              // validity once and marks the checker finished.
              if (validityChecker.elapsedMs >= 480000L) {
                validityChecker.lastValid = validityChecker.checkValid();
                validityChecker.finished = true;
              }
              validity = validityChecker.lastValid;
            }
          } else {
            validity = validityChecker.lastValid;
          }
          // validity is a Boolean and may be null before any result exists; in that case isValid
          // keeps its previous value.
          if (validity != null) {
            tripEndDetector.isValid = validity;
          }
          // The displacement monitor gets every fix, including inaccurate ones, and tripEnded
          // follows its low-displacement verdict after each one.
          tripEndDetector.tripStartDetector.addGps(gps);
          tripEndDetector.tripEnded = tripEndDetector.tripStartDetector.isLowDisplacement();
        }
      }

      if (tripTypeDetector != null) {
        if (tripTypeDetector.active) {
          // Fixes go to the transit manager's own processor when it has one, otherwise they are
          // buffered in gpsHistory.
          if (tripTypeDetector.tripProcessor != null) {
            tripTypeDetector.tripProcessor.processGps2(gps);
          } else {
            tripTypeDetector.gpsHistory.add(gps);
          }
          GisGrid grid = new GisGrid(tripTypeDetector.context, gps);
          // Each grid is looked up only once per trip
          if (!tripTypeDetector.gisDataRequests.contains(grid)) {
            tripTypeDetector.gisDataRequests.add(grid);
            GisGrid.FetchCallback fetchCallback = new TransitTripManager.GisGridFetchCallback(tripTypeDetector, grid, gps);
            GisGridDataStore gridDataStore = tripTypeDetector.dataStore.gisGridDataStore;
            String sdkKey = SdkPreferences.getInstance(tripTypeDetector.context)
                .getConfiguration().getSdkKey();
            ScheduledExecutorService scheduler = tripTypeDetector.executor;
            // A cached grid counts only if it was fetched within retentionMillis. On a hit its
            // row's lastVisitTimestamp is rewritten and the callback completes at once on this
            // thread.
            GisGrid cachedGrid = gridDataStore.load(grid);
            if (cachedGrid == null
                || cachedGrid.fetchTimestamp < Clock.getTimestamp() - GisGridDataStore.retentionMillis) {
              cachedGrid = null;
            } else {
              ContentValues values = new ContentValues();
              values.put("lastVisitTimestamp", cachedGrid.updateTimestamp);
              String[] selectionArgs = GisGridDataStore.keyArgs(grid);
              gridDataStore.database.update("grids", values, "gridLat = ? AND gridLong = ?",
                  selectionArgs);
            }
            if (cachedGrid != null) {
              grid.data = cachedGrid.data;
              fetchCallback.onFetchComplete(true);
              // Returning here is safe only because the transit block is the last work in this
              // method.
              return;
            }
            // Misses are fetched by a GisGridFetchTask scheduled with no delay; if the scheduler
            // is shut down the grid stays marked as requested but no fetch runs.
            LooperAssert.assertOnLooperThread();
            Context applicationContext = grid.context.getApplicationContext();
            if (!scheduler.isShutdown()) {
              scheduler.schedule(new GisGridFetchTask(grid, sdkKey, gridDataStore,
                  applicationContext, fetchCallback), 0L, TimeUnit.SECONDS);
            }
          }
        }
      }
    } else {
      logError("Cannot process gps, no active trip");
    }
  }

  /**
   * Process incoming motion update.
   */
  public void processMotion2(Motion motion) {
    if (tripActive) {
      NativeMotion motionJNI = motion == null ? null : new NativeMotion(motion);
      motionProcessor.flush();
      motionProcessor.processor.processMotion(motionJNI);
    } else {
      logError("Cannot process motion, no active trip");
    }
  }

  /**
   * @return Returns true if the user may be walking. Returns false otherwise.
   */
  public boolean isWalking() {
    // Outside a trip this reports false regardless of the last flag value.
    if (tripActive) {
      return walkingFlag;
    } else {
      logError("Error, no active trip");
      return false;
    }
  }

  /**
   * @return Returns whether the trip end detector considers the trip valid.
   */
  public boolean isTripValid() {
    // Without a detector the trip is treated as valid.
    if (tripEndDetector != null) {
      return tripEndDetector.isValid;
    }
    logError("Error, trip end detector was not started for this trip");
    return true;
  }

  /**
   * @return Returns true if the trip might have ended.
   */
  public boolean isTripEnded() {
    // Without a detector the trip is never reported as ended.
    if (tripEndDetector != null) {
      return tripEndDetector.tripEnded;
    }
    logError("Error, trip end detector was not started for this trip");
    return false;
  }

  void setWalking(boolean walkingMotion) {
    if (tripActive) {
      walkingFlag = walkingMotion;
    } else {
      logError("Cannot update walking status, no active trip");
    }
  }

  /**
   * @hide
   */
  public void enableDetector(String id, boolean isProd) {
    // Detectors can be enabled only between trips. The native status returned by super is not
    // checked, and the isProd flag is recorded under the id.
    if (!tripActive) {
      Logger.logDebug("TripProcessor", "enableEventDetector", "Enabling event detector with id: "
          + id);
      super.enableEventDetector(id);
      eventDetectorStates.put(id, isProd);
    } else {
      logError("Cannot enable event during active trip");
    }
  }

  /**
   * @hide
   */
  public void enableDetectorWithConfig(String id, boolean isProd, byte[] config) {
    // Same as enableDetector, but passes the raw config bytes to the native detector.
    if (!tripActive) {
      Logger.logDebug("TripProcessor", "enableEventDetector", "Enabling event detector with id: "
          + id);
      super.enableEventDetector(id, config);
      eventDetectorStates.put(id, isProd);
    } else {
      logError("Cannot enable event during active trip");
    }
  }

  /**
   * @hide
   */
  @Override
  public CComponentEnableStatus enableEventDetector(String id) {
    // Overridden so callers must use enableDetector, which also records the detector in
    // eventDetectorStates.
    logError("Unexpected call to enableEventDetector for id: " + id);
    return CComponentEnableStatus.ERR_OTHER;
  }

  /**
   * @hide
   */
  @Override
  public CComponentEnableStatus enableEventDetector(String id, byte[] config) {
    logError("Unexpected call to enableEventDetector for id: " + id);
    return CComponentEnableStatus.ERR_OTHER;
  }

  /**
   * @hide
   */
  @Override
  public boolean isCollisionInProcess() {
    // The native query is made only during a trip; otherwise the answer is false.
    if (tripActive) {
      return super.isCollisionInProcess();
    } else {
      logError("Cannot determine for inactive trip");
      return false;
    }
  }
}
