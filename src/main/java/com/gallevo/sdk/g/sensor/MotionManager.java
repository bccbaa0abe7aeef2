/*
 * Combines several motion sensors into one Motion record that is sampled at the accelerometer rate
 * and passed to a listener. onSensorChanged writes the latest gyroscope, proximity, quaternion,
 * orientation and world-frame acceleration into a shared builder; a scheduled sampler snapshots
 * that builder and posts the result to the AlarmScheduler thread. Orientation comes from a
 * rotation matrix built from gravity and the magnetic field, and acceleration is rotated through
 * that matrix. When no linear-acceleration sensor exists, raw accelerometer samples pass through
 * AccelerationFilter to estimate gravity and subtract it. The builder and sensor state are guarded
 * by the instance lock.
 */
package com.gallevo.sdk.g.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.NamedThreadFactory;
import com.gallevo.sdk.data.AccelerometerSettings;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.g.filter.AccelerationFilter;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.LoggingScheduledExecutor;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.LooperAssert;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Wraps sensor event listeners and android motion api to provide motion sensing data
 */
public final class MotionManager extends BaseSensorManager {
  public interface MotionListener {
    void onMotion(Motion motion);
  }

  /**
   * Runs on the executor thread: the snapshot is taken under the lock, restamped with the sample
   * time, and handed to the listener on the AlarmScheduler thread.
   */
  private final class MotionSampler implements Runnable {
    @Override
    public final void run() {
      final Motion motion = snapshot();
      motion.timestamp = Clock.getTimestamp();
      AlarmScheduler.post(context, new Runnable() {
        @Override
        public void run() {
          listener.onMotion(motion);
        }
      });
    }
  }

  /**
   * Gravity estimator used only for raw accelerometer events.
   */
  private AccelerationFilter accidentFilter;

  // gravity vector, from the gravity sensor or the low-pass filtered accelerometer
  private float[] gravity = null;
  // geomagnetic field vector
  private float[] magneticField = null;
  // rotation matrix from device to world coordinates
  private float[] rotationMatrix = null;

  /**
   * Holds the latest value from every sensor; each snapshot copies it, so fields keep their last
   * value until a sensor reports again.
   */
  private Motion.MotionBuilder currentMotion = new Motion.MotionBuilder();

  private LoggingScheduledExecutor executor;
  private int accelerometerFrequency;
  private ScheduledFuture<?> sampleTask;
  private MotionListener listener;

  @Override
  protected final synchronized void onStart() {
    // Example: 50 Hz gives (1/50) × 1 000 000 = 20 000 µs between events.
    int delayUs = (int) ((1.0f / accelerometerFrequency) * MICROS_PER_SECOND);
    if (!hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) {
      // Without a magnetometer a fixed field vector stands in so updateOrientation can still build
      // a matrix from gravity.
      magneticField = new float[]{11f, 54f, -21f};
    }
    registerSensorListener(Sensor.TYPE_PROXIMITY, delayUs);
    registerSensorListener(Sensor.TYPE_LINEAR_ACCELERATION, delayUs);

    // Raw accelerometer events are requested only when no linear-acceleration sensor exists; they
    // go through the filter path in onSensorChanged.
    if (!hasSensor(Sensor.TYPE_LINEAR_ACCELERATION)) {
      registerSensorListener(Sensor.TYPE_ACCELEROMETER, delayUs);
    } else {
      registerSensorListener(Sensor.TYPE_LINEAR_ACCELERATION, delayUs);
    }

    registerSensorListener(Sensor.TYPE_GYROSCOPE, delayUs);
    // Orientation inputs are requested at half the delay, twice the acceleration rate.
    registerSensorListener(Sensor.TYPE_MAGNETIC_FIELD, delayUs / 2);
    registerSensorListener(Sensor.TYPE_GRAVITY, delayUs / 2);
    registerSensorListener(Sensor.TYPE_ROTATION_VECTOR, delayUs / 2);

    // The sampler's period matches the sensor delay, so one Motion is produced per accelerometer
    // period.
    sampleTask = executor.scheduleWithFixedDelay(
        new MotionSampler(),
        delayUs,
        delayUs,
        TimeUnit.MICROSECONDS);

    Logger.logDebug("MotionManager", "handleStart", "Started motion updates");
  }

  @Override
  protected final synchronized void onStop() {
    // Removes every registration made in onStart.
    unregisterSensorListener();
    // Gravity and field are cleared; rotationMatrix and currentMotion keep their last values.
    gravity = null;
    magneticField = null;

    // A false argument stops future runs without interrupting a run already in progress.
    sampleTask.cancel(false);
    try {
      // Any exception from get, including the one for a cancelled task, is swallowed before the
      // done check.
      sampleTask.get(5L, TimeUnit.SECONDS);
    } catch (CancellationException
        | ExecutionException
        | InterruptedException
        | TimeoutException ignored) {
    }
    if (!sampleTask.isDone()) {
      // Interrupts a run still in progress after the wait.
      sampleTask.cancel(true);
    }

    Logger.logDebug("MotionManager", "handleStop", "Stopped motion updates");
  }

  /**
   * Each Motion reaches the data store on the looper thread: it is saved and then published under
   * the Motion name.
   */
  static MotionManager create(final Context context, final DataStore dataStore) {
     return new MotionManager(context,
         new MotionListener() {
           @Override
           public void onMotion(Motion motion) {
             LooperAssert.assertOnLooperThread();

             DataStore dataStorage = dataStore;
             dataStorage.save(motion);
             dataStorage.publish(motion, "com.gallevo.sdk.Motion");
           }
         },
         AccelerometerSettings.getAccelerometerFrequency());
  }

  /**
   * Each manager owns a single-thread-named executor for its sampler and a fresh gravity filter.
   */
  private MotionManager(Context context, MotionListener listener, int accelerometerFrequency) {
    super(context);
    this.listener = listener;

    this.accelerometerFrequency = accelerometerFrequency;
    executor = new LoggingScheduledExecutor(new NamedThreadFactory("ZDExecService2"));
    accidentFilter = new AccelerationFilter();
  }

  @Override
  public final synchronized void onSensorChanged(SensorEvent event) {
    if (event == null || event.values == null) {
      return;
    }
    float[] values = event.values;

    switch (event.sensor.getType()) {
      case Sensor.TYPE_ACCELEROMETER: {
        if (accidentFilter == null) {
          return;
        }
        // Estimate gravity with a symmetric low-pass filter over the buffered samples,
        // scaled to standard gravity; buffers are dropped after a gap of over 5 seconds.
        AccelerationFilter filter = accidentFilter;
        long timestamp = Clock.getTimestamp();
        // Example: last estimate at 1 000 and now 6 500 gives a 5 500 ms gap, over 5 000, so all
        // three windows restart empty.
        if (filter.lastTimestamp != -1 && timestamp - filter.lastTimestamp > 5000) {
          filter.reset();
        }
        float[] estimatedGravity = null;
        // Only three-axis events are buffered, which keeps the three windows the same length.
        if (values != null && values.length == 3) {
          filter.xBuffer.add(values[0]);
          filter.yBuffer.add(values[1]);
          filter.zBuffer.add(values[2]);
          int size = AccelerationFilter.SMOOTHING_WEIGHTS.length;
          // No estimate until the window holds all 29 samples, so the first 28 events after a
          // reset are ignored.
          if (filter.xBuffer.getPoints().size() >= size) {
            float x = 0f;
            float y = 0f;
            float z = 0f;
            // For 29 weights i runs 0 to 14; each pair i and 28 − i shares one weight because the
            // weights are symmetric, and i = 14 is its own mirror, added once.
            for (int i = 0; i <= (size - 1) / 2; i++) {
              int mirror = size - i - 1;
              float weight = AccelerationFilter.SMOOTHING_WEIGHTS[i];
              if (i == mirror) {
                x += filter.xBuffer.getPoints().get(i) * weight;
                y += filter.yBuffer.getPoints().get(i) * weight;
                z += filter.zBuffer.getPoints().get(i) * weight;
              } else {
                x += (filter.xBuffer.getPoints().get(i)
                    + filter.xBuffer.getPoints().get(mirror)) * weight;
                y += (filter.yBuffer.getPoints().get(i)
                    + filter.yBuffer.getPoints().get(mirror)) * weight;
                z += (filter.zBuffer.getPoints().get(i)
                    + filter.zBuffer.getPoints().get(mirror)) * weight;
              }
            }
            // Dividing by the vector length and multiplying by standard gravity rescales the
            // estimate to exactly 9.80665 m/s² in the filtered direction.
            float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
            filter.lastTimestamp = timestamp;
            estimatedGravity = new float[]{
                x * SensorManager.GRAVITY_EARTH / magnitude,
                y * SensorManager.GRAVITY_EARTH / magnitude,
                z * SensorManager.GRAVITY_EARTH / magnitude};
          }
        }
        if (estimatedGravity == null) {
          return;
        }
        gravity = estimatedGravity;
        updateOrientation();
        // Linear acceleration is the raw sample minus the gravity estimate, then rotated like a
        // linear-acceleration event.
        transformAcceleration(new float[]{
            values[0] - estimatedGravity[0],
            values[1] - estimatedGravity[1],
            values[2] - estimatedGravity[2]});
        break;
      }
      case Sensor.TYPE_MAGNETIC_FIELD:
        // Cloned because the framework may reuse the event's values array.
        magneticField = values.clone();
        updateOrientation();
        break;
      case Sensor.TYPE_GRAVITY:
        gravity = values.clone();
        updateOrientation();
        break;
      case Sensor.TYPE_LINEAR_ACCELERATION:
        transformAcceleration(values);
        break;
      case Sensor.TYPE_PROXIMITY:
        // A reading of 2 or less counts as near.
        currentMotion.proximity = values[0] <= 2;
        break;
      case Sensor.TYPE_GYROSCOPE:
        currentMotion.gyroscopeX = values[0];
        currentMotion.gyroscopeY = values[1];
        currentMotion.gyroscopeZ = values[2];
        break;
      case Sensor.TYPE_ROTATION_VECTOR:
        // Stored as w, x, y, z; the sensor gives x, y, z, and w only on some devices.
        float[] quaternion = new float[4];
        if (values.length >= 4) {
          quaternion[0] = values[3];
        } else {
          // Otherwise w follows from the unit length of the quaternion: x = 0.6, y = z = 0 gives 1
          // − 0.36 = 0.64 and w = 0.8; a negative remainder from rounding becomes 0.
          quaternion[0] = 1 - values[0] * values[0] - values[1] * values[1] - values[2] * values[2];
          quaternion[0] = quaternion[0] > 0 ? (float) Math.sqrt(quaternion[0]) : 0f;
        }

        quaternion[1] = values[0];
        quaternion[2] = values[1];
        quaternion[3] = values[2];

        currentMotion.quaternionX = quaternion[1];
        currentMotion.quaternionY = quaternion[2];
        currentMotion.quaternionZ = quaternion[3];
        currentMotion.quaternionW = quaternion[0];
        break;
      default:
        break;
    }
  }

  /**
   * Multiplies by the row-major 3×3 rotation matrix to turn device-frame acceleration into
   * world-frame values; until a matrix exists the builder keeps its previous acceleration.
   */
  private void transformAcceleration(float[] acceleration) {
    if (acceleration == null) {
      return;
    }
    float[] transformed = null;
    float[] matrix = rotationMatrix;
    if (matrix != null) {
      float x = acceleration[0];
      float y = acceleration[1];
      float z = acceleration[2];

      float xP = (matrix[0] * x) + (matrix[1] * y) + (matrix[2] * z);
      float yP = (matrix[3] * x) + (matrix[4] * y) + (matrix[5] * z);
      float zP = (matrix[6] * x) + (matrix[7] * y) + (matrix[8] * z);
      transformed = new float[] {xP, yP, zP};
    }

    if (transformed != null) {
      currentMotion.accelerationX = transformed[0];
      currentMotion.accelerationY = transformed[1];
      currentMotion.accelerationZ = transformed[2];
    }
  }

  /**
   * Rebuilds the rotation matrix when gravity and field are both known; if getRotationMatrix
   * fails, the previous matrix is kept and angles are still derived from it.
   */
  private void updateOrientation() {
    if (gravity != null && magneticField != null) {
      float[] matrix = new float[9];
      if (SensorManager.getRotationMatrix(matrix, null, gravity, magneticField)) {
        rotationMatrix = matrix;
      }
    }

    if (rotationMatrix != null) {
      // Angles in radians read from matrix elements: pitch from row 2, roll from column 3, yaw
      // from the first two rows.
      currentMotion.pitch = Math.asin(-rotationMatrix[5]);
      currentMotion.roll = Math.atan2(rotationMatrix[2], rotationMatrix[8]);
      currentMotion.yaw = Math.atan2(rotationMatrix[3], rotationMatrix[4]);
    }
  }

  /**
   * Builds a Motion from the builder's current values under the same lock as onSensorChanged.
   */
  private synchronized Motion snapshot() {
    return currentMotion.build();
  }
}
