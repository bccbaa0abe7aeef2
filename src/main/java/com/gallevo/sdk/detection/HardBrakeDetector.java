/*
 * Detects hard braking by scoring GPS speed changes and combining those scores with acceleration
 * and gyroscope data from motion updates. Each motion update adds an averaged horizontal
 * acceleration sample. Accepted GPS points add a jerk sample once four are buffered and a
 * deceleration score once five are buffered. Accepted points also step fixed 30-second windows
 * forward, and each window is evaluated on rollover and on every tick. Evaluation takes the lowest
 * score and jerk in the window, applies a first linear screen, then applies a second model that
 * adds the nearest braking peak and gyro RMS before publishing an event.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.DeviceInfo;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.Timestamped;
import com.gallevo.sdk.detection.math.Statistics;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.utilities.GeoDistance;
import com.gallevo.sdk.utilities.SlidingPointsWindow;
import com.gallevo.sdk.utilities.SlidingTimeWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detects hard brakes from motion and GPS samples.
 */
public final class HardBrakeDetector extends EventDetector {

  /**
   * The hard brake detector detects hard brakes based on windows of values.
   * This is the start time of the current window.
   */
  private long nextWindowStart = -1;
  /**
   * The hard brake detector detects hard brakes based on windows of values.
   * This is the end time of the current window.
   */
  private long nextWindowEnd = -1;
  /**
   * The hard brake detector detects hard brakes based on windows of values.
   * This is the start time of the previous window.
   */
  private long windowStart = -1;
  /**
   * The hard brake detector detects hard brakes based on windows of values.
   * This is the end time of the previous window.
   */
  private long windowEnd = -1;
  /**
   * Number of gps points encountered so far in this window.
   */
  private int gpsRunCount = 0;
  /**
   * Whether or not we started the window. The window is started at the first valid GPS sample.
   */
  private boolean windowStarted = false;
  /**
   * Last 6 motion samples.
   */
  private SlidingPointsWindow<Motion> motionBuffer =
      new SlidingPointsWindow<>(6, Motion.class);
  /**
   * Motion samples in the last 90 seconds.
   */
  private SlidingTimeWindow<Motion> motionHistory =
      new SlidingTimeWindow<>(90, Motion.class);
  /**
   * Deceleration scores, one for each accepted GPS point once five are buffered, kept over the
   * same 90 span as motionHistory.
   */
  private SlidingTimeWindow<GpsSample> scoreSamples =
      new SlidingTimeWindow<>(90, GpsSample.class);
  /**
   * Rates of change of the three-point mean speed, each stamped at the second of the four points
   * it uses.
   */
  private SlidingTimeWindow<JerkSample> jerkSamples =
      new SlidingTimeWindow<>(90, JerkSample.class);
  /**
   * The last five accepted GPS points; scoring treats index 2 as the centre point.
   */
  private SlidingPointsWindow<GPS> gpsBuffer =
      new SlidingPointsWindow<>(5, GPS.class);
  /**
   * One sample per motion update, holding the mean horizontal acceleration over motionBuffer.
   */
  private SlidingTimeWindow<AccelSample> accelSamples =
      new SlidingTimeWindow<>(90, AccelSample.class);
  /**
   * Last GPS point
   */
  private GPS lastGps;
  /**
   * Start of the window for which a hard brake was last published.
   */
  private long publishedWindowStart = -1;

  public HardBrakeDetector(DataStore dataStore,
                           AppContextHolder appContextHolder,
                           long startTime,
                           boolean prod) {

    super(dataStore, appContextHolder, startTime, prod);
    gpsRunCount = 0;
    lastGps = null;
  }

  @Override
  public void onMotionUpdate(Motion motion) {
    if (motion == null) {
      return;
    }
    motionBuffer.add(motion);
    motionHistory.add(motion);
    // The new sample averages motionBuffer, which already holds this motion, so it smooths over up
    // to six readings.
    accelSamples.add(computeAccel(motionBuffer));
  }

  /**
   * Averages accelerationXYMagnitude over the buffer and stamps the result with the time of the
   * point at index 0; for example, magnitudes 1, 2 and 3 give 2. An empty buffer yields a sample
   * with accel 0 and timestamp 0.
   */
  private static AccelSample computeAccel(
      SlidingPointsWindow<Motion> motion) {
    List<Motion> motions = motion.getPoints();
    if (motions == null || motions.size() == 0) {
      return new AccelSample();
    }

    double sumAccelMagnitude = 0.0d;
    for (Motion m : motions) {
      sumAccelMagnitude += m.accelerationXYMagnitude();
    }
    AccelSample accelSample = new AccelSample();
    accelSample.timestamp = motions.get(0).timestamp;
    accelSample.accel = sumAccelMagnitude / motions.size();
    return accelSample;
  }

  /**
   * Gives the change per second, since timestamps are in milliseconds; for example, 2.0 to 3.5
   * over 500 ms gives 3.0. Equal timestamps return 0 instead of dividing by zero.
   */
  private static double accelChangeRate(AccelSample a1, AccelSample a2) {
    double dT = (a2.timestamp - a1.timestamp) / 1000.0D;
    if (dT == 0)
      return 0;
    else
      return (a2.accel - a1.accel) / dT;
  }

  @Override
  public void onGpsUpdate(GPS gps) {
    if (gps == null) {
      return;
    }

    /**
     * Throw away GPS values with horizontal accuracy > 30 meters.
     */
    if (!(gps.horizontalAccuracy <= 30.0)) {
      // The negated comparison also rejects a NaN accuracy, because every comparison with NaN is
      // false.
      return;
    }

    /**
     * Throw away GPS values that are too close to the earlier point. Let's make 500 ms the
     * window size for now.
     */
    if (lastGps != null && (gps.timestamp - lastGps.timestamp <= 500L)) {
      return;
    }

    /**
     * Throw away gps points that have invalid speeds.
     */
    if (!(gps.rawSpeed >= 0)) {
      // As with accuracy, the negated form also drops a NaN speed.
      return;
    }

    if(!windowStarted) {
      // The window belongs to this instance; its first accepted point sets it.
      // Example: first point at 1000 gives window 1000 to 31000 and next window
      // 31000 to 61000.
      windowStart = gps.timestamp;
      windowEnd = windowStart + 30000L;
      nextWindowStart = windowEnd;
      nextWindowEnd = nextWindowStart + 30000L;
      windowStarted = true;
    }
    /**
     * If it is time to switch to a new window, classify the previous window as a hard brake or not.
     */
    if (gps.timestamp > nextWindowEnd) {
      /**
       * Weed out buffers which do not contain sufficient number of elements to do reliable
       * classification.
       */
      if (gpsRunCount >= 10) {
        evaluateWindow(windowStart, windowEnd);
        // The count resets only after an evaluation, so a window with fewer than 10 points carries
        // its count into the next one.
        gpsRunCount = 0;
      }
      // Windows move one 30 s step per accepted point, so after a long gap the bounds lag behind;
      // for example, a point at 121000 with nextWindowEnd 61000 moves the windows only to
      // 31000–61000 and 61000–91000.
      windowStart = nextWindowStart;
      windowEnd = nextWindowEnd;
      nextWindowStart = windowEnd;
      nextWindowEnd = nextWindowStart + 30000L;
    }
    gpsBuffer.add(gps);
    gpsRunCount++;
    lastGps = gps;

    // Jerk compares the mean speed of points 0–2 with that of points 1–3 over the gap between
    // points 1 and 2; speeds 10, 9, 8, 7 one second apart give (8 − 9) / 1 = −1. Accepted points
    // are more than 500 ms apart, so dt is never zero.
    if (gpsBuffer.getPoints().size() >= 4) {
        List<GPS> g = gpsBuffer.getPoints();
        double d1 = meanSpeed(g.get(0), g.get(1), g.get(2));
        double d2 = meanSpeed(g.get(1), g.get(2), g.get(3));
        double dt = g.get(2).timestamp - g.get(1).timestamp;
        JerkSample js = new JerkSample();
        js.timestamp = g.get(1).timestamp;
        js.jerk = (d2 - d1) / (dt / 1000.0);
        jerkSamples.add(js);
    }

    if (gpsBuffer.getPoints().size() < 5) {
        return;
    }

    List<GPS> g = gpsBuffer.getPoints();
    // a1 to a4 are speed slopes between the centre point and each neighbour, and a5 is twice the
    // change in haversine-based average speed between the two halves, divided by the full span.
    double a1 = (g.get(2).rawSpeed - g.get(0).rawSpeed) / ((g.get(2).timestamp - g.get(0).timestamp) / 1000.0);
    double a2 = (g.get(2).rawSpeed - g.get(1).rawSpeed) / ((g.get(2).timestamp - g.get(1).timestamp) / 1000.0);
    double a3 = (g.get(3).rawSpeed - g.get(2).rawSpeed) / ((g.get(3).timestamp - g.get(2).timestamp) / 1000.0);
    double a4 = (g.get(4).rawSpeed - g.get(2).rawSpeed) / ((g.get(4).timestamp - g.get(2).timestamp) / 1000.0);
    double a5 = 2 * (GeoDistance.haversineDistance(g.get(4).latitude, g.get(4).longitude, g.get(2).latitude, g.get(2).longitude) / ((g.get(4).timestamp - g.get(2).timestamp) / 1000.0)
                    - GeoDistance.haversineDistance(g.get(0).latitude, g.get(0).longitude, g.get(2).latitude, g.get(2).longitude) / ((g.get(2).timestamp - g.get(0).timestamp) / 1000.0)
                    ) / ((g.get(4).timestamp - g.get(0).timestamp) / 1000.0);
    // The nine slots weight a1 and a4 twice and a5 three times, and the score is the mean of the
    // middle three after sorting. For example, a1 −2, a2 −1, a3 −3, a4 −2 and a5 −4 sort to
    // −4,−4,−4,−3,−2,−2,−2,−2,−1, which gives (−3 − 2 − 2) / 3 ≈ −2.33.
    double[] sort = new double[9];
    sort[0] = a1;
    sort[1] = a1;
    sort[2] = a2;
    sort[3] = a3;
    sort[4] = a4;
    sort[5] = a4;
    sort[6] = a5;
    sort[7] = a5;
    sort[8] = a5;
    Arrays.sort(sort);
    double score = (sort[3] + sort[4] + sort[5]) / 3;

    // The score is stamped at the centre point, which also supplies the event location.
    GpsSample gpsSample = new GpsSample();
    gpsSample.timestamp = g.get(2).timestamp;
    gpsSample.gps = g.get(2);
    gpsSample.score = score;
    scoreSamples.add(gpsSample);
  }

  private static double meanSpeed(GPS g1, GPS g2, GPS g3) {
      List<Double> speeds = Arrays.asList(g1.rawSpeed, g2.rawSpeed, g3.rawSpeed);
      return Statistics.mean(speeds);
  }

  /**
   * Evaluates the upcoming window rather than the current one, so a brake can be reported before
   * rollover; publishedWindowStart keeps later ticks on that same window from publishing it again.
   */
  @Override
  public void onTick(long ts) {
    evaluateWindow(nextWindowStart, nextWindowEnd);
  }

  /**
   * Both sensors are required because evaluation uses GPS scores together with accelerometer
   * samples.
   */
  public static Boolean isSupported(DeviceInfo deviceInfo) {
    return deviceInfo.isAvailable("accelerometer") &&
        deviceInfo.isAvailable("gps");
  }

  private void evaluateWindow(long start, long end) {
    // Skips a window whose start equals the last published one; only the most recent published
    // start is remembered.
    if (start == publishedWindowStart) {
      return;
    }
    List<GpsSample> scores = scoreSamples.getPointsInRange(start, end);
    double min = -1;
    GpsSample minSample = null;
    // Index 0 seeds the minimum whatever its value, and the >= comparison makes ties pick the
    // later sample in the list.
    for (int i = 0; i < scores.size(); i++) {
        if (i == 0 || min >= scores.get(i).score) {
            min = scores.get(i).score;
            minSample = scores.get(i);
        }
    }

    List<JerkSample> jerks = jerkSamples.getPointsInRange(start, end);
    double minJerk = -1;
    JerkSample minJerkSample = null;
    for (int i = 0; i < jerks.size(); i++) {
        if (i == 0 || minJerk >= jerks.get(i).jerk) {
            minJerk = jerks.get(i).jerk;
            minJerkSample = jerks.get(i);
        }
    }

    // Both a score and a jerk inside the window are needed, so a window without them is never
    // classified.
    if (minSample == null || minJerkSample == null) {
        return;
    }

    // A first screen on score and jerk alone. For example, score −2 and jerk −1 give −1.465 −
    // 0.7527 − 0.3811 = −2.5988, which passes the −1.5 cutoff.
    double predict = minSample.score * 0.7325 +
            minJerkSample.jerk * 0.7527 +
            -0.3811;
    if (!(predict <= -1.5)) {
        return;
    }


    // Acceleration is taken within 8 s of the lowest-score point, 1 s wider than the delta range
    // kept below, so the deltas near the edges still have neighbouring samples.
    List<AccelSample> bigAccelSamples = accelSamples.getPointsInRange(minSample.timestamp - 8000, minSample.timestamp + 8000);
    List<AccelDeltaSample> accelDeltaSamples = new ArrayList<>();
    // Each delta is the mean of three consecutive change rates over four samples, stamped at the
    // second sample; with fewer than four samples there are no deltas.
    for (int i = 0; i < bigAccelSamples.size() - 3; i++) {
        double d1 = accelChangeRate(bigAccelSamples.get(i), bigAccelSamples.get(i + 1));
        double d2 = accelChangeRate(bigAccelSamples.get(i + 1), bigAccelSamples.get(i + 2));
        double d3 = accelChangeRate(bigAccelSamples.get(i + 2), bigAccelSamples.get(i + 3));
        AccelDeltaSample accelDeltaSample = new AccelDeltaSample();
        accelDeltaSample.delta = (d1 + d2 + d3) / 3;
        accelDeltaSample.timestamp = bigAccelSamples.get(i + 1).timestamp;
        if (accelDeltaSample.timestamp >= minSample.timestamp -7000 && accelDeltaSample.timestamp <= minSample.timestamp + 7000) {
            accelDeltaSamples.add(accelDeltaSample);
        }
    }

    // The peaks come from the deltas and from the acceleration samples within 7 s, and the two
    // lists are matched by position.
    List<BrakeSegment> brakeSegments = extractBrakePeaks(
            accelDeltaSamples,
            accelSamples.getPointsInRange(minSample.timestamp - 7000, minSample.timestamp + 7000));
    double sep = -1;
    double fastestDecel = 0;
    for (int i = 0; i < brakeSegments.size(); i++) {
        double dist = Math.abs(brakeSegments.get(i).timestamp - minSample.timestamp);
        // Keeps the peak closest in time to the lowest-score point, with ties going to the later
        // one; with no peaks, fastestDecel stays 0.
        if (i == 0 || dist <= sep) {
            sep = dist;
            fastestDecel = brakeSegments.get(i).peak;
        }
    }

    double slantness = 0;
    slantness += maxGyroRms(start, end);

    // The second model decides publication. For example, score −3, jerk −2, peak 2 and slantness
    // 0.1 give −1.4685 − 0.5782 − 1.1682 + 0.129 − 0.9336 = −4.0195, which is at or below −3.6, so
    // the event is published with magnitude 4.0195.
    predict = minSample.score * 0.4895 +
            minJerkSample.jerk * 0.2891 +
            fastestDecel * -0.5841 +
            slantness * 1.29 +
            -0.9336;

    if (predict <= -3.6) {
        JSONObject data = new JSONObject();
        // JSONObject.put rejects non-finite numbers, and when it does the event data is an empty
        // object.
        try {
            data.put("magnitude_mps2", Math.abs(predict));
        } catch (JSONException e) {
            e.printStackTrace();
        }


      // The event is timestamped at the lowest-score point, and both its start and end use that
      // point's location.
      Event.EventBuilder builder = new Event.EventBuilder(
              ZDREventType.HardBrake,
              "sdk_hard_brake_v1",
              minSample.timestamp,
              prod);
      builder.data = data.toString();
      Event event = builder
          .setStart(minSample.gps.latitude, minSample.gps.longitude)
          .setEnd(minSample.gps.latitude, minSample.gps.longitude).build();
      publishEvent(event);
      // Recording the window start stops both the tick path and the rollover path from publishing
      // this window again.
      publishedWindowStart = start;
    }
  }

  /**
   * Smoothed horizontal acceleration at one time, as built by computeAccel.
   */
  private static class AccelSample implements Timestamped {
      double accel;
      long timestamp;

      @Override
      public long getTimestamp() {
          return timestamp;
      }
  }

    /**
     * Mean rate of change of acceleration over three steps, fed to extractBrakePeaks.
     */
    private static final class AccelDeltaSample implements Timestamped {
        double delta;
        long timestamp;

        @Override
        public long getTimestamp() {
            return timestamp;
        }
    }

  /**
   * Deceleration score together with the GPS point it is centred on.
   */
  private static class GpsSample implements Timestamped {
    double score;
    GPS gps;
    long timestamp;

    @Override
    public long getTimestamp() {
      return timestamp;
    }
  }

  private static class JerkSample implements Timestamped {
      double jerk;
      long timestamp;

      @Override
      public long getTimestamp() {
          return timestamp;
      }
  }

    /**
     * Computes the root mean square of each gyroscope axis over the window and returns the
     * largest; for example, X readings 3 and 4 give sqrt((9 + 16) / 2) ≈ 3.54. Fewer than 10
     * motion samples give 0, which drops the term from the second model.
     */
    private double maxGyroRms(long start, long end) {
        double x2 = 0;
        double y2 = 0;
        double z2 = 0;
        int n = 0;
        List<Motion> points = motionHistory.getPointsInRange(start, end);
        if (points.isEmpty() || points.size() < 10) {
            return 0;
        }
        for (Motion m : points) {
            x2 += (m.gyroscopeX * m.gyroscopeX);
            y2 += (m.gyroscopeY * m.gyroscopeY);
            z2 += (m.gyroscopeZ * m.gyroscopeZ);
            n++;
        }
        x2 = Math.sqrt(x2 / n);
        y2 = Math.sqrt(y2 / n);
        z2 = Math.sqrt(z2 / n);

        return Math.max(Math.max(x2, y2), z2);
    }

    private final static class BrakeSegment implements Timestamped {
        double peak;
        long timestamp;

        @Override
        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * A segment opens when a delta exceeds 0.75 and then tracks the largest paired acceleration. A
     * delta below −0.1 marks its minimum, and the next delta above −0.1 closes it. For example,
     * deltas 1.0, 0.2, −0.5, 0.1 open at index 0, mark the minimum at 2 and close at 3, and the
     * peak also counts the accel at 3. A segment still open at the end is dropped, and a segment
     * cannot reopen on the step that closes it.
     */
    private static List<BrakeSegment> extractBrakePeaks(List<AccelDeltaSample> deltas, List<AccelSample> accels) {
        List<BrakeSegment> retVal = new ArrayList<>();

        long segmentStart = -1;
        boolean hasMinimum = false;
        // Only positions present in both lists are read, because deltas and accels are indexed
        // together.
        int n = Math.min(deltas.size(), accels.size());
        BrakeSegment segment = null;
        for (int i = 0; i < n; i++) {
            double d = deltas.get(i).delta;
            if (d > 0.75 && segmentStart == -1) {
                segmentStart = deltas.get(i).timestamp;
                segment = new BrakeSegment();
                segment.timestamp = accels.get(i).timestamp;
                segment.peak = accels.get(i).accel;
                continue;
            }
            if (segmentStart != -1) {
                if (segment.peak <= accels.get(i).accel) {
                    segment.timestamp = accels.get(i).timestamp;
                    segment.peak = accels.get(i).accel;
                }
                if (d < -0.1) {
                    hasMinimum = true;
                    continue;
                }
            }
            if (hasMinimum && d > -0.1) {
                retVal.add(segment);
                segmentStart = -1;
                hasMinimum = false;
            }
        }
        return retVal;
    }
  }
