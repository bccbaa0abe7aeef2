/*
 * Buffers recent raw accelerometer and accident-motion samples in two sliding time windows. When
 * saveDataOnAccident receives a collision event, it saves the samples within ten seconds on either
 * side of the event time to the DataStore. A production accident then sends an AccidentInfo intent
 * to the SDK receiver, and a near accident sends the event itself through the app context holder.
 * Both buffers are package-visible and are filled from SensorDataCollector's listener while a trip
 * is active.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.AccidentInfo;
import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.receiver.DriveEndBroadcaster;
import com.gallevo.sdk.swig.CEventSeverity;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.utilities.EventManagerUtil;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SlidingTimeWindow;

import java.util.concurrent.TimeUnit;

public final class CollisionEventHandler {
  /**
   * The window spans 10 s on each side of the event, so up to 20 s of samples are saved.
   */
  private final static long ACCIDENT_WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(10);
  private DataStore dataStore;
  private Context context;
  SlidingTimeWindow<AccidentRawAccelerometer> rawAccelerometerBuffer =
    new SlidingTimeWindow<>(150, AccidentRawAccelerometer.class);
  SlidingTimeWindow<AccidentMotion> motionBuffer =
    new SlidingTimeWindow<>(150, AccidentMotion.class);

  public CollisionEventHandler(DataStore dataStore, Context context) {
    this.dataStore = dataStore;
    this.context = context;
  }

  public final void saveDataOnAccident(Event event, long tripStartTimestamp) {
    long timestamp = event.timestamp;

    Logger.logDebug("CollisionEventHandler", "saveDataOnAccident", "Saving accident data");

    // For example, an event at 50,000 ms saves samples stamped from 40,000 to 60,000 ms.
    for (AccidentRawAccelerometer rawAccelerometer : rawAccelerometerBuffer.collectPointsInRange(
        timestamp - ACCIDENT_WINDOW_MILLIS, timestamp + ACCIDENT_WINDOW_MILLIS)) {
      dataStore.save(rawAccelerometer);
    }

    for (AccidentMotion motion : motionBuffer.collectPointsInRange(
        timestamp - ACCIDENT_WINDOW_MILLIS, timestamp + ACCIDENT_WINDOW_MILLIS)) {
      dataStore.save(motion);
    }

    // Marks the store as changed after both sample sets are saved.
    dataStore.setDirty(true);

    // Non-production accidents still get their samples saved but produce no broadcast.
    if (event.eventType == ZDREventType.Accident && event.prod) {
      SdkPreferences preferences = SdkPreferences.getInstance(context);
      AccidentInfo info = new AccidentInfo();
      // The drive id is the trip start timestamp as a string, the same form ActiveTrip uses for
      // driveId.
      info.driveId = String.valueOf(tripStartTimestamp);
      info.location = new LocationPoint(event.latitudeStart, event.longitudeStart);
      info.timestampMillis = event.timestamp;
      info.sessionId = preferences.getSessionId();
      info.trackingId = preferences.getTrackingId();
      info.confidence = EventManagerUtil.toAccidentConfidence(CEventSeverity.swigToEnum(event.severity));
      info.accidentId = EventManagerUtil.getAccidentIdFromEvent(event);

      Intent intent = new Intent("com.gallevo.sdk.accident");
      intent.putExtra("data", info);
      DriveEndBroadcaster.sendToSdkReceiver(context, intent);
    } else
    // Sending broadcast for Near Accidents.
    if (event.eventType == ZDREventType.NearAccident) {
      // TripEventReceiver reads DATA_POINT_EXTRA_KEY and EventTripStartTimestamp from this action,
      // and it ignores the intent if either is missing.
      Intent intent = new Intent(EventManager.getIntentAction(event.eventType));
      intent.putExtra("DATA_POINT_EXTRA_KEY", event);
      intent.putExtra("EventTripStartTimestamp", tripStartTimestamp);
      intent.putExtra("EVENT_DATA_EXTRA_KEY", event.data);
      AppContextHolder.getInstance(context).sendBroadcast(intent);
    }
  }
}
