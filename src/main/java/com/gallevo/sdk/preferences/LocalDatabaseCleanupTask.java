package com.gallevo.sdk.preferences;

import android.content.Context;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.thrift.DataTypeCleanupConfig;
import com.gallevo.sdk.thrift.DatastoreConfig;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.DataTypeMapper;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.TimeRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class is used for doing a cleanup in the local database.
 */
public final class LocalDatabaseCleanupTask {

  static final long GAP_MILLIS = TimeUnit.MINUTES.toMillis(10);

  Context context;
  DataStore database;

  /**
   * Returns the cutoff below which trip data counts as analyzed, or -1 when neither a partial trip
   * nor an analyzed trip limits it. Trips must be in ascending timestamp order.
   */
  final long getAnalyzedTripCutOffTimestamp(List<Trip> tripsInOrder) {
    long cutOffTimestamp = Long.MAX_VALUE;
    List<?> incompleteTrips = database.getDataPoints(PartialTrip.class, 0, Clock.getTimestamp(), -1);
    if (!incompleteTrips.isEmpty()) {
      if (incompleteTrips.size() > 1) {
        Logger.logDebug(LocalDatabaseCleanupTask.class.getSimpleName(),
            "getAnalyzedTripCutOffTimestamp", incompleteTrips.size() + " partial trips" +
                " found. Expected only one");
      }
      // With several partial trips, the last one in the returned list sets the cutoff.
      PartialTrip partialTrip = (PartialTrip)incompleteTrips.get(incompleteTrips.size() - 1);
      // Cutoff time needs to be less than the incomplete trip's start timestamp.
      cutOffTimestamp = partialTrip.timestamp - 1;
    }
    // Cut off time based on the trips.
    long firstAnalyzedTimeStamp = Long.MAX_VALUE;
    // Scans from the newest trip back to the latest analyzed one; if that is the newest trip, no
    // trip-based limit applies and the value stays Long.MAX_VALUE.
    for (int i = tripsInOrder.size() - 1; i >= 0; i--) {
      Trip trip = tripsInOrder.get(i);
      if (trip.state == Trip.TripState.ANALYZED) {
        if (i == tripsInOrder.size() - 1) {
          break;
        }
        firstAnalyzedTimeStamp = tripsInOrder.get(i + 1).timestamp;
        break;
      }
    }
    // Cutoff time needs to be less than the start of the trip following the last analyzed trip.
    // Hence, using -1 here.
    long timestampUsingTrips = firstAnalyzedTimeStamp - 1;
    // The earlier of the two limits wins, so data of an unfinished trip is never before the
    // cutoff.
    cutOffTimestamp = Math.min(timestampUsingTrips, cutOffTimestamp);
    if (cutOffTimestamp == Long.MAX_VALUE) {
      // -1 indicates that there is no cut off timestamp.
      cutOffTimestamp = -1;
    }
    return cutOffTimestamp;
  }

  LocalDatabaseCleanupTask(Context context, DataStore database) {
    this.context = context;
    this.database = database;
  }

  /**
   * Walks trips from newest to oldest, summing driveTime in seconds until it exceeds the retention
   * hours; e.g. 2 hours is 7200 s, so trips of 3000, 3000 and 2000 s cross it at the third.
   * Returns 0 if the limit is never exceeded, and never more than limitTimestamp unless that is
   * -1.
   */
  static long getDriveTimeCutOffTimestamp(
      ArrayList<Trip> tripsInOrder,
      DatastoreConfig datastoreConfig,
      Class<? extends DataPoint> datapointClass, long limitTimestamp) {
    short maxDataRetentionHours = datastoreConfig.maxDefaultTripDataRetentionHours;
    if (datastoreConfig.isSetCustomDataTypesCleanupConfigAndroid()) {
      // The first matching per-type entry overrides the default; later matches are ignored.
      for (DataTypeCleanupConfig dataTypeRetentionConfig : datastoreConfig.customDataTypesCleanupConfigAndroid) {
        if (dataTypeRetentionConfig.isSetMaxTripDataRetentionHours()
            && dataTypeRetentionConfig.isSetDataType()
            && dataTypeRetentionConfig.dataType.equals(DataTypeMapper.toDataType(datapointClass))) {
          // Not every data type has its own config, so the default is kept when none matches.
          maxDataRetentionHours = dataTypeRetentionConfig.maxTripDataRetentionHours;
          break;
        }
      }
    }
    long driveTimeLimitSeconds = TimeUnit.HOURS.toSeconds(maxDataRetentionHours);

    // An int sum; very large totals would overflow before reaching the limit.
    int observedDriveTime = 0;
    long cutOffTimestamp = 0;
    for (int i = tripsInOrder.size() - 1; i >= 0; i--) {
      observedDriveTime += tripsInOrder.get(i).driveTime;
      if (observedDriveTime > driveTimeLimitSeconds) {
        // Cut off 1 ms before the end of the trip at which the drive time limit is exceeded.
        cutOffTimestamp = tripsInOrder.get(i).timestampEnd - 1;
        break;
      }
    }
    if (limitTimestamp != -1L) {
      cutOffTimestamp = Math.min(cutOffTimestamp, limitTimestamp);
    }
    return cutOffTimestamp;
  }

  /**
   * Non-trip retention in milliseconds, e.g. 7 days gives 604800000. A per-type entry for the
   * class's data type overrides the config-wide default.
   */
  static long getRetentionMillis(DatastoreConfig config,
      Class<? extends DataPoint> datapointClass) {
    short days = config.maxDefaultNonTripRetentionDays;
    if (config.isSetCustomDataTypesCleanupConfigAndroid()) {
      for (DataTypeCleanupConfig dataTypeRetentionConfig : config.customDataTypesCleanupConfigAndroid) {
        if (dataTypeRetentionConfig.isSetMaxNonTripRetentionDays()
            && dataTypeRetentionConfig.isSetDataType()
            && dataTypeRetentionConfig.dataType.equals(DataTypeMapper.toDataType(datapointClass))) {
          days = dataTypeRetentionConfig.maxNonTripRetentionDays;
          break;
        }
      }
    }
    return TimeUnit.DAYS.toMillis(days);
  }

  /**
   * Get the idle time ranges between trips, keeping a gap around each trip, that end before
   * cutoffTimestamp - sdkKeepAlivePollTimeMillis.
   */
  static List<TimeRange> getIdleWindows(ArrayList<Trip> tripsInOrder, long dataCutOffOverflow,
      long cutoffTimestamp, long sdkKeepAlivePollTimeMillis) {
    List<TimeRange> result = new ArrayList<>(0);

    // Idle ranges start at epoch 0, so everything before the first trip's gap counts as idle.
    long currentCursor = 0;
    long timeWindowsEnd = cutoffTimestamp - sdkKeepAlivePollTimeMillis;

    for (Trip trip : tripsInOrder) {
      if (trip.timestamp >= timeWindowsEnd) {
        break;
      }
      // No range is added when the previous trip's gap reaches past this one's, so overlapping
      // gaps merge rather than produce inverted ranges.
      long idleStartInWindow = trip.timestamp - GAP_MILLIS;
      if (currentCursor < idleStartInWindow) {
        TimeRange tr = new TimeRange(currentCursor, idleStartInWindow);
        result.add(tr);
      }
      long idleEndInWindow =
          (trip.timestampEnd < trip.timestamp ? trip.timestamp : trip.timestampEnd) + GAP_MILLIS;
      currentCursor = idleEndInWindow;
    }
    // The overflow limit only trims the final open-ended range, not ranges between trips.
    if (dataCutOffOverflow != -1) {
      timeWindowsEnd = Math.min(timeWindowsEnd, dataCutOffOverflow);
    }
    if (timeWindowsEnd > currentCursor) {
      TimeRange tr = new TimeRange(currentCursor, timeWindowsEnd);
      result.add(tr);
    }
    return result;
  }
}
