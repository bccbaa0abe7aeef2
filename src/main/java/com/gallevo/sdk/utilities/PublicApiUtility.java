/*
 * Helpers behind the public SDK API: authenticating with the back end, deriving a driver id,
 * checking input strings, mapping stored events to GallevoEvent objects and deleting files.
 * authenticate turns SdkApiClient's raw ResponseData into an AuthenticateResponse. toGallevoEvent
 * uses DataTypeMapper for the type, and getSeverity and the event's JSON data for the detail
 * fields.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.Gallevo;
import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoEvent;
import com.gallevo.sdk.GallevoEventSeverity;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.GallevoOperationResult;
import com.gallevo.sdk.GallevoTurnDirection;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.swig.CEventSeverity;
import com.gallevo.sdk.swig.CHardTurnEvent;

import java.io.File;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

final public class PublicApiUtility {

  /**
   * Sends the configured key, driver id, secondary key and service level. The binary SdkConfig is
   * parsed only when the status is 200 and a payload exists; any other status leaves the config
   * null. The result is always marked as a network response.
   */
  public static AuthenticateResponse authenticate(Context context,
                                                  GallevoConfiguration configuration,
                                                  String secondarySdkKey) {
    final ResponseData httpResponse = SdkApiClient.authenticate(context,
            configuration.getSdkKey(),
            configuration.getDriverId(),
            secondarySdkKey,
            configuration.getDriverAttributes().getServiceLevel(),
            true);

    final SdkApiClient.AuthResponse rawResponse = new SdkApiClient.AuthResponse();
    rawResponse.statusCode = httpResponse.statusCode;
    if (httpResponse.statusCode == HttpURLConnection.HTTP_OK && httpResponse.payload != null) {
      rawResponse.config = SdkConfig.fromBinary(httpResponse.payload);
    }

    // A missing config is logged as an error except for 401 and 403, which pass through with only
    // their status code.
    if (rawResponse.config == null &&
            HttpURLConnection.HTTP_UNAUTHORIZED != rawResponse.statusCode &&
            HttpURLConnection.HTTP_FORBIDDEN != rawResponse.statusCode) {
      Logger
              .logError("PublicAPIUtility", "getAuthenticateSDKResponse", "Failed to verify gallevo api key.");
    }

    final AuthenticateResponse response = new AuthenticateResponse(
            rawResponse.config,
            rawResponse.statusCode);
    response.isNetworkResponse = true;
    return response;
  }

  /**
   * Hashes first name, last name, external id and SDK key, in that order, with SHA-1 using the
   * platform default charset. Only the first 9 of the 20 digest bytes are kept; URL-safe Base64
   * without wrapping turns those 9 bytes into exactly 12 characters. Returns null when SHA-1 is
   * unavailable, and a null argument throws.
   */
  public static String computeDriverId(String sdkKey, String firstName, String lastName, String externalId) {
    MessageDigest instance;
    String driverId = null;
    try {
      instance = MessageDigest.getInstance("SHA1");
      instance.update(firstName.getBytes());
      instance.update(lastName.getBytes());
      instance.update(externalId.getBytes());
      instance.update(sdkKey.getBytes());
      driverId = Base64.encodeToString(instance.digest(), 0, 9, Base64.URL_SAFE | Base64.NO_WRAP);
      driverId = driverId.replaceAll("=", "-");
    } catch (NoSuchAlgorithmException e) {
      Logger.logDebug("PublicAPIUtility", "computeDriverId", Gallevo.class.getName() + ":Invalid algorithm for computing digest", e);
    }
    return driverId;
  }

  public static void logResultIfFailed(GallevoOperationResult result) {
    if (!result.isSuccess()) {
      Logger.logError("PublicAPIUtility", "maybeLogResultForUser", result.getErrorMessage());
    }
  }

  /**
   * Returns null for event types DataTypeMapper cannot map, so callers must skip those. Times and
   * start and end coordinates are copied as stored; speeding and hard-turn events also get details
   * parsed from the event's JSON data.
   */
  static GallevoEvent toGallevoEvent(Event event) {
    final GallevoEventType eventType = DataTypeMapper.toGallevoEventType(event.eventType);
    if (eventType == null) {
      return null;
    }
    final GallevoEvent gallevoEvent = new GallevoEvent();
    gallevoEvent.eventType = eventType;
    gallevoEvent.startTimestampMillis = event.timestamp;
    gallevoEvent.endTimestampMillis = event.timestampEnd;
    gallevoEvent.startLocation =
            new LocationPoint(event.latitudeStart, event.longitudeStart);
    gallevoEvent.endLocation = new LocationPoint(event.latitudeEnd, event.longitudeEnd);

    gallevoEvent.severity = getSeverity(event);

    if (eventType.equals(GallevoEventType.SPEEDING)) {
      try {
        JSONObject object = new JSONObject(event.data);
        // speedingInfo is created only after the JSON parses, so malformed data leaves it null;
        // for example, 60 mph in the data becomes about 26.82.
        gallevoEvent.speedingInfo = gallevoEvent.new SpeedingInfo();
        // Speeds are stored in mph and reported in m/s; -1.0 when absent.
        gallevoEvent.speedingInfo.speedLimit =
                object.has("speed_limit_mph") ? object.getDouble("speed_limit_mph") * 0.4469444444444444
                        : -1.0;
        gallevoEvent.speedingInfo.maxSpeed =
                object.has("max_user_speed_mph") ? object.getDouble("max_user_speed_mph") *
                        0.4469444444444444 : -1.0;
        gallevoEvent.speedingInfo.avgSpeed =
                object.has("user_speed_mph") ? object.getDouble("user_speed_mph") *
                        0.4469444444444444 : -1.0;
      } catch (JSONException e) {
        Logger.logDebug("PublicAPIUtility", "getGallevoEvent", "Error parsing speeding event.data %s", e
                .toString());
        Diagnostics.reportError();
      }
    } else if (eventType.equals(GallevoEventType.HARD_TURN)) {
      try {
        JSONObject object = new JSONObject(event.data);
        CHardTurnEvent.TurnType type = CHardTurnEvent
                .turnTypeFromString(object.get(CHardTurnEvent.turnTypeKey()).toString());
        // Only hard left and hard right set a direction; any other turn type leaves turnDirection
        // unset.
        switch (type) {
          case HARD_LEFT:
            gallevoEvent.turnDirection = GallevoTurnDirection.LEFT;
            break;
          case HARD_RIGHT:
            gallevoEvent.turnDirection = GallevoTurnDirection.RIGHT;
            break;
        }
      } catch (JSONException e) {
        Logger.logDebug("PublicAPIUtility", "getGallevoEvent", "Error parsing hard turn event.data %s", e
                .toString());
        Diagnostics.reportError();
      }
    }
    return gallevoEvent;
  }

  /**
   * Hard-brake severity comes from the magnitude in the JSON data: above 4.4 in absolute value is
   * HIGH, so -5.0 gives HIGH and 4.4 gives LOW, while a missing key or bad JSON gives
   * NOT_AVAILABLE. Aggressive acceleration maps the native severity code, and every other type is
   * NOT_AVAILABLE.
   */
  private static GallevoEventSeverity getSeverity(Event event) {
    switch (event.eventType) {
      case HardBrake:
        try {
          JSONObject object = new JSONObject(event.data);
          if (object.has("magnitude_mps2")) {
            if (Math.abs(object.getDouble("magnitude_mps2")) > 4.4) {
              return GallevoEventSeverity.HIGH;
            } else {
              return GallevoEventSeverity.LOW;
            }
          }
        } catch (JSONException e) {
          Logger.logDebug("PublicAPIUtility", "getSeverity", "Error parsing event.data %s", e
                  .toString());
          Diagnostics.reportError();
        }
        return GallevoEventSeverity.NOT_AVAILABLE;
      case AggressiveAcceleration:
        CEventSeverity severity = CEventSeverity.swigToEnum(event.severity);
        switch (severity) {
          case NOT_AVAILABLE:
            return GallevoEventSeverity.NOT_AVAILABLE;
          case LOW:
            return GallevoEventSeverity.LOW;
          case HIGH:
            return GallevoEventSeverity.HIGH;
          default:
            new IllegalStateException("Unknown severity: " + severity.name());
            Diagnostics.reportError();
            return GallevoEventSeverity.NOT_AVAILABLE;
        }
    }
    return GallevoEventSeverity.NOT_AVAILABLE;
  }

  public static boolean isValidInputParameter(String input) {
    // Rejects null, empty, and any string containing a question mark, space, backslash, ampersand,
    // slash, semicolon or hash; for example, driver_1 passes and a/b fails.
    return input != null && !"".equals(input) && !input.matches(".*[? \\\\&/;#]+.*");
  }

  /**
   * Deletes children first because a directory must be empty before it can be deleted. Results for
   * the children are ignored, so the return value only says whether the given file itself was
   * removed. listFiles is null for a plain file, which ends the recursion.
   */
  public static boolean deleteRecursively(File file) {
    final File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    return file.delete();
  }


  public static String getAndroidId(Context applicationContext) {
    return Settings.Secure
            .getString(applicationContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

  }
}
