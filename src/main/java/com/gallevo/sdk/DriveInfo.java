package com.gallevo.sdk;

import com.gallevo.sdk.data.TripInsight;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorded drive as reported to the app: its extent, type, score, events and trail.
 */
public class DriveInfo {
  /**
   * The drive's start time in milliseconds, as text.
   */
  public String driveId;
  public long startTimeMillis;
  public long endTimeMillis;
  public double distanceMeters;
  /**
   * Highest estimated speed in m/s, -1 when unknown.
   */
  public double maxSpeed;
  public GallevoDriveType driveType;
  /**
   * Scores of the drive; gallevoScore is -1 until the drive has been analyzed.
   */
  public TripInsight score;
  public String trackingId;
  public String sessionId;
  public List<GallevoEvent> events = new ArrayList<>();
  public List<LocationPointWithTimestamp> waypoints = new ArrayList<>();
}
