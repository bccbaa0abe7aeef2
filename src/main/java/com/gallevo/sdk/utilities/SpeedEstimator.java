package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.filters.MedianSmoother;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * Utility class that can take list of gps and output smoothed speeds
 *
 */
@Deprecated
public final class SpeedEstimator {
  private List<GPS> gpsPoints;

  public SpeedEstimator(List<GPS> gpsPoints) {
    this.gpsPoints = gpsPoints;
  }

  /**
   * Returns the speed at index floor(size * 0.99) of the sorted points, for example index 99 of
   * 100 points or index 0 of 1 point. The index stays below size for any non-empty list. Returns
   * -1.0 when no points survive filtering.
   */
  public final double getPercentileSpeed() {
    List<SmoothedPoint> smoothedPoints = getSmoothedPoints();
    if (!smoothedPoints.isEmpty()) {
      Collections.sort(smoothedPoints, new Comparator<SmoothedPoint>() {
        @Override
        public final int compare(SmoothedPoint point1, SmoothedPoint point2) {
          return point1.estimatedSpeed < point2.estimatedSpeed ? -1
              : (point1.estimatedSpeed == point2.estimatedSpeed ? 0 : 1);
        }
      });
      // The cast truncates, so for small lists this picks the maximum speed.
      int index = (int) (smoothedPoints.size() * 99.0 / 100.0);
      return smoothedPoints.get(index).estimatedSpeed;
    } else {
      return -1.0;
    }
  }

  /**
   * Returns the smoothed speeds after applying few heuristics.
   *
   * The function implements below filtering in the following order:
   *
   * 1. Any points with gps accuracy > 65 metres are dropped
   * 2. Any gps points within 500ms of previous point are dropped (decreasing gps frequency)
   * 3. Invalid raw speeds (>70 m/s) are replaced by median speed computed from neighbouring points
   * 4. Then a median smoothing filter of length 3 is applied on the above array of speed
   *
   * @return   list of smoothed points
   */
  public final List<SmoothedPoint> getSmoothedPoints() {
    // filter out the input gpsPoints first
    List<GPS> gpsPoints = this.gpsPoints;
    // The 500 ms gap is measured from the last accepted point, not the last input point, so a run
    // of close points keeps only its first.
    List<GPS> cleanedGpsPoints = new ArrayList<GPS>();
    GPS previousPoint = null;
    for (GPS gps : gpsPoints) {
      if (gps.horizontalAccuracy <= 65
          && (previousPoint == null || gps.timestamp - previousPoint.timestamp >= 500)) {
        cleanedGpsPoints.add(gps);
        previousPoint = gps;
      }
    }
    // Both speed lists are built from the same cleaned list, so index i in each refers to the same
    // GPS point.
    List<Double> medianSpeeds = computeMedianSpeeds(cleanedGpsPoints);
    List<Double> filteredRawSpeeds = filterRawSpeeds(cleanedGpsPoints);

    // smoothing the lat and lng points
    List<Double> latitudes = new ArrayList<Double>();
    List<Double> longitudes = new ArrayList<Double>();
    for (GPS gps : cleanedGpsPoints) {
      latitudes.add(gps.latitude);
      longitudes.add(gps.longitude);
    }
    // Window 5 here differs from the speed filters of 3 and 7, so positions and speeds are
    // smoothed over different spans.
    MedianSmoother medianSmoother = new MedianSmoother(5);
    List<Double> smoothedLatitudes = medianSmoother.smooth(latitudes);
    List<Double> smoothedLongitudes = medianSmoother.smooth(longitudes);

    List<SmoothedPoint> smoothedSpeeds = new ArrayList<SmoothedPoint>();
    // A point keeps its raw speed when that is valid, and takes the neighbour median (possibly
    // also -1) when the raw speed was over 70 m/s.
    for (int i = 0; i < filteredRawSpeeds.size(); i++) {
      // Fall back to the median speed when the raw speed is invalid
      double returnedSpeed =
          (filteredRawSpeeds.get(i) < 0 ? medianSpeeds.get(i) : filteredRawSpeeds.get(i));

      // The gps field is never set here, so these points always have a null gps.
      SmoothedPoint smoothedPoint = new SmoothedPoint();
      smoothedPoint.estimatedSpeed = returnedSpeed;
      smoothedPoint.timestamp = cleanedGpsPoints.get(i).timestamp;
      smoothedPoint.smoothedLatitude = smoothedLatitudes.get(i);
      smoothedPoint.smoothedLongitude = smoothedLongitudes.get(i);
      smoothedSpeeds.add(smoothedPoint);
    }
    return smoothedSpeeds;
  }

  /**
   * This function filters out the outlier raw speeds and run a median filter of size 3
   * @param gpsPoints list of GPS points
   * @return filtered and smoothed speeds.
   */
  private static List<Double> filterRawSpeeds(List<GPS> gpsPoints) {
    List<Double> output = new ArrayList<Double>();
    for (GPS gps : gpsPoints) {
      // Speeds over 70 m/s become -1 so later steps treat them as invalid.
      output.add(gps.rawSpeed <= 70.0 ? gps.rawSpeed : -1.0);
    }
    // With fewer than 3 points the list is returned unsmoothed.
    if (output.size() >= 3) {
      MedianSmoother medianZeitFilter = new MedianSmoother(3);
      return medianZeitFilter.smooth(output);
    }
    return output;
  }

  /**
   * This function computes the median of speeds on the neighboring points.
   * @param gpsPoints list of GPS points
   * @return list of median speeds
   * The function does the following:
   * 1. Compute the speeds between i and i+1, i-1 and i, i and i+2, i-2 and i, i-1 and i+1,
   *    i-2 and i+1, i-1 and i+2, i-3 and i, i and i+3, i-2 and i+2
   * 2. Take a median of above 10 speeds and push it to array (-1 if any speed is > 70 m/s)
   * 3. Use a median filter of length 7 on the list of median speeds.
   */
  private static List<Double> computeMedianSpeeds(List<GPS> gpsPoints) {
    List<Double> medianSpeeds = new ArrayList<Double>();
    for (int center = 0; center < gpsPoints.size(); center++) {
      List<Double> speeds = new ArrayList<Double>();
      speeds.add(speedBetween(center, center + 1, gpsPoints));
      speeds.add(speedBetween(center - 1, center, gpsPoints));
      speeds.add(speedBetween(center, center + 2, gpsPoints));
      speeds.add(speedBetween(center - 2, center, gpsPoints));
      speeds.add(speedBetween(center - 1, center + 1, gpsPoints));
      speeds.add(speedBetween(center - 2, center + 1, gpsPoints));
      speeds.add(speedBetween(center - 1, center + 2, gpsPoints));

      // We compute speed between i - 3, i and i, i + 3
      speeds.add(speedBetween(center - 3, center, gpsPoints));
      speeds.add(speedBetween(center, center + 3, gpsPoints));

      // Finally compute speed between i - 2, i + 2
      speeds.add(speedBetween(center - 2, center + 2, gpsPoints));
      // One pair over 70 m/s marks the whole point invalid. Out-of-range pairs count as 0 and
      // pairs with equal timestamps as -1, and both still enter the median, which pulls it down
      // near the ends of the list.
      if (Collections.max(speeds) > 70) {
        medianSpeeds.add(-1.0);
      } else {
        medianSpeeds.add(MedianSmoother.median(speeds));
      }
    }
    // Lists shorter than 7 are returned without the second smoothing pass.
    if (medianSpeeds.size() >= 7) {
      MedianSmoother median7 = new MedianSmoother(7);
      return median7.smooth(medianSpeeds);
    }
    return medianSpeeds;
  }

  /**
   * Returns metres per second when GeoDistance returns metres. Gives 0.0 for an index outside the
   * list and -1.0 when the two timestamps are equal.
   */
  private static double speedBetween(int point1, int point2, List<GPS> gpsPoints) {
    if (Math.min(point1, point2) >= 0 && Math.max(point1, point2) < gpsPoints.size()) {
      GPS gps1 = gpsPoints.get(point1);
      GPS gps2 = gpsPoints.get(point2);
      double dist = GeoDistance.haversineDistance(gps1.latitude, gps1.longitude, gps2.latitude,
          gps2.longitude);
      double seconds = Math.abs(gps2.timestamp - gps1.timestamp) / 1000.0;
      if (seconds > 0) return dist / seconds;
      return -1.0;
    } else {
      return 0.0;
    }
  }
}
