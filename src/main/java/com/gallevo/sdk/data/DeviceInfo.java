package com.gallevo.sdk.data;

import android.content.Context;
import android.os.Build;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.gallevo.sdk.utilities.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the sensor capabilities of the device.
 */
public final class DeviceInfo {
  public static final String deviceVersion = Build.VERSION.RELEASE;

  /**
   * Sensor name maps to its properties; every entry has an "available" Boolean, set by putSensor.
   */
  private Map<String, Map<String, Object>> sensors = new HashMap<>();

  /**
   * @return returns a json string representation of the device info
   */
  public final String toJson() {
    JSONObject rootJsonObject = new JSONObject();
    try {
      JSONObject sensorsJsonObject = new JSONObject();
      for (String sensor : sensors.keySet()) {
        JSONObject sensorJsonObject = new JSONObject();
        for (String property : sensors.get(sensor).keySet()) {
          sensorJsonObject.put(property, sensors.get(sensor).get(property));
        }
        sensorsJsonObject.put(sensor, sensorJsonObject);
      }
      rootJsonObject.put("sensors", sensorsJsonObject);
      // Key order in the output follows HashMap iteration, so it is not fixed.
      return rootJsonObject.toString();
    } catch (JSONException jsonException) {
      Logger.logDebug("DeviceInfo", "toJson", "Building device info failed with exception: " +
          jsonException.getMessage());
      // On failure, callers get an empty JSON object string rather than null.
      return "{}";
    }
  }

  /**
   * @param context context to query the system services
   * @return Device info object with the device capabilities set.
   */
  public static DeviceInfo fromContext(Context context) {
    DeviceInfo deviceInfo = new DeviceInfo();
    // Assumes the sensor service exists; a null manager would throw on the first lookup.
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    // Accelerometer
    Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (accelerometer != null) {
      double maxRange = accelerometer.getMaximumRange();
      Map<String, String> accelerometerProperties = new HashMap<>();
      // A US locale makes sure the decimal separator is always '.', so the string stays the same
      // whatever the device locale. Up to four decimals, e.g. 19.6133 for 19.61330032.
      accelerometerProperties.put("maxRange", new DecimalFormat("#.####",
          new DecimalFormatSymbols(Locale.US)).format(maxRange));
      deviceInfo.putSensor("accelerometer", true, accelerometerProperties);
    } else {
      deviceInfo.putSensor("accelerometer", false, null);
    }

    // Magnetometer
    deviceInfo.putSensor("magnetometer",
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null, null);

    // Gravity
    deviceInfo.putSensor("gravity",
        sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null, null);

    // Gyroscope
    deviceInfo.putSensor("gyroscope",
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null, null);

    // Proximity
    deviceInfo.putSensor("proximity",
        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null, null);

    // GPS
    PackageManager pm = context.getPackageManager();
    // GPS is reported from the package feature flag, not from SensorManager.
    deviceInfo.putSensor("gps",
        pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS), null);
    return deviceInfo;
  }

  public final boolean isAvailable(String sensorName) {
    // Throws NullPointerException for a name that putSensor never recorded.
    return (boolean) sensors.get(sensorName).get("available");
  }

  /**
   *
   * @param name String name for the sensor
   * @param available Boolean indicating whether the sensor is available or not
   * @param extraProperties Any extra properties about the sensor
   *                        to be sent along with the device info
   */
  private void putSensor(String name, boolean available, Map<String,
      String> extraProperties) {
    // Extra properties are added after "available", so an extra key named "available" would
    // replace it.
    Map<String, Object> map = new HashMap<>();
    map.put("available", available);
    if (extraProperties != null) {
      map.putAll(extraProperties);
    }
    sensors.put(name, map);
  }

  @Override
  public final int hashCode() {
    // There is no matching equals override, so equal hashes do not make two instances equal.
    return sensors.hashCode();
  }
}
