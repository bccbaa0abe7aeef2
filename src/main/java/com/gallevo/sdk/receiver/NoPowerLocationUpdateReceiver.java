/*
 * Detects a possible trip start from passive location broadcasts when drive detection is AUTO_ON
 * and the trip start mode is FallbackNoPowerLocation. Each location is checked for freshness,
 * turned into a GPS sample and fed to a speed smoother. The smoother's listener rebuilds the
 * sample with smoothed values and adds it to a displacement tracker held by this receiver
 * instance. When the tracker reports enough displacement and enough fast points, drive tracking
 * starts. On the scheduler thread it starts directly; from other threads the trip service is
 * started first and the work is posted. Intents are ignored while a trip may already be in
 * progress.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.DispatchRunnable;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.thrift.TripStartDetectionModeAndroid;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.tripstate.GpsWindowTracker;
import com.gallevo.sdk.tripstate.TripStartInfo;
import com.gallevo.sdk.tripstate.TripStateType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.GpsSpeedSmoother;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SdkVersion;
import com.gallevo.sdk.utilities.SmoothedPoint;

import java.util.Locale;

public class NoPowerLocationUpdateReceiver extends TripDetectionReceiver {
  /**
   * Created lazily on the first smoothed sample, with its window starting at that sample's
   * timestamp.
   */
  GpsWindowTracker displacementTracker;
  /**
   * Set on each handled intent and read later by the smoother callback and reportDisplacement.
   */
  Context appContext;
  /**
   * Smooths the GPS fixes and estimates their speed.
   */
  private GpsSpeedSmoother speedFilter;
  /**
   * Wall-clock time of the last accepted fix, used to drop fixes older than it; it starts at 0, so
   * the first fix passes that test.
   */
  private long lastFixTimestamp = 0;

  private final static String TAG = "NoPowerLocationUpdateReceiver";

  /**
   * Feeds a location from a no-power location update into trip start detection.
   *
   * @param context Instance of the receiving context
   * @param intent Contains the location in an extra of the Intent
   */
  private void handleLocationIntent(Context context, Intent intent) {
    appContext = context.getApplicationContext();
    SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
    // Returns before the intent is read when the mode check fails, so no field is touched.
    if (!isNoPowerLocationUpdateModeEnabled(sdkPreferences)) {
      return;
    }

    // get the new location data from the intent
    Location location = (Location)intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
    if (location == null) {
      return;
    }

    long locationTimestamp;
    if (SdkVersion.isJellyBeanMr1OrLater()) {
      // Converts the fix's elapsed-realtime nanoseconds to milliseconds and then to wall-clock
      // time. For example, a fix 1,500 ms old passes. A fix 2,500 ms old is dropped as stale, and
      // so is one later than now or earlier than the last accepted fix.
      long fixTimestamp = Clock.toWallClock(location.getElapsedRealtimeNanos() / 1000000);
      long currentTimestamp = Clock.getTimestamp();
      if (fixTimestamp < lastFixTimestamp || fixTimestamp > currentTimestamp) {
        // Out-of-order or future fix
        return;
      } else if (currentTimestamp - fixTimestamp > 2000) {
        // not a fresh new fix
        return;
      }
      // Updated only for accepted fixes, so rejected fixes don't move the ordering baseline.
      lastFixTimestamp = fixTimestamp;
      locationTimestamp = fixTimestamp;
    } else {
      // Older platforms lack the elapsed-realtime fix time, so the receive time is used and no
      // freshness check is made.
      locationTimestamp = Clock.getTimestamp();
    }

    GPS.GpsBuilder builder = new GPS.GpsBuilder();
    builder.timestamp = locationTimestamp;
    builder.altitude = (int)location.getAltitude();
    builder.latitude = location.getLatitude();
    builder.longitude = location.getLongitude();
    // Bearing, accuracy and speed are copied only when the location reports them; otherwise the
    // builder keeps its defaults.
    if (location.hasBearing()) {
      builder.course = (int) location.getBearing();
    }
    if (location.hasAccuracy()) {
      builder.horizontalAccuracy = (int) location.getAccuracy();
    }
    if (location.hasSpeed()) {
      builder.rawSpeed = location.getSpeed();
    }

    // The smoother is created once per receiver instance, and its listener uses this instance's
    // tracker and context.
    if (speedFilter == null) {
      speedFilter = new GpsSpeedSmoother(new GpsSpeedSmoother.Listener() {
        // Called for each smoothed point. It copies the raw fields onto a new sample and adds the
        // estimated speed and smoothed position.
        @Override public void onSample(SmoothedPoint point, boolean shouldBuffer) {
          GPS rawGps = point.gps;
          GPS.GpsBuilder smoothedBuilder = new GPS.GpsBuilder();
          smoothedBuilder.timestamp = rawGps.timestamp;
          smoothedBuilder.altitude = rawGps.altitude;
          smoothedBuilder.latitude = rawGps.latitude;
          smoothedBuilder.longitude = rawGps.longitude;
          smoothedBuilder.course = rawGps.course;
          smoothedBuilder.horizontalAccuracy = rawGps.horizontalAccuracy;
          smoothedBuilder.rawSpeed = rawGps.rawSpeed;
          smoothedBuilder.estimatedSpeed = point.estimatedSpeed;
          smoothedBuilder.smoothedLatitude = point.smoothedLatitude;
          smoothedBuilder.smoothedLongitude = point.smoothedLongitude;
          GPS gps = smoothedBuilder.build();

          Logger.logVerbose(TAG, "processEstimatedSpeed",
              String.format(Locale.US,
                  "ts=%d, lat=%f, lon=%f, rSpeed=%f, smLat=%f, smLon=%f, estSpeed=%f",
                  gps.timestamp, gps.latitude, gps.longitude, gps.rawSpeed,
                  gps.smoothedLatitude, gps.smoothedLongitude, gps.estimatedSpeed));

          if (displacementTracker == null) {
            long startTimestamp = gps.timestamp;
            displacementTracker = new GpsWindowTracker(startTimestamp);
          }

          displacementTracker.addGps(gps);
          if (isMaybeTripStart()) {
            // On the scheduler thread the trip is started at once. Elsewhere, if the trip service
            // start was not yet called, the service is started and the start is posted to the
            // scheduler. Its onFinished stops the foreground state if no manual tracker resulted.
            if (Looper.myLooper() == AlarmScheduler.getLooper()) {
              Logger.logDebug(TAG, "doTripDetection", "Detected potential auto trip using NoPowerUpdate");
              reportDisplacement();
            } else if (!TripService.isTripServiceStartCalled()) {
              GallevoServiceManager.startTripService(appContext, TripService.MAYBE_START_AUTO_DRIVE);
              AlarmScheduler.post(appContext, new DispatchRunnable() {
                @Override public void run() {
                  Logger.logDebug(TAG, "run",
                      "Detected potential auto trip using NoPowerUpdate");
                  reportDisplacement();
                }

                @Override public void onFinished() {
                  GallevoImpl gallevoImpl = GallevoImpl.getInstance(appContext);
                  if (gallevoImpl == null || gallevoImpl.manualDriveTracker == null) {
                    GallevoServiceManager.startTripService(appContext, TripService.STOP_FOREGROUND);
                  }
                }
              });
            }

          }
        }
      });
    }

    // Hands the raw sample to the smoother; trip detection happens only in the listener above.
    speedFilter.addSample(builder.build());

    // Log for debugging
    Logger.logVerbose(TAG,
        "handleIntent", location.toString());
  }

  @Override protected void handleIntentForPartialTrip(
      Context context, Intent intent, boolean isMaybeTripInProgress) {
    // The flag comes from the base class, which computes it on the scheduler thread from the
    // manual drive tracker.
    if (isMaybeTripInProgress) {
      // No op if a trip is already in progress
    } else {
      // Try this method of trip detection if trip service is not started.
      handleLocationIntent(context, intent);
    }
  }

  @Override protected void handleIntentForTripDetection(Context context, Intent intent) {
    if (isMaybeTripInProgress(context)) {
      // No op if a trip is already in progress
    } else  {
      // Try this method of trip detection
      handleLocationIntent(context, intent);
    }
  }

  /**
   * Needs the displacement to be exceeded and more than two recent points with an estimated speed
   * of at least 4.0. For example, speeds 5, 3, 4.5, 6 count 1, 1, 2, 3 and return true at the
   * fourth point. With only two fast points the method logs the count and returns false.
   */
  private boolean isMaybeTripStart() {
    if (displacementTracker.isDisplacementExceeded()) {
      int activeSpeedPoints = 0;
      for (GPS gps : displacementTracker.recentGps.getPoints()) {
        if (gps.estimatedSpeed >= 4.0) {
          activeSpeedPoints++;
        }
        if (activeSpeedPoints > 2) {
          return true;
        }
      }
      Logger.logDebug("NoPowerLocationUpdateReceiver", "isMaybeTripStart",
          "Trip not started despite displacement as only %d speed points", activeSpeedPoints);
    }
    return false;
  }

  /**
   * Requests a MAYBE_IN_DRIVE start with the no-power displacement reason. It asks again if no
   * trip is seen as in progress afterwards, and does nothing when the SDK instance is null.
   */
  final void reportDisplacement() {
    GallevoImpl gallevo = GallevoImpl.getInstance(appContext);
    if (gallevo != null) {
      gallevo.startDriveTracking(TripService.MAYBE_START_AUTO_DRIVE,
          TripStateType.MAYBE_IN_DRIVE, null,
          new TripStartInfo(ZDRTripStartReason.NoPowerLocationDisplacement));
      if (!isMaybeTripInProgress(appContext)) {
        gallevo.startDriveTracking(TripService.MAYBE_START_AUTO_DRIVE,
            TripStateType.MAYBE_IN_DRIVE, null,
            new TripStartInfo(ZDRTripStartReason.NoPowerLocationDisplacement));
      }
    }
  }

  /**
   * True only when the effective detection mode is AUTO_ON and the configured trip start mode is
   * FallbackNoPowerLocation.
   */
  public static boolean isNoPowerLocationUpdateModeEnabled(SdkPreferences sdkPreferences) {
    TripStartDetectionModeAndroid startDetectionMode =
        sdkPreferences.getSdkConfig().getTripStartConfig().getDetectionMode();
    return sdkPreferences.getEffectiveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON &&
        startDetectionMode == TripStartDetectionModeAndroid.FallbackNoPowerLocation;
  }
}
