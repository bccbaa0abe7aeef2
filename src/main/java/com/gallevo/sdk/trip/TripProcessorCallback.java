/*
 * Adapts callbacks from the native trip processor into SDK data. Each callback first checks
 * tripController.tripActive and drops the call if no trip is active. saveEvent filters out
 * repeated events per detector, converts the native event into an Event with a production flag
 * taken from the controller's detector states, adds an accident id to accidents, saves the event,
 * and hands collisions to CollisionEventHandler. Trail points are saved as TripTrail records, and
 * walking callbacks toggle the controller's walking state. The constructor sets only the
 * DataStore, so tripController must be assigned before any callback arrives.
 */
package com.gallevo.sdk.trip;

import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.swig.CEvent;
import com.gallevo.sdk.swig.CTripProcessor;
import com.gallevo.sdk.swig.CTripTrailPoint;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.utilities.EventManagerUtil;
import com.gallevo.sdk.utilities.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the callbacks from the native core's JTripProcessor and processes
 * them to appropriate events in the SDK.
 */
final class TripProcessorCallback extends CTripProcessor.Callback {

  /**
   * Maps detector ids to their last accepted timestamps; when the map is null, no duplicate
   * filtering happens.
   */
  HashMap<String, Long> detectorLastTimestamps;
  /**
   * Assigned after construction; every callback dereferences it immediately.
   */
  TripProcessor tripController;

  DataStore dataStore;

  TripProcessorCallback(DataStore dataStore) {
    this.dataStore = dataStore;
  }

  private static void logError(String message) {
    Logger.logDebug("JTripProcessorCallback", "maybeLogError", message);
  }

  @Override
  public final void saveEvent(CEvent swigCEvent) {
    // check if a trip is active
    if (!tripController.tripActive) {
      logError("Event callback without any active trip");
      return;
    }

    // check duplicacy of event
    if (detectorLastTimestamps != null) {
      final String eventDetectorId = swigCEvent.getEventDetectorId();
      if (detectorLastTimestamps.containsKey(eventDetectorId)) {
        final long lastTimestamp = detectorLastTimestamps.get(eventDetectorId);
        final long currentTimestamp = swigCEvent.getTimestamp();
        // Equal timestamps are also dropped. For example, with a last value of 1000, an event at
        // 1000 is skipped and one at 1001 is kept.
        if (lastTimestamp >= currentTimestamp) {
          // drop events not newer than the last one from this detector
          return;
        }
      }
    }

    // event not duplicate, save it
    ZDREventType eventType = EventManagerUtil.toGallevoEventType(
        swigCEvent.getEventType()
    );

    final String eventDetectorId = swigCEvent.getEventDetectorId();
    final long timestamp = swigCEvent.getTimestamp();
    final String prodDetectorId = swigCEvent.getEventDetectorId();
    final boolean eventProd;
    // A detector missing from the states is treated as non-production, so CollisionEventHandler
    // saves its samples but sends no accident broadcast.
    if (!tripController.eventDetectorStates.containsKey(prodDetectorId)) {
      TripProcessor.logError("Cannot find prod value for the detector id: " + prodDetectorId);
      eventProd = false;
    } else {
      eventProd = tripController.eventDetectorStates.get(prodDetectorId).booleanValue();
    }

    // build the event object for our wrappers
    Event.EventBuilder eventBuilder = new Event.EventBuilder(
        eventType,
        eventDetectorId,
        timestamp,
        eventProd
    );
    eventBuilder.data = swigCEvent.getData();
    // Severity is stored as the native int value; CollisionEventHandler turns it back into an enum
    // with CEventSeverity.swigToEnum.
    eventBuilder.severity = swigCEvent.getSeverity().swigValue();
    eventBuilder = eventBuilder.setStart(
        swigCEvent.getLatitudeStart(),
        swigCEvent.getLongitudeStart()
    ).setEnd(
        swigCEvent.getLatitudeEnd(),
        swigCEvent.getLongitudeEnd()
    );
    eventBuilder.timestampEnd = swigCEvent.getTimestampEnd();

    Event event = eventBuilder.build();

    // Accidents get their id added to the data before the save, so the stored copy carries it.
    if (event.eventType == ZDREventType.Accident) {
      event = appendAccidentId(event);
    }
    // store the event to central repository
    dataStore.save(event);

    dataStore.setDirty(true);

    // handle collision events specially
    if (EventManagerUtil.isHighConfidenceNearAccident(event) || event.eventType == ZDREventType.Accident) {
      tripController.collisionEventHandler.saveDataOnAccident(event, tripController.tripStartTime);
    }
  }

  @Override
  public final void saveTripTrailPoint(CTripTrailPoint tripTrail) {
    if (!tripController.tripActive) {
      logError("Trip trail callback without any active trip");
      return;
    }

    DataStore dataStore = this.dataStore;
    TripTrail trail = new TripTrail();
    trail.latitude = tripTrail.getLatitude();
    trail.longitude = tripTrail.getLongitude();
    trail.course = tripTrail.getCourse();
    trail.isSpeedLimitPoint = tripTrail.getSpeedLimitMark();
    trail.timestamp = tripTrail.getTimestamp();
    Logger.logDebug("CentralDataStore", "saveTripTrailPoint", "Saving Trip Trail: %f,%f",
        Double.valueOf(trail.latitude), Double.valueOf(trail.longitude));
    dataStore.save(trail);
  }

  @Override
  public final void walkingDetected(long timestamp) {
    if (!tripController.tripActive) {
      logError("Trip trail callback without any active trip");
      return;
    }

    tripController.setWalking(true);
  }

  @Override
  public final void walkingStopped(long timestamp) {
    if (!tripController.tripActive) {
      logError("Trip trail callback without any active trip");
      return;
    }

    tripController.setWalking(false);
  }

  private static Event appendAccidentId(Event accidentEvent) {
    try {
      // Event data must be a JSON object; if parsing fails, the original event is returned
      // unchanged.
      JSONObject eventJson = new JSONObject(accidentEvent.data);
      // The id is built from the event timestamp and the current driver id.
      String accidentId = EventManagerUtil.generateAccidentId(accidentEvent.timestamp,
          GallevoImpl.getInstanceOrNull().settings.getDriverId()
      );
      eventJson.put("accidentId", accidentId);

      // Builds a new Event from the original, so only the returned copy has the new data.
      Event.EventBuilder eventBuilder = new Event.EventBuilder(accidentEvent);
      eventBuilder.data = eventJson.toString();
      return eventBuilder.build();
    } catch (JSONException e) {
      Logger.logDebug("JTripProcessorCallback",
          "appendAccidentIdToEvent",
          "Cannot add accidentId, error in event data json parsing"
      );
      return accidentEvent;
    }
  }
}
