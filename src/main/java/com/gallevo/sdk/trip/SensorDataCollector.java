/*
 * While a trip is active, copies each raw accelerometer sample into the trip processor's
 * SensorBatcher arrays, flushing when the batch is full. It also copies each sample, and each
 * accident-motion sample, into the collision handler's sliding buffers. Samples that arrive with
 * no active trip are dropped.
 */
package com.gallevo.sdk.trip;

import android.content.Context;

import com.gallevo.sensor.SensorBatcher;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.g.sensor.MotionManagerFactory;
import com.gallevo.sdk.g.sensor.RawMotionManager;

public final class SensorDataCollector {
  public boolean isEnabled;

  public RawMotionManager sensorHandle;
  private RawMotionManager.RawMotionListener listener;

  public SensorDataCollector(Context context, final TripProcessor tripProcessor) {
    this.listener = new RawMotionManager.RawMotionListener() {
      @Override
      public final void onRawAccelerometer(RawAccelerometer acc) {
        if (tripProcessor.tripActive) {
          SensorBatcher batcher = tripProcessor.motionProcessor;
          SensorBatcher.Batch batch = batcher.batch;
          // Writes at index count and then increments it; the next write uses the new count, so
          // the flush on a full batch must leave room.
          batch.timestamps[batch.count] = acc.timestamp;
          batch.xValues[batch.count] = acc.accelerationX;
          batch.yValues[batch.count] = acc.accelerationY;
          batch.zValues[batch.count] = acc.accelerationZ;
          batch.count++;
          // flush once the batch is full
          if (batcher.batch.count == batcher.batch.size) {
            batcher.flush();
          }
          // Every sample also goes to the accident buffer, whether or not a flush just happened.
          tripProcessor.collisionEventHandler.rawAccelerometerBuffer.add(new AccidentRawAccelerometer(acc));
        }
      }

      @Override
      public final void onAccidentMotion(AccidentMotion accident) {
        // Accident motion is only buffered for collision saving; it is never batched.
        if (tripProcessor.tripActive) {
          tripProcessor.collisionEventHandler.motionBuffer.add(accident);
        }
      }
    };

    sensorHandle = MotionManagerFactory.createRawMotionManager(context, listener);
  }
}
