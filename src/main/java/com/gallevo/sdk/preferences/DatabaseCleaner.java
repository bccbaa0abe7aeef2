/*
 * Prunes one driver's local datastore and log files. The constructor pairs a database cleanup task
 * with a log-file cleanup task for the driver id in SdkPreferences. runCleanup works out deletion
 * cutoffs from valid trips, datastore retention config and the client snapshot's upload
 * watermarks, then deletes old and idle-window points type by type, and finally cleans log
 * directories. It returns 0 when disabled, 2 when the thread is interrupted, and otherwise a
 * status merged from the database and log steps.
 */
package com.gallevo.sdk.preferences;

import android.content.Context;

import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.thrift.DatastoreConfig;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.DataTypeMapper;
import com.gallevo.sdk.utilities.LogFileWriter;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.StatusMerger;
import com.gallevo.sdk.utilities.TimeRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that is responsible for cleaning up datastore and log files
 * for a driver.
 */
public final class DatabaseCleaner {

  /**
   * Flag to disable automatic cleanup. When set, cleanup does nothing.
   */
  public static boolean cleanupDisabled = false;

  private LocalDatabaseCleanupTask cleanupContext;
  private LogFileCleanUpTask fileCleanup;

  /**
   * The driver id is read from SdkPreferences once here, so the log task keeps cleaning that
   * driver's folder even if the active driver changes later.
   */
  public DatabaseCleaner(Context context, DataStore database) {
    SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
    cleanupContext = new LocalDatabaseCleanupTask(context, database);
    fileCleanup = new LogFileCleanUpTask(context, sdkPreferences.getDriverId());
  }

  /**
   * Cleans up old data points from the datastore and then the log files.
   */
  public final int runCleanup() {
    if (cleanupDisabled) {
      return 0;
    }

    LocalDatabaseCleanupTask task = this.cleanupContext;
    SdkConfig sdkConfig = SdkPreferences.getInstance(task.context).getSdkConfig();
    DatastoreConfig datastoreConfig;
    // A copy of the configured DatastoreConfig is used when one is set; otherwise a default
    // instance supplies retention values.
    if (sdkConfig.isSetDatastoreConfig()) {
      datastoreConfig = new DatastoreConfig(sdkConfig.datastoreConfig);
    } else {
      datastoreConfig = new DatastoreConfig();
    }
    long now = Clock.getTimestamp();
    // Only trips flagged isValid feed the cutoff and idle-window calculations below.
    ArrayList<Trip> allTrips = task.database.getDataPoints(Trip.class, 0L, now, -1);
    ArrayList<Trip> validTrips = new ArrayList<>(allTrips.size());
    for (int i = 0; i < allTrips.size(); i++) {
      Trip trip = allTrips.get(i);
      if (trip.isValid) {
        validTrips.add(trip);
      }
    }
    long boundary = task.getAnalyzedTripCutOffTimestamp(validTrips);
    long tripCleanupLimit =
        LocalDatabaseCleanupTask.getDriveTimeCutOffTimestamp(validTrips, datastoreConfig, Trip.class, boundary);
    ClientSnapshot snapshot = task.database.getClientSnapshot();
    ArrayList dataClasses = DataTypeMapper.getDataClasses();
    long tripSummaryWatermark =
        snapshot.getUploadWatermark(DataTypeMapper.toDataType(TripSummary.class));
    // A watermark of 0 means no trip summary upload was recorded, and the raw value is kept.
    // Otherwise it moves to the end of the latest trip starting at or before it, fetched
    // newest-first with a limit of one.
    if (tripSummaryWatermark != 0L) {
      // Use the end of the latest trip up to the watermark
      List<Trip> lastTrips = task.database.getDataPoints(Trip.class, 0L,
          tripSummaryWatermark, 1, DataStore.Order.DESCENDING);
      if (!lastTrips.isEmpty()) {
        tripSummaryWatermark = lastTrips.get(0).timestampEnd;
      }
    }
    // The trip cutoff is the earlier of the drive-time cutoff and the retention edge. For example,
    // a drive-time cutoff of 5000 and a value of 3000 for now minus retention give 3000.
    long tripCleanupTimestamp = Math.min(tripCleanupLimit,
        now - LocalDatabaseCleanupTask.getRetentionMillis(datastoreConfig, Trip.class));
    Logger.logDebug("LocalDatabaseCleanupTask", "localDatabaseCleanup",
        "database cleanup " + String.valueOf(Trip.class) + ": " + tripCleanupTimestamp);
    // These three types share the trip cutoff and are skipped in the per-type loop below.
    task.database.deleteDataPoints(Trip.class, 0L, tripCleanupTimestamp, 2000);
    task.database.deleteDataPoints(TripInsight.class, 0L, tripCleanupTimestamp, 2000);
    task.database.deleteDataPoints(SpeedLimitDataPoint.class, 0L, tripCleanupTimestamp, 2000);

    int status = 0;
    typeLoop:
    for (Object item : dataClasses) {
      Class dataType = (Class) item;
      // An interrupt stops the loop with status 2. isInterrupted leaves the flag set, so the check
      // after the loop also sees it.
      if (Thread.currentThread().isInterrupted()) {
        status = 2;
        break;
      }
      long cleanupTimestamp =
          LocalDatabaseCleanupTask.getDriveTimeCutOffTimestamp(validTrips, datastoreConfig, dataType, boundary);
      if (dataType != Trip.class && dataType != TripInsight.class
          && dataType != SpeedLimitDataPoint.class) {
        if (dataType == ClientSnapshot.class) {
          // Deletes every snapshot older than the current one, so the current snapshot survives.
          cleanupTimestamp = snapshot.timestamp - 1L;
        } else if (dataType == Driver.class) {
          ZDRDataType type = DataTypeMapper.toDataType(dataType);
          // Taking the minimum with the newest saved timestamp minus one keeps the latest Driver
          // point even when it is already uploaded.
          cleanupTimestamp = Math.min(snapshot.getUploadWatermark(type),
              snapshot.getMaxSavedTimestamp(type) - 1L);
        } else if (TripSummary.isPartOfTripSummary(dataType)) {
          // Trip summary parts may be deleted up to the adjusted trip end even past the drive-time
          // cutoff.
          cleanupTimestamp = Math.max(tripSummaryWatermark, cleanupTimestamp);
        } else if (DataTypeMapper.toDataType(dataType) != null) {
          cleanupTimestamp = Math.max(cleanupTimestamp,
              snapshot.getUploadWatermark(DataTypeMapper.toDataType(dataType)));
        }
        // A boundary of -1 means no cap. Otherwise no type is deleted beyond it.
        if (boundary != -1L) {
          cleanupTimestamp = Math.min(cleanupTimestamp, boundary);
        }
        Logger.logDebug("LocalDatabaseCleanupTask", "localDatabaseCleanup",
            "database cleanup " + dataType + ":  " + cleanupTimestamp + ": ");
        task.database.deleteDataPoints(dataType, 0L, cleanupTimestamp, 2000);
        if (dataType != ClientSnapshot.class) {
          for (TimeRange range : LocalDatabaseCleanupTask.getIdleWindows(validTrips, boundary,
              now, LocalDatabaseCleanupTask.getRetentionMillis(datastoreConfig, dataType))) {
            if (Thread.currentThread().isInterrupted()) {
              status = 2;
              // The labelled break leaves both the idle-window loop and the type loop.
              break typeLoop;
            }
            task.database.deleteDataPoints(dataType, range.start, range.end, 2000);
          }
        }
      }
    }
    if (Thread.currentThread().isInterrupted()) {
      return 2;
    }

    LogFileCleanUpTask fileTask = this.fileCleanup;
    int logStatus = fileTask.cleanUpDirectory(fileTask.directory);
    // The second directory is cleaned only when not interrupted and when the directory from
    // getDriverDir with a null id exists. An interrupt at this point contributes 2 to the merge.
    return StatusMerger.mergeStatus(status,
        !Thread.currentThread().isInterrupted()
            ? StatusMerger.mergeStatus(logStatus,
                LogFileWriter.getDriverDir(fileTask.context, null).exists()
                    ? fileTask.cleanUpDirectory(null) : 0)
            : 2);
  }
}
