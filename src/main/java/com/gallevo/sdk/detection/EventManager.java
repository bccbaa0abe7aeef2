/*
 * Runs event detection for a trip by turning the trip config into active detectors and feeding
 * them sensor broadcasts. startEventDetection takes the enabled detector list from EventConfigs
 * and builds Java detectors for hard brake, phone use and phone tap. Other IDs go to enableEvent,
 * which switches them on in the TripProcessor and, for accidents, starts a SensorDataCollector.
 * The manager then registers for motion, GPS and screen tap broadcasts, which onReceive forwards
 * to the Java detectors. stopEventDetection undoes a start: it ticks each detector with the end
 * time, clears the list, unregisters, disables the native detectors and stops the collector.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.core.broadcast.BaseReceiver;
import com.gallevo.sdk.data.DeviceInfo;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.TripConfig;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.swig.cdetectorlib;
import com.gallevo.sdk.thrift.EnabledEventDetector;
import com.gallevo.sdk.thrift.ZDREventType;
import com.gallevo.sdk.trip.SensorDataCollector;
import com.gallevo.sdk.trip.TripProcessor;
import com.gallevo.sdk.utilities.EventManagerUtil;
import com.gallevo.sdk.utilities.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class EventManager extends BaseReceiver {
    Context context;
    /**
     * Holds Java-side detectors only; detectors enabled in the TripProcessor are not in this list.
     * startEventDetection rebuilds it and stopEventDetection empties it.
     */
    public ArrayList<EventDetector> detectors;
    DataStore eventSink;
    SdkConfig sdkConfig;
    AppContextHolder appContextHolder;

    private TripProcessor detectorManager;
    /**
     * Created lazily for the first Accident entry and kept for the life of this manager, so later
     * starts reuse it.
     */
    private SensorDataCollector collisionMotionManager;

    /**
     * Builds the action from the enum name, e.g. HardTurn gives "com.gallevo.sdk.HardTurn".
     */
    public static String getIntentAction(ZDREventType type) {
        return "com.gallevo.sdk." + type.name();
    }

    public EventManager(Context appContext,
                        DataStore eventSink,
                        SdkConfig sdkConfig,
                        TripProcessor detectorManager) {
        // The context holder comes from AppContextHolder.getInstance for this context; the private
        // constructor takes it explicitly.
        this(appContext, eventSink, AppContextHolder.getInstance(appContext), sdkConfig, detectorManager);
    }

    private EventManager(Context appContext,
                         DataStore eventSink,
                         AppContextHolder appContextHolder,
                         SdkConfig sdkConfig,
                         TripProcessor detectorManager) {
        this.context = appContext;
        this.appContextHolder = appContextHolder;

        this.detectors = new ArrayList<EventDetector>();

        this.eventSink = eventSink;
        this.sdkConfig = sdkConfig;
        this.detectorManager = detectorManager;
    }

    /**
     * Answers each event type from device capability checks alone, not from the trip config. Six
     * types are filled, and any other GallevoEventType is absent from the map.
     */
    public static Map<GallevoEventType, Boolean> getEventAvailability(Context context) {
        Map<GallevoEventType, Boolean> eventAvailability = new HashMap<GallevoEventType, Boolean>();
        DeviceInfo deviceInfo = DeviceInfo.fromContext(context);
        eventAvailability.put(GallevoEventType.SPEEDING, deviceInfo.isAvailable("gps"));
        eventAvailability.put(GallevoEventType.PHONE_USE,
                PhoneUseDetector.hasRequiredSensors(deviceInfo));
        eventAvailability.put(GallevoEventType.HARD_BRAKE,
                HardBrakeDetector.isSupported(deviceInfo));
        eventAvailability.put(GallevoEventType.AGGRESSIVE_ACCELERATION,
                EventManagerUtil.isSupportedOnDevice(ZDREventType.AggressiveAcceleration,
                        deviceInfo, context));
        eventAvailability.put(GallevoEventType.COLLISION,
                EventManagerUtil.isAccelerometerAdequate(context));
        eventAvailability.put(GallevoEventType.HARD_TURN,
                EventManagerUtil.isSupportedOnDevice(ZDREventType.HardTurn,
                        deviceInfo, context));
        return eventAvailability;
    }

    /**
     * Creates a list of appropriate event detectors.
     * Hard turn detectors are enabled on the detector manager instead of being returned.
     */
    public static List<EventDetector> createDetectors(DataStore datastore,
                                                      long startTime,
                                                      Context context,
                                                      TripProcessor detectorManager) {
        // Reads the trip config from SdkPreferences rather than an SdkConfig instance, so it uses
        // the stored config at call time.
        TripConfig tripConfig = SdkPreferences.getInstance(context).getSdkConfig().getTripConfig();
        DeviceInfo deviceInfo = DeviceInfo.fromContext(context);
        List<EnabledEventDetector> enabledEventDetectors = EventConfigs.buildEventConfigs(tripConfig);
        List<EventDetector> detectors = new ArrayList<>();
        // Only PhoneUse, PhoneTap and HardTurn entries have an effect; other event types and
        // non-matching detector IDs are skipped. A PhoneUse entry with ID sdk_phoneuse_v1 yields
        // one PhoneUseDetector when the device has the sensors and nothing when it does not.
        for (EnabledEventDetector enabledEventDetector : enabledEventDetectors) {
            if (enabledEventDetector.eventType == ZDREventType.PhoneUse &&
                    PhoneUseDetector.hasRequiredSensors(deviceInfo)) {
                if ("sdk_phoneuse_v1".equals(enabledEventDetector.eventDetectorId)) {
                    // These detectors get a null context holder, unlike the ones built in
                    // startEventDetection.
                    detectors.add(new PhoneUseDetector(startTime,
                            datastore,
                            null,
                            enabledEventDetector.isProd));
                }
            } else if (enabledEventDetector.eventType == ZDREventType.PhoneTap &&
                    PhoneTapDetector.isSupported(context)) {
                if ("sdk_phone_tap_v1".equals(enabledEventDetector.eventDetectorId)) {
                    detectors.add(new PhoneTapDetector(datastore, null, startTime, enabledEventDetector.isProd));
                }
            } else if (enabledEventDetector.eventType == ZDREventType.HardTurn &&
                    EventManagerUtil.isSupportedOnDevice(ZDREventType.HardTurn, deviceInfo, context)) {
                // HardTurn runs in the TripProcessor, so it is enabled there as a side effect and
                // adds nothing to the returned list.
                detectorManager.enableDetector(enabledEventDetector.eventDetectorId, enabledEventDetector.isProd);
            }
        }
        return detectors;
    }

    /**
     * start Event detection and run event detectors.
     */
    public void startEventDetection(long startTime) {
        // Any previous detectors are dropped here without a final onTick.
        detectors.clear();
        // Uses the SdkConfig given at construction, unlike createDetectors.
        TripConfig tripConfig = sdkConfig.getTripConfig();
        DeviceInfo deviceInfo = DeviceInfo.fromContext(context);
        List<EnabledEventDetector> detectorEventConfigs = EventConfigs.buildEventConfigs(tripConfig);
        for (EnabledEventDetector detectorEventConfig : detectorEventConfigs) {
            if (detectorEventConfig.eventType == ZDREventType.OverSpeeding) {
                // Speeding detectors are not enabled here.
                continue;
            }
            // Known Java detector IDs are built only when the device supports them. An unsupported
            // hard brake, phone use or phone tap ID is dropped, not passed to enableEvent.
            switch (detectorEventConfig.eventDetectorId) {
                case "sdk_hard_brake_v1":
                    if (HardBrakeDetector.isSupported(deviceInfo)) {
                        Logger.logDebug("EventManager", "startEventDetection",
                                "EventManager: Starting HardBrakeDetector with prod = " +
                                String.valueOf(detectorEventConfig.isProd));
                        detectors.add(new HardBrakeDetector(
                                eventSink,
                                appContextHolder,
                                startTime,
                                detectorEventConfig.isProd));

                    }
                    break;
                case "sdk_phoneuse_v1":
                    if (PhoneUseDetector.hasRequiredSensors(deviceInfo)) {
                        Logger.logDebug("EventManager", "startEventDetection",
                                "EventManager: Starting PhoneUseDetector with prod = " +
                                String.valueOf(detectorEventConfig.isProd));
                        detectors.add(new PhoneUseDetector(
                                startTime,
                                eventSink,
                                appContextHolder,
                                detectorEventConfig.isProd));
                    }
                    break;
                case "sdk_phone_tap_v1":
                    if (PhoneTapDetector.isSupported(context)) {
                        detectors.add(new PhoneTapDetector(eventSink, appContextHolder,
                                startTime, detectorEventConfig.isProd));
                    }
                    break;
                default:
                    // Any other ID, such as one for an Accident or HardTurn event type, goes to
                    // the TripProcessor via enableEvent. The adapter config is null because
                    // OverSpeeding entries were skipped above.
                    enableEvent(deviceInfo, detectorEventConfig, null);
                    break;
            }
        }

        // Registration comes after the list is built, so the first delivered broadcast already
        // reaches every detector.
        this.register(appContextHolder, new IntentFilter("com.gallevo.sdk.Motion"));
        this.register(appContextHolder, new IntentFilter("com.gallevo.sdk.GPS"));
        this.register(appContextHolder, new IntentFilter("com.gallevo.sdk.PhoneTap"));

        Logger.logDebug("EventManager", "startEventDetection", "Started Event Detection");
    }

    /**
     * Synchronized on this manager, so broadcasts are dispatched one at a time.
     */
    @Override
    synchronized public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.gallevo.sdk.Motion")) {
            // Motion and GPS points come in the DATA_POINT_EXTRA_KEY extra; for these two actions
            // a missing extra is ignored.
            Motion motion = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");

            if (motion != null) {
                for (EventDetector detector : detectors) {
                    detector.onMotionUpdate(motion);
                }
            }
        } else if (intent.getAction().equals("com.gallevo.sdk.GPS")) {
            GPS gps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");

            if (gps != null) {
                for (EventDetector detector : detectors) {
                    detector.onGpsUpdate(gps);
                }
            }
        } else if (intent.getAction().equals("com.gallevo.sdk.PhoneTap")) {
            PhoneScreenTap screenTap = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");

            // Screen taps go only to PhoneTapDetector instances, which have an onScreenTap method
            // beyond the EventDetector callbacks.
            for (EventDetector detector : detectors) {
                if (detector instanceof PhoneTapDetector) {
                    ((PhoneTapDetector) detector).onScreenTap(screenTap);
                }
            }
        }
    }

    /**
     * @return true if we had a phone tap detector.
     */
    public boolean hasPhoneTapDetector() {
        // Reflects the current list, so this is false before startEventDetection, after
        // stopEventDetection, or when tap detection was not supported.
        for (EventDetector detector : detectors) {
            if (detector instanceof PhoneTapDetector)
                return true;
        }
        return false;
    }

    /**
     * @param thirdPartyDetectorAdapterConfig passed on to detectors that need speeding data;
     *                                        may be null.
     */
    final void enableEvent(final DeviceInfo deviceInfo,
                           final EnabledEventDetector enabledEventDetector,
                           final byte[] thirdPartyDetectorAdapterConfig) {
        // An unsupported event type returns before anything is enabled, so neither the
        // TripProcessor nor the collision collector is touched.
        if (!EventManagerUtil.isSupportedOnDevice(enabledEventDetector.eventType,
                deviceInfo, context)) {
            return;
        }
        final String eventDetectorId = enabledEventDetector.eventDetectorId;
        if (enabledEventDetector.eventType == ZDREventType.OverSpeeding) {
            // The native library decides per detector ID whether the adapter config is needed, and
            // only then is it passed along.
            if (cdetectorlib.eventDetectorNeedsSpeedingData(eventDetectorId)) {
                detectorManager.enableDetectorWithConfig(
                        eventDetectorId, enabledEventDetector.isProd,
                        thirdPartyDetectorAdapterConfig);
            } else {
                detectorManager.enableDetector(eventDetectorId, enabledEventDetector.isProd);
            }
        } else {
            detectorManager.enableDetector(eventDetectorId, enabledEventDetector.isProd);
            // Accident detection also starts raw motion collection through a SensorDataCollector,
            // after the native detector is on.
            if (enabledEventDetector.eventType.equals(ZDREventType.Accident)) {
                if (collisionMotionManager == null) {
                    collisionMotionManager = new SensorDataCollector(context, detectorManager);
                }
                // A second Accident entry, or a restart while the collector is running, returns
                // here; the native detector was already enabled above.
                if (collisionMotionManager.isEnabled) {
                    Logger.logDebug("CollisionMotionManager", "startMotionUpdates",
                            "Cannot restart CollisionMotionManager");
                    return;
                }
                collisionMotionManager.sensorHandle.start();
                // isEnabled is the only record of the collector's state and is shared with
                // stopEventDetection.
                collisionMotionManager.isEnabled = true;
                Logger.logDebug("CollisionMotionManager", "startMotionUpdates",
                        "Started motion updates for accident detection");
            }
        }
    }

    public void stopEventDetection(long endTime) {
        // Each detector gets a final tick at endTime, so time-based logic sees the end of the trip
        // before the detectors are discarded.
        for (EventDetector detector : detectors) {
            detector.onTick(endTime);
        }

        detectors.clear();

        // Between the clear and the unregister, any broadcast finds an empty list and does
        // nothing.
        this.unregister(appContextHolder);

        // All native event detectors are disabled, whichever ones this manager enabled.
        detectorManager.disableAllEventDetectors();
        if (collisionMotionManager != null) {
            // The early return is the last step, so nothing else is skipped when the collector was
            // never started.
            if (!collisionMotionManager.isEnabled) {
                Logger.logDebug("CollisionMotionManager", "stopMotionUpdates",
                        "Cannot stop, Accident motion manager not started.");
                return;
            }
            collisionMotionManager.sensorHandle.stop();
            collisionMotionManager.isEnabled = false;
            Logger.logDebug("CollisionMotionManager", "stopMotionUpdates",
                    "Stopped motion updates for accident detection");
        }
    }
}
