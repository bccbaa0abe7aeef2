package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.filters.MedianSmoother;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * Utility class that can take list of gps and output smoothed/streamed speeds
 *
 * Drops GPS points with an accuracy worse than 65m.
 * Drops GPS points within 500ms of previous accepted point.
 * Speeds are streamed using sliding windows of 7 samples.
 *
 */
public final class GpsSpeedSmoother {

  /**
   * Translates a difference in time between two points to a speed.
   *
   * @param point1
   *            Reference index of the first point
   * @param point2
   *            Reference index of the second point
   * @param gpsPoints
   *            Set of points
   * @return Returns the speed between said points. In the event that
   *         estimation fails, returns:
   *         0.0, in the event that indices are incorrect or a point is missing.
   *         -1.0, in the event both points have the same timestamp
   */
  private static double speedBetween(int point1, int point2, List<GPS> gpsPoints) {
    // Check if indices are correct
    if (Math.min(point1, point2) >= 0 && Math.max(point1, point2) < gpsPoints.size()) {
      GPS gps1 = gpsPoints.get(point1);
      GPS gps2 = gpsPoints.get(point2);
      // A null point in the window gives 0.0 instead of throwing.
      if (gps1 == null || gps2 == null) return 0.0;
      double dist = GeoDistance.haversineDistance(gps1.latitude, gps1.longitude, gps2.latitude,
                                           gps2.longitude);
      double seconds = Math.abs(gps2.timestamp - gps1.timestamp) / 1000.0;
      if (seconds > 0) return dist / seconds;
      // No time between the points, so no speed can be computed
      return -1.0;
    } else {
      return 0.0;
    }
  }

  private GPS lastGps;
  /**
   * warmedUpRaw covers the first stage and warmedUp the second. Each flushes the leading points
   * once, and reset() clears neither flag.
   */
  private boolean warmedUp = false, warmedUpRaw = false;
  private Listener listener;

  private SlidingPointsWindow<GPS> gpsWindow;
  private SlidingPointsWindow<Double> rawSpeedWindow, speedWindow;
  private SlidingPointsWindow<Double> latitudeWindow, longitudeWindow;
  private SlidingPointsWindow<GPS> gpsOutWindow;
  private SlidingPointsWindow<Double> medianSpeedWindow;

  public GpsSpeedSmoother(Listener listener) {
    this.listener = listener;
    reset();
  }

  /**
   * This rebuilds every window but leaves lastGps and both warm-up flags as they are. Points after
   * a reset are still gap-checked against the old lastGps, and the first three leading points are
   * not flushed again.
   */
  public final void reset() {
    int kernel = 7;
    rawSpeedWindow = new SlidingPointsWindow<Double>(kernel, Double.class);
    gpsWindow = new SlidingPointsWindow<GPS>(kernel, GPS.class);
    speedWindow = new SlidingPointsWindow<Double>(kernel, Double.class);
    latitudeWindow = new SlidingPointsWindow<Double>(kernel, Double.class);
    longitudeWindow = new SlidingPointsWindow<Double>(kernel, Double.class);
    medianSpeedWindow = new SlidingPointsWindow<Double>(kernel, Double.class);
    gpsOutWindow = new SlidingPointsWindow<GPS>(kernel, GPS.class);
  }

  /**
   * Rejected points go straight to the listener with fromWindow=false. Accepted points come out
   * with a delay of up to 6 samples in each of the two 7-sample stages, so output arrives late and
   * out of order relative to rejected points.
   */
  public final void addSample(GPS currentGPS) {

    // Reject any points with gps accuracy greater than 65 meters.
    // Reject points which have timestamp within 500 ms of previously accepted point.
    boolean acceptPlane = true;
    if (currentGPS.horizontalAccuracy > 65) {
      acceptPlane = false;
    }
    if (lastGps != null && (currentGPS.timestamp - lastGps.timestamp) < 500) {
      acceptPlane = false;
    }

    if (acceptPlane) {

      // Add latest sample to gps window
      // Use Raw speed for accepting new point
      gpsWindow.add(currentGPS);
      double rawSpeed = currentGPS.rawSpeed;
      // -1 marks an invalid raw speed, which the outer stage later swaps for the neighbour median.
      rawSpeedWindow.add(rawSpeed <= 70 ? rawSpeed : -1);

      List<GPS> gpsPoints = gpsWindow.getPoints();
      // This assumes SlidingPointsWindow keeps at most 7 points, so center is 3 and every offset
      // up to ±3 stays in range.
      if (gpsPoints.size() >= 7) {
        // Ready to process the middle point
        // Compute the median speed
        int center = gpsPoints.size() / 2;
        GPS gps = gpsPoints.get(center);
        List<Double> speeds = new ArrayList<Double>();
        speeds.add(speedBetween(center, center + 1, gpsPoints));
        speeds.add(speedBetween(center - 1, center, gpsPoints));
        speeds.add(speedBetween(center, center + 2, gpsPoints));
        speeds.add(speedBetween(center - 2, center, gpsPoints));
        speeds.add(speedBetween(center - 1, center + 1, gpsPoints));
        speeds.add(speedBetween(center - 2, center + 1, gpsPoints));
        speeds.add(speedBetween(center - 1, center + 2, gpsPoints));
        speeds.add(speedBetween(center - 3, center, gpsPoints));
        speeds.add(speedBetween(center, center + 3, gpsPoints));
        speeds.add(speedBetween(center - 2, center + 2, gpsPoints));
        double medianSpeed =
            Collections.max(speeds) > 70 ? -1 : MedianSmoother.median(speeds);

        // Center a raw speed filter on said point
        List<Double> rawSpeeds = rawSpeedWindow.getPoints();
        // This is a 3-point median of raw speeds around the center. A -1 among them can make the
        // result negative, and then the outer stage falls back to the neighbour median.
        double medianRawSpeed = MedianSmoother.median(rawSpeeds.subList(center - 1, center + 2));

        // If we haven't warmed up, sweep the first few gpsPoints.
        if (!warmedUpRaw) {
          // On the first full window, points 0 to 2 get the center's speed values, so the earliest
          // samples are emitted rather than lost.
          for (int i = 0; i < 3; i++) {
            WindowEntry windowEntry = new WindowEntry();
            windowEntry.speed = medianSpeed;
            windowEntry.gps = gpsPoints.get(i);
            windowEntry.medianSpeed = medianRawSpeed;
            pushWindowEntry(windowEntry);
          }
          warmedUpRaw = true;
        }
        WindowEntry windowEntry = new WindowEntry();
        windowEntry.speed = medianSpeed;
        windowEntry.gps = gps;
        windowEntry.medianSpeed = medianRawSpeed;
        pushWindowEntry(windowEntry);
      }
      lastGps = currentGPS;
    } else {
      // Rejected points are passed on without a speed estimate.
      SmoothedPoint point = new SmoothedPoint();
      point.timestamp = currentGPS.timestamp;
      point.gps = currentGPS;
      listener.onSample(point, false);
    }
  }

  private void pushWindowEntry(WindowEntry e) {
    // Push speed etc to their windows
    speedWindow.add(e.speed);
    latitudeWindow.add(e.gps.latitude);
    longitudeWindow.add(e.gps.longitude);
    medianSpeedWindow.add(e.medianSpeed);
    gpsOutWindow.add(e.gps);

    // Nothing is emitted until the second stage also holds 7 entries.
    if (speedWindow.getPoints().size() < 7) {
      return;
    }

    // Apply median filters on abovementioned values
    List<Double> speeds = speedWindow.getPoints();
    double speed = MedianSmoother.median(speeds);
    List<Double> medianSpeeds = medianSpeedWindow.getPoints();
    // Index 3 is the middle of the 7-entry window and lines up with outputPlane.
    double medianSpeed = medianSpeeds.get(3);

    // Use median filtered speed, if the median speed is not invalid.
    if (!(medianSpeed < 0)) {
      speed = medianSpeed;
    }

    double latitude = MedianSmoother.median(latitudeWindow.getPoints());
    double longitude = MedianSmoother.median(longitudeWindow.getPoints());
    // Take the middle point.
    GPS outputPlane = gpsOutWindow.getPoints().get(3);

    // If this is the first point, sweep all planes
    if (!warmedUp) {
      // The first three points share the middle point's speed and smoothed position.
      for (int i = 0; i < 3; i++) {
        emit(speed, gpsOutWindow.getPoints().get(i), latitude, longitude);
      }
      warmedUp = true;
    }

    // Finally emit the middle point.
    emit(speed, outputPlane, latitude, longitude);
  }

  private void emit(double speed, GPS gps, double latitude, double longitude) {
    SmoothedPoint smoothedPoint = new SmoothedPoint();
    smoothedPoint.estimatedSpeed = speed;
    smoothedPoint.smoothedLatitude = latitude;
    smoothedPoint.smoothedLongitude = longitude;
    smoothedPoint.timestamp = gps.timestamp;
    smoothedPoint.gps = gps;
    listener.onSample(smoothedPoint, true);
  }

  public interface Listener {
    public void onSample(SmoothedPoint smoothedPoint, boolean fromWindow);
  }

  /**
   * Struct like structure created to implicitly hold information.
   */
  private static final class WindowEntry {
    private double speed, medianSpeed;
    private GPS gps;
  }
}
