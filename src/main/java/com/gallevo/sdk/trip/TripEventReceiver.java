/*
 * Dispatches broadcast intents by action. GPS and motion points, and recognized activities, go to
 * TripManager after Clock.warmUp. An accident event is matched to its trip by start timestamp,
 * from either the active drive or stored trips, and an immediate accident upload plus the regular
 * upload schedule are requested. A high-confidence near accident only records an upload trigger
 * time. A drive detection mode change is passed to TripManager. The receiver reads TripManager's
 * appContext, activeDrive, dataStore and executor fields directly.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.broadcast.BaseReceiver;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.upload.AccidentUploadTask;
import com.gallevo.sdk.upload.UploadScheduler;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.EventManagerUtil;
import com.gallevo.sdk.utilities.Logger;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Given Gallevo Intents for Sensor Data, Trip and Accident Events, processes
 * the given intent data.
 */
public final class TripEventReceiver extends BaseReceiver {

  TripManager tripManager;

  public TripEventReceiver(final TripManager tripManager) {
    this.tripManager = tripManager;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();

    if (action.equals("com.gallevo.sdk.GPS")) {
      GPS gps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      // A missing GPS extra is ignored.
      if (gps != null) {
        Clock.warmUp();
        tripManager.onGps(gps);
      }
    } else if (action.equals("com.gallevo.sdk.Motion")) {
      Motion motion = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      if (motion != null) {
        Clock.warmUp();
        tripManager.onMotion(motion);
      }
    } else if (action.equals("com.gallevo.sdk.RecognizedActivity")) {
      // Unlike GPS and motion, the activity is forwarded without a null check.
      final RecognizedActivity activity =
          intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      Clock.warmUp();
      tripManager.processRecognizedActivity(activity);
    } else if (action.equals(
        EventManager.getIntentAction(ZDREventType.Accident))) {
      final Event accidentEvent =
          intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      // -1 is the default for a missing extra, and the event is processed only when both extras
      // are present.
      final long timestamp =
          intent.getLongExtra("EventTripStartTimestamp", -1);
      if (accidentEvent != null && timestamp != -1) {
        // Mock collisions return before any upload trigger is recorded.
        if (EventManagerUtil.isMockCollision(accidentEvent)) {
          Logger.logDebug("TripManager", "processAccident", "Not real accident");
          return;
        }
        Logger.logDebug("TripManager", "processAccident", "Accident occured at %d",
            Long.valueOf(accidentEvent.timestamp));
        long now = Clock.getTimestamp();
        // Recorded before the trip lookup, so the trigger time is stored even when no trip is
        // found.
        SdkPreferences.getInstance(tripManager.appContext).setUploadTriggerTimestamp(Long.valueOf(now));

        // find the trip the accident belongs to
        Trip trip = null;
        // Trips are identified by their start timestamp, the value CollisionEventHandler and
        // TripProcessorCallback pass as the trip start.
        if (tripManager.activeDrive != null && tripManager.activeDrive.trip.timestamp == timestamp) {
          trip = tripManager.activeDrive.trip;
        } else {
          // Queries the exact start time with a limit of 1, and uses the result only when exactly
          // one trip matches.
          List<?> trips = tripManager.dataStore.getDataPoints(Trip.class, timestamp, timestamp, 1);
          if (trips.size() == 1) {
            trip = (Trip) trips.get(0);
          }
        }
        if (trip == null) {
          Logger.logDebug("TripManager", "processAccident", "Trip for accident not found");
          return;
        }

        Context appContext = tripManager.appContext;
        ScheduledExecutorService executor = tripManager.executor;
        // If the executor is shut down, the immediate accident upload is skipped, but the regular
        // upload schedule below is still requested.
        if (!executor.isShutdown()) {
          AccidentUploadTask uploadTask =
              AccidentUploadTask.create(appContext, DataStore.getInstance(), trip, now);
          if (uploadTask != null) {
            executor.schedule(uploadTask, 0, TimeUnit.SECONDS);
          }
        }
        UploadScheduler.schedule(appContext, executor);
      }
    } else if (action.equals(
        EventManager.getIntentAction(ZDREventType.NearAccident))) {
      final Event nearAccidentEvent =
          intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      final long timestamp =
          intent.getLongExtra("EventTripStartTimestamp", -1);
      if (nearAccidentEvent != null && timestamp != -1) {
        SdkPreferences preferences = SdkPreferences.getInstance(tripManager.appContext);
        // Low-confidence near accidents do nothing.
        if (EventManagerUtil.isHighConfidenceNearAccident(nearAccidentEvent)) {
          Logger.logDebug("TripManager", "processNearAccident",
              "Uploading on high impulse near accident occured at %d",
              Long.valueOf(nearAccidentEvent.timestamp));
          preferences.setUploadTriggerTimestamp(Long.valueOf(Clock.getTimestamp()));
        }
      }
    } else if (action.equals("com.gallevo.sdk.DriveDetectionMode")) {
      // getSerializableExtra returns null when the extra is missing, so a null mode can reach
      // setDriveDetectionMode.
      final GallevoDriveDetectionMode driveMode =
          (GallevoDriveDetectionMode) intent.getSerializableExtra(
                                            "DRIVE_DETECTION_MODE_EXTRA_KEY");
      tripManager.setDriveDetectionMode(driveMode);
    }
  }
}
