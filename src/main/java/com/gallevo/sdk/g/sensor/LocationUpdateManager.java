/*
 * Feeds fused location fixes into a speed smoother and hands every smoothed point to the data
 * store. When the location client connects, the current request is registered with the
 * AlarmScheduler looper, so onLocationChanged runs on that thread; disconnecting resets the
 * smoother and removes the registration. Each accepted fix becomes a GPS record passed to the
 * smoother, whose listener, chosen by create or createHighFrequency, decides whether it is saved
 * as ordinary or high-frequency GPS. updateRequest swaps the request, cycling stop and start only
 * while the client is connected.
 */
package com.gallevo.sdk.g.sensor;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.trip.LocationClientManager;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.GooglePlayApiHelper;
import com.gallevo.sdk.utilities.GpsSpeedSmoother;
import com.gallevo.sdk.utilities.LooperAssert;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SdkVersion;
import com.gallevo.sdk.utilities.SmoothedPoint;

import java.util.Locale;

/**
 * Publishes location updates together with smoothed speed estimates
 */
public final class LocationUpdateManager extends LocationClientManager
    implements LocationListener {
  /**
   * Newest accepted fix time in wall-clock milliseconds; fixes older than it are dropped, so
   * accepted timestamps never go backwards.
   */
  private long lastElapsedTime;
  private GpsSpeedSmoother speedEstimator;
  private LocationRequest locationRequest;

  @Override
  public final void onLocationConnected() {
    // The request is logged even when the client is missing and nothing is registered.
    logRequest(locationRequest);
    if (googleClient == null) {
      String message = "IllegalState: GoogleApiClient null when starting location updates";

      Logger.logDebug("LocationUpdateManager", "handleStart", message);
      Diagnostics.log(message);
    } else {
      // Passing the AlarmScheduler looper makes the fused provider deliver fixes on that thread,
      // which onLocationChanged asserts.
      GooglePlayApiHelper.logFailedStatus(
          LocationServices.FusedLocationApi.requestLocationUpdates(
              googleClient,
              locationRequest,
              this,
              AlarmScheduler.getLooper()),
          "LocationUpdateManager:requestLocationUpdates");
    }
  }

  @Override
  public final void onLocationDisconnecting() {
    // Clearing the smoother first keeps samples from one connection from being smoothed together
    // with the next.
    speedEstimator.reset();
    if (googleClient == null) {
      String message = "IllegalState: GoogleApiClient null when stopping location updates";

      Logger.logDebug("LocationUpdateManager", "handleStop", message);
      Diagnostics.log(message);

    } else {
      GooglePlayApiHelper.logFailedStatus(
          LocationServices.FusedLocationApi.removeLocationUpdates(googleClient, this),
          "LocationUpdateManager:removeLocationUpdates");
      Logger.logDebug("LocationUpdateManager", "handleStop", "Stopped location updates");
    }
  }

  @Override
  public final void onLocationChanged(Location location) {
    // Must run on the looper thread the updates were registered with.
    LooperAssert.assertOnLooperThread();

    // Fixes still queued after disconnecting are ignored.
    if (!locationConnected) {
      return;
    }

    long timeStamp;
    // Discard locations that are out of order, in the future or more than 2 seconds old.
    if (SdkVersion.isJellyBeanMr1OrLater()) {
      // Elapsed-realtime nanoseconds become milliseconds and then wall-clock time, so fix time and
      // now share a base.
      long elapsedTime = Clock.toWallClock(location.getElapsedRealtimeNanos() / 1_000_000);
      long now = Clock.getTimestamp();
      if (elapsedTime < lastElapsedTime || elapsedTime > now) {
        return;
      }
      // Example: now 10 000 and fix time 7 500 gives an age of 2 500 ms, over 2 000, so the fix is
      // dropped; a fix at 8 500 is 1 500 ms old and is kept.
      if (now - elapsedTime > 2000) {
        return;
      }
      timeStamp = elapsedTime;
      lastElapsedTime = elapsedTime;
    } else {
      // Without an elapsed-realtime fix time the receipt time is used and no ordering or age check
      // applies.
      timeStamp = Clock.getTimestamp();
    }

    // Bearing, accuracy and speed are copied only when the fix reports them; otherwise the builder
    // keeps its defaults.
    GPS.GpsBuilder gpsBuilder = new GPS.GpsBuilder();
    gpsBuilder.timestamp = timeStamp;
    gpsBuilder.altitude = (int) location.getAltitude();
    gpsBuilder.latitude = location.getLatitude();
    gpsBuilder.longitude = location.getLongitude();
    if (location.hasBearing()) {
      gpsBuilder.course = (int) location.getBearing();
    }
    if (location.hasAccuracy()) {
      gpsBuilder.horizontalAccuracy = (int) location.getAccuracy();
    }
    if (location.hasSpeed()) {
      gpsBuilder.rawSpeed = location.getSpeed();
    }
    GPS gps = gpsBuilder.build();
    // The smoother decides when to emit smoothed points through the listener given to the factory
    // method.
    speedEstimator.addSample(gps);
    Logger.logVerbose("LocationUpdateManager", "onLocationChanged", location.toString());
  }

  /**
   * Private so callers must pick create or createHighFrequency, which differ only in the listener
   * the smoother gets.
   */
  private LocationUpdateManager(Context context,
                               LocationRequest locationRequest,
                               GpsSpeedSmoother speedEstimator) {
    super(context);
    this.locationRequest = locationRequest;
    this.speedEstimator = speedEstimator;
  }

  /**
   * Builds a manager whose smoother listener merges the raw fix with the smoothed speed and
   * coordinates into a new GPS record and adds it to the data store together with the user-present
   * flag.
   */
  public static LocationUpdateManager create(final Context context,
                                             final DataStore dataStore,
                                             LocationRequest request) {
    GpsSpeedSmoother speedEstimator = new GpsSpeedSmoother(
              new GpsSpeedSmoother.Listener() {
                @Override
                public void onSample(SmoothedPoint smoothedPoint, boolean isUserPresent) {
                  GPS gps = smoothedPoint.gps;

                  GPS.GpsBuilder gpsBuilder = new GPS.GpsBuilder();
                  gpsBuilder.timestamp = gps.timestamp;
                  gpsBuilder.altitude = gps.altitude;
                  gpsBuilder.latitude = gps.latitude;
                  gpsBuilder.longitude = gps.longitude;
                  gpsBuilder.course = gps.course;
                  gpsBuilder.horizontalAccuracy = gps.horizontalAccuracy;
                  gpsBuilder.rawSpeed = gps.rawSpeed;
                  gpsBuilder.estimatedSpeed = smoothedPoint.estimatedSpeed;
                  gpsBuilder.smoothedLatitude = smoothedPoint.smoothedLatitude;
                  gpsBuilder.smoothedLongitude = smoothedPoint.smoothedLongitude;
                  gps = gpsBuilder.build();

                  logSmoothPoint(gps);
                  dataStore.addGps(gps, isUserPresent);
                }
              }
    );

    return new LocationUpdateManager(context, request, speedEstimator);
  }

  /**
   * Same merge as create, but the merged record is wrapped as HighFreqGps and saved through the
   * data store's save path; the user-present flag is not used.
   */
  public static LocationUpdateManager createHighFrequency(final Context context,
                                                           final DataStore dataStore,
                                                           LocationRequest request) {
    GpsSpeedSmoother speedEstimator = new GpsSpeedSmoother(
        new GpsSpeedSmoother.Listener() {
          @Override
          public void onSample(SmoothedPoint smoothedPoint, boolean isUserPresent) {
            GPS gps = smoothedPoint.gps;

            GPS.GpsBuilder gpsBuilder = new GPS.GpsBuilder();
            gpsBuilder.timestamp = gps.timestamp;
            gpsBuilder.altitude = gps.altitude;
            gpsBuilder.latitude = gps.latitude;
            gpsBuilder.longitude = gps.longitude;
            gpsBuilder.course = gps.course;
            gpsBuilder.horizontalAccuracy = gps.horizontalAccuracy;
            gpsBuilder.rawSpeed = gps.rawSpeed;
            gpsBuilder.estimatedSpeed = smoothedPoint.estimatedSpeed;
            gpsBuilder.smoothedLatitude = smoothedPoint.smoothedLatitude;
            gpsBuilder.smoothedLongitude = smoothedPoint.smoothedLongitude;
            gps = gpsBuilder.build();
            HighFreqGps highFreqGps = new HighFreqGps.HighFreqGpsBuilder(gps).build();

            logHighFreqSmoothedPoint(highFreqGps);
            dataStore.save(highFreqGps);
          }
        }
    );

    return new LocationUpdateManager(context, request, speedEstimator);
  }

  /**
   * Updates the accuracy of location updates request.
   */
  public final void updateRequest(LocationRequest request) {
    if (googleClient == null) {
      return;
    }
    if (request.getPriority() != locationRequest.getPriority()) {
     if (googleClient.isConnected()) {
       // While connected, stop and start surround the swap, so the old registration is removed
       // before the new request is made.
       stop();
       locationRequest = request;
       start();
     } else {
       // Not connected: only the stored request changes, and onLocationConnected reads it on the
       // next connection.
       locationRequest = request;
     }
    }
  }

  /**
   * Logs interval, fastest interval and priority of the request.
   */
  private static void logRequest(LocationRequest request) {
    Logger.logDebug("LocationUpdateManager", "handleStart",
        "Location request interval " + request.getInterval() +
            ", fastest " + request.getFastestInterval() +
            " power=" + request.getPriority());
  }

  /**
   * Locale.US keeps the decimal separator a period whatever the device locale is.
   */
  private static void logSmoothPoint(GPS gps) {
    Logger.logVerbose("LocationUpdateManager", "processEstimatedSpeed",
        String.format(Locale.US, "ts=%d, lat=%f, lon=%f, rSpeed=%f, smLat=%f, smLon=%f, "
                + "estSpeed=%f",
            gps.timestamp, gps.latitude, gps.longitude, gps.rawSpeed, gps.smoothedLatitude,
            gps.smoothedLongitude, gps.estimatedSpeed));
  }

  /**
   * Same format as logSmoothPoint, tagged highFreqGPS.
   */
  private static void logHighFreqSmoothedPoint(HighFreqGps gps) {
    Logger.logVerbose("LocationUpdateManager", "processEstimatedSpeed",
        String.format(Locale.US, "highFreqGPS: ts=%d, lat=%f, lon=%f, rSpeed=%f, smLat=%f, "
                + "smLon=%f, estSpeed=%f",
            gps.timestamp, gps.latitude, gps.longitude, gps.rawSpeed, gps.smoothedLatitude,
            gps.smoothedLongitude, gps.estimatedSpeed));
  }
}
