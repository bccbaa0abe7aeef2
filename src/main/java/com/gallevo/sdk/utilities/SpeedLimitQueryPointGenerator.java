package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.SpeedLimitQueryPoint;
import com.gallevo.sdk.data.TripTrail;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the points of a trip at which posted speed limits are asked for: the trail points the
 * detector library marked as speed-limit points, each with the speed and course of the fix
 * closest in time.
 */
public final class SpeedLimitQueryPointGenerator {

  private SpeedLimitQueryPointGenerator() {
  }

  public static List<TripTrail> filterSpeedLimitPoints(List<TripTrail> trail) {
    List<TripTrail> points = new ArrayList<>();
    for (TripTrail point : trail) {
      if (point.isSpeedLimitPoint) {
        points.add(point);
      }
    }
    return points;
  }

  public static List<SpeedLimitQueryPoint> generateSpeedLimitQueryPoints(List<GPS> gpsPoints,
      List<TripTrail> speedLimitPoints) {
    List<SpeedLimitQueryPoint> queryPoints = new ArrayList<>();
    if (gpsPoints.isEmpty()) {
      return queryPoints;
    }
    for (TripTrail trailPoint : speedLimitPoints) {
      GPS closest = gpsPoints.get(0);
      for (GPS gps : gpsPoints) {
        if (Math.abs(gps.timestamp - trailPoint.timestamp)
            < Math.abs(closest.timestamp - trailPoint.timestamp)) {
          closest = gps;
        }
      }
      SpeedLimitQueryPoint queryPoint = new SpeedLimitQueryPoint();
      queryPoint.beginTimestamp = trailPoint.timestamp;
      queryPoint.latitude = trailPoint.latitude;
      queryPoint.longitude = trailPoint.longitude;
      queryPoint.rawSpeed = closest.rawSpeed;
      queryPoint.course = closest.course;
      queryPoints.add(queryPoint);
    }
    return queryPoints;
  }
}
