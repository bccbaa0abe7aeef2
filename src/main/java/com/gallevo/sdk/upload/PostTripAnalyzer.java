package com.gallevo.sdk.upload;

import android.content.Context;

import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.SpeedLimitFetcher;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.Clock;

/**
 * Scans the local data store, identifies trips which have ended and for which event
 * detection has not been run. It then runs additional event detectors, used specifically post trip.
 */
public final class PostTripAnalyzer implements Runnable {

  /**
   * When true, run returns at once and no trip is analyzed.
   */
  public static boolean disabled = false;

  private Context context;
  private DataStore dataStore;

  public PostTripAnalyzer(Context context, DataStore dataStore) {
    this.context = context;
    this.dataStore = dataStore;
  }

  @Override
  public void run() {
    if (disabled) {
      return;
    }
    SdkPreferences prefs = SdkPreferences.getInstance(context);
    DeviceState deviceState = DeviceState.capture(context, prefs.getSdkConfig().getPollingConfig());
    SpeedLimitFetcher speedLimitUtil = new SpeedLimitFetcher();

    ClientSnapshot clientSnapshot = dataStore.getClientSnapshot();
    // Only trips after the TripSummary upload watermark are scanned, so trips already sent are
    // never reanalyzed here.
    long fromTimestamp = clientSnapshot.getUploadWatermark(ZDRDataType.TripSummary);
    long timestamp = Clock.getTimestamp();

    // A limit of -1 is passed to fetch every trip in the range rather than a capped batch.
    for (Trip trip : dataStore.getDataPoints(Trip.class, fromTimestamp, timestamp, -1)) {
      if (Thread.currentThread().isInterrupted()) {
        break;
      }
      if (trip.state == Trip.TripState.ANALYZED) {
        // Trip has been already analyzed, do nothing.
        continue;
      }
      boolean shouldRegisterAlarm = new com.gallevo.sdk.detection.PostTripAnalyzer()
              .analyzeTrip(context, trip, dataStore, deviceState.networkConnected, speedLimitUtil);
      // A false result ends the whole scan, so later trips wait for the next run.
      if (!shouldRegisterAlarm) {
        // If we should not register alarm, stop processing trips.
        break;
      }
    }
  }
}
