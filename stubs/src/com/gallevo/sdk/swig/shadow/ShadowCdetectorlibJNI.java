package com.gallevo.sdk.swig.shadow;

import com.gallevo.sdk.swig.CDataSource;
import com.gallevo.sdk.swig.CEvent;
import com.gallevo.sdk.swig.CEventData;
import com.gallevo.sdk.swig.CEventDataList;
import com.gallevo.sdk.swig.CEventList;
import com.gallevo.sdk.swig.CGps;
import com.gallevo.sdk.swig.CGpsList;
import com.gallevo.sdk.swig.CLoggerConfig;
import com.gallevo.sdk.swig.CLoggerSink;
import com.gallevo.sdk.swig.CMotion;
import com.gallevo.sdk.swig.CMotionList;
import com.gallevo.sdk.swig.CSensors;
import com.gallevo.sdk.swig.CSensorsBufferedForwarder;
import com.gallevo.sdk.swig.CStringList;
import com.gallevo.sdk.swig.CTripInfo;
import com.gallevo.sdk.swig.CTripProcessor;
import com.gallevo.sdk.swig.CTripScore;
import com.gallevo.sdk.swig.CTripScorer;
import com.gallevo.sdk.swig.CTripTrailPoint;
import com.gallevo.sdk.swig.cdetectorlibJNI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the trip-detector core "native-lib" (the SDK's cdetectorlib, loaded by
 * NativeLibLoader), which is not rebuilt: a Robolectric shadow of cdetectorlibJNI that keeps the
 * library's objects in a table keyed by pointer and computes in Java what the SDK reads back. A
 * trip processor measures the trip from the fixes fed to it (moving time, left and right turns,
 * share of distance above walking speed), lays a trail point every 100 m, and reports events
 * detected in the samples: hard brakes and rapid accelerations from the change of speed between
 * fixes, hard turns from the change of course, collisions from 100 Hz accelerometer peaks. The
 * scorer scores a trip from its events per 100 km. Natives no job needs keep Robolectric's
 * defaults.
 */
@Implements(cdetectorlibJNI.class)
public class ShadowCdetectorlibJNI {
  private static final Map<Long, Object> objects = new HashMap<>();
  private static long nextPointer = 1;

  private static final String HARD_BRAKE_ID = "hard_brake_detector_v6";
  private static final String RAPID_ACCELERATION_ID = "rapid_acceleration_detector_v1";
  private static final String HARD_TURN_ID = "hard_turn_detector_v1";
  private static final String COLLISION_ID = "collision_detector_v2";
  private static final String OVERSPEEDING_POSTED_ID = "overspeeding_detector_posted_speeds_v1";

  /** A native struct: its fields by name. */
  static final class Struct extends HashMap<String, Object> {
    Object get(String field, Object defaultValue) {
      Object value = get(field);
      return value == null ? defaultValue : value;
    }
  }

  /** State of one trip processor. */
  static final class Processor {
    CTripProcessor.Callback callback;
    final Set<String> detectors = new HashSet<>();
    final Set<String> components = new HashSet<>();
    boolean tripActive;
    Struct lastGps;
    Struct lastTrailGps;
    double trailDistance;
    long nonIdleMillis;
    int leftTurns;
    int rightTurns;
    double distance;
    double fastDistance;
    long lastCollision = -1;
  }

  static synchronized long put(Object object) {
    long pointer = nextPointer++;
    objects.put(pointer, object);
    return pointer;
  }

  static synchronized Object get(long pointer) {
    return objects.get(pointer);
  }

  static Struct struct(long pointer) {
    Object object = get(pointer);
    return object instanceof Struct ? (Struct) object : new Struct();
  }

  @SuppressWarnings("unchecked")
  static ArrayList<Object> list(long pointer) {
    return (ArrayList<Object>) get(pointer);
  }

  static long copy(long pointer) {
    Struct copy = new Struct();
    copy.putAll(struct(pointer));
    return put(copy);
  }

  private static double d(Struct s, String field) {
    return ((Number) s.get(field, 0.0)).doubleValue();
  }

  private static long l(Struct s, String field) {
    return ((Number) s.get(field, 0L)).longValue();
  }

  private static double haversine(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
        * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** Course in degrees from the first point to the second. */
  private static double bearing(Struct from, Struct to) {
    double lat1 = Math.toRadians(d(from, "latitude"));
    double lat2 = Math.toRadians(d(to, "latitude"));
    double dLon = Math.toRadians(d(to, "longitude") - d(from, "longitude"));
    double y = Math.sin(dLon) * Math.cos(lat2);
    double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
    return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
  }

  private static double speedOf(Struct gps) {
    double estimated = d(gps, "estimatedSpeed");
    return estimated >= 0 ? estimated : Math.max(0, d(gps, "rawSpeed"));
  }

  private static Processor processor(long pointer) {
    return (Processor) get(pointer);
  }

  /** Reports an event through the processor's callback (SWIG director). */
  private static void saveEvent(Processor processor, String detectorId, int eventType,
      long timestamp, long timestampEnd, Struct start, Struct end, int severity, String data) {
    if (processor.callback == null || !processor.detectors.contains(detectorId)) {
      return;
    }
    Struct event = new Struct();
    event.put("timestamp", timestamp);
    event.put("timestampEnd", timestampEnd);
    event.put("eventType", eventType);
    event.put("latitudeStart", d(start, "latitude"));
    event.put("longitudeStart", d(start, "longitude"));
    event.put("latitudeEnd", d(end, "latitude"));
    event.put("longitudeEnd", d(end, "longitude"));
    event.put("severity", severity);
    event.put("eventDetectorId", detectorId);
    event.put("data", data);
    long pointer = put(event);
    try {
      cdetectorlibJNI.SwigDirector_CTripProcessor_Callback_saveEvent(processor.callback, pointer);
    } finally {
      objects.remove(pointer);
    }
  }

  private static void saveTrailPoint(Processor processor, Struct gps, boolean speedLimitMark) {
    Struct point = new Struct();
    point.put("latitude", d(gps, "latitude"));
    point.put("longitude", d(gps, "longitude"));
    point.put("course", (short) Math.round(((Number) gps.get("course", 0)).doubleValue()));
    point.put("speedLimitMark", speedLimitMark);
    point.put("timestamp", l(gps, "timestamp"));
    long pointer = put(point);
    try {
      cdetectorlibJNI.SwigDirector_CTripProcessor_Callback_saveTripTrailPoint(processor.callback,
          pointer);
    } finally {
      objects.remove(pointer);
    }
  }

  @Implementation
  protected static String getDefaultEventDetector(int jarg1) {
    switch (jarg1) {
      case 1:
        return RAPID_ACCELERATION_ID;
      case 3:
        return HARD_BRAKE_ID;
      case 4:
        return OVERSPEEDING_POSTED_ID;
      case 6:
        return COLLISION_ID;
      case 8:
        return HARD_TURN_ID;
      default:
        return "";
    }
  }

  @Implementation
  protected static boolean isSupportedEventDetector(String jarg1) {
    return HARD_BRAKE_ID.equals(jarg1) || RAPID_ACCELERATION_ID.equals(jarg1)
        || HARD_TURN_ID.equals(jarg1) || COLLISION_ID.equals(jarg1)
        || OVERSPEEDING_POSTED_ID.equals(jarg1);
  }

  @Implementation
  protected static boolean eventDetectorNeedsSpeedingData(String jarg1) {
    return OVERSPEEDING_POSTED_ID.equals(jarg1);
  }

  @Implementation
  protected static long new_CGps__SWIG_1(double jarg1, double jarg2, int jarg3, double jarg4,
      int jarg5, int jarg6, int jarg7, int jarg8, long jarg9) {
    Struct gps = new Struct();
    gps.put("latitude", jarg1);
    gps.put("longitude", jarg2);
    gps.put("heading", jarg3);
    gps.put("rawSpeed", jarg4);
    gps.put("horizontalAccuracy", jarg5);
    gps.put("verticalAccuracy", jarg6);
    gps.put("altitude", jarg7);
    gps.put("course", jarg8);
    gps.put("timestamp", jarg9);
    gps.put("estimatedSpeed", -1.0);
    return put(gps);
  }

  @Implementation
  protected static long new_CGps__SWIG_2(double jarg1, double jarg2, int jarg3, double jarg4,
      int jarg5, int jarg6, int jarg7, int jarg8, long jarg9, double jarg10, double jarg11,
      double jarg12) {
    long pointer = new_CGps__SWIG_1(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6, jarg7, jarg8, jarg9);
    Struct gps = struct(pointer);
    gps.put("smoothedLatitude", jarg10);
    gps.put("smoothedLongitude", jarg11);
    gps.put("estimatedSpeed", jarg12);
    return pointer;
  }

  @Implementation
  protected static long new_CGps__SWIG_3(long jarg1, CGps jarg1_) {
    return copy(jarg1);
  }

  @Implementation
  protected static double CGps_distanceFrom(long jarg1, CGps jarg1_, long jarg2, CGps jarg2_) {
    Struct a = struct(jarg1);
    Struct b = struct(jarg2);
    return haversine(d(a, "latitude"), d(a, "longitude"), d(b, "latitude"), d(b, "longitude"));
  }

  @Implementation
  protected static long new_CMotion__SWIG_1(double jarg1, double jarg2, double jarg3,
      double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, double jarg9,
      double jarg10, double jarg11, double jarg12, double jarg13, boolean jarg14, long jarg15) {
    String[] names = {"accelerationX", "accelerationY", "accelerationZ", "gyroscopeX",
        "gyroscopeY", "gyroscopeZ", "pitch", "quaternionW", "quaternionX", "quaternionY",
        "quaternionZ", "roll", "yaw"};
    double[] values = {jarg1, jarg2, jarg3, jarg4, jarg5, jarg6, jarg7, jarg8, jarg9, jarg10,
        jarg11, jarg12, jarg13};
    Struct motion = new Struct();
    for (int i = 0; i < names.length; i++) {
      motion.put(names[i], values[i]);
    }
    motion.put("proximity", jarg14);
    motion.put("timestamp", jarg15);
    return put(motion);
  }

  @Implementation
  protected static long new_CMotion__SWIG_2(long jarg1, CMotion jarg1_) {
    return copy(jarg1);
  }

  @Implementation
  protected static long new_CEvent__SWIG_1(long jarg1, long jarg2, int jarg3, double jarg4,
      double jarg5, double jarg6, double jarg7, int jarg8, String jarg9, String jarg10) {
    Struct event = new Struct();
    event.put("timestamp", jarg1);
    event.put("timestampEnd", jarg2);
    event.put("eventType", jarg3);
    event.put("latitudeStart", jarg4);
    event.put("longitudeStart", jarg5);
    event.put("latitudeEnd", jarg6);
    event.put("longitudeEnd", jarg7);
    event.put("severity", jarg8);
    event.put("eventDetectorId", jarg9);
    event.put("data", jarg10);
    return put(event);
  }

  @Implementation
  protected static void CEventData_events_set(long jarg1, CEventData jarg1_, long jarg2,
      CEventList jarg2_) {
    ArrayList<Object> events = new ArrayList<>();
    for (Object element : list(jarg2)) {
      events.add(copy((Long) element));
    }
    struct(jarg1).put("events", put(events));
  }

  @Implementation
  protected static long CEventData_events_get(long jarg1, CEventData jarg1_) {
    return (Long) struct(jarg1).get("events", put(new ArrayList<Object>()));
  }

  @Implementation
  protected static String CHardTurnEvent_turnTypeKey() {
    return "turn_type";
  }

  @Implementation
  protected static String CHardTurnEvent_turnTypeToString(int jarg1) {
    return jarg1 == 1 ? "HARD_LEFT" : jarg1 == 2 ? "HARD_RIGHT" : "UNKNOWN";
  }

  @Implementation
  protected static int CHardTurnEvent_turnTypeFromString(String jarg1) {
    return "HARD_LEFT".equals(jarg1) ? 1 : "HARD_RIGHT".equals(jarg1) ? 2 : 0;
  }

  @Implementation
  protected static long new_CTripProcessor_Callback() {
    return put(new Struct());
  }

  @Implementation
  protected static void CTripProcessor_Callback_director_connect(CTripProcessor.Callback obj,
      long cptr, boolean mem_own, boolean weak_global) {
    struct(cptr).put("director", obj);
  }

  @Implementation
  protected static long new_CTripProcessor(long jarg1, CTripProcessor.Callback jarg1_) {
    Processor processor = new Processor();
    processor.callback = jarg1_;
    return put(processor);
  }

  @Implementation
  protected static int CTripProcessor_enableEventDetector__SWIG_0(long jarg1,
      CTripProcessor jarg1_, String jarg2) {
    Processor processor = processor(jarg1);
    if (processor.tripActive) {
      return 3;
    }
    if (!isSupportedEventDetector(jarg2)) {
      return 1;
    }
    return processor.detectors.add(jarg2) ? 0 : 2;
  }

  @Implementation
  protected static int CTripProcessor_enableEventDetector__SWIG_1(long jarg1,
      CTripProcessor jarg1_, String jarg2, byte[] jarg3) {
    return CTripProcessor_enableEventDetector__SWIG_0(jarg1, jarg1_, jarg2);
  }

  @Implementation
  protected static int CTripProcessor_disableAllEventDetectors(long jarg1, CTripProcessor jarg1_) {
    processor(jarg1).detectors.clear();
    return 0;
  }

  private static int enable(long pointer, String component) {
    return processor(pointer).components.add(component) ? 0 : 2;
  }

  private static int disable(long pointer, String component) {
    return processor(pointer).components.remove(component) ? 0 : 2;
  }

  @Implementation
  protected static int CTripProcessor_enableBicyclingDetector(long jarg1, CTripProcessor jarg1_) {
    return enable(jarg1, "bicycling_detector");
  }

  @Implementation
  protected static int CTripProcessor_disableBicyclingDetector(long jarg1, CTripProcessor jarg1_) {
    return disable(jarg1, "bicycling_detector");
  }

  @Implementation
  protected static int CTripProcessor_enableWalkingDetector(long jarg1, CTripProcessor jarg1_) {
    return enable(jarg1, "walking_detector");
  }

  @Implementation
  protected static int CTripProcessor_disableWalkingDetector(long jarg1, CTripProcessor jarg1_) {
    return disable(jarg1, "walking_detector");
  }

  @Implementation
  protected static int CTripProcessor_enableTripTrailGenerator(long jarg1, CTripProcessor jarg1_) {
    return enable(jarg1, "trip_trail_generator");
  }

  @Implementation
  protected static int CTripProcessor_disableTripTrailGenerator(long jarg1,
      CTripProcessor jarg1_) {
    return disable(jarg1, "trip_trail_generator");
  }

  @Implementation
  protected static int CTripProcessor_enablePgrDistanceCalculator(long jarg1,
      CTripProcessor jarg1_) {
    return enable(jarg1, "pgr_distance_calculator");
  }

  @Implementation
  protected static int CTripProcessor_disablePgrDistanceCalculator(long jarg1,
      CTripProcessor jarg1_) {
    return disable(jarg1, "pgr_distance_calculator");
  }

  @Implementation
  protected static long CTripProcessor_getEnabledComponentsList(long jarg1,
      CTripProcessor jarg1_) {
    Processor processor = processor(jarg1);
    ArrayList<Object> names = new ArrayList<Object>(processor.components);
    names.addAll(processor.detectors);
    return put(names);
  }

  @Implementation
  protected static void CTripProcessor_startTrip(long jarg1, CTripProcessor jarg1_, long jarg2,
      int jarg3) {
    Processor processor = processor(jarg1);
    processor.tripActive = true;
    processor.lastGps = null;
    processor.lastTrailGps = null;
    processor.trailDistance = 0;
    processor.nonIdleMillis = 0;
    processor.leftTurns = 0;
    processor.rightTurns = 0;
    processor.distance = 0;
    processor.fastDistance = 0;
    processor.lastCollision = -1;
  }

  @Implementation
  protected static void CTripProcessor_endTrip(long jarg1, CTripProcessor jarg1_, long jarg2,
      long jarg3, CGps jarg3_, int jarg4) {
    Processor processor = processor(jarg1);
    if (jarg3 != 0) {
      CTripProcessor_processGps(jarg1, jarg1_, jarg3, jarg3_);
    }
    processor.tripActive = false;
  }

  /**
   * Measures the trip from consecutive fixes and detects the speed and course events.
   */
  @Implementation
  protected static void CTripProcessor_processGps(long jarg1, CTripProcessor jarg1_, long jarg2,
      CGps jarg2_) {
    Processor processor = processor(jarg1);
    if (!processor.tripActive || jarg2 == 0) {
      return;
    }
    Struct gps = new Struct();
    gps.putAll(struct(jarg2));
    Struct last = processor.lastGps;
    if (last != null && l(gps, "timestamp") > l(last, "timestamp")) {
      double seconds = (l(gps, "timestamp") - l(last, "timestamp")) / 1000.0;
      double step = haversine(d(last, "latitude"), d(last, "longitude"), d(gps, "latitude"),
          d(gps, "longitude"));
      double speed = speedOf(gps);
      double previousSpeed = speedOf(last);
      processor.distance += step;
      // Moving means faster than walking pace.
      if (speed > 2.0) {
        processor.nonIdleMillis += l(gps, "timestamp") - l(last, "timestamp");
        processor.fastDistance += step;
      }
      double acceleration = (speed - previousSpeed) / seconds;
      if (seconds <= 3 && acceleration <= -3.5) {
        saveEvent(processor, HARD_BRAKE_ID, 3, l(last, "timestamp"), l(gps, "timestamp"), last,
            gps, acceleration <= -5 ? 2 : 1,
            String.format(Locale.US, "{\"magnitude_mps2\":%.2f}", acceleration));
      } else if (seconds <= 3 && acceleration >= 3.0) {
        saveEvent(processor, RAPID_ACCELERATION_ID, 1, l(last, "timestamp"), l(gps, "timestamp"),
            last, gps, acceleration >= 4.5 ? 2 : 1,
            String.format(Locale.US, "{\"magnitude_mps2\":%.2f}", acceleration));
      }
      if (step > 5 && processor.lastTrailGps != null && speed > 2.0) {
        double previousCourse = bearing(processor.lastTrailGps, last);
        double course = bearing(last, gps);
        double turn = ((course - previousCourse + 540) % 360) - 180;
        // A turn is a change of course of more than 60 degrees; hard when the lateral
        // acceleration exceeds 4 m/s^2.
        if (Math.abs(turn) > 60) {
          if (turn > 0) {
            processor.rightTurns++;
          } else {
            processor.leftTurns++;
          }
          if (speed * Math.toRadians(Math.abs(turn)) / seconds > 4) {
            saveEvent(processor, HARD_TURN_ID, 8, l(last, "timestamp"), l(gps, "timestamp"), last,
                gps, 1, "{\"turn_type\":\"" + (turn > 0 ? "HARD_RIGHT" : "HARD_LEFT") + "\"}");
          }
        }
      }
      processor.trailDistance += step;
    }
    if (processor.components.contains("trip_trail_generator")
        && (processor.lastTrailGps == null || processor.trailDistance >= 100)) {
      // Every fifth trail point is a point to look the speed limit up at.
      boolean speedLimitMark = processor.trailDistance >= 100
          && Math.round(processor.distance / 100) % 5 == 0;
      saveTrailPoint(processor, gps, speedLimitMark);
      processor.trailDistance = 0;
    }
    if (processor.lastTrailGps == null || processor.trailDistance == 0) {
      processor.lastTrailGps = last != null ? last : gps;
    }
    processor.lastGps = gps;
  }

  @Implementation
  protected static void CTripProcessor_processHighFreqGps(long jarg1, CTripProcessor jarg1_,
      long jarg2, CGps jarg2_) {
    // High-frequency fixes refine what the 1 Hz fixes give; nothing more is derived from them.
  }

  /**
   * Collision: an accelerometer peak above 4 g; high confidence above 6 g.
   */
  @Implementation
  protected static void CTripProcessor_process100HzAcc(long jarg1, CTripProcessor jarg1_,
      long jarg2, double jarg3, double jarg4, double jarg5) {
    Processor processor = processor(jarg1);
    if (!processor.tripActive) {
      return;
    }
    double magnitude = Math.sqrt(jarg3 * jarg3 + jarg4 * jarg4 + jarg5 * jarg5);
    long timestamp = jarg2 / 1000;
    if (magnitude > 4 * 9.81 && timestamp - processor.lastCollision > 10000) {
      processor.lastCollision = timestamp;
      Struct where = processor.lastGps == null ? new Struct() : processor.lastGps;
      saveEvent(processor, COLLISION_ID, 6, timestamp, timestamp, where, where,
          magnitude > 6 * 9.81 ? 2 : 1,
          String.format(Locale.US, "{\"peak_acceleration_mps2\":%.2f}", magnitude));
    }
  }

  @Implementation
  protected static long CTripProcessor_getTripSummary(long jarg1, CTripProcessor jarg1_) {
    Processor processor = processor(jarg1);
    Struct summary = new Struct();
    summary.put("nonIdleTimeMilliseconds", processor.nonIdleMillis);
    summary.put("numTotalLeftTurns", (short) processor.leftTurns);
    summary.put("numTotalRightTurns", (short) processor.rightTurns);
    summary.put("pgrDistanceFraction",
        processor.distance > 0 ? processor.fastDistance / processor.distance : 0.0);
    return put(summary);
  }

  @Implementation
  protected static void CSensorsBufferedForwarder_process100HzAcc(long jarg1,
      CSensorsBufferedForwarder jarg1_, long jarg2, double jarg3, double jarg4, double jarg5,
      long jarg6, double jarg7, double jarg8, double jarg9, long jarg10, double jarg11,
      double jarg12, double jarg13, long jarg14, double jarg15, double jarg16, double jarg17,
      long jarg18, double jarg19, double jarg20, double jarg21) {
    long processor = (Long) struct(jarg1).get("processor", 0L);
    CTripProcessor_process100HzAcc(processor, null, jarg2, jarg3, jarg4, jarg5);
    CTripProcessor_process100HzAcc(processor, null, jarg6, jarg7, jarg8, jarg9);
    CTripProcessor_process100HzAcc(processor, null, jarg10, jarg11, jarg12, jarg13);
    CTripProcessor_process100HzAcc(processor, null, jarg14, jarg15, jarg16, jarg17);
    CTripProcessor_process100HzAcc(processor, null, jarg18, jarg19, jarg20, jarg21);
  }

  @Implementation
  protected static long new_CSensorsBufferedForwarder(long jarg1, CTripProcessor jarg1_) {
    Struct forwarder = new Struct();
    forwarder.put("processor", jarg1);
    return put(forwarder);
  }

  /**
   * Scores per event type fall by 10 for each event per 100 km; the overall score is their mean.
   */
  @Implementation
  protected static long CTripScorer_getTripScore(long jarg1, CTripScorer jarg1_, long jarg2,
      CTripInfo jarg2_, long jarg3, CEventDataList jarg3_) {
    double hundredKm = Math.max(d(struct(jarg2), "distance"), 1000) / 100000;
    int[] counts = new int[9];
    for (Object data : list(jarg3)) {
      long events = (Long) struct((Long) data).get("events", 0L);
      if (get(events) == null) {
        continue;
      }
      for (Object event : list(events)) {
        int type = (Integer) struct((Long) event).get("eventType", 0);
        if (type >= 0 && type < counts.length) {
          counts[type]++;
        }
      }
    }
    Struct score = new Struct();
    String[] fields = {"rapidAccelerationScore", "hardBrakeScore", "overspeedingScore",
        "phoneUseScore", "hardTurnScore"};
    int[] types = {1, 3, 4, 5, 8};
    double total = 0;
    for (int i = 0; i < fields.length; i++) {
      double value = Math.max(0, 100 - 10 * counts[types[i]] / hundredKm);
      score.put(fields[i], value);
      total += value;
    }
    score.put("gallevoScore", total / fields.length);
    return put(score);
  }

  @Implementation
  protected static long new_CDataSource() {
    return put(new Struct());
  }

  @Implementation
  protected static long new_CLoggerSink() {
    return put(new Struct());
  }

  @Implementation
  protected static long new_CLoggerConfig__SWIG_1(int jarg1, long jarg2, CLoggerSink jarg2_) {
    Struct config = new Struct();
    config.put("logLevel", jarg1);
    config.put("loggerSink", jarg2);
    return put(config);
  }

  @Implementation
  protected static void CLoggerConfig_loggerSink_set(long jarg1, CLoggerConfig jarg1_, long jarg2,
      CLoggerSink jarg2_) {
    struct(jarg1).put("loggerSink", jarg2);
  }

  @Implementation
  protected static long CLoggerConfig_loggerSink_get(long jarg1, CLoggerConfig jarg1_) {
    return (Long) struct(jarg1).get("loggerSink", 0L);
  }

  @Implementation
  protected static String getBicyclingDetectorId() {
    return "bicycling_detector";
  }

  @Implementation
  protected static String getWalkingDetectorId() {
    return "walking_detector";
  }

  @Implementation
  protected static String getCollisionDetectorV1ExternalId() {
    return "collision_detector_v1_external";
  }

  @Implementation
  protected static String getCollisionDetectorV2Id() {
    return "collision_detector_v2";
  }

  @Implementation
  protected static String getCollisionDetectorNoGpsId() {
    return "collision_detector_no_gps";
  }

  @Implementation
  protected static String getOverspeedingDetectorV1ExternalId() {
    return "overspeeding_detector_v1_external";
  }

  @Implementation
  protected static String getOverspeedingDetectorPostedSpeedsV1Id() {
    return "overspeeding_detector_posted_speeds_v1";
  }

  @Implementation
  protected static String getOverspeedingDetectorNoPostedSpeedsV1Id() {
    return "overspeeding_detector_no_posted_speeds_v1";
  }

  @Implementation
  protected static String getHardBrakeDetectorV1ExternalId() {
    return "hard_brake_detector_v1_external";
  }

  @Implementation
  protected static String getHardBrakeDetectorV6Id() {
    return "hard_brake_detector_v6";
  }

  @Implementation
  protected static String getRapidAccelerationDetectorV1Id() {
    return "rapid_acceleration_detector_v1";
  }

  @Implementation
  protected static String getHardTurnDetectorV1Id() {
    return "hard_turn_detector_v1";
  }

  @Implementation
  protected static String getPhoneUseDetectorV1ExternalId() {
    return "phone_use_detector_v1_external";
  }

  @Implementation
  protected static String getPhoneUseDetectorV5Id() {
    return "phone_use_detector_v5";
  }

  @Implementation
  protected static String getMountDetectorV1Id() {
    return "mount_detector_v1";
  }

  @Implementation
  protected static String getMountDetectorV2Id() {
    return "mount_detector_v2";
  }

  @Implementation
  protected static String getTransitDetectorId() {
    return "transit_detector";
  }

  @Implementation
  protected static String getPgrHardBrakeDetectorId() {
    return "pgr_hard_brake_detector";
  }

  @Implementation
  protected static String getPgrRapidAccelerationDetectorId() {
    return "pgr_rapid_acceleration_detector";
  }

  @Implementation
  protected static String getPgrDistanceCalculatorId() {
    return "pgr_distance_calculator";
  }

  @Implementation
  protected static String getTripTrailGeneratorId() {
    return "trip_trail_generator";
  }

  @Implementation
  protected static void CGps_latitude_set(long jarg1, CGps jarg1_, double jarg2) {
    struct(jarg1).put("latitude", jarg2);
  }

  @Implementation
  protected static double CGps_latitude_get(long jarg1, CGps jarg1_) {
    return (Double) struct(jarg1).get("latitude", 0.0);
  }

  @Implementation
  protected static void CGps_longitude_set(long jarg1, CGps jarg1_, double jarg2) {
    struct(jarg1).put("longitude", jarg2);
  }

  @Implementation
  protected static double CGps_longitude_get(long jarg1, CGps jarg1_) {
    return (Double) struct(jarg1).get("longitude", 0.0);
  }

  @Implementation
  protected static void CGps_heading_set(long jarg1, CGps jarg1_, int jarg2) {
    struct(jarg1).put("heading", jarg2);
  }

  @Implementation
  protected static int CGps_heading_get(long jarg1, CGps jarg1_) {
    return (Integer) struct(jarg1).get("heading", 0);
  }

  @Implementation
  protected static void CGps_rawSpeed_set(long jarg1, CGps jarg1_, double jarg2) {
    struct(jarg1).put("rawSpeed", jarg2);
  }

  @Implementation
  protected static double CGps_rawSpeed_get(long jarg1, CGps jarg1_) {
    return (Double) struct(jarg1).get("rawSpeed", 0.0);
  }

  @Implementation
  protected static void CGps_horizontalAccuracy_set(long jarg1, CGps jarg1_, int jarg2) {
    struct(jarg1).put("horizontalAccuracy", jarg2);
  }

  @Implementation
  protected static int CGps_horizontalAccuracy_get(long jarg1, CGps jarg1_) {
    return (Integer) struct(jarg1).get("horizontalAccuracy", 0);
  }

  @Implementation
  protected static void CGps_verticalAccuracy_set(long jarg1, CGps jarg1_, int jarg2) {
    struct(jarg1).put("verticalAccuracy", jarg2);
  }

  @Implementation
  protected static int CGps_verticalAccuracy_get(long jarg1, CGps jarg1_) {
    return (Integer) struct(jarg1).get("verticalAccuracy", 0);
  }

  @Implementation
  protected static void CGps_altitude_set(long jarg1, CGps jarg1_, int jarg2) {
    struct(jarg1).put("altitude", jarg2);
  }

  @Implementation
  protected static int CGps_altitude_get(long jarg1, CGps jarg1_) {
    return (Integer) struct(jarg1).get("altitude", 0);
  }

  @Implementation
  protected static void CGps_course_set(long jarg1, CGps jarg1_, int jarg2) {
    struct(jarg1).put("course", jarg2);
  }

  @Implementation
  protected static int CGps_course_get(long jarg1, CGps jarg1_) {
    return (Integer) struct(jarg1).get("course", 0);
  }

  @Implementation
  protected static void CGps_timestamp_set(long jarg1, CGps jarg1_, long jarg2) {
    struct(jarg1).put("timestamp", jarg2);
  }

  @Implementation
  protected static long CGps_timestamp_get(long jarg1, CGps jarg1_) {
    return (Long) struct(jarg1).get("timestamp", 0L);
  }

  @Implementation
  protected static void CGps_smoothedLatitude_set(long jarg1, CGps jarg1_, double jarg2) {
    struct(jarg1).put("smoothedLatitude", jarg2);
  }

  @Implementation
  protected static double CGps_smoothedLatitude_get(long jarg1, CGps jarg1_) {
    return (Double) struct(jarg1).get("smoothedLatitude", 0.0);
  }

  @Implementation
  protected static void CGps_smoothedLongitude_set(long jarg1, CGps jarg1_, double jarg2) {
    struct(jarg1).put("smoothedLongitude", jarg2);
  }

  @Implementation
  protected static double CGps_smoothedLongitude_get(long jarg1, CGps jarg1_) {
    return (Double) struct(jarg1).get("smoothedLongitude", 0.0);
  }

  @Implementation
  protected static void CGps_estimatedSpeed_set(long jarg1, CGps jarg1_, double jarg2) {
    struct(jarg1).put("estimatedSpeed", jarg2);
  }

  @Implementation
  protected static double CGps_estimatedSpeed_get(long jarg1, CGps jarg1_) {
    return (Double) struct(jarg1).get("estimatedSpeed", 0.0);
  }

  @Implementation
  protected static long new_CGps__SWIG_0() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CGps(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CTripTrailPoint_latitude_set(long jarg1, CTripTrailPoint jarg1_, double jarg2) {
    struct(jarg1).put("latitude", jarg2);
  }

  @Implementation
  protected static double CTripTrailPoint_latitude_get(long jarg1, CTripTrailPoint jarg1_) {
    return (Double) struct(jarg1).get("latitude", 0.0);
  }

  @Implementation
  protected static void CTripTrailPoint_longitude_set(long jarg1, CTripTrailPoint jarg1_, double jarg2) {
    struct(jarg1).put("longitude", jarg2);
  }

  @Implementation
  protected static double CTripTrailPoint_longitude_get(long jarg1, CTripTrailPoint jarg1_) {
    return (Double) struct(jarg1).get("longitude", 0.0);
  }

  @Implementation
  protected static void CTripTrailPoint_course_set(long jarg1, CTripTrailPoint jarg1_, short jarg2) {
    struct(jarg1).put("course", jarg2);
  }

  @Implementation
  protected static short CTripTrailPoint_course_get(long jarg1, CTripTrailPoint jarg1_) {
    return (Short) struct(jarg1).get("course", (short) 0);
  }

  @Implementation
  protected static void CTripTrailPoint_speedLimitMark_set(long jarg1, CTripTrailPoint jarg1_, boolean jarg2) {
    struct(jarg1).put("speedLimitMark", jarg2);
  }

  @Implementation
  protected static boolean CTripTrailPoint_speedLimitMark_get(long jarg1, CTripTrailPoint jarg1_) {
    return (Boolean) struct(jarg1).get("speedLimitMark", false);
  }

  @Implementation
  protected static void CTripTrailPoint_timestamp_set(long jarg1, CTripTrailPoint jarg1_, long jarg2) {
    struct(jarg1).put("timestamp", jarg2);
  }

  @Implementation
  protected static long CTripTrailPoint_timestamp_get(long jarg1, CTripTrailPoint jarg1_) {
    return (Long) struct(jarg1).get("timestamp", 0L);
  }

  @Implementation
  protected static long new_CTripTrailPoint() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CTripTrailPoint(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CTripScore_gallevoScore_set(long jarg1, CTripScore jarg1_, double jarg2) {
    struct(jarg1).put("gallevoScore", jarg2);
  }

  @Implementation
  protected static double CTripScore_gallevoScore_get(long jarg1, CTripScore jarg1_) {
    return (Double) struct(jarg1).get("gallevoScore", 0.0);
  }

  @Implementation
  protected static void CTripScore_hardBrakeScore_set(long jarg1, CTripScore jarg1_, double jarg2) {
    struct(jarg1).put("hardBrakeScore", jarg2);
  }

  @Implementation
  protected static double CTripScore_hardBrakeScore_get(long jarg1, CTripScore jarg1_) {
    return (Double) struct(jarg1).get("hardBrakeScore", 0.0);
  }

  @Implementation
  protected static void CTripScore_hardTurnScore_set(long jarg1, CTripScore jarg1_, double jarg2) {
    struct(jarg1).put("hardTurnScore", jarg2);
  }

  @Implementation
  protected static double CTripScore_hardTurnScore_get(long jarg1, CTripScore jarg1_) {
    return (Double) struct(jarg1).get("hardTurnScore", 0.0);
  }

  @Implementation
  protected static void CTripScore_rapidAccelerationScore_set(long jarg1, CTripScore jarg1_, double jarg2) {
    struct(jarg1).put("rapidAccelerationScore", jarg2);
  }

  @Implementation
  protected static double CTripScore_rapidAccelerationScore_get(long jarg1, CTripScore jarg1_) {
    return (Double) struct(jarg1).get("rapidAccelerationScore", 0.0);
  }

  @Implementation
  protected static void CTripScore_phoneUseScore_set(long jarg1, CTripScore jarg1_, double jarg2) {
    struct(jarg1).put("phoneUseScore", jarg2);
  }

  @Implementation
  protected static double CTripScore_phoneUseScore_get(long jarg1, CTripScore jarg1_) {
    return (Double) struct(jarg1).get("phoneUseScore", 0.0);
  }

  @Implementation
  protected static void CTripScore_overspeedingScore_set(long jarg1, CTripScore jarg1_, double jarg2) {
    struct(jarg1).put("overspeedingScore", jarg2);
  }

  @Implementation
  protected static double CTripScore_overspeedingScore_get(long jarg1, CTripScore jarg1_) {
    return (Double) struct(jarg1).get("overspeedingScore", 0.0);
  }

  @Implementation
  protected static long new_CTripScore() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CTripScore(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CTripInfo_distance_set(long jarg1, CTripInfo jarg1_, double jarg2) {
    struct(jarg1).put("distance", jarg2);
  }

  @Implementation
  protected static double CTripInfo_distance_get(long jarg1, CTripInfo jarg1_) {
    return (Double) struct(jarg1).get("distance", 0.0);
  }

  @Implementation
  protected static void CTripInfo_nonIdleTimeMillisecond_set(long jarg1, CTripInfo jarg1_, long jarg2) {
    struct(jarg1).put("nonIdleTimeMillisecond", jarg2);
  }

  @Implementation
  protected static long CTripInfo_nonIdleTimeMillisecond_get(long jarg1, CTripInfo jarg1_) {
    return (Long) struct(jarg1).get("nonIdleTimeMillisecond", 0L);
  }

  @Implementation
  protected static void CTripInfo_countryCode_set(long jarg1, CTripInfo jarg1_, String jarg2) {
    struct(jarg1).put("countryCode", jarg2);
  }

  @Implementation
  protected static String CTripInfo_countryCode_get(long jarg1, CTripInfo jarg1_) {
    return (String) struct(jarg1).get("countryCode", null);
  }

  @Implementation
  protected static void CTripInfo_numTotalRightTurns_set(long jarg1, CTripInfo jarg1_, short jarg2) {
    struct(jarg1).put("numTotalRightTurns", jarg2);
  }

  @Implementation
  protected static short CTripInfo_numTotalRightTurns_get(long jarg1, CTripInfo jarg1_) {
    return (Short) struct(jarg1).get("numTotalRightTurns", (short) 0);
  }

  @Implementation
  protected static void CTripInfo_numTotalLeftTurns_set(long jarg1, CTripInfo jarg1_, short jarg2) {
    struct(jarg1).put("numTotalLeftTurns", jarg2);
  }

  @Implementation
  protected static short CTripInfo_numTotalLeftTurns_get(long jarg1, CTripInfo jarg1_) {
    return (Short) struct(jarg1).get("numTotalLeftTurns", (short) 0);
  }

  @Implementation
  protected static long new_CTripInfo() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CTripInfo(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CEvent_timestamp_set(long jarg1, CEvent jarg1_, long jarg2) {
    struct(jarg1).put("timestamp", jarg2);
  }

  @Implementation
  protected static long CEvent_timestamp_get(long jarg1, CEvent jarg1_) {
    return (Long) struct(jarg1).get("timestamp", 0L);
  }

  @Implementation
  protected static void CEvent_timestampEnd_set(long jarg1, CEvent jarg1_, long jarg2) {
    struct(jarg1).put("timestampEnd", jarg2);
  }

  @Implementation
  protected static long CEvent_timestampEnd_get(long jarg1, CEvent jarg1_) {
    return (Long) struct(jarg1).get("timestampEnd", 0L);
  }

  @Implementation
  protected static void CEvent_eventType_set(long jarg1, CEvent jarg1_, int jarg2) {
    struct(jarg1).put("eventType", jarg2);
  }

  @Implementation
  protected static int CEvent_eventType_get(long jarg1, CEvent jarg1_) {
    return (Integer) struct(jarg1).get("eventType", 0);
  }

  @Implementation
  protected static void CEvent_latitudeStart_set(long jarg1, CEvent jarg1_, double jarg2) {
    struct(jarg1).put("latitudeStart", jarg2);
  }

  @Implementation
  protected static double CEvent_latitudeStart_get(long jarg1, CEvent jarg1_) {
    return (Double) struct(jarg1).get("latitudeStart", 0.0);
  }

  @Implementation
  protected static void CEvent_longitudeStart_set(long jarg1, CEvent jarg1_, double jarg2) {
    struct(jarg1).put("longitudeStart", jarg2);
  }

  @Implementation
  protected static double CEvent_longitudeStart_get(long jarg1, CEvent jarg1_) {
    return (Double) struct(jarg1).get("longitudeStart", 0.0);
  }

  @Implementation
  protected static void CEvent_latitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2) {
    struct(jarg1).put("latitudeEnd", jarg2);
  }

  @Implementation
  protected static double CEvent_latitudeEnd_get(long jarg1, CEvent jarg1_) {
    return (Double) struct(jarg1).get("latitudeEnd", 0.0);
  }

  @Implementation
  protected static void CEvent_longitudeEnd_set(long jarg1, CEvent jarg1_, double jarg2) {
    struct(jarg1).put("longitudeEnd", jarg2);
  }

  @Implementation
  protected static double CEvent_longitudeEnd_get(long jarg1, CEvent jarg1_) {
    return (Double) struct(jarg1).get("longitudeEnd", 0.0);
  }

  @Implementation
  protected static void CEvent_severity_set(long jarg1, CEvent jarg1_, int jarg2) {
    struct(jarg1).put("severity", jarg2);
  }

  @Implementation
  protected static int CEvent_severity_get(long jarg1, CEvent jarg1_) {
    return (Integer) struct(jarg1).get("severity", 0);
  }

  @Implementation
  protected static void CEvent_eventDetectorId_set(long jarg1, CEvent jarg1_, String jarg2) {
    struct(jarg1).put("eventDetectorId", jarg2);
  }

  @Implementation
  protected static String CEvent_eventDetectorId_get(long jarg1, CEvent jarg1_) {
    return (String) struct(jarg1).get("eventDetectorId", null);
  }

  @Implementation
  protected static void CEvent_data_set(long jarg1, CEvent jarg1_, String jarg2) {
    struct(jarg1).put("data", jarg2);
  }

  @Implementation
  protected static String CEvent_data_get(long jarg1, CEvent jarg1_) {
    return (String) struct(jarg1).get("data", null);
  }

  @Implementation
  protected static long new_CEvent__SWIG_0() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CEvent(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static long new_CHardTurnEvent() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CHardTurnEvent(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CTripProcessor_TripSummary_pgrDistanceFraction_set(long jarg1, CTripProcessor.TripSummary jarg1_, double jarg2) {
    struct(jarg1).put("pgrDistanceFraction", jarg2);
  }

  @Implementation
  protected static double CTripProcessor_TripSummary_pgrDistanceFraction_get(long jarg1, CTripProcessor.TripSummary jarg1_) {
    return (Double) struct(jarg1).get("pgrDistanceFraction", 0.0);
  }

  @Implementation
  protected static void CTripProcessor_TripSummary_nonIdleTimeMilliseconds_set(long jarg1, CTripProcessor.TripSummary jarg1_, long jarg2) {
    struct(jarg1).put("nonIdleTimeMilliseconds", jarg2);
  }

  @Implementation
  protected static long CTripProcessor_TripSummary_nonIdleTimeMilliseconds_get(long jarg1, CTripProcessor.TripSummary jarg1_) {
    return (Long) struct(jarg1).get("nonIdleTimeMilliseconds", 0L);
  }

  @Implementation
  protected static void CTripProcessor_TripSummary_numTotalLeftTurns_set(long jarg1, CTripProcessor.TripSummary jarg1_, short jarg2) {
    struct(jarg1).put("numTotalLeftTurns", jarg2);
  }

  @Implementation
  protected static short CTripProcessor_TripSummary_numTotalLeftTurns_get(long jarg1, CTripProcessor.TripSummary jarg1_) {
    return (Short) struct(jarg1).get("numTotalLeftTurns", (short) 0);
  }

  @Implementation
  protected static void CTripProcessor_TripSummary_numTotalRightTurns_set(long jarg1, CTripProcessor.TripSummary jarg1_, short jarg2) {
    struct(jarg1).put("numTotalRightTurns", jarg2);
  }

  @Implementation
  protected static short CTripProcessor_TripSummary_numTotalRightTurns_get(long jarg1, CTripProcessor.TripSummary jarg1_) {
    return (Short) struct(jarg1).get("numTotalRightTurns", (short) 0);
  }

  @Implementation
  protected static long new_CTripProcessor_TripSummary() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CTripProcessor_TripSummary(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void delete_CTripProcessor_Callback(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void delete_CTripProcessor(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CStringList_add(long jarg1, CStringList jarg1_, String jarg2) {
    list(jarg1).add(jarg2);
  }

  @Implementation
  protected static boolean CStringList_isEmpty(long jarg1, CStringList jarg1_) {
    return list(jarg1).isEmpty();
  }

  @Implementation
  protected static long CStringList_size(long jarg1, CStringList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static long CStringList_capacity(long jarg1, CStringList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static void CStringList_clear(long jarg1, CStringList jarg1_) {
    list(jarg1).clear();
  }

  @Implementation
  protected static String CStringList_get(long jarg1, CStringList jarg1_, int jarg2) {
    return (String) list(jarg1).get(jarg2);
  }

  @Implementation
  protected static void CStringList_set(long jarg1, CStringList jarg1_, int jarg2, String jarg3) {
    list(jarg1).set(jarg2, jarg3);
  }

  @Implementation
  protected static long new_CStringList__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static long new_CStringList__SWIG_1(long jarg1) {
    ArrayList<Object> list = new ArrayList<Object>();
    for (long i = 0; i < jarg1; i++) {
      list.add(null);
    }
    return put(list);
  }

  @Implementation
  protected static void CStringList_reserve(long jarg1, CStringList jarg1_, long jarg2) {
    // storage grows on demand
  }

  @Implementation
  protected static void delete_CStringList(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CMotion_accelerationX_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("accelerationX", jarg2);
  }

  @Implementation
  protected static double CMotion_accelerationX_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("accelerationX", 0.0);
  }

  @Implementation
  protected static void CMotion_accelerationY_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("accelerationY", jarg2);
  }

  @Implementation
  protected static double CMotion_accelerationY_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("accelerationY", 0.0);
  }

  @Implementation
  protected static void CMotion_accelerationZ_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("accelerationZ", jarg2);
  }

  @Implementation
  protected static double CMotion_accelerationZ_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("accelerationZ", 0.0);
  }

  @Implementation
  protected static void CMotion_gyroscopeX_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("gyroscopeX", jarg2);
  }

  @Implementation
  protected static double CMotion_gyroscopeX_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("gyroscopeX", 0.0);
  }

  @Implementation
  protected static void CMotion_gyroscopeY_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("gyroscopeY", jarg2);
  }

  @Implementation
  protected static double CMotion_gyroscopeY_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("gyroscopeY", 0.0);
  }

  @Implementation
  protected static void CMotion_gyroscopeZ_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("gyroscopeZ", jarg2);
  }

  @Implementation
  protected static double CMotion_gyroscopeZ_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("gyroscopeZ", 0.0);
  }

  @Implementation
  protected static void CMotion_pitch_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("pitch", jarg2);
  }

  @Implementation
  protected static double CMotion_pitch_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("pitch", 0.0);
  }

  @Implementation
  protected static void CMotion_quaternionW_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("quaternionW", jarg2);
  }

  @Implementation
  protected static double CMotion_quaternionW_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("quaternionW", 0.0);
  }

  @Implementation
  protected static void CMotion_quaternionX_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("quaternionX", jarg2);
  }

  @Implementation
  protected static double CMotion_quaternionX_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("quaternionX", 0.0);
  }

  @Implementation
  protected static void CMotion_quaternionY_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("quaternionY", jarg2);
  }

  @Implementation
  protected static double CMotion_quaternionY_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("quaternionY", 0.0);
  }

  @Implementation
  protected static void CMotion_quaternionZ_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("quaternionZ", jarg2);
  }

  @Implementation
  protected static double CMotion_quaternionZ_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("quaternionZ", 0.0);
  }

  @Implementation
  protected static void CMotion_roll_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("roll", jarg2);
  }

  @Implementation
  protected static double CMotion_roll_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("roll", 0.0);
  }

  @Implementation
  protected static void CMotion_yaw_set(long jarg1, CMotion jarg1_, double jarg2) {
    struct(jarg1).put("yaw", jarg2);
  }

  @Implementation
  protected static double CMotion_yaw_get(long jarg1, CMotion jarg1_) {
    return (Double) struct(jarg1).get("yaw", 0.0);
  }

  @Implementation
  protected static void CMotion_proximity_set(long jarg1, CMotion jarg1_, boolean jarg2) {
    struct(jarg1).put("proximity", jarg2);
  }

  @Implementation
  protected static boolean CMotion_proximity_get(long jarg1, CMotion jarg1_) {
    return (Boolean) struct(jarg1).get("proximity", false);
  }

  @Implementation
  protected static void CMotion_timestamp_set(long jarg1, CMotion jarg1_, long jarg2) {
    struct(jarg1).put("timestamp", jarg2);
  }

  @Implementation
  protected static long CMotion_timestamp_get(long jarg1, CMotion jarg1_) {
    return (Long) struct(jarg1).get("timestamp", 0L);
  }

  @Implementation
  protected static long new_CMotion__SWIG_0() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CMotion(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CEventList_add(long jarg1, CEventList jarg1_, long jarg2, CEvent jarg2_) {
    list(jarg1).add(copy(jarg2));
  }

  @Implementation
  protected static boolean CEventList_isEmpty(long jarg1, CEventList jarg1_) {
    return list(jarg1).isEmpty();
  }

  @Implementation
  protected static long CEventList_size(long jarg1, CEventList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static long CEventList_capacity(long jarg1, CEventList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static void CEventList_clear(long jarg1, CEventList jarg1_) {
    list(jarg1).clear();
  }

  @Implementation
  protected static long CEventList_get(long jarg1, CEventList jarg1_, int jarg2) {
    return (Long) list(jarg1).get(jarg2);
  }

  @Implementation
  protected static void CEventList_set(long jarg1, CEventList jarg1_, int jarg2, long jarg3, CEvent jarg3_) {
    list(jarg1).set(jarg2, copy(jarg3));
  }

  @Implementation
  protected static long new_CEventList__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static long new_CEventList__SWIG_1(long jarg1) {
    ArrayList<Object> list = new ArrayList<Object>();
    for (long i = 0; i < jarg1; i++) {
      list.add(null);
    }
    return put(list);
  }

  @Implementation
  protected static void CEventList_reserve(long jarg1, CEventList jarg1_, long jarg2) {
    // storage grows on demand
  }

  @Implementation
  protected static void delete_CEventList(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static long new_CTripScorer() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CTripScorer(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CSensors_gpsAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
    struct(jarg1).put("gpsAvailable", jarg2);
  }

  @Implementation
  protected static boolean CSensors_gpsAvailable_get(long jarg1, CSensors jarg1_) {
    return (Boolean) struct(jarg1).get("gpsAvailable", false);
  }

  @Implementation
  protected static void CSensors_accelerometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
    struct(jarg1).put("accelerometerAvailable", jarg2);
  }

  @Implementation
  protected static boolean CSensors_accelerometerAvailable_get(long jarg1, CSensors jarg1_) {
    return (Boolean) struct(jarg1).get("accelerometerAvailable", false);
  }

  @Implementation
  protected static void CSensors_gravityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
    struct(jarg1).put("gravityAvailable", jarg2);
  }

  @Implementation
  protected static boolean CSensors_gravityAvailable_get(long jarg1, CSensors jarg1_) {
    return (Boolean) struct(jarg1).get("gravityAvailable", false);
  }

  @Implementation
  protected static void CSensors_gyroscopeAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
    struct(jarg1).put("gyroscopeAvailable", jarg2);
  }

  @Implementation
  protected static boolean CSensors_gyroscopeAvailable_get(long jarg1, CSensors jarg1_) {
    return (Boolean) struct(jarg1).get("gyroscopeAvailable", false);
  }

  @Implementation
  protected static void CSensors_magnetometerAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
    struct(jarg1).put("magnetometerAvailable", jarg2);
  }

  @Implementation
  protected static boolean CSensors_magnetometerAvailable_get(long jarg1, CSensors jarg1_) {
    return (Boolean) struct(jarg1).get("magnetometerAvailable", false);
  }

  @Implementation
  protected static void CSensors_proximityAvailable_set(long jarg1, CSensors jarg1_, boolean jarg2) {
    struct(jarg1).put("proximityAvailable", jarg2);
  }

  @Implementation
  protected static boolean CSensors_proximityAvailable_get(long jarg1, CSensors jarg1_) {
    return (Boolean) struct(jarg1).get("proximityAvailable", false);
  }

  @Implementation
  protected static long new_CSensors() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CSensors(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CGpsList_add(long jarg1, CGpsList jarg1_, long jarg2, CGps jarg2_) {
    list(jarg1).add(copy(jarg2));
  }

  @Implementation
  protected static boolean CGpsList_isEmpty(long jarg1, CGpsList jarg1_) {
    return list(jarg1).isEmpty();
  }

  @Implementation
  protected static long CGpsList_size(long jarg1, CGpsList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static long CGpsList_capacity(long jarg1, CGpsList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static void CGpsList_clear(long jarg1, CGpsList jarg1_) {
    list(jarg1).clear();
  }

  @Implementation
  protected static long CGpsList_get(long jarg1, CGpsList jarg1_, int jarg2) {
    return (Long) list(jarg1).get(jarg2);
  }

  @Implementation
  protected static void CGpsList_set(long jarg1, CGpsList jarg1_, int jarg2, long jarg3, CGps jarg3_) {
    list(jarg1).set(jarg2, copy(jarg3));
  }

  @Implementation
  protected static long new_CGpsList__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static long new_CGpsList__SWIG_1(long jarg1) {
    ArrayList<Object> list = new ArrayList<Object>();
    for (long i = 0; i < jarg1; i++) {
      list.add(null);
    }
    return put(list);
  }

  @Implementation
  protected static void CGpsList_reserve(long jarg1, CGpsList jarg1_, long jarg2) {
    // storage grows on demand
  }

  @Implementation
  protected static void delete_CGpsList(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void delete_CDataSource(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CMotionList_add(long jarg1, CMotionList jarg1_, long jarg2, CMotion jarg2_) {
    list(jarg1).add(copy(jarg2));
  }

  @Implementation
  protected static boolean CMotionList_isEmpty(long jarg1, CMotionList jarg1_) {
    return list(jarg1).isEmpty();
  }

  @Implementation
  protected static long CMotionList_size(long jarg1, CMotionList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static long CMotionList_capacity(long jarg1, CMotionList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static void CMotionList_clear(long jarg1, CMotionList jarg1_) {
    list(jarg1).clear();
  }

  @Implementation
  protected static long CMotionList_get(long jarg1, CMotionList jarg1_, int jarg2) {
    return (Long) list(jarg1).get(jarg2);
  }

  @Implementation
  protected static void CMotionList_set(long jarg1, CMotionList jarg1_, int jarg2, long jarg3, CMotion jarg3_) {
    list(jarg1).set(jarg2, copy(jarg3));
  }

  @Implementation
  protected static long new_CMotionList__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static long new_CMotionList__SWIG_1(long jarg1) {
    ArrayList<Object> list = new ArrayList<Object>();
    for (long i = 0; i < jarg1; i++) {
      list.add(null);
    }
    return put(list);
  }

  @Implementation
  protected static void CMotionList_reserve(long jarg1, CMotionList jarg1_, long jarg2) {
    // storage grows on demand
  }

  @Implementation
  protected static void delete_CMotionList(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void delete_CSensorsBufferedForwarder(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CEventDataList_add(long jarg1, CEventDataList jarg1_, long jarg2, CEventData jarg2_) {
    list(jarg1).add(copy(jarg2));
  }

  @Implementation
  protected static boolean CEventDataList_isEmpty(long jarg1, CEventDataList jarg1_) {
    return list(jarg1).isEmpty();
  }

  @Implementation
  protected static long CEventDataList_size(long jarg1, CEventDataList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static long CEventDataList_capacity(long jarg1, CEventDataList jarg1_) {
    return list(jarg1).size();
  }

  @Implementation
  protected static void CEventDataList_clear(long jarg1, CEventDataList jarg1_) {
    list(jarg1).clear();
  }

  @Implementation
  protected static long CEventDataList_get(long jarg1, CEventDataList jarg1_, int jarg2) {
    return (Long) list(jarg1).get(jarg2);
  }

  @Implementation
  protected static void CEventDataList_set(long jarg1, CEventDataList jarg1_, int jarg2, long jarg3, CEventData jarg3_) {
    list(jarg1).set(jarg2, copy(jarg3));
  }

  @Implementation
  protected static long new_CEventDataList__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static long new_CEventDataList__SWIG_1(long jarg1) {
    ArrayList<Object> list = new ArrayList<Object>();
    for (long i = 0; i < jarg1; i++) {
      list.add(null);
    }
    return put(list);
  }

  @Implementation
  protected static void CEventDataList_reserve(long jarg1, CEventDataList jarg1_, long jarg2) {
    // storage grows on demand
  }

  @Implementation
  protected static void delete_CEventDataList(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CEventData_detectorId_set(long jarg1, CEventData jarg1_, String jarg2) {
    struct(jarg1).put("detectorId", jarg2);
  }

  @Implementation
  protected static String CEventData_detectorId_get(long jarg1, CEventData jarg1_) {
    return (String) struct(jarg1).get("detectorId", null);
  }

  @Implementation
  protected static long new_CEventData() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CEventData(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void delete_CLoggerSink(long jarg1) {
    objects.remove(jarg1);
  }

  @Implementation
  protected static void CLoggerConfig_logLevel_set(long jarg1, CLoggerConfig jarg1_, int jarg2) {
    struct(jarg1).put("logLevel", jarg2);
  }

  @Implementation
  protected static int CLoggerConfig_logLevel_get(long jarg1, CLoggerConfig jarg1_) {
    return (Integer) struct(jarg1).get("logLevel", 0);
  }

  @Implementation
  protected static long new_CLoggerConfig__SWIG_0() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_CLoggerConfig(long jarg1) {
    objects.remove(jarg1);
  }
}
