/*
 * Forwards raw accelerometer samples and rotation-vector orientation angles to a listener at a
 * fixed 100 Hz. Each sensor event is converted on the sensor callback thread into a
 * RawAccelerometer or AccidentMotion record stamped with the event's own time, and the listener
 * call is posted to the AlarmScheduler thread. Unlike MotionManager, nothing is buffered or
 * filtered; every event yields at most one record.
 */
package com.gallevo.sdk.g.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.utilities.Clock;

public final class RawMotionManager extends BaseSensorManager {
  /**
   * Both callbacks run on the AlarmScheduler thread, not the sensor thread.
   */
  public interface RawMotionListener {
    void onRawAccelerometer(RawAccelerometer rawAccelerometer);
    void onAccidentMotion(AccidentMotion accidentMotion);
  }

  private int accelerometerFrequency;
  private RawMotionListener listener;

  RawMotionManager(Context context, RawMotionListener listener) {
    super(context);
    this.listener = listener;
    // 100 Hz makes onStart request 10 000 µs between events.
    accelerometerFrequency = 100;
  }

  @Override
  protected final synchronized void onStart() {
    int delayUs = (int) ((1.0f / accelerometerFrequency) * MICROS_PER_SECOND);
    registerSensorListener(Sensor.TYPE_ACCELEROMETER, delayUs);
    registerSensorListener(Sensor.TYPE_ROTATION_VECTOR, delayUs);
  }

  @Override
  protected final synchronized void onStop() {
    unregisterSensorListener();
  }

  @Override
  public final synchronized void onSensorChanged(SensorEvent event) {
    if (event == null || event.values == null) {
      return;
    }
    float[] values = event.values;
    // Event time in nanoseconds becomes milliseconds and then wall-clock time, so records carry
    // when the sample was taken rather than when it was handled.
    final long timeStamp = Clock.toWallClock(event.timestamp / 1_000_000);
    Runnable runnable = null;

    switch (event.sensor.getType()) {
      case Sensor.TYPE_ACCELEROMETER:
        final RawAccelerometer rawAccelerometer = new RawAccelerometer();
        rawAccelerometer.accelerationX = values[0];
        rawAccelerometer.accelerationY = values[1];
        rawAccelerometer.accelerationZ = values[2];
        rawAccelerometer.timestamp = timeStamp;
        // The record is built here and only delivered on the AlarmScheduler thread.
        runnable = new Runnable() {
          @Override
          public void run() {
            listener.onRawAccelerometer(rawAccelerometer);
          }
        };
        break;
      case Sensor.TYPE_ROTATION_VECTOR:
        float[] quaternion = new float[4];
        // w is the fourth value when present, else derived from unit length, clamped to 0 when
        // rounding makes the remainder negative.
        if (values.length >= 4) {
          quaternion[0] = values[3];
        } else {
          quaternion[0] = 1 - values[0] * values[0] - values[1] * values[1] - values[2] * values[2];
          quaternion[0] = quaternion[0] > 0 ? (float) Math.sqrt(quaternion[0]) : 0f;
        }

        quaternion[1] = values[0];
        quaternion[2] = values[1];
        quaternion[3] = values[2];

        // Built through the Motion builder type and cast back, so the builder must produce an
        // AccidentMotion.
        Motion.MotionBuilder motionBuilder = new AccidentMotion.Builder();

        double[] angles = quaternionToAngles(quaternion);
        motionBuilder.roll = angles[0];
        motionBuilder.pitch = angles[1];
        motionBuilder.yaw = angles[2];
        motionBuilder.timestamp = timeStamp;

        final AccidentMotion accidentMotion = (AccidentMotion) motionBuilder.build();
        runnable = new Runnable() {
          @Override
          public void run() {
            listener.onAccidentMotion(accidentMotion);
          }
        };
        break;
      default:
        break;
    }
    if (runnable != null) {
      AlarmScheduler.post(context, runnable);
    }
  }

  /**
   * Takes a quaternion ordered w, x, y, z and returns roll, pitch and yaw in radians. Example: the
   * identity w = 1, x = y = z = 0 gives roll atan2(0, −1) = π, pitch asin(0) = 0 and yaw atan2(0,
   * −1) = π.
   */
  private double[] quaternionToAngles(float[] quaternion) {
    double[] angles = new double[3];

    float w = quaternion[0];
    float x = quaternion[1];
    float y = quaternion[2];
    float z = quaternion[3];

    // roll
    double sinr_cosp = +2.0f * (w * y + x * z);
    double cosr_cosp = -w * w - x * x + y * y + z * z;
    angles[0] = Math.atan2(sinr_cosp, cosr_cosp);

    // pitch
    double sinp = -2.0f * (x * y - w * z);
    // Math.asin returns NaN when rounding pushes sinp outside [−1, 1].
    angles[1] = Math.asin(sinp);

    // yaw
    double siny_cosp = +2.0f * (w * x + y * z);
    double cosy_cosp = -w * w + x * x - y * y + z * z;
    angles[2] = Math.atan2(siny_cosp, cosy_cosp);

    return angles;
  }
}
