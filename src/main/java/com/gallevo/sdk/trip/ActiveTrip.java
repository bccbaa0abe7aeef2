/*
 * Tracks one drive in progress. The constructor fills a Trip record with identifiers, device and
 * platform details and fixed detection thresholds, then builds a first ActiveDriveInfo snapshot.
 * addGpsPoint runs for each GPS fix: it sums haversine distance between consecutive smoothed
 * positions, keeps the largest estimated speed and the last fix inside the speed band, and
 * rebuilds the snapshot when needed. endTrip finalizes the Trip from stored GPS points and
 * broadcasts two analytics events. addGpsPoint reads fields of the current snapshot, so the
 * snapshot built by the constructor must exist before the first fix arrives.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.gallevo.sdk.ActiveDriveInfo;
import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.data.AccelerometerSettings;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.metrics.events.Analytics2;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.ZDRInsurancePeriod;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.thrift.ZDRTripType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.GeoDistance;
import com.gallevo.sdk.utilities.SdkVersion;
import com.gallevo.sdk.utilities.SpeedEstimator;
import com.gallevo.sdk.utilities.TripUtil;

import java.util.ArrayList;

public final class ActiveTrip {

  private final Context appContext;

  public final Trip trip;
  public double distance;
  public double maxSpeed;
  public boolean isManualStart;
  public GPS lastGps;
  public GPS lastValidGps;

  private ActiveDriveInfo activeDriveInfo;

  public static ActiveTrip create(long timestamp,
                                  String trackingId,
                                  String sessionId,
                                  ZDRInsurancePeriod insurancePeriod,
                                  ZDRTripStartReason tripStartReason,
                                  Context context) {

    return new ActiveTrip(timestamp, trackingId, sessionId, insurancePeriod, tripStartReason, context);
  }

  private ActiveTrip(long timestamp,
                     String trackingId,
                     String sessionId,
                     ZDRInsurancePeriod insurancePeriod,
                     ZDRTripStartReason tripStartReason,
                     Context context) {
    this.trip = new Trip();
    this.distance = 0;
    // -1 marks that no speed has been seen yet; the first addGpsPoint replaces it through Math.max
    // for any speed of at least -1.
    this.maxSpeed = -1;
    this.lastGps = null;
    this.lastValidGps = null;
    this.isManualStart = false;
    this.activeDriveInfo = null;

    // The check only logs, and construction continues either way. For example, a Manual start with
    // a null id gives true == true and is logged, and the id is then stored as an empty string
    // below.
    if ((tripStartReason == ZDRTripStartReason.Manual) ==
        (trackingId == null || trackingId.isEmpty())) {
      // manual trips need a tracking id, automatic trips have none
      Diagnostics.log(tripStartReason.name() +
          " trip with invalid tracking id: " + trackingId);
    }

    this.isManualStart = tripStartReason == ZDRTripStartReason.Manual;
    this.trip.trackingId = trackingId != null ? trackingId : "";
    this.trip.sessionId = sessionId != null ? sessionId : "";
    this.trip.insurancePeriod = insurancePeriod;
    this.trip.timestamp = timestamp;
    this.trip.accelerometerFrequency = AccelerometerSettings.getAccelerometerFrequency();
    this.trip.buildNumber = "android-5.6.2";
    this.trip.deviceMode = "Device";
    this.trip.deviceVersion = SdkVersion.SDK_VERSION;
    this.trip.deviceType = Build.MANUFACTURER + "-" + Build.MODEL;
    // The same threshold is the lower bound of the valid-speed band in addGpsPoint.
    this.trip.minDriveSpeedMPS = 2.2351999282836914;
    this.trip.maxIdleTimeSeconds = 300;
    this.trip.tripTypeV2 = ZDRTripType.Drive;
    this.trip.tripEndReason = "";
    this.trip.tripStartReason = tripStartReason;

    // Keeps the application context, which outlives any Activity or Service context passed in,
    // because it is used again in endTrip.
    this.appContext = context.getApplicationContext();
    this.trip.countryCode = TripUtil.getCountryCode(appContext);
    try {
      PackageManager pm = appContext.getPackageManager();
      // If this package is not installed, the lookup throws NameNotFoundException and -1 is stored
      // instead.
      PackageInfo pInfo = pm.getPackageInfo("com.google.android.gms", 0);
      int playServicesVersion = pInfo.versionCode;
      this.trip.playServicesVersion = playServicesVersion;
    } catch (PackageManager.NameNotFoundException e) {
      trip.playServicesVersion = -1;
    }
    // Builds the first snapshot, so activeDriveInfo is non-null when addGpsPoint reads its fields.
    buildActiveDriveInfo();
  }

  public final void endTrip(String tripEndReason, boolean isTripValid, DataStore dataStore,
                            long timestampEnd) {
    // Manual trips always count as valid and take the given end time, ignoring isTripValid.
    if (isManualStart) {
      trip.timestampEnd = timestampEnd;
      trip.isValid = true;
    } else {
      // For automatic trips, an end timestamp of -1 yields a zero-length, invalid trip.
      if (timestampEnd == -1) {
        trip.timestampEnd = trip.timestamp;
        trip.isValid = false;
      } else {
        trip.timestampEnd = timestampEnd;
        trip.isValid = isTripValid;
      }
    }

    // Milliseconds become seconds; for example, an end 90,000 ms after the start gives 90.0.
    trip.driveTime = (trip.timestampEnd - trip.timestamp) / 1000.0;

    if (trip.isValid) {
      trip.distance = TripUtil.computeTripDistance(dataStore, trip);
      // Guards the division for zero-length trips; -1 marks the average as unknown.
      if (0 != trip.driveTime) {
        trip.averageSpeed = trip.distance / trip.driveTime;
      } else {
        trip.averageSpeed = -1d;
      }

      final ArrayList<GPS> gpses =
          dataStore.getGpsPoints(trip.timestamp, trip.timestampEnd);

      SpeedEstimator speedEstimator = new SpeedEstimator(gpses);
      final double estimatedMaxSpeed = speedEstimator.getPercentileSpeed();
      // The percentile estimate is kept only when it exceeds the average. For example, an average
      // of 12 and an estimate of 10 store -1.
      trip.maxSpeed = (estimatedMaxSpeed > trip.averageSpeed) ? estimatedMaxSpeed : -1;
    } else {
      trip.distance = 0;
      trip.averageSpeed = -1;
      trip.maxSpeed = -1;
    }

    trip.tripEndReason = tripEndReason != null ? tripEndReason : "";
    // Clears the snapshot once the trip has ended.
    this.activeDriveInfo = null;

    long tripDuration = trip.timestampEnd - trip.timestamp;
    // Counts the stored GPS points inside the trip window for the inTrip analytics event.
    int numDataPoints = dataStore.getGpsPoints(trip.timestamp,
        trip.timestampEnd).size();
    Analytics2.broadcast(appContext, Analytics2.DetectionEventType.inTrip,
        tripDuration, trip.tripStartReason.name(), numDataPoints);

    // tripTailDuration is the time between the end of the trip and now
    long makeUp = Clock.getTimestamp();
    long tripTailDuration = makeUp - trip.timestampEnd;
    // Counts the points stored after the trip end up to now; these report how long detection ran
    // past the end of the trip.
    int tailDataPoints = dataStore.getGpsPoints(
        trip.timestampEnd, makeUp).size();
    Analytics2.broadcast(appContext, Analytics2.DetectionEventType.afterTripEnd,
        tripTailDuration, trip.tripEndReason, tailDataPoints);
  }

  public final void addGpsPoint(GPS gps) {
    // This field is a running maximum over every fix, including speeds outside the valid band; it
    // is separate from trip.maxSpeed, which endTrip derives.
    this.maxSpeed = Math.max(this.maxSpeed, gps.estimatedSpeed);
    // ignore implausible speeds and speeds below the driving threshold
    if (gps.estimatedSpeed <= 100 && gps.estimatedSpeed >= 2.2351999282836914) {
      lastValidGps = gps;
    }

    // compute trip distance
    if (lastGps != null) {
      // The first fix adds nothing, because lastGps is still null; distances use smoothed
      // coordinates.
      final double dist = GeoDistance.haversineDistance(
          lastGps.smoothedLatitude, lastGps.smoothedLongitude,
          gps.smoothedLatitude, gps.smoothedLongitude);
      distance += dist;
    }
    lastGps = gps;

    // Rebuilds only after more than 20 m of new distance. For example, with the snapshot at 100 m,
    // a total of 121 m rebuilds and 120 m does not, unless no location has been recorded yet.
    if (distance - activeDriveInfo.distanceMeters > 20 || activeDriveInfo.currentLocation == null) {
      buildActiveDriveInfo();
    }
  }

  public final ActiveDriveInfo buildActiveDriveInfo() {
    ActiveDriveInfo driveInfo = new ActiveDriveInfo();
    driveInfo.startTimeMillis = trip.timestamp;
    // The drive id is the trip start timestamp written as a decimal string.
    driveInfo.driveId = String.valueOf(driveInfo.startTimeMillis);
    driveInfo.distanceMeters = distance;

    // The empty-string defaults set by the constructor go through TripUtil.emptyToNull.
    driveInfo.sessionId = TripUtil.emptyToNull(trip.sessionId);
    driveInfo.trackingId = TripUtil.emptyToNull(trip.trackingId);

    driveInfo.currentLocation = (lastGps == null) ? null : new LocationPoint(lastGps.smoothedLatitude, lastGps.smoothedLongitude);

    // With no fix yet, this is now minus 0, which is far above 30,000 ms, so the next line returns
    // -1 without dereferencing lastGps.
    long timeSinceLastGps = Clock.getTimestamp() - (lastGps != null ? lastGps.timestamp : 0);
    // A speed whose fix is older than 30 seconds is reported as -1.
    driveInfo.currentSpeed = timeSinceLastGps > 30000 ? -1 : lastGps.estimatedSpeed;
    this.activeDriveInfo = driveInfo;
    return driveInfo;
  }
}
