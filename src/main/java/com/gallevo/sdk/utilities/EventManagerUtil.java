/*
 * Builds and classifies driving events for the SDK by mapping between the SDK's ZDREventType and
 * the native CEventType, checking whether device sensors support each event type, and matching
 * detector ids against native and built-in lists. It also creates mock collision events, saves
 * them through the shared GallevoImpl instance's DataStore and derives accident ids from a
 * timestamp and driver id. The mock-accident and accident-id helpers read state from
 * GallevoImpl.getInstanceOrNull(), so an SDK instance must exist before they are called.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.DeviceInfo;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.detection.HardBrakeDetector;
import com.gallevo.sdk.detection.PhoneTapDetector;
import com.gallevo.sdk.detection.PhoneUseDetector;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.swig.CEventSeverity;
import com.gallevo.sdk.swig.CEventType;
import com.gallevo.sdk.swig.cdetectorlib;
import com.gallevo.sdk.thrift.ZDREventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventManagerUtil {
  /**
   * Detector ids kept on the Java side; isSupportedDetectorId accepts these in addition to
   * whatever the native library reports as supported.
   */
  public static final String[] DEFAULT_DETECTOR_IDS = {
    "sdk_hard_brake_v1",
    "sdk_phoneuse_v1",
    "sdk_speeding_v1",
    "sdk_phone_tap_v1"
  };

  /**
   * Filled from cdetectorlib when the class is initialized, so loading this class calls into the
   * native library; isSpeedingDetectorId matches only these entries, not the sdk_speeding_v1
   * string above.
   */
  public static final String[] DETECTOR_LIB_IDS = {
    cdetectorlib.getOverspeedingDetectorPostedSpeedsV1Id(),
    cdetectorlib.getOverspeedingDetectorNoPostedSpeedsV1Id(),
    cdetectorlib.getOverspeedingDetectorV1ExternalId(),
    cdetectorlib.getRapidAccelerationDetectorV1Id(),
  };

  // Creates and saves a fake accident event for a mock collision.
  public static Event createMockAccidentEvent(
      long eventTime,
      GallevoAccidentConfidence confidence,
      LocationPoint locationPoint) {
    JSONObject accidentDetails = new JSONObject();
    String accidentId = null;
    try {
      // Throws NullPointerException if no GallevoImpl instance exists; the JSONException catch
      // does not cover that.
      accidentId = generateAccidentId(eventTime, GallevoImpl.getInstanceOrNull().settings.getDriverId());
      accidentDetails.put("accidentId", accidentId);
    } catch (JSONException e) {
      Logger.logDebug("EventManagerUtil", "saveAndGetFakeAccidentEvent",
              "Cannot add accident id to fake event");
      // A null here makes the event's data an empty string below, so getAccidentIdFromEvent will
      // later fall back to regenerating the id.
      accidentDetails = null;
    }

    Event.EventBuilder builder = new Event.EventBuilder(ZDREventType.Accident, "mock_collision", eventTime, true);
    // Any confidence other than HIGH, including null, is stored as LOW severity.
    builder.severity = (confidence == GallevoAccidentConfidence.HIGH ? CEventSeverity.HIGH
            : CEventSeverity.LOW).swigValue();
    // A collision has a single location, so start and end are set to the same point; locationPoint
    // must be non-null.
    builder = builder.setStart(locationPoint.latitude, locationPoint.longitude)
            .setEnd(locationPoint.latitude, locationPoint.longitude);
    builder.data = accidentDetails == null ? "" : accidentDetails.toString();
    Event event = builder.build();

    // The event is saved before the store is marked dirty, so anything reacting to the dirty flag
    // sees the new event already stored.
    DataStore dataStore = GallevoImpl.getInstanceOrNull().dataStore;
    dataStore.save(event);
    dataStore.setDirty(true);
    return event;
  }

  /**
   * Each event type is checked against the sensors its detection reads; Accident and PhoneTap
   * query the Context's sensors rather than deviceInfo.
   */
  public static boolean isSupportedOnDevice(ZDREventType eventType, DeviceInfo deviceInfo,
                                            Context context) {
    boolean result = false;
    switch (eventType) {
      case DeviceInMount:
        result = deviceInfo.isAvailable("accelerometer") &&
                deviceInfo.isAvailable("gps");
        break;
      case PhoneUse:
        result = PhoneUseDetector.hasRequiredSensors(deviceInfo);
        break;
      case HardBrake:
        result = HardBrakeDetector.isSupported(deviceInfo);
        break;
      // AggressiveAcceleration and OverSpeeding need only GPS, so both are supported on any device
      // reporting it.
      case AggressiveAcceleration:
        result = deviceInfo.isAvailable("gps");
        break;
      case OverSpeeding:
        result = deviceInfo.isAvailable("gps");
        break;
      case HardTurn:
        result = deviceInfo.isAvailable("gps") &&
                deviceInfo.isAvailable("gyroscope") &&
                deviceInfo.isAvailable("gravity") &&
                deviceInfo.isAvailable("magnetometer");
        break;
      case Accident:
        result = isAccelerometerAdequate(context);
        break;
      case PhoneTap:
        result = PhoneTapDetector.isSupported(context);
        break;
      // Unlisted types such as NearAccident return false at once, skipping the debug log below.
      default:
        return false;
    }
    Logger.logDebug("EventManagerUtil", "isSupportedOnDevice",
            eventType.name() + " isSupported on device: " + String.valueOf(result));
    return result;
  }

  /**
   * Reads accidentId from the event's JSON data; if the data is empty, not JSON, or lacks the key,
   * it recomputes the id from the event timestamp and the current driver id instead.
   */
  public static String getAccidentIdFromEvent(Event event) {
    try {
      JSONObject json = new JSONObject(event.data);
      return json.getString("accidentId");
    } catch (JSONException e) {
      Logger.logDebug("EventManagerUtil", "getAccidentIdFromEvent",
              "Cannot fetch accidentId from accident event");
      return generateAccidentId(event.timestamp,
              GallevoImpl.getInstanceOrNull().settings.getDriverId());
    }
  }

  /**
   * XORs the two hash codes and prints the int in decimal, so the id can be negative; for example
   * timestamp 1000 hashes to 1000, driver id "a" hashes to 97, and 1000 ^ 97 gives "905". driverId
   * must be non-null.
   */
  public static String generateAccidentId(long timestamp, String driverId) {
    return Integer.toString(Long.hashCode(timestamp) ^ driverId.hashCode());
  }

  /**
   * Linear scan over the four DETECTOR_LIB_IDS entries; a null argument simply returns false.
   */
  public static boolean isSpeedingDetectorId(String eventDetectorId) {
    for (String id : DETECTOR_LIB_IDS) {
      if (id.equals(eventDetectorId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The native library is asked first, and only ids it rejects are compared against
   * DEFAULT_DETECTOR_IDS.
   */
  public static boolean isSupportedDetectorId(String eventDetectorId) {
    if (cdetectorlib.isSupportedEventDetector(eventDetectorId)) {
      return true;
    }

    for (String id : DEFAULT_DETECTOR_IDS) {
      if (id.equals(eventDetectorId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * True only when the native detector needs speeding data and the app's metadata does not enable
   * uploads.
   */
  public static boolean needsSpeedingData(Context context, String detectorId) {
    return cdetectorlib.eventDetectorNeedsSpeedingData(detectorId)
            && !MetaDataReader.isUploadEnabled(context);
  }

  /**
   * Only types that have a native CEventType get a native default detector; every other type,
   * PhoneTap included, returns null.
   */
  public static String getDefaultDetectorId(ZDREventType eventType) {
    CEventType cEventType = toCEventType(eventType);
    if (cEventType != null) {
      return cdetectorlib.getDefaultEventDetector(cEventType);
    }

    //
    // eventType is an SDK only event such as PhoneTap or some other
    // event that does not exist in native SDK code. No default
    // detectorId is returned for it.
    //
    if (eventType == ZDREventType.PhoneTap) {
      return null;
    }
    return null;
  }

  /**
   * Native Collision and NearCollision map to Accident and NearAccident; any other native type
   * yields null, so callers must handle null.
   */
  public static ZDREventType toGallevoEventType(CEventType cEventType) {
    switch (cEventType) {
      case DeviceInMount:             return ZDREventType.DeviceInMount;
      case PhoneUse:                  return ZDREventType.PhoneUse;
      case HardBrake:                 return ZDREventType.HardBrake;
      case OverSpeeding:              return ZDREventType.OverSpeeding;
      case AggressiveAcceleration:    return ZDREventType.AggressiveAcceleration;
      case HardTurn:                  return ZDREventType.HardTurn;
      case Collision:                 return ZDREventType.Accident;
      case NearCollision:             return ZDREventType.NearAccident;
      default:
        break;
    }
    return null;
  }

  /**
   * Inverse of toGallevoEventType; PhoneTap and other SDK-only types give null.
   */
  public static CEventType toCEventType(ZDREventType eventType) {
    switch (eventType) {
      case DeviceInMount:             return CEventType.DeviceInMount;
      case PhoneUse:                  return CEventType.PhoneUse;
      case HardBrake:                 return CEventType.HardBrake;
      case OverSpeeding:              return CEventType.OverSpeeding;
      case AggressiveAcceleration:    return CEventType.AggressiveAcceleration;
      case HardTurn:                  return CEventType.HardTurn;
      case Accident:                  return CEventType.Collision;
      case NearAccident:              return CEventType.NearCollision;
      case PhoneTap:
      default:
        break;
    }
    return null;
  }

  public static GallevoAccidentConfidence toAccidentConfidence(CEventSeverity severity) {
    switch (severity) {
      case HIGH: return GallevoAccidentConfidence.HIGH;
      case LOW: return GallevoAccidentConfidence.LOW;
      default: break;
    }
    // Severities other than HIGH and LOW fall back to LOW confidence.
    return GallevoAccidentConfidence.LOW;
  }

  /**
   * The event's severity is stored as a SWIG int, so it is converted back to the enum before being
   * compared.
   */
  public static boolean isHighConfidenceNearAccident(Event event) {
    return event.eventType == ZDREventType.NearAccident &&
                    toAccidentConfidence(CEventSeverity.swigToEnum(event.severity)) ==
                            GallevoAccidentConfidence.HIGH;
  }

  /**
   * Uses the default accelerometer only; a device without one is reported as inadequate.
   */
  public static boolean isAccelerometerAdequate(Context context) {
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor gSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (gSensor == null) {
      return false;
    }
    float maxGRange = gSensor.getMaximumRange(); // in m/s^2, max G range of device.
    // Min required range of about 2 g, in m/s^2.
    return (maxGRange >= 19.6);
  }

  /**
   * Compares against the same literal that createMockAccidentEvent passes to the EventBuilder;
   * eventDetectorId must be non-null.
   */
  public static boolean isMockCollision(Event event) {
    return event.eventDetectorId.equals("mock_collision");
  }
}
