/*
 * Single entry point for creating the sensor and location managers. Every public static method
 * forwards to one MotionFactory instance held in FACTORY, and the default implementation maps each
 * call to the matching constructor or static factory method of the manager class, passing the
 * context, data store, request or listener unchanged.
 */
package com.gallevo.sdk.g.sensor;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.g.sensor.RawMotionManager.RawMotionListener;

public final class MotionManagerFactory {
  /**
   * One abstract method per manager kind; each returns a new instance.
   */
  public abstract static class  MotionFactory {
    protected abstract MotionManager createMotionManager(Context context, DataStore dataStore);
    protected abstract RawMotionManager createRawMotionManager(Context context,
                                                               RawMotionListener listener);
    protected abstract LocationUpdateManager createLocationManager(Context context,
                                                                   DataStore dataStore,
                                                                   LocationRequest request);
    protected abstract LocationUpdateManager createHighFrequencyLocationManager(
                                                                   Context context,
                                                                   DataStore dataStore,
                                                                   LocationRequest request);
    protected abstract NoPowerLocationManager createNoPowerManager(Context context);
    protected abstract UserActivityManager createPassiveManager(Context context);
  }

  /**
   * Private constructor: the only instance is the one stored in FACTORY.
   */
  private final static class DefaultMotionFactory extends MotionFactory {
    private DefaultMotionFactory() { }

    @Override
    protected final LocationUpdateManager createLocationManager(Context context,
                                                                DataStore dataStore,
                                                                LocationRequest request) {
      // Smoothed fixes are stored as ordinary GPS records.
      return LocationUpdateManager.create(context, dataStore, request);
    }

    @Override
    protected final LocationUpdateManager createHighFrequencyLocationManager(Context context,
                                                                      DataStore dataStore,
                                                                      LocationRequest request) {
      // Smoothed fixes are stored as HighFreqGps records.
      return LocationUpdateManager.createHighFrequency(context, dataStore, request);
    }

    @Override
    protected final NoPowerLocationManager createNoPowerManager(Context context) {
      // Passive location manager; its fixes arrive as broadcasts, not through a data store.
      return new NoPowerLocationManager(context);
    }

    @Override
    protected final UserActivityManager createPassiveManager(Context context) {
      // Built from the context alone.
      return new UserActivityManager(context);
    }

    @Override
    protected final MotionManager createMotionManager(Context context, DataStore dataStore) {
      // The accelerometer frequency comes from AccelerometerSettings when the manager is built.
      return MotionManager.create(context, dataStore);
    }

    @Override
    protected final RawMotionManager createRawMotionManager(Context context,
                                                            RawMotionListener listener) {
      // The raw manager samples at its fixed 100 Hz and reports to the given listener.
      return new RawMotionManager(context, listener);
    }
  }

  /**
   * Every static create method below delegates to this instance.
   */
  private static MotionFactory FACTORY = new DefaultMotionFactory();

  /**
   * The request's priority can later be changed with updateRequest on the returned manager.
   */
  public static LocationUpdateManager createLocationManager(Context context,
                                                            DataStore dataStore,
                                                            LocationRequest request) {
    return FACTORY.createLocationManager(context, dataStore, request);
  }

  public static LocationUpdateManager createHighFrequencyLocationManager(Context context,
                                                                 DataStore dataStore,
                                                                 LocationRequest request) {
    return FACTORY.createHighFrequencyLocationManager(context, dataStore, request);
  }

  public static NoPowerLocationManager createNoPowerManager(Context context) {
    return FACTORY.createNoPowerManager(context);
  }

  /**
   * Returns a new UserActivityManager for each call.
   */
  public static UserActivityManager createPassiveManager(Context context) {
    return FACTORY.createPassiveManager(context);
  }

  /**
   * Motions from the returned manager are saved and published through dataStore.
   */
  public static MotionManager createMotionManager(Context context,
                                                  DataStore dataStore) {
    return FACTORY.createMotionManager(context, dataStore);
  }

  /**
   * The listener gets raw accelerometer and accident motion records on the AlarmScheduler thread.
   */
  public static RawMotionManager createRawMotionManager(Context context,
                                                        RawMotionListener listener) {
    return FACTORY.createRawMotionManager(context, listener);
  }
}
