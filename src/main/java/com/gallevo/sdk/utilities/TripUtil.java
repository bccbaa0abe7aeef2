package com.gallevo.sdk.utilities;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.gallevo.sdk.DriveInfo;
import com.gallevo.sdk.GallevoDriveType;
import com.gallevo.sdk.GallevoEvent;
import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.LocationPointWithTimestamp;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.data.TripStartConfig;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.nativebridge.NativeGps;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.swig.CEvent;
import com.gallevo.sdk.swig.CEventData;
import com.gallevo.sdk.swig.CEventDataList;
import com.gallevo.sdk.swig.CEventList;
import com.gallevo.sdk.swig.CEventSeverity;
import com.gallevo.sdk.swig.CLoggerConfig;
import com.gallevo.sdk.swig.CTripInfo;
import com.gallevo.sdk.swig.CTripScore;
import com.gallevo.sdk.swig.CTripScorer;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.thrift.ZDRTripEndReason;
import com.gallevo.sdk.thrift.ZDRTripType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers around a recorded trip: its distance, start settings, scoring, stored form and the
 * DriveInfo the app receives.
 */
public final class TripUtil {

  private TripUtil() {
  }

  public static String emptyToNull(String value) {
    return TextUtils.isEmpty(value) ? null : value;
  }

  /**
   * @return the end reason named by the text, or null for an empty or unknown name
   */
  public static ZDRTripEndReason parseTripEndReason(String reason) {
    if (TextUtils.isEmpty(reason)) {
      return null;
    }
    try {
      return ZDRTripEndReason.valueOf(reason);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * @return the classifier settings for an automatic trip, null for a manual one
   */
  public static TripStartConfig getAutoStartSettings(Trip trip, Context context) {
    SdkConfig sdkConfig = SdkPreferences.getInstance(context).getSdkConfig();
    if (!trip.isAutoStart() || sdkConfig == null) {
      return null;
    }
    return sdkConfig.getTripStartConfig();
  }

  /**
   * @return the network's country code, else the locale's, upper case
   */
  public static String getCountryCode(Context context) {
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String countryCode = telephonyManager == null ? null : telephonyManager.getNetworkCountryIso();
    if (TextUtils.isEmpty(countryCode)) {
      countryCode = Locale.getDefault().getCountry();
    }
    return countryCode.toUpperCase(Locale.US);
  }

  /**
   * Length of the trip in meters along its accurate fixes, as the detector library measures it.
   */
  public static double computeTripDistance(DataStore dataStore, Trip trip) {
    double distance = 0;
    NativeGps previous = null;
    for (GPS gps : dataStore.getGpsPoints(trip.timestamp, trip.timestampEnd)) {
      if (gps.horizontalAccuracy > 65) {
        continue;
      }
      NativeGps current = new NativeGps(gps);
      if (previous != null) {
        distance += previous.distanceFrom(current);
      }
      previous = current;
    }
    return distance;
  }

  /**
   * @return the end of the last phone-tap event in the range, or startTimestamp if there is none
   */
  public static long getLastPhoneTapEnd(DataStore dataStore, long startTimestamp,
      long endTimestamp) {
    long lastEnd = startTimestamp;
    for (Event event : dataStore.getEvents(startTimestamp, endTimestamp, false)) {
      if (event.eventType == ZDREventType.PhoneTap && event.timestampEnd > lastEnd) {
        lastEnd = event.timestampEnd;
      }
    }
    return lastEnd;
  }

  /**
   * Completes the trip's device fields and stores it.
   */
  public static void saveTrip(SdkPreferences settings, DataStore dataStore, Trip trip) {
    trip.deviceType = Build.MANUFACTURER + "-" + Build.MODEL;
    trip.deviceVersion = Build.VERSION.RELEASE;
    trip.buildNumber = "android-5.6.2";
    trip.deviceMode = String.valueOf(settings.getEffectiveDriveDetectionMode());
    if (trip.trackingId == null) {
      trip.trackingId = "";
    }
    if (trip.sessionId == null) {
      trip.sessionId = "";
    }
    if (trip.countryCode == null) {
      trip.countryCode = "";
    }
    dataStore.save(trip);
  }

  /**
   * Scores the trip with the detector library from its summary and events, and stores the scores
   * as the trip's TripInsight.
   */
  public static void scoreTrip(Context context, Trip trip, DataStore dataStore) {
    CTripInfo tripInfo = new CTripInfo();
    tripInfo.setDistance(trip.distance);
    tripInfo.setNonIdleTimeMillisecond(trip.nonIdleTimeMillis);
    tripInfo.setCountryCode(trip.countryCode);
    tripInfo.setNumTotalLeftTurns((short) trip.numLeftTurns);
    tripInfo.setNumTotalRightTurns((short) trip.numRightTurns);

    // Events are grouped by detector, as the scorer expects them.
    Map<String, CEventList> eventsByDetector = new LinkedHashMap<>();
    for (Event event : dataStore.getEvents(trip.timestamp, trip.timestampEnd, true)) {
      if (EventManagerUtil.toCEventType(event.eventType) == null) {
        continue;
      }
      CEventList events = eventsByDetector.get(event.eventDetectorId);
      if (events == null) {
        events = new CEventList();
        eventsByDetector.put(event.eventDetectorId, events);
      }
      events.add(new CEvent(event.timestamp, event.timestampEnd,
          EventManagerUtil.toCEventType(event.eventType), event.latitudeStart,
          event.longitudeStart, event.latitudeEnd, event.longitudeEnd,
          CEventSeverity.swigToEnum(event.severity),
          event.eventDetectorId, event.data == null ? "" : event.data));
    }
    CEventDataList eventDataList = new CEventDataList();
    for (Map.Entry<String, CEventList> entry : eventsByDetector.entrySet()) {
      CEventData eventData = new CEventData();
      eventData.setDetectorId(entry.getKey());
      eventData.setEvents(entry.getValue());
      eventDataList.add(eventData);
    }

    CTripScorer scorer = new CTripScorer();
    scorer.setLoggerConfig(new CLoggerConfig(Logger.getNativeLogLevel(), LoggerSink.INSTANCE));
    CTripScore score = scorer.getTripScore(tripInfo, eventDataList);
    dataStore.save(new TripInsight(score.getRapidAccelerationScore(), score.getPhoneUseScore(),
        score.getHardBrakeScore(), score.getOverspeedingScore(), score.getHardTurnScore(),
        score.getGallevoScore(), trip.timestamp));
  }

  /**
   * The trip with its events, trail and scores, as uploaded.
   */
  public static TripSummary buildTripSummary(Trip trip, DataStore dataStore) {
    TripSummary tripSummary = new TripSummary();
    tripSummary.timestamp = trip.timestamp;
    tripSummary.trip = trip;
    tripSummary.events = dataStore.getEvents(trip.timestamp, trip.timestampEnd, true);
    tripSummary.tripTrail =
        dataStore.getDataPoints(TripTrail.class, trip.timestamp, trip.timestampEnd, -1);
    List<TripInsight> insights =
        dataStore.getDataPoints(TripInsight.class, trip.timestamp, trip.timestamp, 1);
    tripSummary.tripInsight = insights.isEmpty() ? null : insights.get(0);
    tripSummary.tripSummaryVersion = 1;
    return tripSummary;
  }

  /**
   * Fills a DriveInfo for the app from a stored trip; without a data store only the trip's own
   * fields are filled. The score's gallevoScore stays -1 until the trip has been scored.
   */
  public static <T extends DriveInfo> T toDriveInfo(T driveInfo, Trip trip, DataStore dataStore) {
    driveInfo.driveId = String.valueOf(trip.timestamp);
    driveInfo.startTimeMillis = trip.timestamp;
    driveInfo.endTimeMillis = trip.timestampEnd;
    driveInfo.distanceMeters = trip.distance;
    driveInfo.maxSpeed = trip.maxSpeed;
    driveInfo.trackingId = emptyToNull(trip.trackingId);
    driveInfo.sessionId = emptyToNull(trip.sessionId);
    if (!trip.isValid) {
      driveInfo.driveType = GallevoDriveType.INVALID;
    } else if (trip.tripTypeV2 == null || trip.tripTypeV2 == ZDRTripType.Drive) {
      driveInfo.driveType = GallevoDriveType.DRIVE;
    } else {
      driveInfo.driveType = GallevoDriveType.NON_DRIVING;
    }
    driveInfo.score = new TripInsight();
    driveInfo.score.gallevoScore = -1;
    if (dataStore != null) {
      List<TripInsight> insights =
          dataStore.getDataPoints(TripInsight.class, trip.timestamp, trip.timestamp, 1);
      if (!insights.isEmpty()) {
        driveInfo.score = insights.get(0);
      }
      for (Event event : dataStore.getEvents(trip.timestamp, trip.timestampEnd, true)) {
        GallevoEvent gallevoEvent = PublicApiUtility.toGallevoEvent(event);
        if (gallevoEvent != null) {
          driveInfo.events.add(gallevoEvent);
        }
      }
      for (TripTrail point : dataStore.getDataPoints(TripTrail.class, trip.timestamp,
          trip.timestampEnd, -1)) {
        driveInfo.waypoints.add(new LocationPointWithTimestamp(
            new LocationPoint(point.latitude, point.longitude), point.timestamp));
      }
    }
    return driveInfo;
  }
}
