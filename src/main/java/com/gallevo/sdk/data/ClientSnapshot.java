/*
 * Keeps, for each ZDRDataType, an upload watermark and a max saved timestamp as long fields, plus
 * a JSON string that holds a second, per-type event data watermark. The get and set methods pick a
 * field by switching on the data type, and types with no case are logged through Diagnostics.
 * getEventDataUploadWatermark joins the JSON value and the matching field by taking the larger of
 * the two. asMapForUpload trims several keys from the parent's upload map, and equals and hashCode
 * cover each declared field, including the JSON string compared as raw text.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trip and TripSummary share one watermark field and one max saved timestamp field, so writing
 * either type also changes what the other reads.
 */
public class ClientSnapshot extends com.gallevo.sdk.data.DataPoint {
  private static final String LOG_TAG = "ClientSnapshot";

  /**
   * Each data type has a Watermark and MaxSavedTimestamp pair, and the switch methods below are
   * the typed way to reach them, so a new pair also needs a case in all four switches, in equals
   * and in hashCode.
   */
  public long batteryMaxSavedTimestamp;
  public long batteryWatermark;
  public long driverMaxSavedTimestamp;
  public long driverWatermark;
  public long eventMaxSavedTimestamp;
  public long eventWatermark;
  /**
   * No switch case reads or writes this geofence pair, yet equals and hashCode still include it,
   * so its values still decide whether two snapshots match.
   */
  @Deprecated public long geofenceMaxSavedTimestamp;
  @Deprecated public long geofenceWatermark;
  public long gpsMaxSavedTimestamp;
  public long gpsWatermark;
  public long motionMaxSavedTimestamp;
  public long motionWatermark;
  public long accidentMotionMaxSavedTimestamp;
  public long accidentMotionWatermark;
  public long recognizedActivityMaxSavedTimestamp;
  public long recognizedActivityWatermark;
  public long tripMaxSavedTimestamp;
  public long tripWatermark;
  public long rawGravityWatermark;
  public long rawGravityMaxSavedTimestamp;
  public long accidentRawGravityWatermark;
  public long accidentRawGravityMaxSavedTimestamp;
  public long rawAccelerometerWatermark;
  public long rawAccelerometerMaxSavedTimestamp;
  public long accidentRawAccelerometerWatermark;
  public long accidentRawAccelerometerMaxSavedTimestamp;
  public long sdkLogWatermark;
  public long sdkLogMaxSavedTimestamp;
  public long speedBandWatermark;
  public long speedBandMaxSavedTimestamp;
  public long tripFeedbackWatermark;
  public long tripFeedbackMaxSavedTimestamp;
  public long eventFeedbackWatermark;
  public long eventFeedbackMaxSavedTimestamp;
  public long insurancePeriodEventMaxSavedTimestamp;
  public long insurancePeriodEventWatermark;
  public long phoneScreenTapWatermark;
  public long phoneScreenTapMaxSavedTimestamp;
  /**
   * Holds a JSON object keyed by ZDRDataType.name() with long values, and null means no entries;
   * it is reparsed on every read and replaced as a whole on every write.
   */
  public String eventDataWatermarkJSON;


  /**
   * Writes one type's value into the JSON string by parse, put and reserialize, overwriting any
   * earlier value for that type; for example, a stored object with GPS at 100 gets Motion at 200
   * added beside it.
   */
  public void setEventDataUploadWatermark(ZDRDataType dataType, long watermark) {
    try {
    // A null or unparseable stored string comes back as an empty object, so a corrupt string is
    // replaced by one holding only this entry.
    JSONObject watermarkJSON = getEventDataWatermarkJSON();
      watermarkJSON.put(dataType.name(), watermark);
      // The parsed object is a fresh copy, so the change is kept only because the string is
      // reassigned here.
      this.eventDataWatermarkJSON = watermarkJSON.toString();
    } catch (JSONException e) {
      // On failure the old string stays as it was and the error only reaches the debug log, so
      // callers get no signal.
      Logger.logDebug(LOG_TAG,
          "setEventDataUploadWatermark",
          "Error setting EventDataUploadWatermark: " + e.getMessage());
    }
  }

  /**
   * Get event data upload watermark for a data type.  If the value is not set, we will return the
   * legacy upload watermark
   */
  public long getEventDataUploadWatermark(ZDRDataType dataType) {
    // The JSON value defaults to 0 when the type has no entry, and the larger of it and the field
    // wins; for example, JSON GPS at 500 with gpsWatermark at 800 yields 800, so a JSON value
    // below the field has no visible effect.
    return Math.max(getEventDataWatermarkJSON().optLong(dataType.name(), 0), getUploadWatermark(dataType));
  }

  /**
   * Returns the field paired with the type; this value also serves as the floor in
   * getEventDataUploadWatermark.
   */
  public long getUploadWatermark(ZDRDataType dataType) {
    switch (dataType) {
    case Battery: return batteryWatermark;
    case Driver: return driverWatermark;
    case Event: return eventWatermark;
    case GPS: return gpsWatermark;
    case Motion: return motionWatermark;
    case AccidentMotion: return accidentMotionWatermark;
    case RecognizedActivity: return recognizedActivityWatermark;
    case Trip: return tripWatermark;
    // TripSummary reads the same field as Trip.
    case TripSummary: return tripWatermark;
    case AccidentRawAccelerometer: return accidentRawAccelerometerWatermark;
    case RawAccelerometer: return rawAccelerometerWatermark;
    case AccidentRawGravity: return accidentRawGravityWatermark;
    case RawGravity: return rawGravityWatermark;
    case SdkLog: return sdkLogWatermark;
    case SpeedBand: return speedBandWatermark;
    case TripFeedback: return tripFeedbackWatermark;
    case EventFeedback: return eventFeedbackWatermark;
    case InsurancePeriodEvent: return insurancePeriodEventWatermark;
    case PhoneScreenTap: return phoneScreenTapWatermark;
    // Types without a case are logged and read as 0, so for them getEventDataUploadWatermark
    // depends on the JSON entry alone.
    default: {
        Diagnostics.log("Watermark requested for data type " +
            dataType.name() + " without adding corresponding property");
        return 0;
        }
    }
  }

  /**
   * Stores the timestamp in the field that getUploadWatermark reads for the same type, with no
   * check that the new value is larger than the old one.
   */
  public void setUploadWatermark(ZDRDataType dataType, long timestamp) {
    switch (dataType) {
      case Battery:
        batteryWatermark = timestamp;
        break;
      case Driver:
        driverWatermark = timestamp;
        break;
      case Event:
        eventWatermark = timestamp;
        break;
      case GPS:
        gpsWatermark = timestamp;
        break;
      case Motion:
        motionWatermark = timestamp;
        break;
      case AccidentMotion:
        accidentMotionWatermark = timestamp;
        break;
      case RecognizedActivity:
        recognizedActivityWatermark = timestamp;
        break;
      case Trip:
        tripWatermark = timestamp;
        break;
      // Shares tripWatermark with Trip, so this overwrites the Trip value too.
      case TripSummary:
        tripWatermark = timestamp;
        break;
      case AccidentRawAccelerometer:
        accidentRawAccelerometerWatermark = timestamp;
        break;
      case RawAccelerometer:
        rawAccelerometerWatermark = timestamp;
        break;
      case AccidentRawGravity:
        accidentRawGravityWatermark = timestamp;
        break;
      case RawGravity:
        rawGravityWatermark = timestamp;
        break;
      case SdkLog:
        sdkLogWatermark = timestamp;
        break;
      case SpeedBand:
        speedBandWatermark = timestamp;
        break;
      case TripFeedback:
        tripFeedbackWatermark = timestamp;
        break;
      case EventFeedback:
        eventFeedbackWatermark = timestamp;
        break;
      case InsurancePeriodEvent:
        insurancePeriodEventWatermark = timestamp;
        break;
      case PhoneScreenTap:
        phoneScreenTapWatermark = timestamp;
        break;
      // Types without a field are logged and the value is dropped, leaving every field unchanged.
      default:
        Diagnostics.log("Tried to update watermark for data type " +
            dataType.name() + " without adding corresponding property");
        break;
    }
  }

  /**
   * Uses the same type-to-field mapping as getMaxSavedTimestamp, and the timestamp replaces the
   * old value even if it is smaller.
   */
  public void setMaxSavedTimestamp(ZDRDataType dataType, long timestamp) {
    switch (dataType) {
      case Battery:
        batteryMaxSavedTimestamp = timestamp;
        break;
      case Driver:
        driverMaxSavedTimestamp = timestamp;
        break;
      case Event:
        eventMaxSavedTimestamp = timestamp;
        break;
      case GPS:
        gpsMaxSavedTimestamp= timestamp;
        break;
      case Motion:
        motionMaxSavedTimestamp = timestamp;
        break;
      case AccidentMotion:
        accidentMotionMaxSavedTimestamp = timestamp;
        break;
      case RecognizedActivity:
        recognizedActivityMaxSavedTimestamp = timestamp;
        break;
      case Trip:
        tripMaxSavedTimestamp = timestamp;
        break;
      case TripSummary:
        // Shares tripMaxSavedTimestamp with Trip, so this overwrites the Trip value too.
        tripMaxSavedTimestamp = timestamp;
        break;
      case AccidentRawAccelerometer:
        accidentRawAccelerometerMaxSavedTimestamp = timestamp;
        break;
      case RawAccelerometer:
        rawAccelerometerMaxSavedTimestamp = timestamp;
        break;
      case AccidentRawGravity:
        accidentRawGravityMaxSavedTimestamp = timestamp;
        break;
      case RawGravity:
        rawGravityMaxSavedTimestamp = timestamp;
        break;
      case SdkLog:
        sdkLogMaxSavedTimestamp = timestamp;
        break;
      case SpeedBand:
        speedBandMaxSavedTimestamp = timestamp;
        break;
      case TripFeedback:
        tripFeedbackMaxSavedTimestamp = timestamp;
        break;
        case EventFeedback:
          eventFeedbackMaxSavedTimestamp = timestamp;
          break;
      case InsurancePeriodEvent:
        insurancePeriodEventMaxSavedTimestamp = timestamp;
        break;
      case PhoneScreenTap:
        phoneScreenTapMaxSavedTimestamp = timestamp;
        break;
      // Logs the type, drops the value and changes no field.
      default:
        Diagnostics.log("Tried to update max timestamp " +
            "for data type " + dataType.name() + " without adding corresponding property");
        break;
    }
  }

  /**
   * Reads the field that setMaxSavedTimestamp writes for the same type.
   */
  public long getMaxSavedTimestamp(ZDRDataType dataType) {
    switch (dataType) {
      case Battery:
        return batteryMaxSavedTimestamp;
      case Driver:
        return driverMaxSavedTimestamp;
      case Event:
        return eventMaxSavedTimestamp;
      case GPS:
        return gpsMaxSavedTimestamp;
      case Motion:
        return motionMaxSavedTimestamp;
      case AccidentMotion:
        return accidentMotionMaxSavedTimestamp;
      case RecognizedActivity:
        return recognizedActivityMaxSavedTimestamp;
      case Trip:
        return tripMaxSavedTimestamp;
      case TripSummary:
        return tripMaxSavedTimestamp;
      case AccidentRawAccelerometer:
        return accidentRawAccelerometerMaxSavedTimestamp;
      case RawAccelerometer:
        return rawAccelerometerMaxSavedTimestamp;
      case AccidentRawGravity:
        return accidentRawGravityMaxSavedTimestamp;
      case RawGravity:
        return rawGravityMaxSavedTimestamp;
      case SdkLog:
        return sdkLogMaxSavedTimestamp;
      case SpeedBand:
        return speedBandMaxSavedTimestamp;
      case TripFeedback:
        return tripFeedbackMaxSavedTimestamp;
      case EventFeedback:
        return eventFeedbackMaxSavedTimestamp;
      case InsurancePeriodEvent:
        return insurancePeriodEventMaxSavedTimestamp;
      case PhoneScreenTap:
        return phoneScreenTapMaxSavedTimestamp;
      // Types without a field are logged and read as 0.
      default: {
        Diagnostics.log("Tried to update max Timestamp" +
            "for data type " + dataType.name() + " without adding corresponding property");
        return 0;
      }
    }
  }

  /**
   * Returns a fixed size that does not depend on the field values or on the length of the JSON
   * string.
   */
  @Override public int uploadSizeBytes() {
      return 264;
  }

  /**
   * Starts from the parent's map and removes the keys below, so the caller gets that same map
   * object after it has been changed.
   */
  @Override public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    // Map.remove on a key that is not present does nothing, so each removal holds whatever the
    // parent map contains.
    map.remove("tripFeedbackWatermark");
    map.remove("tripFeedbackMaxSavedTimestamp");
    map.remove("eventFeedbackWatermark");
    map.remove("eventFeedbackMaxSavedTimestamp");
    map.remove("insurancePeriodEventMaxSavedTimestamp");
    map.remove("insurancePeriodEventWatermark");
    // The per-type JSON string is removed here as well, while the phoneScreenTap pair is not in
    // this list and stays in the map.
    map.remove("eventDataWatermarkJSON");
    return map;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so an instance of a subclass never equals a ClientSnapshot.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // State held by the parent must match before any field here is compared.
    if (!super.equals(o)) {
      return false;
    }

    ClientSnapshot snapshot = (ClientSnapshot) o;

    if (batteryMaxSavedTimestamp != snapshot.batteryMaxSavedTimestamp) {
      return false;
    }
    if (batteryWatermark != snapshot.batteryWatermark) {
      return false;
    }
    if (driverMaxSavedTimestamp != snapshot.driverMaxSavedTimestamp) {
      return false;
    }
    if (driverWatermark != snapshot.driverWatermark) {
      return false;
    }
    if (eventMaxSavedTimestamp != snapshot.eventMaxSavedTimestamp) {
      return false;
    }
    if (eventWatermark != snapshot.eventWatermark) {
      return false;
    }
    if (geofenceMaxSavedTimestamp != snapshot.geofenceMaxSavedTimestamp) {
      return false;
    }
    if (geofenceWatermark != snapshot.geofenceWatermark) {
      return false;
    }
    if (gpsMaxSavedTimestamp != snapshot.gpsMaxSavedTimestamp) {
      return false;
    }
    if (gpsWatermark != snapshot.gpsWatermark) {
      return false;
    }
    if (motionMaxSavedTimestamp != snapshot.motionMaxSavedTimestamp) {
      return false;
    }
    if (motionWatermark != snapshot.motionWatermark) {
      return false;
    }
    if (accidentMotionMaxSavedTimestamp != snapshot.accidentMotionMaxSavedTimestamp) {
      return false;
    }
    if (accidentMotionWatermark != snapshot.accidentMotionWatermark) {
      return false;
    }
    if (recognizedActivityMaxSavedTimestamp != snapshot.recognizedActivityMaxSavedTimestamp) {
      return false;
    }
    if (recognizedActivityWatermark != snapshot.recognizedActivityWatermark) {
      return false;
    }
    if (tripMaxSavedTimestamp != snapshot.tripMaxSavedTimestamp) {
      return false;
    }
    if (tripWatermark != snapshot.tripWatermark) {
      return false;
    }
    if (rawGravityWatermark != snapshot.rawGravityWatermark) {
      return false;
    }
    if (rawGravityMaxSavedTimestamp != snapshot.rawGravityMaxSavedTimestamp) {
      return false;
    }
    if (accidentRawGravityWatermark != snapshot.accidentRawGravityWatermark) {
      return false;
    }
    if (accidentRawGravityMaxSavedTimestamp != snapshot.accidentRawGravityMaxSavedTimestamp) {
      return false;
    }
    if (rawAccelerometerWatermark != snapshot.rawAccelerometerWatermark) {
      return false;
    }
    if (rawAccelerometerMaxSavedTimestamp != snapshot.rawAccelerometerMaxSavedTimestamp) {
      return false;
    }
    if (accidentRawAccelerometerWatermark != snapshot.accidentRawAccelerometerWatermark) {
      return false;
    }
    if (accidentRawAccelerometerMaxSavedTimestamp != snapshot.accidentRawAccelerometerMaxSavedTimestamp) {
      return false;
    }
    if (sdkLogWatermark != snapshot.sdkLogWatermark) {
      return false;
    }
    if (sdkLogMaxSavedTimestamp != snapshot.sdkLogMaxSavedTimestamp) {
      return false;
    }
    if (speedBandWatermark != snapshot.speedBandWatermark) {
      return false;
    }
    if (speedBandMaxSavedTimestamp != snapshot.speedBandMaxSavedTimestamp) {
      return false;
    }
    if (tripFeedbackWatermark != snapshot.tripFeedbackWatermark) {
      return false;
    }
    if (tripFeedbackMaxSavedTimestamp != snapshot.tripFeedbackMaxSavedTimestamp) {
      return false;
    }
    if (eventFeedbackWatermark != snapshot.eventFeedbackWatermark) {
      return false;
    }
    if (eventFeedbackMaxSavedTimestamp != snapshot.eventFeedbackMaxSavedTimestamp) {
      return false;
    }
    if (insurancePeriodEventWatermark != snapshot.insurancePeriodEventWatermark) {
      return false;
    }
    if (phoneScreenTapWatermark != snapshot.phoneScreenTapWatermark) {
      return false;
    }
    if (phoneScreenTapMaxSavedTimestamp != snapshot.phoneScreenTapMaxSavedTimestamp) {
      return false;
    }
    // Compares the JSON as raw text, so two strings with the same entries in a different key order
    // are unequal.
    if (eventDataWatermarkJSON != null ? !eventDataWatermarkJSON.equals(snapshot.eventDataWatermarkJSON) : snapshot.eventDataWatermarkJSON != null) {
      return false;
    }
    // Ends on the last pair's field, so this check also covers
    // insurancePeriodEventMaxSavedTimestamp, which the checks above skip.
    return insurancePeriodEventMaxSavedTimestamp == snapshot.insurancePeriodEventMaxSavedTimestamp;
  }

  @Override
  public int hashCode() {
    // Seeds with the parent hash so that it agrees with the super.equals check in equals.
    int result = super.hashCode();
    // Folds each long into an int by XOR of its high and low halves; for example, 0x100000002
    // becomes 0x100000003, which truncates to 3.
    result = 31 * result + (int) (batteryMaxSavedTimestamp ^ (batteryMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (batteryWatermark ^ (batteryWatermark >>> 32));
    result = 31 * result + (int) (driverMaxSavedTimestamp ^ (driverMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (driverWatermark ^ (driverWatermark >>> 32));
    result = 31 * result + (int) (eventMaxSavedTimestamp ^ (eventMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (eventWatermark ^ (eventWatermark >>> 32));
    result = 31 * result + (int) (geofenceMaxSavedTimestamp ^ (geofenceMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (geofenceWatermark ^ (geofenceWatermark >>> 32));
    result = 31 * result + (int) (gpsMaxSavedTimestamp ^ (gpsMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (gpsWatermark ^ (gpsWatermark >>> 32));
    result = 31 * result + (int) (motionMaxSavedTimestamp ^ (motionMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (motionWatermark ^ (motionWatermark >>> 32));
    result = 31 * result + (int) (accidentMotionMaxSavedTimestamp ^ (accidentMotionMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (accidentMotionWatermark ^ (accidentMotionWatermark >>> 32));
    result = 31 * result + (int) (recognizedActivityMaxSavedTimestamp ^ (recognizedActivityMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (recognizedActivityWatermark ^ (recognizedActivityWatermark >>> 32));
    result = 31 * result + (int) (tripMaxSavedTimestamp ^ (tripMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (tripWatermark ^ (tripWatermark >>> 32));
    result = 31 * result + (int) (rawGravityWatermark ^ (rawGravityWatermark >>> 32));
    result = 31 * result + (int) (rawGravityMaxSavedTimestamp ^ (rawGravityMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (accidentRawGravityWatermark ^ (accidentRawGravityWatermark >>> 32));
    result = 31 * result + (int) (accidentRawGravityMaxSavedTimestamp ^ (accidentRawGravityMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (rawAccelerometerWatermark ^ (rawAccelerometerWatermark >>> 32));
    result = 31 * result + (int) (rawAccelerometerMaxSavedTimestamp ^ (rawAccelerometerMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (accidentRawAccelerometerWatermark ^ (accidentRawAccelerometerWatermark >>> 32));
    result = 31 * result + (int) (accidentRawAccelerometerMaxSavedTimestamp ^ (accidentRawAccelerometerMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (sdkLogWatermark ^ (sdkLogWatermark >>> 32));
    result = 31 * result + (int) (sdkLogMaxSavedTimestamp ^ (sdkLogMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (speedBandWatermark ^ (speedBandWatermark >>> 32));
    result = 31 * result + (int) (speedBandMaxSavedTimestamp ^ (speedBandMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (tripFeedbackWatermark ^ (tripFeedbackWatermark >>> 32));
    result = 31 * result + (int) (tripFeedbackMaxSavedTimestamp ^ (tripFeedbackMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (eventFeedbackWatermark ^ (eventFeedbackWatermark >>> 32));
    result = 31 * result + (int) (eventFeedbackMaxSavedTimestamp ^ (eventFeedbackMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (insurancePeriodEventMaxSavedTimestamp ^ (insurancePeriodEventMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (insurancePeriodEventWatermark ^ (insurancePeriodEventWatermark >>> 32));
    result = 31 * result + (int) (phoneScreenTapMaxSavedTimestamp ^ (phoneScreenTapMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (phoneScreenTapWatermark ^ (phoneScreenTapWatermark >>> 32));
    // A null JSON string adds 0, matching the null-safe comparison in equals.
    result = 31 * result + (eventDataWatermarkJSON != null ? eventDataWatermarkJSON.hashCode() : 0);
    return result;
  }

  /**
   * Builds a new JSONObject on each call, so changing the result has no effect until the caller
   * writes it back to the string field.
   */
  private JSONObject getEventDataWatermarkJSON() {
    try {
      // A null string means no entries yet, so an empty object is returned instead.
      if (eventDataWatermarkJSON == null) {
        return new JSONObject();
      }

      return new JSONObject(eventDataWatermarkJSON);

    } catch (JSONException e) {
      return new JSONObject();
    }
  }
}
