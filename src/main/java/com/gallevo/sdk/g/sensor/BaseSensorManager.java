/*
 * Base for Android sensor listeners, wrapping the system SensorManager, an idempotent start/stop
 * pair and helpers to register for the default sensor of a type. start and stop flip a started
 * flag around the subclass hooks onStart and onStop, so each hook runs only on a real state
 * change. Subclasses register this object as the listener for each type they need and remove all
 * registrations at once when stopping.
 */
package com.gallevo.sdk.g.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.gallevo.sdk.utilities.Logger;

public abstract class BaseSensorManager implements SensorEventListener {
  /**
   * One million, used to turn a sampling frequency into a microsecond delay.
   */
  public static final int MICROS_PER_SECOND = (int) Math.pow(10, 6);
  private SensorManager sensorManager;
  private boolean started;
  Context context;

  public BaseSensorManager(Context context) {
    // Only the application context is retained, which outlives any activity that created this
    // manager.
    this.context = context.getApplicationContext();
    this.sensorManager = (SensorManager)
        context.getSystemService(Context.SENSOR_SERVICE);
  }

  /**
   * Starts the listeners for sensor data. Does nothing if already started.
   */
  public final void start() {
    if (isStarted()) {
      return;
    }
    // The subclass hook runs before the flag is set, so a second start during onStart still sees
    // the manager as stopped.
    onStart();
    started = true;
    Logger.logDebug("BaseMotionManager", "start",
        getClass() + ":Started motion updates");
  }

  /**
   * Stops the listeners for sensor data. Does nothing if not started.
   */
  public final void stop() {
    if (!isStarted()) {
      return;
    }
    onStop();
    started = false;
  }

  /**
   * The flag is read under the instance lock, the same monitor the subclasses' synchronized hooks
   * use.
   */
  private synchronized boolean isStarted() {
    return started;
  }

  protected abstract void onStart();
  protected abstract void onStop();

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * Lets subclasses fall back when a device has no sensor of the given type.
   */
  protected final boolean hasSensor(int sensorType) {
    Sensor sensor = sensorManager.getDefaultSensor(sensorType);
    return sensor != null;
  }

  protected final synchronized void unregisterSensorListener() {
    // Removes this listener from every sensor it was registered for, not one type.
    sensorManager.unregisterListener(this);
  }

  /**
   * Registers for the device's default sensor of the type, at delayUs microseconds between events;
   * the boolean result reports whether the system accepted it.
   */
  protected final synchronized boolean registerSensorListener(
      int sensorType,
      int delayUs) {
    Sensor sensor = sensorManager.getDefaultSensor(sensorType);
    return sensorManager.registerListener(this, sensor, delayUs);
  }
}
