/*
 * Finds a partial trip left by an interrupted process and resumes drive tracking from it.
 * getLastValidPartialTrip reads the newest partial trip stamped before a given time. It discards
 * that trip when any Trip record exists from the partial trip's timestamp onward.
 * handlePartialTripOnProcessStart uses that result to restart tracking, or resets the partial-trip
 * flag when none is found. isRecent and selectGps are helpers for judging a partial trip's age and
 * choosing a GPS fix.
 */
package com.gallevo.sdk.trip;

import android.content.Context;

import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.tripstate.TripStartInfo;
import com.gallevo.sdk.tripstate.TripStateType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Logger;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class PartialTripFixer {
  final Context appContext;
  final DataStore tripDatabase;
  final SdkPreferences sessionManager;
  final ScheduledExecutorService scheduler;
  final long delayMs;

  /**
   * Queries at most one PartialTrip with a timestamp up to lastTripEndTimestamp - 1, newest first,
   * so only trips stamped before the given time qualify.
   */
  public static PartialTrip getLastValidPartialTrip(DataStore database,
      final long lastTripEndTimestamp) {
    PartialTrip partialTrip;
    List<PartialTrip> partialTrips =
        database.getDataPoints(PartialTrip.class, 0, lastTripEndTimestamp - 1, 1,
            DataStore.Order.DESCENDING);
    if (partialTrips.isEmpty()) {
      partialTrip = null;
    } else {
      partialTrip = partialTrips.get(0);
    }

    if (partialTrip == null) {
      return partialTrip;
    }

    // Any Trip stored between the partial trip's timestamp and now makes the partial trip stale,
    // so null is returned.
    if (!database.getDataPoints(Trip.class, partialTrip.timestamp, Clock.getTimestamp(), 1).isEmpty()) {
      Logger.logDebug("PartialTripFixer", "getLastValidPartialTrip",
          "Partial trips are old. Ignoring them");
      return null;
    }
    return partialTrip;
  }

  public static void handlePartialTripOnProcessStart(Context context) {
    GallevoImpl sdkImpl = GallevoImpl.getInstance(context);
    if (sdkImpl == null) {
      return;
    }
    // Returns without touching the partial-trip flag while manualDriveTracker is set.
    if (sdkImpl.manualDriveTracker != null) {
      return;
    }
    PartialTrip partialTrip = getLastValidPartialTrip(sdkImpl.dataStore, Clock.getTimestamp());
    if (partialTrip != null) {
      Logger.logDebug("PartialTripFixer", "handlePartialTripOnProcessStart",
          "Partial trip found on external api or baseSetUp receiver call");
      // Auto-started partial trips resume with MAYBE_START_AUTO_DRIVE and manual ones with
      // START_MANUAL_DRIVE; both keep the original start reason.
      if (partialTrip.isAutoStart()) {
        sdkImpl.startDriveTracking(TripService.MAYBE_START_AUTO_DRIVE,
            TripStateType.PARTIAL_TRIP, null,
            new TripStartInfo(partialTrip.tripStartReason));
      } else {
        sdkImpl.startDriveTracking(TripService.START_MANUAL_DRIVE,
            TripStateType.PARTIAL_TRIP, null,
            new TripStartInfo(partialTrip.tripStartReason));
      }
    } else {
      // No valid partial trip remains, so the stored flag is reset to false.
      sdkImpl.settings.setPartialTripExists(false);
    }
  }

  PartialTripFixer(Context context, DataStore database,
      SdkPreferences sessionManager, ScheduledExecutorService scheduler, long delayMs) {
    this.appContext = context.getApplicationContext();
    this.tripDatabase = database;
    this.sessionManager = sessionManager;
    this.scheduler = scheduler;
    this.delayMs = delayMs;
  }

  public static boolean isRecent(PartialTrip partialTrip) {
    // The age limit is 1000 * 60 * 90 = 5,400,000 ms, which is 90 minutes. A trip stamped exactly
    // 5,400,000 ms ago still counts as recent.
    return Clock.getTimestamp() - partialTrip.timestamp <= 1000 * 60 * 90;
  }

  /**
   * With fetchLatestGps set, returns the last record, or null when the list is empty. Otherwise
   * returns the last record whose estimatedSpeed is between 2.2351999282836914 and 100 inclusive.
   * For example, speeds 1.0, 5.0, 120, 3.0 give the 3.0 fix. A NaN speed also fails the range
   * check.
   */
  static GPS selectGps(List<GPS> gpsRecords, boolean fetchLatestGps) {
    if (fetchLatestGps) {
      if (!gpsRecords.isEmpty()) {
        return gpsRecords.get(gpsRecords.size() - 1);
      }
    } else {
      GPS result = null;
      for (int i = 0; i < gpsRecords.size(); i++) {
        GPS gps = gpsRecords.get(i);
        if (gps.estimatedSpeed > 100) {
          // ignore
        } else if (!(gps.estimatedSpeed >= 2.2351999282836914)) {
          // ignore
        } else {
          result = gps;
        }
      }
      return result;
    }
    return null;
  }
}
