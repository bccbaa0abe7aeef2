/*
 * Detects phone handling during a trip from motion samples and publishes PhoneUse events.
 * onMotionUpdate turns gyroscope readings into per-axis standard deviations over a short window
 * and aggregates them over a longer window. It feeds the three aggregated values to the segment
 * trackers and stores each accepted candidate segment with rotation statistics built from
 * quaternion samples. onTick merges tracker output again, and when segments cover less of the trip
 * than a duration-dependent threshold, it re-reads the unscanned segments from the data store and
 * filters them by jerk range, rotation statistics and gyro noise. The segments that pass are split
 * by GPS speed and published. onMotionUpdate is synchronized while onTick is not, and both read
 * and write segments, samples and tracker.pending.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.AccelerometerSettings;
import com.gallevo.sdk.data.DeviceInfo;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.detection.math.Statistics;
import com.gallevo.sdk.preferences.DataPointIterator;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SlidingPointsWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PhoneUseDetector extends EventDetector {

  /**
   * Window lengths in samples: the short one is one second at the accelerometer frequency and the
   * long one two seconds, for example 10 and 20 at 10 Hz.
   */
  private int shortWindowSize;
  private int longWindowSize;
  /**
   * Raw gyroscope readings per axis, filled in lockstep so the X window's size stands for all
   * three.
   */
  private SlidingPointsWindow<Double> gyroXWindow;
  private SlidingPointsWindow<Double> gyroYWindow;
  private SlidingPointsWindow<Double> gyroZWindow;

  /**
   * Per-axis standard deviations of the short windows; a value is added only once the short window
   * is full.
   */
  private SlidingPointsWindow<Double> gyroXDeviations;
  private SlidingPointsWindow<Double> gyroYDeviations;
  private SlidingPointsWindow<Double> gyroZDeviations;

  // Merges the segments tracked on the three gyroscope axes.
  private SegmentMerger tracker;
  /**
   * Accepted candidate segments in insertion order; canOpenSegment keeps each new one from
   * starting before the previous one ends.
   */
  private List<ScoredSegment> segments;
  /**
   * Quaternion samples gathered since the last accepted segment or tick; buildStats reads them
   * when a segment is accepted.
   */
  private List<Sample> samples = null;
  /**
   * Sub-segments produced by splitByGpsSpeed, published and then cleared by onTick.
   */
  private List<com.gallevo.sdk.detection.Segment> phoneUseEvents;
  /**
   * Index of the first segment scanSegments has not examined yet, so each segment is scanned at
   * most once.
   */
  private int scannedSegments = 0;

  public PhoneUseDetector(long startTime, DataStore dataStore, AppContextHolder appContextHolder,
                          boolean prod) {
    super(dataStore, appContextHolder, startTime, prod);

    Logger.logDebug("PhoneUseDetector", "<init>", "Starting phoneuse detector");
    shortWindowSize = AccelerometerSettings.getAccelerometerFrequency() * 1;
    longWindowSize = AccelerometerSettings.getAccelerometerFrequency() * 2;
    gyroXWindow = new SlidingPointsWindow<Double>(shortWindowSize, Double.class);
    gyroYWindow = new SlidingPointsWindow<Double>(shortWindowSize, Double.class);
    gyroZWindow = new SlidingPointsWindow<Double>(shortWindowSize, Double.class);
    gyroXDeviations = new SlidingPointsWindow<Double>(longWindowSize, Double.class);
    gyroYDeviations = new SlidingPointsWindow<Double>(longWindowSize, Double.class);
    gyroZDeviations = new SlidingPointsWindow<Double>(longWindowSize, Double.class);
    tracker = new SegmentMerger();
    segments = new ArrayList<ScoredSegment>();

    phoneUseEvents = new ArrayList<com.gallevo.sdk.detection.Segment>();
    samples = new ArrayList<Sample>();
  }

  @Override
  public final synchronized void onMotionUpdate(Motion motionPoint) {

    if (motionPoint == null ||
        (motionPoint.roll == 0.0 && motionPoint.pitch == 0.0 && motionPoint.yaw == 0.0)) {
      // samples without orientation data are not used
      return;
    }

    gyroXWindow.add(motionPoint.gyroscopeX);
    gyroYWindow.add(motionPoint.gyroscopeY);
    gyroZWindow.add(motionPoint.gyroscopeZ);
    // Until shortWindowSize points have arrived, the points only fill the windows.
    if (gyroXWindow.getPoints().size() < shortWindowSize) {
      return;
    }

    double gyroXStdDev = stdDev(gyroXWindow.getPoints());
    double gyroYStdDev = stdDev(gyroYWindow.getPoints());
    double gyroZStdDev = stdDev(gyroZWindow.getPoints());
    gyroXDeviations.add(gyroXStdDev);
    gyroYDeviations.add(gyroYStdDev);
    gyroZDeviations.add(gyroZStdDev);
    // The first aggregated values appear after shortWindowSize + longWindowSize - 1 accepted
    // points, for example 10 + 20 - 1 = 29 points at 10 Hz.
    if (gyroXDeviations.getPoints().size() < longWindowSize) {
      return;
    }

    // Each axis's deviation window is collapsed into one value; x, y and z drive the trackers and
    // the 0.2 sample gate below.
    double x = Statistics.aggregate(gyroXDeviations.getPoints());
    double y = Statistics.aggregate(gyroYDeviations.getPoints());
    double z = Statistics.aggregate(gyroZDeviations.getPoints());

    long timestamp = motionPoint.timestamp;

    tracker.firstTracker.updateSpeed(timestamp, x);
    tracker.secondTracker.updateSpeed(timestamp, y);
    tracker.thirdTracker.updateSpeed(timestamp, z);
    // The three trackers' completed segments are intersected, and a null result means there is
    // nothing to take on this call.
    com.gallevo.sdk.detection.Segment merged = SegmentMerger.intersect(
        tracker.firstTracker.getCompletedSegment(), tracker.secondTracker.getCompletedSegment(), tracker.thirdTracker.getCompletedSegment());
    // a merged segment is only taken once it ended more than 15 seconds ago
    if (merged != null && timestamp - merged.endTime > 15000L) {
      tracker.pending = merged;
    }
    // tracker.pending keeps the last taken merge, so the same segment can come back on later
    // calls. Once one with positive length has been added, canOpenSegment rejects it, because the
    // last stored segment then ends after its start.
    com.gallevo.sdk.detection.Segment segment = tracker.pending;

    Quaternion quaternion = new Quaternion(
        motionPoint.quaternionW,
        motionPoint.quaternionX,
        motionPoint.quaternionY,
        motionPoint.quaternionZ);

    Sample sample = new Sample();
    sample.rotation = quaternion;
    sample.timestamp = motionPoint.timestamp;

    // buildStats reads the samples gathered before this point, which does not include the current
    // one. The samples are then cleared so the next segment's statistics start fresh.
    if (canOpenSegment(segment)) {
      ScoredSegment segmentAction = new ScoredSegment();
      segmentAction.segment = segment;
      segmentAction.stats = buildStats(segment);
      segments.add(segmentAction);
      samples.clear();
    }

    // Samples are only collected once all three gyro deviations are above the threshold.
    if (!samples.isEmpty() || x > 0.2 && y > 0.2 && z > 0.2) {
      Quaternion rotation = sample.rotation;
      // Quaternions whose squared norm is below Quaternion.MIN_NORMAL are not stored.
      if (!(rotation.w * rotation.w + rotation.x * rotation.x + rotation.y * rotation.y
          + rotation.z * rotation.z < Quaternion.MIN_NORMAL)) {
        samples.add(sample);
      }
    }
  }

  /**
   * Sample standard deviation with an n-1 divisor, taken from the sum and the sum of squares. For
   * 1, 2, 3: (14 - 36/3) / 2 = 1, and its square root is 1. The -1.0 result is not reached from
   * onMotionUpdate, which checks the window size first.
   */
  private double stdDev(LinkedList<Double> values) {
    if (values == null || values.size() < shortWindowSize) {
      return -1.0;
    }
    double sumSquares = 0.0;
    double sum = 0.0;
    for (int i = 0; i < values.size(); i++) {
      sumSquares += values.get(i) * values.get(i);
      sum += values.get(i);
    }
    int n = values.size();
    return Math.sqrt((sumSquares - sum * sum / n) / (n - 1));
  }

  /**
   * Return "true" if a new segment can be open at the given time
   * this method means:
   * - given segment exists and does not end before it starts
   * - previous segment do not overlap with given segment
   *
   * @param segment - the new segment to open
   * @return - true if it can be opened
   */
  private boolean canOpenSegment(com.gallevo.sdk.detection.Segment segment) {
    if (segment == null || segment.endTime < segment.startTime) {
      return false;
    }
    if (!segments.isEmpty()) {
      ScoredSegment previousSegment = segments.get(segments.size() - 1);
      // Equal times are accepted: a segment that starts exactly when the previous one ends opens.
      if (previousSegment.segment.endTime > segment.startTime) {
        // if the previous segment overlap with this segment, we do not open this segment
        return false;
      }
    }

    return true;
  }

  @Override
  public final void onGpsUpdate(GPS gpsPoint) {
    // not using
  }

  @Override
  public final void onTick(long currentTimeMillis) {

    // Unlike onMotionUpdate, a merged segment is taken at once, without waiting 15 seconds after
    // its end.
    com.gallevo.sdk.detection.Segment merged = SegmentMerger.intersect(
        tracker.firstTracker.getCompletedSegment(), tracker.secondTracker.getCompletedSegment(), tracker.thirdTracker.getCompletedSegment());
    if (merged != null) {
      tracker.pending = merged;
    }
    com.gallevo.sdk.detection.Segment segment = tracker.pending;
    if (canOpenSegment(segment)) {
      ScoredSegment segmentAction = new ScoredSegment();
      segmentAction.segment = segment;
      segmentAction.stats = buildStats(segment);
      segments.add(segmentAction);
    }

    // The samples are cleared on every tick, so buildStats only sees samples from after the last
    // tick or the last accepted segment.
    samples.clear();

    if (segments == null || segments.isEmpty()) {
      return;
    }

    boolean emit = false;
    if (segments != null && !segments.isEmpty()) {

      double durationInSegments = 0.0; // sum of all segments in milliseconds
      for(ScoredSegment segment2 : segments) {
        durationInSegments += (segment2.segment.endTime - segment2.segment.startTime);
      }
      long tripDuration = currentTimeMillis - startTime; // in milliseconds
      // This is the fraction of trip time covered by segments; for example, 90,000 ms of segments
      // over a 30-minute trip of 1,800,000 ms gives 0.05.
      double sensorPercentage = durationInSegments / tripDuration;

      if (tripDuration < 0) {
        String logMsg = "tripDuration negative. start:" + startTime + " end:" + currentTimeMillis;
        new IllegalStateException(logMsg);
        Diagnostics.reportError();
        return;
      }

      // durationCategory - one step is 10 minutes
      int durationCategory = (int) Math.floor(tripDuration / (10.0 * 60.0 * 1000.0));
      double threshold = durationCategory < tripDurationThresholds.length ? tripDurationThresholds[durationCategory] : 0.2067597;

      // When the fraction is not below the threshold, nothing is scanned and scannedSegments stays
      // unchanged, so those segments are reconsidered on a later tick.
      if (sensorPercentage < threshold) {
        emit = true;
      }
    }

    if (emit) {
      // scanSegments fills phoneUseEvents. Each event takes its times and coordinates from the GPS
      // split, and the list is cleared afterwards so no event is published twice.
      scanSegments();
      for (com.gallevo.sdk.detection.Segment phoneUse : phoneUseEvents) {
        Event.EventBuilder builder = new Event.EventBuilder(ZDREventType.PhoneUse, "sdk_phoneuse_v1", phoneUse.startTime, prod);
        builder.timestampEnd = phoneUse.endTime;
        publishEvent(builder.setStart(phoneUse.startGps.latitude, phoneUse.startGps.longitude)
            .setEnd(phoneUse.endGps.latitude, phoneUse.endGps.longitude).build());
      }
      phoneUseEvents.clear();
    }
  }

  /**
   * For each unscanned segment, this reads the motion points from 2 s before its start to its end
   * and unwraps roll and pitch into running totals in degrees. It measures how far each total
   * moves over 10 samples and sends the segment to splitByGpsSpeed when that jerk range is large
   * enough and the other checks pass.
   */
  private void scanSegments() {
    List<Double> relevantZYaws = new ArrayList<Double>();
    List<Double> relevantXYaws = new ArrayList<Double>();
    for (int segmentIndex = scannedSegments; segmentIndex < segments.size(); segmentIndex ++) {
      ScoredSegment segmentWrapper = segments.get(segmentIndex);
      com.gallevo.sdk.detection.Segment segment = segmentWrapper.segment;
      DataPointIterator<Motion> motions = new DataPointIterator<Motion>(eventSink, Motion.class,
          segment.startTime - 2000,
          segment.endTime);
      final int HOW_MANY_SAMPLES_TO_LOOK_AHEAD = 10;
      final double PHONE_SPEED_THRESHOLD = 28.5;

      // Both totals start from 0, so the first point's delta is its full roll or pitch angle.
      double previousRoll = 0.0;
      double previousPitch = 0.0;
      double aggregatorZ = 0.0;
      double aggregatorX = 0.0;

      double previousZ2sAgo = 0.0;
      double previousX2sAgo = 0.0;
      Double maxZJerk = Double.NEGATIVE_INFINITY;
      Double minZJerk = Double.POSITIVE_INFINITY;
      Double maxXJerk = Double.NEGATIVE_INFINITY;
      Double minXJerk = Double.POSITIVE_INFINITY;
      relevantZYaws.clear();
      relevantXYaws.clear();
      int idx = 0;
      while (motions.hasNext()) {
        Motion motionPoint = motions.nextDatapoint();
        double currentRoll = motionPoint.roll * 180.0 / Math.PI;
        double currentPitch = motionPoint.pitch * 180.0 / Math.PI;
        aggregatorZ = accumulateYaw(currentRoll - previousRoll, aggregatorZ);
        previousRoll = currentRoll;
        aggregatorX = accumulateYaw(currentPitch - previousPitch, aggregatorX);
        previousPitch = currentPitch;
        relevantZYaws.add(aggregatorZ);
        relevantXYaws.add(aggregatorX);
        // From the eleventh point on, the reference is the total ten points earlier.
        if (idx >= HOW_MANY_SAMPLES_TO_LOOK_AHEAD) {
          previousZ2sAgo = relevantZYaws.get(idx - HOW_MANY_SAMPLES_TO_LOOK_AHEAD);
          previousX2sAgo = relevantXYaws.get(idx - HOW_MANY_SAMPLES_TO_LOOK_AHEAD);
        }
        idx++;
        // The first nine points are skipped. The tenth is compared against the initial 0.0,
        // because the reference is only updated from the eleventh point on.
        if (idx < HOW_MANY_SAMPLES_TO_LOOK_AHEAD) {
          continue;
        }
        // For example, a total of 40 now and 10 ten points earlier gives a jerk of (40 - 10) / 10
        // = 3.
        double jerkZ = (aggregatorZ - previousZ2sAgo) / HOW_MANY_SAMPLES_TO_LOOK_AHEAD;
        double jerkX = (aggregatorX - previousX2sAgo) / HOW_MANY_SAMPLES_TO_LOOK_AHEAD;

        maxZJerk = Math.max(maxZJerk, jerkZ);
        minZJerk = Math.min(minZJerk, jerkZ);
        maxXJerk = Math.max(maxXJerk, jerkX);
        minXJerk = Math.min(minXJerk, jerkX);
      }
      // With fewer than ten points, max stays at -infinity and min at +infinity, so the range is
      // -infinity and fails the threshold.
      double rangeZJerks = maxZJerk - minZJerk;
      double rangeXJerks = maxXJerk - minXJerk;

      double range = Math.max(rangeZJerks, rangeXJerks);

      SegmentStats stats = segmentWrapper.stats;
      // A segment is rejected when strongTurnRatio is at least 0.94, or when meanAxisChange is at
      // least 0.69 while meanAngle is below 0.1.
      boolean inLimits =
          !(stats.strongTurnRatio >= 0.94) && (stats.meanAxisChange < 0.69 || stats.meanAngle >= 0.1);

      boolean noGyroMovement = hasSteadyGyro(segment);

      if (range >= PHONE_SPEED_THRESHOLD && inLimits && !noGyroMovement) {
        splitByGpsSpeed(segment);
      }
    }
    // Every segment up to here counts as scanned, whether or not it passed.
    scannedSegments = segments.size();
  }

  /**
   * Adds an angle delta after wrapping it into the range from -180 to 180. For example, roll going
   * from 170 to -170 gives -340, which becomes +20.
   */
  private static double accumulateYaw(double yaw, double previousYaw) {
    if (yaw < -180.0) {
      previousYaw += (360.0 + yaw);
    } else if (yaw > 180.0) {
      previousYaw += (yaw - 360.0);
    } else {
      previousYaw += yaw;
    }
    return previousYaw;
  }


  /**
   * Walks the GPS points inside the segment. Runs above the speed threshold open or extend a phone
   * segment, and a drop moves it to closing. A closing segment is committed once a later point
   * arrives more than 15 s after its end; otherwise the next fast point reopens it.
   */
  private void splitByGpsSpeed(com.gallevo.sdk.detection.Segment segment) {
    final double GPS_SPEED_THRESHOLD = 5;
    final int CLOSING_TIME_THRESHOLD = 15 * 1000;

    Iterator<GPS> gpsIterator = eventSink.getGpsPoints(segment.startTime, segment.endTime).iterator();
    com.gallevo.sdk.detection.Segment phoneSegment = null;
    com.gallevo.sdk.detection.Segment closing = null;
    boolean firstPass = true;
    while (gpsIterator.hasNext()) {
      GPS gps = gpsIterator.next();
      if (gps.rawSpeed > GPS_SPEED_THRESHOLD) {
        if ((phoneSegment == null) && (closing == null)) {
          phoneSegment = new com.gallevo.sdk.detection.Segment();
          phoneSegment.setStart(gps);
          // When the very first GPS point is fast, the phone segment starts at the segment's own
          // start rather than at that point's timestamp.
          phoneSegment.startTime =
              firstPass ? segment.startTime : gps.timestamp;
        } else if (phoneSegment == null) {
          // first gps bigger than speed threshold, but just now closing a segment
          // need to wait 15 seconds before we close the pending phoneuse event, or re-open it
          if ((gps.timestamp - closing.endTime) > CLOSING_TIME_THRESHOLD) {
            addIfLongEnough(closing);
            closing = null;
            phoneSegment = new com.gallevo.sdk.detection.Segment();
            phoneSegment.setStart(gps);
          } else {
            // Reopening joins the gap into the same segment, and setEnd below then extends it.
            phoneSegment = closing;
            closing = null;
          }
        }
        phoneSegment.setEnd(gps);
      } else {
        if ((phoneSegment == null) && (closing != null)) {
          // first gps drop below speed threshold, but just now closing a segment
          // need to wait 15 seconds before we close this segment, or re-open it
          if ((gps.timestamp - closing.endTime) > CLOSING_TIME_THRESHOLD) {
            addIfLongEnough(closing);
            closing = null;
          }
        } else if (phoneSegment != null) {
          closing = phoneSegment;
          phoneSegment = null;
        }
      }
      firstPass = false;
    }
    // A phone segment still open at the last point is closed at the segment's end.
    if (phoneSegment != null) {
      phoneSegment.endTime = segment.endTime;
      closing = phoneSegment;
    }
    addIfLongEnough(closing);
  }

  private void addIfLongEnough(com.gallevo.sdk.detection.Segment segment) {
    final int OPENING_TIME_THRESHOLD = 3 * 1000;

    // The length must be strictly more than 3000 ms; a segment of exactly 3000 ms is not added.
    if (segment != null && segment.endTime - segment.startTime > OPENING_TIME_THRESHOLD) {
      phoneUseEvents.add(segment);
    }
  }

  private boolean hasSteadyGyro(com.gallevo.sdk.detection.Segment segment) {
    // Returns true when the segment is to be rejected: it is too long while spanning more than
    // one batch, has no gyro readings, or its gyro readings are too noisy.

    // Data points are read from 2 seconds before the segment begins.
    DataPointIterator<Motion> gyros = new DataPointIterator<Motion>(eventSink, Motion.class,
        segment.startTime - 2000,
        segment.endTime);
    long segmentDuration = segment.endTime - segment.startTime;
    // A null batch counts as zero batches.
    if (segmentDuration > 203000 && (gyros.batch != null ? gyros.batch.size() : 0) > 1) {
      // segments longer than 203 seconds that span more than one batch are rejected
      return true;
    }
    if (!gyros.hasNext()) {
      // if there are not gyro readings, then segment does not overlap with phone use
      return true;
    }
    List<Double> sampleX = new ArrayList<Double>();
    List<Double> sampleY = new ArrayList<Double>();
    List<Double> sampleZ = new ArrayList<Double>();
    double sumX = 0.0;
    double sumY = 0.0;
    double sumZ = 0.0;
    double sumX2 = 0.0;
    double sumY2 = 0.0;
    double sumZ2 = 0.0;
    int n = 0;
    while (gyros.hasNext()) {
      Motion gyro = gyros.nextDatapoint();
      // Points from the 2 s lead-in are read but not counted.
      if (gyro.timestamp >= segment.startTime && gyro.timestamp <= segment.endTime) {
        ++n;
        sampleX.add(gyro.gyroscopeX);
        sampleY.add(gyro.gyroscopeY);
        sampleZ.add(gyro.gyroscopeZ);
        sumX += gyro.gyroscopeX;
        sumY += gyro.gyroscopeY;
        sumZ += gyro.gyroscopeZ;
        sumX2 += (gyro.gyroscopeX * gyro.gyroscopeX);
        sumY2 += (gyro.gyroscopeY * gyro.gyroscopeY);
        sumZ2 += (gyro.gyroscopeZ * gyro.gyroscopeZ);
      }
    }
    double stdX = Math.sqrt((sumX2 - sumX * sumX / n) / (n - 1));
    double stdY = Math.sqrt((sumY2 - sumY * sumY / n) / (n - 1));
    double stdZ = Math.sqrt((sumZ2 - sumZ * sumZ / n) / (n - 1));

    // Each axis has its own standard deviation limit, and any one limit exceeded rejects the
    // segment.
    if (stdX > 1.32 || stdY > 1.75 || stdZ > 1.36) {
      return true;
    }

    // The 90th percentiles are taken over the signed raw readings, with one threshold for all
    // three axes.
    final double PERCENTILE90THRESHOLD = 1.85;
    double p90X = percentile90(sampleX);
    double p90Y = percentile90(sampleY);
    double p90Z = percentile90(sampleZ);

    return p90X > PERCENTILE90THRESHOLD
        || p90Y > PERCENTILE90THRESHOLD
        || p90Z > PERCENTILE90THRESHOLD;
  }

  /**
   * Requires both sensors this detector reads: the gyroscope for motion and GPS for splitting and
   * event coordinates.
   */
  public static Boolean hasRequiredSensors(DeviceInfo deviceInfo) {
    return deviceInfo.isAvailable("gyroscope")
        && deviceInfo.isAvailable("gps");
  }

  private static double percentile90(List<Double> data) {
    // The list is sorted in place, and the index is floor(0.9 n); for example, 25 values pick
    // index 22, and 10 values pick index 9, the largest.
    Collections.sort(data);
    return data.get((int) Math.floor(data.size() * 90.0 / 100.0));
  }

  /**
   * Dot product of the axis parts of two relative rotations. It returns 0 when either angle is not
   * positive, so a zero-angle rotation, whose axis is divided by zero, contributes nothing.
   */
  private static double measure(double[] u, double[] v) {
    if (!(u[0] > 0.0) || !(v[0] > 0.0)) {
      return 0.0;
    }
    return u[1] * v[1] + u[2] * v[2] + u[3] * v[3];
  }

  /**
   * Computes q2 times the inverse of q1, where the inverse is the conjugate divided by the squared
   * norm. It returns the angle 2·acos(w) followed by the axis, which is x, y, z divided by
   * sin(angle/2).
   */
  private static double[] relativeRotation(Quaternion q1, Quaternion q2) {
    double normSquared = q1.w * q1.w + q1.x * q1.x + q1.y * q1.y + q1.z * q1.z;
    // q1 is only inverted when its norm is not too small
    Quaternion inv = !(normSquared < Quaternion.MIN_NORMAL)
        ? new Quaternion(q1.w / normSquared, -q1.x / normSquared, -q1.y / normSquared, -q1.z / normSquared)
        : q1;
    Quaternion product = Quaternion.multiply(q2, inv);
    double angle = 2 * Math.acos(product.w);
    double d = Math.sin(angle / 2);
    final double[] rel = {angle, product.x / d, product.y / d, product.z / d};
    return rel;
  }

  /**
   * strongTurnRatio averages, over strong rotations with an angle above 0.175, the absolute axis
   * dot with the previous strong rotation. The first strong rotation still counts in the divisor;
   * for example, three strong rotations with dots 0.9 and 0.8 give 1.7 / 3 ≈ 0.567.
   */
  private SegmentStats buildStats(com.gallevo.sdk.detection.Segment segment) {
    // Computes the mean rotation angle and the mean change of the rotation axis
    // over consecutive samples within the segment.
    double meanDeltaDegrees = 0;
    double meanDeltaCosinesOfAngles = 0.0;
    double sumStrongRotations = 0.0;
    double[] oldRotation = null;
    int validRotations = 0;
    int strongRotations = 0;

    // Each step needs three consecutive samples. With fewer than three, the loop does not run and
    // all three statistics stay 0.
    for (int i = 0; i < samples.size() - 2; ++i) {
      final Sample current = samples.get(i + 0);
      final Sample next = samples.get(i + 1);
      final Sample afterNext = samples.get(i + 2);

      // A triple is used only when all three timestamps lie within the segment, ends included.
      if (current.timestamp < segment.startTime || current.timestamp > segment.endTime
          || next.timestamp < segment.startTime || next.timestamp > segment.endTime
          || afterNext.timestamp < segment.startTime || afterNext.timestamp > segment.endTime) {
        continue;
      }

      final double[] rel1 = relativeRotation(current.rotation, next.rotation);
      final double[] rel2 = relativeRotation(next.rotation, afterNext.rotation);
      validRotations++;
      meanDeltaDegrees += rel1[0];
      meanDeltaCosinesOfAngles += Math.abs(measure(rel1, rel2));
      if (rel1[0] > 0.175) {
        if (oldRotation != null) {
          sumStrongRotations += Math.abs(measure(oldRotation, rel1));
        }
        oldRotation = rel1;
        strongRotations++;
      }
    }
    SegmentStats stats = new SegmentStats();
    stats.meanAngle = validRotations == 0 ? 0.0 : meanDeltaDegrees / validRotations;
    stats.meanAxisChange =
        validRotations == 0 ? 0.0 : meanDeltaCosinesOfAngles / validRotations;
    stats.strongTurnRatio =
        strongRotations == 0 ? 0.0 : sumStrongRotations / strongRotations;
    return stats;
  }

  /**
   * One threshold per 10-minute step of trip duration, 17 entries covering the first 170 minutes.
   */
  private static double tripDurationThresholds[] = new double[] {
      0.5459491,0.4730827,0.416917,0.380797,0.3584156,0.3030378, // first hour
      0.2804689,0.287893,0.281131,0.2714341,0.255854,0.2269352, // second hour
      0.2171674,0.2248798,0.2038208,0.225576,0.2220471}; // third hour

  /**
   * Pairs an accepted segment with the statistics computed from the samples at the moment it was
   * added.
   */
  private final class ScoredSegment {
    ScoredSegment() {}
    com.gallevo.sdk.detection.Segment segment;
    SegmentStats stats;
  }

  /**
   * One orientation reading kept for buildStats.
   */
  private final class Sample {
    Quaternion rotation;
    long timestamp;
  }

  /**
   * Filled by buildStats and read by the inLimits check in scanSegments.
   */
  private final class SegmentStats {
    double meanAngle;
    double meanAxisChange;
    double strongTurnRatio;
  }
}
