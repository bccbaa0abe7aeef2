/*
 * Provides the static entry points of the SDK and the per-process singleton that holds its
 * preferences, data store, settings manager and trip trackers. Most public operations wrap their
 * work in an OperationTask and pass it to runOnHandler, which runs execute through AlarmScheduler
 * and posts the result back to the caller's looper. Setup validates input, checks Play services,
 * authenticates, derives and stores a driver id, then creates the singleton and starts jobs and
 * services; teardown reverses this and clears preferences. Several start steps block in wait on
 * the static lock objects and resume only when that lock is notified or the thread is interrupted.
 * getInstance returns null unless preferences mark the SDK as set up internally.
 */
package com.gallevo.sdk.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.gallevo.sdk.ActiveDriveInfo;
import com.gallevo.sdk.LocationPoint;
import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoBroadcastReceiver;
import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoDriverAttributes;
import com.gallevo.sdk.GallevoErrorCode;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoNotificationProvider;
import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.GallevoOperationResult;
import com.gallevo.sdk.GallevoSettingsCallback;
import com.gallevo.sdk.GallevoState;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.LameDuckCleanUpTask;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.DeviceInfo;
import com.gallevo.sdk.data.SdkKey;
import com.gallevo.sdk.data.InsurancePeriodEvent;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.feedback.GallevoFeedback;
import com.gallevo.sdk.g.sensor.MotionManagerFactory;
import com.gallevo.sdk.g.sensor.NoPowerLocationManager;
import com.gallevo.sdk.g.sensor.UserActivityManager;
import com.gallevo.sdk.trip.ActiveDriveHolder;
import com.gallevo.sdk.trip.CollisionEventHandler;
import com.gallevo.sdk.trip.PartialTripFixer;
import com.gallevo.sdk.trip.ServiceState;
import com.gallevo.sdk.trip.SetupAlarms;
import com.gallevo.sdk.trip.TripManager;
import com.gallevo.sdk.trip.WakeupAlarmManager;
import com.gallevo.sdk.trip.GallevoSettingsManager;
import com.gallevo.sdk.metrics.MetricReceiver;
import com.gallevo.sdk.tripstate.TripStateType;
import com.gallevo.sdk.tripstate.TripStartInfo;
import com.gallevo.sdk.upload.UploadScheduler;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.receiver.SetupReceiver;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.services.GallevoJobScheduler;
import com.gallevo.sdk.services.GallevoJobService;
import com.gallevo.sdk.services.GallevoService;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.thrift.TripStartDetectionModeAndroid;
import com.gallevo.sdk.thrift.ZDRInsuranceEventType;
import com.gallevo.sdk.thrift.ZDRInsurancePeriod;
import com.gallevo.sdk.thrift.ZDRTransportationMode;
import com.gallevo.sdk.thrift.ZDRTravelerMode;
import com.gallevo.sdk.thrift.ZDRTripStartReason;
import com.gallevo.sdk.utilities.ConfigGate;
import com.gallevo.sdk.utilities.LogLevel;
import com.gallevo.sdk.utilities.LogManager;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.AuthenticateResponse;
import com.gallevo.sdk.utilities.LogFileWriter;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.LoggingScheduledExecutor;
import com.gallevo.sdk.utilities.DataTypeMapper;
import com.gallevo.sdk.utilities.FileUploaderTask;
import com.gallevo.sdk.utilities.NativeLibLoader;
import com.gallevo.sdk.utilities.PublicApiUtility;
import com.gallevo.sdk.utilities.MetaDataReader;
import com.gallevo.sdk.utilities.LooperAssert;
import com.gallevo.sdk.utilities.PowerSaverMonitor;
import com.gallevo.sdk.utilities.EventManagerUtil;
import com.gallevo.sdk.utilities.SdkVersion;
import com.gallevo.sdk.messages.ErrorMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds the live components for one driver and coordinates setup, teardown, drives, insurance
 * periods, sessions and feedback; each public static operation looks up the singleton itself.
 */
public final class GallevoImpl {
    /**
     * startGallevoService holds this monitor and waits on it after asking for the background
     * service before Oreo, so setup stays blocked until the object is notified.
     */
    public static final Object serviceStartLock = new Object();
    /**
     * startGallevoServiceAndWait waits on this monitor with no timeout after starting the trip
     * service, so every drive start blocks until it is notified.
     */
    public static final Object serviceControlLock = new Object();
    /**
     * waitForActivityUpdates waits on this monitor only when starting activity updates returns
     * true.
     */
    public static final Object activityLock = new Object();
    /**
     * waitForFallbackLocation waits on this monitor only when the fallback location tracker
     * reports that it started.
     */
    public static final Object fallbackLock = new Object();
    /**
     * Cached singleton; getInstance clears it when preferences say the SDK is not set up
     * internally, and teardown sets it to null as its last step.
     */
    private static GallevoImpl instance;
    /**
     * Created in the constructor with the data store; teardown unregisters it and marks it
     * unregistered.
     */
    private final MetricReceiver stateManager;
    public Context appContext;
    public SdkPreferences settings;
    public DataStore dataStore;
    public GallevoSettingsManager configFetcher;
    /**
     * Passed into every TripManager built by startDriveTracking; teardown sets it to null.
     */
    public ServiceState driveTracker;
    /**
     * The current drive tracker; startDriveTracking builds one only while this is null,
     * stopDriveInternal reports NO_MANUAL_DRIVE when it is null, and teardown tears it down and
     * clears it.
     */
    public TripManager manualDriveTracker;
    /**
     * getActiveDriveInfo reads this; while it is null getGallevoState reports no drive in progress
     * and triggerMockAccident fails with MOCK_ACCIDENT_ERROR.
     */
    public ActiveDriveHolder activeDrive = null;
    /**
     * Built on first use by getActivityManager; teardown stops updates and clears it so a later
     * getter call builds a new one.
     */
    private UserActivityManager activityUpdatesManager;
    /**
     * Built on first use by getFallbackTracker; teardown tears down its client and clears it.
     */
    private NoPowerLocationManager fallbackLocationTracker;
    /**
     * Set on the first startBackgroundServices call and reused by later calls.
     */
    private GallevoJobScheduler taskScheduler;
    /**
     * Built on first use by getScheduledExecutor; teardown shuts it down and clears it, so the
     * next getter call creates a fresh executor.
     */
    private ScheduledExecutorService executorService;

    /**
     * Must run on a looper thread. The driver id read from preferences chooses which DataStore is
     * opened, so setup stores the driver id before the first getInstance call that reaches here.
     */
    private GallevoImpl(Context context) {
        LooperAssert.assertOnLooperThread();
        NativeLibLoader.loadNativeLibrary(context);
        appContext = context.getApplicationContext();
        settings = SdkPreferences.getInstance(appContext);
        String driverID = settings.getDriverId();
        dataStore = DataStore.getInstance(appContext, driverID);
        // The settings manager receives the executor created here, which is why
        // getScheduledExecutor works before the other fields are set.
        configFetcher = new GallevoSettingsManager(settings, getScheduledExecutor());
        driveTracker = new ServiceState(context, settings, configFetcher);
        stateManager = new MetricReceiver(appContext, dataStore);
    }

    // No-op if setup is not called.
    public static void runPendingUploads(final Context applicationContext) {
        // Runs on a background thread via AlarmScheduler, so the caller returns at once.
        AlarmScheduler.runInBackground(applicationContext, new Runnable() {
            @Override
            public final void run() {
                if (!isSetup(applicationContext)) {
                    return;
                }
                // Deals with a trip left unfinished by an earlier process before the power saver
                // status is logged.
                PartialTripFixer.handlePartialTripOnProcessStart(applicationContext);
                PowerSaverMonitor.logPowerSaverStatus(applicationContext);
            }
        });
    }

    /**
     * Needs no completed setup: the driver id and key come from the passed configuration, and the
     * task reports through the given callback.
     */
    public static void uploadAllGallevoData(Context context,
                                             GallevoConfiguration gallevoConfiguration,
                                             GallevoNotificationContainer notificationContainer,
                                             GallevoOperationCallback callback) {
        final FileUploaderTask fileUploaderTask =
                new FileUploaderTask(context.getApplicationContext(),
                                     gallevoConfiguration.getDriverId(),
                                     gallevoConfiguration.getSdkKey(),
                                     notificationContainer,
                                     callback);
        fileUploaderTask.execute();
    }

    /**
     * Synchronized so two threads cannot both construct the singleton. The preference flag decides
     * the result: after teardown writes false, the next call drops any cached instance and returns
     * null; once it is true, the first call constructs and later calls reuse.
     */
    public static synchronized GallevoImpl getInstance(Context context) {
        if (!SdkPreferences.getInstance(context).isSdkSetupInternally()) {
            instance = null;
        } else {
            if (instance == null) {
                instance = new GallevoImpl(context);
            }
        }
        return instance;
    }

    /**
     * Reads the cached field without checking preferences and never constructs, so it can return
     * null while the SDK is set up.
     */
    public static GallevoImpl getInstanceOrNull() {
        return instance;
    }

    /**
     * Returns immediately; the outcome of setupInBackgroundThread reaches operationCallback on the
     * caller's looper, or the main looper when the caller has none.
     */
    public static void setup(final Context context,
                             final GallevoConfiguration gallevoConfiguration,
                             final Class<? extends GallevoBroadcastReceiver> appIntentServiceClass,
                             final Class<? extends GallevoNotificationProvider> notificationProviderClass,
                             final GallevoOperationCallback operationCallback) {
        final OperationTask setupTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                return setupInBackgroundThread(context.getApplicationContext(),
                        gallevoConfiguration, appIntentServiceClass, notificationProviderClass);
            }
        };
        runOnHandler(setupTask);
    }

    /**
     * A missing singleton means the SDK is not set up internally, so the task reports success
     * without doing anything.
     */
    public static void teardown(final Context context,
                                final GallevoOperationCallback operationCallback) {
        final OperationTask teardownTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                final GallevoImpl gallevoInstance = getInstance(context);
                Logger.logDebug("GallevoImpl", "doOnHandler",
                        "Gallevo: Calling teardown as external message on handler");
                if (gallevoInstance != null) {
                    return gallevoInstance.teardown(context.getApplicationContext());
                }
                return GallevoOperationResult.createSuccess();
            }
        };
        runOnHandler(teardownTask);
    }

    /**
     * Stops trackers, services, jobs, the executor and the data store, cancels alarms, then clears
     * every preference flag so getInstance returns null afterwards. Runs on the worker thread and
     * can block while connecting the activity client and for up to five seconds while the executor
     * stops.
     */
    public final GallevoOperationResult teardown(Context context) {
        // Early success return: when the SDK is not set up internally there is nothing to release
        // and the instance state is left untouched.
        if (!SdkPreferences.getInstance(context).isSdkSetupInternally()) {
            Logger.logDebug("GallevoImpl", "teardown",
                    "Calling teardown: SDK not setup or already torn down.");
            return GallevoOperationResult.createSuccess();
        }
        Logger.logInfo("GallevoImpl", "teardown", "SDK teardown");
        Logger.logDebug("GallevoImpl", "teardownInternal", "Calling teardownInternal");
        if (!SdkPreferences.getInstance(context).isSdkSetupInternally()) {
            Logger.logDebug("GallevoImpl", "teardownInternal",
                    "Calling teardownInternal: SDK not setup or already torn down.");
        } else {
            // The activity recognition client must be connected before updates can be stopped, so
            // a missing client is built and a disconnected one is connected by blocking this
            // thread.
            final UserActivityManager activityManager = getActivityManager();
            if (activityManager.apiClient == null || !activityManager.apiClient.isConnected()) {
                if (activityManager.apiClient == null) {
                    activityManager.apiClient =
                            new GoogleApiClient.Builder(activityManager.context)
                                    .addApi(ActivityRecognition.API).build();
                }
                Logger.logDebug("UserActivityManager", "teardownActivityUpdates",
                        "Blocking connect for Activity Updates");
                activityManager.apiClient.blockingConnect();
            }
            activityManager.stopActivityUpdates();
            activityUpdatesManager = null;
            getFallbackTracker().tearDownClient();
            fallbackLocationTracker = null;
            if (manualDriveTracker != null) {
                manualDriveTracker.teardown();
                manualDriveTracker = null;
            }
            // Tells the trip service to leave the foreground through the same path that starts it.
            GallevoServiceManager.startTripService(appContext, TripService.STOP_FOREGROUND);
            // Records the End event for an open insurance period; this must come before the data
            // store is flushed and closed further down, since the event is written to it.
            stopAndSaveInsurancePeriod();
            stateManager.unregister(AppContextHolder.getInstance(stateManager.context));
            stateManager.isRegistered = false;
            final GallevoJobScheduler jobScheduler = GallevoJobScheduler.getInstance(context);
            jobScheduler.scheduleAll();
            jobScheduler.cancelJobs("gallevo_lame_duck");
            GallevoJobService.cancelRunningJobs();
            driveTracker = null;
            // Cancels a settings fetch still in flight, interrupting it if running, before the
            // settings manager reference is dropped.
            if (configFetcher.settingsTask != null) {
                configFetcher.settingsTask.cancel(true);
                configFetcher.settingsTask = null;
            }
            if (executorService != null) {
                // shutdownNow interrupts running tasks; the wait is capped at five seconds and an
                // interrupt during it is ignored, so teardown continues either way.
                executorService.shutdownNow();
                try {
                    executorService.awaitTermination(5L, TimeUnit.SECONDS);
                } catch (final InterruptedException e) {
                }
                executorService = null;
            }
            configFetcher = null;
            if (dataStore != null) {
                // Flushes before closing so records saved above, such as the insurance End event,
                // are written out.
                dataStore.flush(true);
                dataStore.close();
                DataStore.clear();
                dataStore = null;
            }
            // Removes the alarm that uses the setup intent from SetupAlarms.
            final AlarmManager alarmManager = SetupAlarms.getAlarmManager(appContext);
            Logger.logDebug("SetupAlarmManager", "unsetAlarm", "Stopping setupAlarm");
            alarmManager.cancel(SetupAlarms.getSetupIntent(appContext));
            // Both flags go false here; isSetupCompleted needs the external flag and getInstance
            // needs the internal one, so afterwards isSetup is false and getInstance returns null.
            SdkPreferences.getInstance(context).setSdkSetupExternally(false);
            SdkPreferences.getInstance(context).setSdkSetupInternally(false);
            SdkPreferences.reset();
        }
        // Reached only when the SDK was set up internally on entry, since the first check returns
        // early.
        WakeupAlarmManager.getInstance().unsetAlarm(context);
        context.stopService(new Intent(context, GallevoService.class));
        // Clears the preferences object held by this instance, then resets log sinks, so later
        // logging uses the reset sinks.
        settings.clear();
        LogManager.resetSinks();
        Logger.logInfo("GallevoImpl", "teardown", "Gallevo is torn down.");
        instance = null;
        return GallevoOperationResult.createSuccess();
    }

    /**
     * Runs on the worker looper thread. Checks the Android version and notification provider,
     * authenticates and installs the configuration, tears down any partial or older setup when
     * that fails, and on success broadcasts the location settings and permission actions.
     */
    static GallevoOperationResult setupInBackgroundThread(
            Context context,
            GallevoConfiguration gallevoConfiguration,
            Class<? extends GallevoBroadcastReceiver> appIntentServiceClass,
            Class<? extends GallevoNotificationProvider> notificationProviderClass) {
        LooperAssert.assertOnLooperThread();

        // A null result means the checks passed; any non-null result is a failure returned at
        // once.
        final SetupResultHolder resultHolder =
                validateRequiredInputs(context, gallevoConfiguration, notificationProviderClass);
        if (resultHolder.result != null) {
            PublicApiUtility.logResultIfFailed(resultHolder.result);
            return resultHolder.result;
        }

        Logger.logDebug("GallevoImpl", "setup", "Setup running on thread %s",
                         Thread.currentThread().getName());

        final SetupResultHolder setupResult = authenticateAndSetup(context,
                gallevoConfiguration, appIntentServiceClass, notificationProviderClass);

        // On failure a still-live singleton is torn down. Example: the SDK is set up, then setup
        // is called with an empty driver id; validateSetupInput fails with INVALID_DRIVER_ID
        // before the configuration comparison, the old instance still exists, and it is torn down
        // here.
        if (!setupResult.result.isSuccess()) {
            final GallevoImpl gallevoInstance = getInstance(context);
            if (gallevoInstance != null) {
                switch (setupResult.result.getErrorCode()) {
                    case INVALID_SDK_KEY:
                        // The key itself is never written to the log.
                        Logger.logDebug("GallevoImpl", "setup", "Passed sdkKey: " +
                                (gallevoConfiguration.getSdkKey() == null ? "null" : "<redacted>"));
                        break;
                    case INVALID_DRIVER_ID:
                        Logger.logDebug("GallevoImpl", "setup",
                                "Passed userId: " + gallevoConfiguration.getDriverId());
                        break;
                    case NOTIFICATION_PROVIDER_ERROR:
                        Logger.logDebug("GallevoImpl", "setup", "NotificationProvider: " +
                                (notificationProviderClass == null ? "null" :
                                        notificationProviderClass.getName()));
                        break;
                    default:
                        break;
                }
                Logger.logDebug("GallevoImpl", "setup",
                        "Setup failed: " + setupResult.result.getErrorMessage());
                gallevoInstance.teardown(context);
            } else {
                // With no singleton there is nothing to tear down, so only pending log output is
                // flushed.
                LogManager.flushAll();
            }
        }
        // Sent only on success, after the singleton and services are running.
        if (setupResult.result.isSuccess()) {
            final AppContextHolder broadcaster = AppContextHolder.getInstance(context);
            broadcaster.sendBroadcast(new Intent("com.gallevo.sdk.LOCATION_SETTINGS"));
            broadcaster.sendBroadcast(new Intent("com.gallevo.sdk.LOCATION_PERMISSION"));
        }
        return setupResult.result;
    }

    /**
     * Checks Play services, validates the configuration, short-circuits or tears down when a setup
     * already exists, authenticates, parses the returned key and derives the driver id. Only the
     * last step writes preferences and starts services.
     */
    private static SetupResultHolder authenticateAndSetup(
            Context context,
            GallevoConfiguration gallevoConfiguration,
            Class<? extends GallevoBroadcastReceiver> appIntentServiceClass,
            Class<? extends GallevoNotificationProvider> notificationProviderClass) {
        // Status 0 is the library's success value; any other status ends setup before the network
        // is used.
        if (!isPlayServicesAvailable(context)) {
            final GallevoOperationResult playServiceError;
            // Status 2 gets the update-required error; every other non-success status gets the
            // unavailable error.
            if (2 ==
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)) {
                playServiceError = GallevoOperationResult.createError(
                        GallevoErrorCode.GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED,
                        "Cannot setup gallevo SDK as Google Play Services version " +
                        "installed on device needs to be updated.");
            } else {
                playServiceError = GallevoOperationResult.createError(
                        GallevoErrorCode.GOOGLE_PLAY_SERVICES_UNAVAILABLE,
                        "Cannot setup Gallevo SDK as Google Play services is not " +
                        "available on this device.");
            }
            PublicApiUtility.logResultIfFailed(playServiceError);
            return new SetupResultHolder(playServiceError);
        }

        final GallevoOperationResult inputResult = validateSetupInput(gallevoConfiguration);
        if (!inputResult.isSuccess()) {
            PublicApiUtility.logResultIfFailed(inputResult);
            return new SetupResultHolder(inputResult);
        }

        // no-op this SDK setup call since SDK is already setup with same configuration on this
        // driver ID
        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        // Compares with the stored configuration using equals, so any differing field counts as a
        // new configuration.
        final GallevoConfiguration existingConfig = sdkPreferences.getConfiguration();
        // Same completed setup and equal configuration: the receiver and provider classes are
        // stored again, since they are not part of the configuration, and background services are
        // restarted without authenticating.
        if (isSetupCompleted(context) && existingConfig != null &&
            gallevoConfiguration.equals(existingConfig)) {
            Logger.logInfo("GallevoImpl", "setupInBackgroundThread",
                            "Gallevo is already setup for this driver Id.");
            sdkPreferences.setAppIntentServiceClass(appIntentServiceClass);
            sdkPreferences.setNotificationProviderClass(notificationProviderClass);
            getInstance(context).startBackgroundServices();
            return new SetupResultHolder(GallevoOperationResult.createSuccess());
        }

        // A completed setup with a different configuration is torn down before authenticating, so
        // if authentication below then fails, the SDK is left not set up.
        if (isSetupCompleted(context) && existingConfig != null &&
            !gallevoConfiguration.equals(existingConfig)) {
            // teardown the existing config
            Logger.logInfo("GallevoImpl", "setupInBackgroundThread",
                            "Gallevo is setup already with a different configuration. " +
                                    "Tearing it down and re-initializing");
            final GallevoImpl gallevoInstance = getInstance(context);
            if (gallevoInstance != null) {
                Logger.logDebug("GallevoImpl", "setupInBackgroundThread",
                        "Setup called with a different configuration");
                gallevoInstance.teardown(context);
            } else {
                LogManager.flushAll();
            }
        }

        // The same Android id is used for authentication and for computing the driver id below.
        final String androidId = PublicApiUtility.getAndroidId(context);
        final AuthenticateResponse authenticateResponse =
                PublicApiUtility.authenticate(context, gallevoConfiguration, androidId);

        // No response, or HTTP 401 or 403, is treated as a bad key; every other non-200 status,
        // for example 500, gets the network error below.
        if (authenticateResponse == null || authenticateResponse.statusCode == 401 ||
            authenticateResponse.statusCode == 403) {
            final GallevoOperationResult invalidKeyResult =
                    GallevoOperationResult.createError(
                            GallevoErrorCode.INVALID_SDK_KEY,
                            "Not a valid sdk key, cannot continue. To get your key, please " +
                            "sign up at https://developers.sdk-vendor.example.. " +
                            " If you have already signed up, ensure that you are using the " +
                            "SDK key from your account and not the Analytics API key " +
                            "for SDK setup.");
            PublicApiUtility.logResultIfFailed(invalidKeyResult);
            return new SetupResultHolder(invalidKeyResult);
        }

        if (authenticateResponse.statusCode != 200) {
            final GallevoOperationResult networkAvailableResult =
                    GallevoOperationResult.createError(
                            GallevoErrorCode.NETWORK_NOT_AVAILABLE,
                            "Cannot setup on device as network connectivity is unavailable or " +
                                    "is flaky. Gallevo setup requires network connectivity. " +
                                    "Try again after connecting the device " +
                                    "to a reliable network. " +
                                    "Contact support@sdk-vendor.example if problem persists.");
            PublicApiUtility.logResultIfFailed(networkAvailableResult);
            return new SetupResultHolder(networkAvailableResult);
        }

        // The key is parsed from the configuration in the server's response, not from the string
        // the caller passed.
        final SdkKey sdkKey = SdkKey.parse(authenticateResponse.sdkConfig.sdkKey);
        if (sdkKey == null) {
            final GallevoOperationResult parseError = GallevoOperationResult.createError(
                    GallevoErrorCode.INVALID_SDK_KEY, "Unable to parse SDK key. Please contact " +
                    "support@sdk-vendor.example if issue persists.");
            PublicApiUtility.logResultIfFailed(parseError);
            return new SetupResultHolder(parseError);
        }
        // An empty or missing handle falls back to the application id, so later code sees a
        // non-empty handle whenever the application id is non-empty.
        if (sdkKey.awsHandle == null || "".equals(sdkKey.awsHandle)) {
            sdkKey.awsHandle = sdkKey.applicationId;
        }

        // The stored driver ID is derived from the package name, application ID, caller driver ID
        // and Android ID, not taken from the configuration directly. A null or empty result fails
        // setup with GALLEVO_SDK_ERROR, and no preferences are written on that path.
        final String createdDriverID =
                PublicApiUtility
                        .computeDriverId(context.getPackageName(), sdkKey.applicationId,
                                         gallevoConfiguration.getDriverId(), androidId);
        // Order matters here: preferences are written first, the internal flag set next so
        // getInstance constructs the singleton with the new driver id, then the driver is saved
        // and services started, and the external flag goes true last, so isSetup stays false while
        // services start.
        if (createdDriverID != null && !"".equals(createdDriverID)) {
            Logger.logDebug("GallevoImpl", "setupInBackgroundThread",
                    "Created new id : " + createdDriverID);
            sdkPreferences.setDriverId(createdDriverID);
            sdkPreferences.handleAuthResponse(authenticateResponse);
            sdkPreferences.setAppIntentServiceClass(appIntentServiceClass);
            sdkPreferences.setNotificationProviderClass(notificationProviderClass);
            sdkPreferences.setConfiguration(gallevoConfiguration);

            // Only logs; a stale instance is not cleared here.
            if (instance != null && !sdkPreferences.isSdkSetupInternally()) {
                Logger.logDebug("GallevoImpl", "setupInBackgroundThread",
                                 "Gallevo instance is not null even though this is a new" +
                                         " setup call");
            }
            sdkPreferences.setSdkSetupInternally(true);
            // Cannot be null here, because the internal flag was set just above.
            final GallevoImpl gallevoInstance = getInstance(context);
            gallevoInstance.saveDriverToDatastore(sdkKey.applicationId, androidId,
                                                   gallevoConfiguration);
            gallevoInstance.startBackgroundServices();
            sdkPreferences.setSdkSetupExternally(true);
            Logger.logInfo("GallevoImpl", "setupInBackgroundThread", "Gallevo is setup.");
            return new SetupResultHolder(GallevoOperationResult.createSuccess());
        }

        final GallevoOperationResult computeIdError = GallevoOperationResult.createError(
                GallevoErrorCode.GALLEVO_SDK_ERROR, "Driver Id could not be computed. Driver " +
                "id: " + gallevoConfiguration.getDriverId());
        PublicApiUtility.logResultIfFailed(computeIdError);
        return new SetupResultHolder(computeIdError);
    }

    /**
     * Checks the driver id and the sdk key of the configuration.
     *
     * @param gallevoConfiguration {@link GallevoConfiguration} object.
     * @return a successful result if both are valid, otherwise an error result.
     */
    private static GallevoOperationResult validateSetupInput(
            GallevoConfiguration gallevoConfiguration) {
        // Checks in order: non-empty, allowed characters, at most 64 characters, then a non-empty
        // key. A 65-character driver id is rejected, whereas tracking and session ids are
        // truncated to 64 instead.
        if (gallevoConfiguration.getDriverId() == null ||
            "".equals(gallevoConfiguration.getDriverId())) {
            return GallevoOperationResult.createError(GallevoErrorCode.INVALID_DRIVER_ID,
                    "Invalid value supplied for driver id. It should be a non null, non empty " +
                    "string which uniquely identifies this driver for this application");
        }
        if (!PublicApiUtility.isValidInputParameter(gallevoConfiguration.getDriverId())) {
            return GallevoOperationResult.createError(GallevoErrorCode.INVALID_DRIVER_ID,
                    "Not a valid driver Id, cannot continue. Please look at " +
                    "Gallevo.isValidInputParameter(String) for list of disallowed " +
                    "characters in driverId");
        }
        if (gallevoConfiguration.getDriverId().length() > 64) {
            return GallevoOperationResult.createError(GallevoErrorCode.INVALID_DRIVER_ID,
                    "driverId cannot be longer than 64 characters.");
        }
        final String sdkKey = gallevoConfiguration.getSdkKey();
        if (sdkKey == null || "".equals(sdkKey)) {
            return GallevoOperationResult.createError(GallevoErrorCode.INVALID_SDK_KEY,
                    "Not a valid sdk key, cannot continue. To get your key, please " +
                    "sign up at https://developers.sdk-vendor.example.. " +
                    " If you have already signed up, ensure that you are using the " +
                    "SDK key from your account and not the Analytics API key " +
                    "for SDK setup.");
        }
        return GallevoOperationResult.createSuccess();
    }

    /**
     * This method checks if all the required parameters to setup SDK are valid.
     *
     * @param context Android context
     * @param gallevoConfiguration {@link GallevoConfiguration} object.
     * @param notificationProviderClass notification provider class.
     * @return A {@link SetupResultHolder} with null result, if all required parameters are valid.
     * Otherwise, it will have a {@link GallevoOperationResult} with an error.
     */
    private static SetupResultHolder validateRequiredInputs(
            Context context,
            GallevoConfiguration gallevoConfiguration,
            Class<? extends GallevoNotificationProvider> notificationProviderClass) {
        // Checked before any other input, so an unsupported OS version fails even with a valid
        // configuration.
        if (!SdkVersion.isIceCreamSandwichMr1OrLater()) {
            return new SetupResultHolder(GallevoOperationResult.createError(GallevoErrorCode.ANDROID_VERSION_NOT_SUPPORTED,
                                                                             ErrorMessages.UNSUPPORTED_ANDROID_VERSION));
        }
        // A provider class is required only when isForegroundEnabled reports true; otherwise null
        // is accepted.
        if (notificationProviderClass == null && MetaDataReader.isForegroundEnabled(context)) {
            // Foreground is required. Notification Provider should be present.
            return new SetupResultHolder(GallevoOperationResult.createError(
                GallevoErrorCode.NOTIFICATION_PROVIDER_ERROR,
                "Notification Provider is required for Gallevo SDK setup"));
        }
        return new SetupResultHolder(null);
    }

    public static void startInsurancePeriod(final Context context, final ZDRInsurancePeriod insurancePeriod,
                                            final GallevoOperationCallback operationCallback) {
        final OperationTask startInsurancePeriodTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                // Setup is checked through isSetup, which also needs the setup broadcast intent to
                // exist.
                if (!isSetup(context)) {
                    final GallevoOperationResult result =
                            GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                                "Cannot call startInsurancePeriod" +
                                                                      " before setup.");
                    PublicApiUtility.logResultIfFailed(result);
                    return result;
                }
                final SdkPreferences sdkPreferences = sharedPreferences(context);
                // Asking for the period already active succeeds without writing a new Start event.
                if (sdkPreferences.getInsurancePeriod() == insurancePeriod) {
                    return GallevoOperationResult.createSuccess();
                }
                return startInsurancePeriodInternal(context, insurancePeriod);
            }
        };
        runOnHandler(startInsurancePeriodTask);
    }

    /**
     * Switches to the given insurance period and starts a manual drive with the tracking id,
     * running on the worker and reporting through the callback.
     */
    public static void startDriveWithInsurance(
            final Context context,
            final String trackingId,
            final ZDRInsurancePeriod insurancePeriod,
            final GallevoOperationCallback operationCallback) {
        final OperationTask startDriveWithInsuranceTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                Logger.logDebug("GallevoImpl", "doOnHandler",
                                 "Calling startDriveWithInsurance%s with %s",
                                 insurancePeriod.name(), trackingId);

                if (!isSetup(context)) {
                    final GallevoOperationResult setupError = GallevoOperationResult.createError(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call startInsurancePeriod before setup.");
                    PublicApiUtility.logResultIfFailed(setupError);
                    return setupError;
                }
                // Check for valid non-null, non-empty trackingId
                if (trackingId == null || "".equals(trackingId)) {
                    final GallevoOperationResult startTrackingIdError =
                            GallevoOperationResult.createError(
                                    GallevoErrorCode.INVALID_TRACKING_ID,
                                    "Tracking id of a drive cannot be null or empty.");
                    PublicApiUtility.logResultIfFailed(startTrackingIdError);
                    return startTrackingIdError;
                }
                if (!PublicApiUtility.isValidInputParameter(trackingId)) {
                    final GallevoOperationResult invalidTrackingId =
                            GallevoOperationResult.createError(
                                    GallevoErrorCode.INVALID_TRACKING_ID,
                                    "Not a valid tracking id. Please look at " +
                                    "Gallevo.isValidInputParameter(String) for list of " +
                                    "disallowed characters in tracking id.");
                    PublicApiUtility.logResultIfFailed(invalidTrackingId);
                    return invalidTrackingId;
                }
                final SdkPreferences sdkPreferences = sharedPreferences(context);
                // Compared after truncation to 64 characters, because that is how
                // startDriveInternal stores the id; a 70-character id matches its stored first 64
                // characters.
                final String newTrackingId = trackingId.substring(0, Math.min(trackingId.length(),
                                                                              64));

                // return success if insurance period and tracking ID are both same
                if (sdkPreferences != null && sdkPreferences.getInsurancePeriod() == insurancePeriod &&
                     newTrackingId.equals(sdkPreferences.getTrackingId())) {
                    return GallevoOperationResult.createSuccess();
                }
                // calling startInsurancePeriodInternal stops the current drive
                final GallevoOperationResult startInsuranceResult =
                        startInsurancePeriodInternal(context, insurancePeriod);

                if (!startInsuranceResult.isSuccess()) {
                    return startInsuranceResult;
                }

                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance != null) {
                    // Passes the untruncated id; startDriveInternal validates and truncates it
                    // again.
                    return startDriveInternal(gallevoInstance, context, trackingId);
                } else {
                    final GallevoOperationResult result =
                            GallevoOperationResult.createError(
                                    GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call startInsurancePeriod before setup.");
                    PublicApiUtility.logResultIfFailed(result);
                    return result;
                }
            }
        };
        runOnHandler(startDriveWithInsuranceTask);
    }

    /**
     * Stops the current period first, which sets AUTO_OFF, stops any drive and writes an End
     * event, then turns detection back on only for Period1 and writes a Start event. Example:
     * Period2 to Period1 writes End Period2 and Start Period1; any other new period leaves
     * detection AUTO_OFF.
     */
    static GallevoOperationResult startInsurancePeriodInternal(
            Context context, ZDRInsurancePeriod insurancePeriod) {
        final GallevoImpl gallevoInstance = getInstance(context);
        if (gallevoInstance == null) {
            final GallevoOperationResult result =
                    GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                        "Cannot call startInsurancePeriod " +
                                                                "before setup.");
            PublicApiUtility.logResultIfFailed(result);
            return result;
        }

        // stop insurance period first
        final GallevoOperationResult stopInsuranceResult = stopInsurancePeriodInternal(context);

        if (!stopInsuranceResult.isSuccess()) {
            return stopInsuranceResult;
        }

        // ensure driver detection mode is switched to ON if insurance period is Period1
        if (insurancePeriod == ZDRInsurancePeriod.Period1) {
            final GallevoOperationResult driveDetectionModeResult =
                gallevoInstance.setDriveDetectionMode(context, GallevoDriveDetectionMode.AUTO_ON);
            if (!driveDetectionModeResult.isSuccess()) {
                return driveDetectionModeResult;
            }
        }
        // set the new insurance period
        gallevoInstance.settings.setInsurancePeriod(insurancePeriod);
        Logger.logDebug("GallevoImpl", "startInsurancePeriod",
                         "Starting insurance period with id : " + insurancePeriod.name());
        gallevoInstance.dataStore.save(new InsurancePeriodEvent(insurancePeriod,
                   Clock.getTimestamp(), ZDRInsuranceEventType.Start));
        gallevoInstance.dataStore.flush(true);
        return GallevoOperationResult.createSuccess();
    }

    public static void stopInsurancePeriod(final Context context,
                                           final GallevoOperationCallback operationCallback) {
        final OperationTask stopInsurancePeriodTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                if (!isSetup(context)) {
                    final GallevoOperationResult result =
                            GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                                "Cannot call stopInsurancePeriod" +
                                                                        " before setup.");
                    PublicApiUtility.logResultIfFailed(result);
                    return result;
                }
                return stopInsurancePeriodInternal(context);
            }
        };
        runOnHandler(stopInsurancePeriodTask);
    }

    /**
     * Turns automatic detection off, stops a manual drive in progress using the stored tracking
     * id, then closes the period.
     */
    private static GallevoOperationResult stopInsurancePeriodInternal(Context context) {
        final GallevoImpl gallevoInstance = getInstance(context);
        if (gallevoInstance == null) {
            final GallevoOperationResult result =
                    GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                        "Cannot call stopInsurancePeriod before setup.");
            PublicApiUtility.logResultIfFailed(result);
            return result;
        }

        // ensure driver detection mode is switched to OFF
        final GallevoOperationResult driveDetectionModeResult =
                gallevoInstance.setDriveDetectionMode(context, GallevoDriveDetectionMode.AUTO_OFF);

        if (!driveDetectionModeResult.isSuccess()) {
            final GallevoOperationResult result =
                    GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                        "Cannot call stopInsurancePeriod before setup.");
            PublicApiUtility.logResultIfFailed(result);
            return result;
        }

        // stop any current tracking drive
        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);

        // Null when isSetup is false; a drive counts as in progress when the singleton has active
        // drive info.
        final GallevoState state = getGallevoState(context);
        if (state != null && state.isDriveInProgress) {
            // Current drive in progress. Stopping it before moving to new insurance period.
            final GallevoOperationResult stopDriveResult = gallevoInstance.stopDriveInternal(
                    context, sdkPreferences.getTrackingId());
            // If stopping the drive fails, detection is already AUTO_OFF but the insurance period
            // stays open.
            if (!stopDriveResult.isSuccess()) {
                return stopDriveResult;
            }
        }
        // stop current insurance period if present
        gallevoInstance.stopAndSaveInsurancePeriod();
        return GallevoOperationResult.createSuccess();
    }

    /**
     * Writes an End event only when a period is stored, but always clears it, so calling it twice
     * writes one event.
     */
    private void stopAndSaveInsurancePeriod() {
        ZDRInsurancePeriod insurancePeriod = settings.getInsurancePeriod();
        if (insurancePeriod != null) {
            Logger.logDebug("GallevoImpl", "stopAndSaveInsurancePeriod",
                    "Stopping insurance period with id : " + insurancePeriod.name());
            dataStore.save(new InsurancePeriodEvent(insurancePeriod,
                    Clock.getTimestamp(), ZDRInsuranceEventType.End));
            dataStore.flush(true);
        }
        settings.setInsurancePeriod(null);
        Logger.logDebug("GallevoImpl", "stopAndSaveInsurancePeriod", "Stopped insurance period");
    }

    /**
     * True only when the preference conditions hold and a broadcast PendingIntent for
     * SetupReceiver already exists; FLAG_NO_CREATE makes the lookup return null instead of
     * creating one, so this check creates nothing.
     */
    public static boolean isSetup(Context context) {
        if (!isSetupCompleted(context)) {
            return false;
        }
        Context application = context.getApplicationContext();
        final Intent setupIntent = new Intent(application, SetupReceiver.class);
        return PendingIntent.getBroadcast(application,
                                          0,
                                          setupIntent,
                                          PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * All four conditions must hold: external flag, a config level of two or more, notification
     * setup, and a valid intent service class.
     */
    private static boolean isSetupCompleted(Context context) {
        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        return (sdkPreferences.isSdkSetupExternally() &&
                ConfigGate.isConfigLevelTwoOrHigher(sdkPreferences) &&
                sdkPreferences.isNotificationSetupComplete(context) &&
                sdkPreferences.hasValidIntentService());
    }

    /**
     * Allowed only when isSetup is false. Clears preferences, deletes databases named with the SDK
     * prefix, drops pending log entries, deletes the log directory and clears metrics, without
     * needing a singleton.
     */
    public static void wipeOut(final Context context, GallevoOperationCallback callback) {
        final OperationTask wipeOutTask = new OperationTask(callback) {
            @Override
            public final GallevoOperationResult execute() {
                if (GallevoImpl.isSetup(context)) {
                    Logger.logDebug("GallevoImpl", "doOnHandler",
                            "Wipe out request denied since SDK is setup");
                    return GallevoOperationResult.createError(
                            GallevoErrorCode.GALLEVO_SDK_NOT_TORN_DOWN,
                            "Cannot wipe out while sdk is running.");
                }
                final SdkPreferences settings = SdkPreferences.getInstance(context);
                settings.clear();
                for (final String databaseFileName : context.databaseList()) {
                    if (databaseFileName.startsWith("com.gallevo.sdk.db.")) {
                        context.deleteDatabase(databaseFileName);
                    }
                }
                for (final LogLevel logLevel : LogLevel.values()) {
                    logLevel.pendingEntries.clear();
                }

                PublicApiUtility.deleteRecursively(LogFileWriter.getRootDir(context));
                MetricReceiver.clearAllMetrics(context);
                return GallevoOperationResult.createSuccess();
            }
        };
        runOnHandler(wipeOutTask);
    }

    private void saveDriverToDatastore(String applicationId, String androidId,
                                       GallevoConfiguration configuration) {
        final DeviceInfo deviceInfo = DeviceInfo.fromContext(appContext);
        // Save Driver point to database if driver info has changed since it was last saved.
        final String lastSavedDriverKey = settings.getLastSavedDriverKey();
        // A change key built by XOR of five hash codes and stored as a decimal string. Setting up
        // again with the same ids, attributes and device info yields the same key, so no new
        // Driver record is written.
        final String driverKey = String.valueOf(applicationId.hashCode() ^ androidId.hashCode() ^
                                                configuration.getDriverId().hashCode() ^
                                                configuration.getDriverAttributes().hashCode() ^
                                                deviceInfo.hashCode());

        if (!driverKey.equals(lastSavedDriverKey)) {
            // Save Driver point to database.
            final Driver driver = new Driver();
            driver.applicationId = applicationId;
            driver.installationId = androidId;
            driver.timestamp = Clock.getTimestamp();
            driver.userId = configuration.getDriverId();
            final GallevoDriverAttributes driverAttributes =
                    configuration.getDriverAttributes();
            if (driverAttributes != null) {
                driver.groupId = driverAttributes.getGroup();
                driver.attributes = driverAttributes.getJsonForUpload();
            }
            driver.deviceInfo = deviceInfo.toJson();
            Logger.logDebug("GallevoImpl", "saveDriverToDatastore", "Saving driver point");
            dataStore.save(driver);
            dataStore.flush(true);
            // The key is stored only after the record is flushed, so a failure before this point
            // retries on the next setup.
            settings.setLastSavedDriverKey(driverKey);
        }
    }

    private static boolean isPlayServicesAvailable(Context context) {
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                                context);
        // Only the library's success status counts as available.
        return status == 0;
    }

    /**
     * Runs synchronously on the calling thread, unlike the task-based operations, and returns its
     * result directly.
     */
    public static GallevoOperationResult startSession(Context context, String sessionId) {
        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        if (!isSetup(context) || sdkPreferences == null) {
            final GallevoOperationResult setupError =
                    GallevoOperationResult.createError(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call startSession before setup.");
            PublicApiUtility.logResultIfFailed(setupError);
            return setupError;
        }
        // Check for valid non-null, non-empty sessionID
        if (sessionId == null || "".equals(sessionId)) {
            final GallevoOperationResult startSessionIdError =
                    GallevoOperationResult.createError(GallevoErrorCode.INVALID_SESSION_ID,
                                                        "Session id cannot be null or empty.");
            PublicApiUtility.logResultIfFailed(startSessionIdError);
            return startSessionIdError;
        }
        if (!PublicApiUtility.isValidInputParameter(sessionId)) {
            final GallevoOperationResult invalidSessionId =
                    GallevoOperationResult.createError(
                            GallevoErrorCode.INVALID_SESSION_ID,
                            "Not a valid session id. Please look at " +
                                    "Gallevo.isValidInputParameter(String) for list " +
                                    "of disallowed characters in session id.");
            PublicApiUtility.logResultIfFailed(invalidSessionId);
            return invalidSessionId;
        }
        // Truncating the input sessionId to maximum length of 64 characters.
        final String newSessionId = sessionId.substring(0, Math.min(sessionId.length(),
                                                                    64));
        Logger.logDebug("GallevoImpl", "startSession", "Starting session with id : " +
                newSessionId);
        sdkPreferences.setSessionId(newSessionId);
        return GallevoOperationResult.createSuccess();
    }

    public static GallevoOperationResult stopSession(Context context) {
        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        if (!isSetup(context) || sdkPreferences == null) {
            final GallevoOperationResult setupError =
                    GallevoOperationResult.createError(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call stopSession before setup.");
            PublicApiUtility.logResultIfFailed(setupError);
            return setupError;
        }

        Logger.logDebug("GallevoImpl", "stopSession", "Stopping session");
        // Clearing to null ends the session whether or not one was started.
        sdkPreferences.setSessionId(null);
        return GallevoOperationResult.createSuccess();
    }

    /**
     * Records a mock accident in the current drive, at the given confidence, through the worker
     * and callback.
     */
    public static void startDriveWithAccidentConfidence(
            final Context context,
            final GallevoAccidentConfidence accidentConfidence,
            final GallevoOperationCallback operationCallback) {
        final OperationTask triggerMockAccidentTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                Logger.logDebug("GallevoImpl", "doOnHandler",
                        "Triggering mock accident with %s", accidentConfidence.name());
                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance == null) {
                    final GallevoOperationResult mockAccidentError =
                            GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                   "Cannot trigger mock accident before setup.");
                    PublicApiUtility.logResultIfFailed(mockAccidentError);
                    return mockAccidentError;
                }
                return triggerMockAccident(gallevoInstance, context,
                        accidentConfidence);
            }
        };
        runOnHandler(triggerMockAccidentTask);
    }

    static GallevoOperationResult triggerMockAccident(GallevoImpl gallevoInstance,
                                                       Context applicationContext,
                                                       GallevoAccidentConfidence accidentConfidence) {
        final ActiveDriveInfo activeDriveInfo;
        GallevoOperationResult result = null;
        // Both failure cases set result and share the logging and return below.
        if (!isSetup(applicationContext)) {
            activeDriveInfo = null;
            result = GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                         "Cannot trigger mock accident before setup.");
        } else {
            activeDriveInfo = gallevoInstance.getActiveDriveInfo();
            if (activeDriveInfo == null) {
                result = GallevoOperationResult.createError(
                        GallevoErrorCode.MOCK_ACCIDENT_ERROR,
                        "No trip in progress.");
            }
        }
        if (result != null) {
            PublicApiUtility.logResultIfFailed(result);
            return result;
        }
        // The accident is placed at the drive's current location, so a drive without a location
        // fix cannot record one.
        final LocationPoint activeLocationPoint = activeDriveInfo.currentLocation;
        if (activeLocationPoint == null) {
            final GallevoOperationResult mockAccidentError =
                    GallevoOperationResult.createError(GallevoErrorCode.MOCK_ACCIDENT_ERROR,
                            "No GPS points found. Ensure that High accuracy mode is " +
                            "enabled in Location Settings on this device.");
            PublicApiUtility.logResultIfFailed(mockAccidentError);
            return mockAccidentError;
        }

        // The event is timestamped now and saved with the drive's start time.
        final CollisionEventHandler collisionEventHandler = new CollisionEventHandler(
                gallevoInstance.dataStore, gallevoInstance.appContext);

        collisionEventHandler.saveDataOnAccident(EventManagerUtil.createMockAccidentEvent(
                Clock.getTimestamp(), accidentConfidence, activeLocationPoint),
                activeDriveInfo.startTimeMillis);
        return GallevoOperationResult.createSuccess();
    }

    /**
     * Returns null when isSetup is false or no configuration is stored. Uses getInstanceOrNull, so
     * asking for state never constructs the singleton.
     */
    public static GallevoState getGallevoState(Context context) {
        if (!isSetup(context)) {
            return null;
        }
        final GallevoState gallevoState = new GallevoState();

        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        final GallevoConfiguration gallevoConfiguration =
                sdkPreferences == null ? null : sdkPreferences.getConfiguration();
        if (gallevoConfiguration == null) {
            return null;
        }
        gallevoState.gallevoConfiguration = gallevoConfiguration;

        SdkPreferences settings = SdkPreferences.getInstance(context);
        if (settings == null) {
            return null;
        }
        // Check for foreground service
        gallevoState.isForegroundService = TripService.isTripServiceInForeground();
        GallevoImpl gallevoInstance = getInstanceOrNull();
        gallevoState.isDriveInProgress = gallevoInstance != null &&
                                          gallevoInstance.getActiveDriveInfo() != null;
        return gallevoState;
    }

    public static void startDrive(final Context context,
                                  final String newTrackingId,
                                  final GallevoOperationCallback operationCallback) {
        // Validation and truncation of the id happen in startDriveInternal on the worker thread.
        final OperationTask startDriveTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                Logger.logDebug("GallevoImpl", "doOnHandler", "Calling startDrive with %s",
                                 newTrackingId);

                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance != null) {
                    return startDriveInternal(gallevoInstance, context, newTrackingId);
                } else {
                    final GallevoOperationResult startDriveError =
                            GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                              "Cannot call startDrive before setup.");
                    PublicApiUtility.logResultIfFailed(startDriveError);
                    return startDriveError;
                }
            }
        };
        runOnHandler(startDriveTask);
    }

    /**
     * Stores the mode in the saved configuration and broadcasts it, then for AUTO_ON applies the
     * detection mode, which may block; for any other mode it refreshes activity updates and stops
     * the fallback tracker. It returns success whenever it completes.
     */
    public final GallevoOperationResult setDriveDetectionMode(
            Context context,
            final GallevoDriveDetectionMode driveDetectionMode) {
        final GallevoConfiguration configuration = settings.getConfiguration();
        Logger.logDebug("GallevoImpl", "setGallevoDriveDetectionMode",
                         "Setting driveDetectionMode to %s",
                         driveDetectionMode.name());
        configuration.setDriveDetectionMode(driveDetectionMode);
        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
        sdkPreferences.setConfiguration(configuration);
        Intent driveDetectionModeIntent = new Intent();
        driveDetectionModeIntent
                .setAction("com.gallevo.sdk.DriveDetectionMode");
        driveDetectionModeIntent
                .putExtra("DRIVE_DETECTION_MODE_EXTRA_KEY",
                          driveDetectionMode);
        AppContextHolder.getInstance(context).sendBroadcast(driveDetectionModeIntent);
        // AUTO_ON goes through applyDriveDetectionMode, which may wait on activityLock or
        // fallbackLock.
        if (driveDetectionMode == GallevoDriveDetectionMode.AUTO_ON) {
            applyDriveDetectionMode();
        } else {
            getActivityManager().refreshActivityUpdates();
            getFallbackTracker().stop();
        }
        return GallevoOperationResult.createSuccess();
    }

    public static void stopDrive(final Context context,
                                  final String trackingId,
                                  final GallevoOperationCallback operationCallback) {
        final OperationTask stopDriveTask = new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                Logger.logDebug("GallevoImpl", "doOnHandler", "Calling stopDrive with %s",
                                 trackingId);

                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance != null) {
                    return gallevoInstance.stopDriveInternal(context,
                                                              trackingId);
                } else {
                    final GallevoOperationResult stopDriveError =
                            GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call stopDrive before setup.");
                    PublicApiUtility.logResultIfFailed(stopDriveError);
                    return stopDriveError;
                }
            }
        };
        runOnHandler(stopDriveTask);
    }

    /**
     * Must run on the looper thread. Validates and truncates the id, stops a drive with a
     * different stored id, starts or continues the manual drive, then stores the id.
     */
    static GallevoOperationResult startDriveInternal(GallevoImpl gallevoInstance,
                                                      Context context,
                                                      String newTrackingId) {
        LooperAssert.assertOnLooperThread();

        if (!isSetup(context)) {
            final GallevoOperationResult setupError =
                    GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                        "Cannot call startDrive before setup.");
            PublicApiUtility.logResultIfFailed(setupError);
            return setupError;
        }

        // Check for valid non-null, non-empty trackingId
        if (newTrackingId == null || "".equals(newTrackingId)) {
            final GallevoOperationResult startTrackingIdError =
                    GallevoOperationResult.createError(GallevoErrorCode.INVALID_TRACKING_ID,
                                                        "Tracking id of a drive cannot be null or empty.");
            PublicApiUtility.logResultIfFailed(startTrackingIdError);
            return startTrackingIdError;
        }
        if (!PublicApiUtility.isValidInputParameter(newTrackingId)) {
            final GallevoOperationResult invalidTrackingId =
                    GallevoOperationResult
                            .createError(
                                    GallevoErrorCode.INVALID_TRACKING_ID,
                                    "Not a valid tracking id. Please look at " +
                                    "Gallevo.isValidInputParameter(String) for list " +
                                    "of disallowed characters in tracking id.");
            PublicApiUtility.logResultIfFailed(invalidTrackingId);
            return invalidTrackingId;
        }

        // Truncating the input trackingId to maximum length of 64 characters.
        final String trackingId = newTrackingId.substring(0, Math.min(newTrackingId.length(),
                                                                      64));
        String oldTrackingId = gallevoInstance.settings.getTrackingId();

        // A drive with a different id is stopped first and its result ignored; starting again with
        // the same id skips the stop and calls startManualDrive again.
        if (oldTrackingId != null && !oldTrackingId.equals(trackingId)) {
            gallevoInstance.stopDriveInternal(context, oldTrackingId);
        }
        // With no tracker, startDriveTracking waits for the trip service and builds one in the
        // MANUAL_DRIVE state; the check after it then finds a tracker, so a fresh tracker also
        // receives startManualDrive.
        if (gallevoInstance.manualDriveTracker == null) {
            gallevoInstance.startDriveTracking(TripService.START_MANUAL_DRIVE /* callerId */, TripStateType.MANUAL_DRIVE,
                                                trackingId,
                                                new TripStartInfo(
                                   ZDRTripStartReason.Manual));
            if (gallevoInstance.manualDriveTracker == null) {
                gallevoInstance.startDriveTracking(TripService.START_MANUAL_DRIVE, TripStateType.MANUAL_DRIVE, trackingId,
                                                     new TripStartInfo(
                                        ZDRTripStartReason.Manual));
            } else {
                gallevoInstance.manualDriveTracker.startManualDrive(trackingId);
            }
        } else {
            gallevoInstance.manualDriveTracker.startManualDrive(trackingId);
        }
        gallevoInstance.settings.setTrackingId(trackingId);
        Logger.logDebug("GallevoImpl", "startDrive", "Starting drive with tracking id : " +
                trackingId);
        return GallevoOperationResult.createSuccess();
    }

    /**
     * Stops only the drive whose truncated id equals the stored one; a missing stored id gives
     * NO_MANUAL_DRIVE, a different id gives INVALID_TRACKING_ID, and a missing tracker gives
     * NO_MANUAL_DRIVE without logging.
     */
    private GallevoOperationResult stopDriveInternal(Context context, String newTrackingId) {
        LooperAssert.assertOnLooperThread();

        if (!isSetup(context)) {
            final GallevoOperationResult setupError =
                    GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                        "Cannot call stopDrive before setup.");
            PublicApiUtility.logResultIfFailed(setupError);
            return setupError;
        }
        // Check for valid non-null, non-empty trackingId
        if (newTrackingId == null || "".equals(newTrackingId)) {
            final GallevoOperationResult stopTrackingIdError =
                    GallevoOperationResult.createError(GallevoErrorCode.INVALID_TRACKING_ID,
                                                        "Tracking id of a drive cannot be " +
                                                                "null or empty.");
            PublicApiUtility.logResultIfFailed(stopTrackingIdError);
            return stopTrackingIdError;
        }

        // Truncating the input trackingId to maximum length of 64 characters.
        final String trackingId = newTrackingId.substring(0, Math.min(newTrackingId.length(),
                                                                      64));
        final String savedTrackingId = settings.getTrackingId();
        if (!trackingId.equals(savedTrackingId)) {
            final GallevoOperationResult invalidTrackingId =
                    GallevoOperationResult.createError(GallevoErrorCode.INVALID_TRACKING_ID,
                                                        String.format(
                                        Locale.US,
                                        "Tracking id sent (%1$s) to stopDrive does not match the " +
                                        "tracking id sent to startDrive (%2$s). This is a no-op.",
                                        trackingId,
                                        savedTrackingId));
            // In case there is not active drive, it's still an error, but the message can be
            // different.
            if (savedTrackingId == null) {
                // No drive is present. But trying to stop a drive. The method call should fail.
                final GallevoOperationResult stopDriveError =
                        GallevoOperationResult
                                .createError(GallevoErrorCode.NO_MANUAL_DRIVE, String.format(
                                        Locale.US,
                                        "No active drive present. stopDrive() for tracking id " +
                                        "%1$s ignored.",
                                        trackingId));
                PublicApiUtility.logResultIfFailed(stopDriveError);
                return stopDriveError;
            }

            // trackingId != savedTrackingId
            PublicApiUtility.logResultIfFailed(invalidTrackingId);
            return invalidTrackingId;
        }
        if (manualDriveTracker == null) {
            final GallevoOperationResult stopDriveError =
                    GallevoOperationResult
                            .createError(GallevoErrorCode.NO_MANUAL_DRIVE, String.format(
                                    Locale.US,
                                    "No active drive present. stopDrive() for tracking id %1$s " +
                                            "ignored.",
                                    trackingId));
            return stopDriveError;
        }
        // The tracker is kept after stopping; only the stored tracking id is cleared.
        manualDriveTracker.stopManualDrive();
        Logger.logDebug("GallevoImpl", "stopDrive", "Stopping manual drive");
        settings.setTrackingId(null);
        return GallevoOperationResult.createSuccess();
    }

    /**
     * Null when no active drive holder is set.
     */
    public final ActiveDriveInfo getActiveDriveInfo() {
        if (activeDrive == null) {
            return null;
        }
        return activeDrive.driveInfo;
    }

    public static void getGallevoSettings(final Context context,
                                           final GallevoSettingsCallback settingsCallback) {
        // When the SDK is not set up, the callback is not called from here.
        AlarmScheduler.runInBackground(context, new Runnable() {
            @Override
            public final void run() {
                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance != null) {
                    gallevoInstance.configFetcher.maybeExecuteCompleteSettingsCheck(context,
                            settingsCallback);
                }
            }
        });
    }

    /**
     * This method sets the Drive Detection Mode, which helps with triggering the trips:
     *
     * @param driveDetectionMode one of {@link GallevoDriveDetectionMode#AUTO_ON} or {@link
     * GallevoDriveDetectionMode#AUTO_OFF}.
     * @param operationCallback Callback to run upon success or failure.
     */
    public static void setDriveDetectionMode(
            final Context context,
            final GallevoDriveDetectionMode driveDetectionMode,
            final GallevoOperationCallback operationCallback) {
        final OperationTask setGallevoDriveDetectionModeTask =
                new OperationTask(operationCallback) {
            @Override
            public final GallevoOperationResult execute() {
                // The static form only looks up the singleton; the work and its result come from
                // the instance method.
                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance == null) {
                    final GallevoOperationResult result =
                            GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                    "Cannot call setGallevoDriveDetectionMode before setup.");
                    PublicApiUtility.logResultIfFailed(result);
                    return result;
                }
                return gallevoInstance.setDriveDetectionMode(context,
                        driveDetectionMode);
            }
        };
        runOnHandler(setGallevoDriveDetectionModeTask);
    }

    public static void addDriveCategoryFeedback(final Context context,
                                                final String driveId,
                                                final GallevoFeedback.DriveCategory driveCategory) {
        // No callback is given, so the result is only returned to runOnHandler and discarded.
        final OperationTask addDriveCategoryFeedbackTask = new OperationTask(null) {
            @Override
            public final GallevoOperationResult execute() {
                final TripFeedback feedback = new TripFeedback();
                feedback.timestamp = Clock.getTimestamp();
                try {
                    // The drive id must be the trip's timestamp in decimal; "abc" is rejected
                    // before setup is even checked.
                    feedback.tripTimestamp = Long.parseLong(driveId);
                } catch (final NumberFormatException invalidDriveId) {
                    return GallevoOperationResult.createError(GallevoErrorCode.GALLEVO_SDK_ERROR,
                            "Invalid driveId: " + driveId + ". Feedback ignored");
                }
                applyDriveCategory(feedback, driveCategory);

                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance == null) {
                    return GallevoOperationResult.createError(
                            GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call addDriveCategoryFeedback before setup.");
                }

                // The feedback timestamp is stored in preferences before the record is saved and
                // flushed.
                gallevoInstance.settings.setFeedbackTimestamp(feedback.timestamp);
                Logger.logDebug("CentralDataStore", "saveFeedback",
                        "Saving feedback: " + feedback.toString());
                gallevoInstance.dataStore.save(feedback);
                gallevoInstance.dataStore.flush(true);
                return GallevoOperationResult.createSuccess();
            }
        };
        runOnHandler(addDriveCategoryFeedbackTask);
    }

    static void applyDriveCategory(TripFeedback feedback,
                                   GallevoFeedback.DriveCategory driveCategory) {
        // falseTrip is true only for INVALID, and travelerMode is set only for CAR_DRIVER and
        // CAR_PASSENGER; a null category throws NullPointerException at the switch.
        feedback.falseTrip = false;
        switch (driveCategory) {
            case CAR:
                feedback.transportationMode = ZDRTransportationMode.Car;
                break;
            case CAR_DRIVER:
                feedback.travelerMode = ZDRTravelerMode.Driver;
                feedback.transportationMode = ZDRTransportationMode.Car;
                break;
            case CAR_PASSENGER:
                feedback.travelerMode = ZDRTravelerMode.Passenger;
                feedback.transportationMode = ZDRTransportationMode.Car;
                break;
            case TRAIN:
                feedback.transportationMode = ZDRTransportationMode.Train;
                break;
            case BUS:
                feedback.transportationMode = ZDRTransportationMode.Bus;
                break;
            case BICYCLE:
                feedback.transportationMode = ZDRTransportationMode.Bicycle;
                break;
            case FOOT:
                feedback.transportationMode = ZDRTransportationMode.OnFoot;
                break;
            case MOTORCYCLE:
                feedback.transportationMode = ZDRTransportationMode.Motorcycle;
                break;
            case TRANSIT:
                feedback.transportationMode = ZDRTransportationMode.Transit;
                break;
            case INVALID:
                feedback.falseTrip = true;
                break;
            case NOT_CAR:
                feedback.transportationMode = ZDRTransportationMode.NotCar;
                break;
            case OTHER:
                feedback.transportationMode = ZDRTransportationMode.Other;
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static void addEventFeedback(final Context context,
                                        final String driveId,
                                        final long eventTimestamp,
                                        final GallevoEventType eventType,
                                        final boolean isEventValid) {
        // As with drive category feedback, no callback is given, so failures are only returned and
        // dropped.
        final OperationTask addEventFeedbackTask = new OperationTask(null) {
            @Override
            public final GallevoOperationResult execute() {
                final EventFeedback feedback = new EventFeedback();
                feedback.timestamp = Clock.getTimestamp();
                try {
                    feedback.tripTimestamp = Long.parseLong(driveId);
                } catch (final NumberFormatException invalidDriveId) {
                    return GallevoOperationResult.createError(GallevoErrorCode.GALLEVO_SDK_ERROR,
                            "Invalid driveId: " + driveId + ". Feedback ignored.");
                }
                feedback.eventTimestamp = eventTimestamp;
                // The caller passes whether the event was valid, stored inverted as falseEvent.
                feedback.falseEvent = !isEventValid;
                feedback.eventType = DataTypeMapper.toZDREventType(eventType);

                final GallevoImpl gallevoInstance = getInstance(context);

                if (gallevoInstance == null) {
                    return GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                            "Cannot call addEventFeedback before setup.");
                }

                gallevoInstance.settings.setFeedbackTimestamp(feedback.timestamp);
                Logger.logDebug("CentralDataStore", "saveFeedback",
                        "Saving feedback: " + feedback.toString());
                gallevoInstance.dataStore.save(feedback);
                gallevoInstance.dataStore.flush(true);
                return GallevoOperationResult.createSuccess();
            }
        };

        runOnHandler(addEventFeedbackTask);
    }

    /**
     * Records the debug report time and schedules an upload with UploadScheduler.
     *
     * @param context The current context
     * @return the result of the operation
     */
    public static GallevoOperationResult sendDebugReport(final Context context) {
        Logger.logDebug("GallevoImpl", "sendDebugReport", "GallevoImpl: sendDebugReport");
        final long currentTime = Clock.getTimestamp();
        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);

        // Runs synchronously; the debug timestamp is stored before the upload is scheduled, and
        // success is returned without waiting for that scheduling.
        if (!isSetup(context) || sdkPreferences == null) {
            return GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                                                       "Cannot call send debug report before " +
                                                               "setup.");
        }

        sdkPreferences.setDebugTimestamp(currentTime);

        AlarmScheduler.runInBackground(context, new Runnable() {
            @Override
            public final void run() {
                // Scheduling is skipped if the singleton has gone away by the time the background
                // task runs.
                final GallevoImpl gallevoInstance = getInstance(context);
                if (gallevoInstance != null) {
                    UploadScheduler.schedule(context, gallevoInstance.getScheduledExecutor());
                }
            }
        });
        return GallevoOperationResult.createSuccess();
    }

    /**
     * Blocks only in AUTO_ON with the FallbackNoPowerLocation detection mode, and only if the
     * fallback tracker reports it started; other modes return at once.
     */
    public final void waitForFallbackLocation() {
        if (settings.getEffectiveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON) {
            switch (settings.getSdkConfig().getTripStartConfig().getDetectionMode()) {
                case FallbackNoPowerLocation:
                    synchronized (fallbackLock) {
                        if (getFallbackTracker().start()) {
                            try {
                                fallbackLock.wait();
                            } catch (final InterruptedException ignored){}
                        }
                    }
            }
        }
    }

    final void startGallevoService() {
        // Detection is applied first, so setup can block here waiting on activity updates before
        // the service is started.
        applyDriveDetectionMode();

        // Before Oreo the service is started here and this thread waits until it signals the lock.
        if (!SdkVersion.isOreoOrLater()) {
            synchronized (serviceStartLock) {
                GallevoServiceManager.startGallevoService(appContext, GallevoService.SOURCE_IMPL_SETUP);
                try {
                    serviceStartLock.wait();
                } catch (final InterruptedException e) {

                }
            }

            // Before Oreo the wakeup alarm is set after the service signals; from Oreo on this
            // step and the service start are skipped here.
            WakeupAlarmManager.getInstance().setAlarm(appContext);
        }

        // The settings check and setup alarm run on every SDK version.
        configFetcher.maybeExecuteCompleteSettingsCheck(appContext, null);
        SetupAlarms.setAlarm(appContext);
    }

    private void applyDriveDetectionMode() {
        // Acts only in AUTO_ON; detection modes without a case do nothing.
        if (settings.getEffectiveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON) {
            switch (settings.getSdkConfig().getTripStartConfig().getDetectionMode()) {
                case NoGoogleActivityRecognitionMode:
                    startAutoDriveNoActivity();
                    break;

                case Default:
                    waitForActivityUpdates();
                    break;

                case FallbackNoPowerLocation:
                    // The fallback mode waits for activity updates first, then for the fallback
                    // tracker, so both can block in turn.
                    waitForActivityUpdates();
                    waitForFallbackLocation();
                    break;
            }
        }
    }

    private void waitForActivityUpdates() {
        synchronized (activityLock){
            // Flags are set before starting updates; the thread waits only when
            // startActivityUpdates returns true.
            final UserActivityManager manager = getActivityManager();
            manager.restartRequested = true;
            manager.connectPending = false;
            if (manager.startActivityUpdates()) {
                try {
                    activityLock.wait();
                } catch (final InterruptedException e) {

                }
            }
        }
    }

    /**
     * Detection needs the location permission, so granting it re-applies the detection mode.
     */
    public final void onLocationPermissionGranted() {
        applyDriveDetectionMode();
    }

    /**
     * A plain lookup of the preferences singleton.
     */
    public static SdkPreferences sharedPreferences(Context context) {
        return SdkPreferences.getInstance(context);
    }

    /**
     * The scheduler is created lazily and reused. The four job types are scheduled with false,
     * then databases of other drivers are queued for clean-up. startGallevoService may block
     * before returning.
     */
    public final void startBackgroundServices() {
        if (taskScheduler == null) {
            taskScheduler = GallevoJobScheduler.getInstance(appContext);
        }
        taskScheduler.scheduleType(GallevoJobScheduler.JobType.UPLOAD, false);
        taskScheduler.scheduleType(GallevoJobScheduler.JobType.CLEANUP, false);
        taskScheduler.scheduleType(GallevoJobScheduler.JobType.KILL_SWITCH_POLLER, false);
        taskScheduler.scheduleType(GallevoJobScheduler.JobType.RESET_CONNECTIONS, false);
        // Databases of other drivers are queued for clean-up; the current driver's database is
        // excluded by listOtherDriveDatabases.
        LameDuckCleanUpTask.scheduleCleanUp(taskScheduler,
             listOtherDriveDatabases(settings.getDriverId()));
        startGallevoService();
    }

    public final List<String> listOtherDriveDatabases(String currentDriverID) {
        // Collects the driver id of each database name that yields a non-empty id other than the
        // current one. Example: databases for d1, for d2 and one unrelated, with current d1, gives
        // a list holding d2, assuming the unrelated name yields an empty id.
        String[] databases = appContext.databaseList();
        if (databases.length <= 0) {
            return Collections.emptyList();
        }
        List<String> output = new ArrayList<>(databases.length - 1);
        for (String databaseFilename : databases) {
            String driverId = DataStore.driverIdFromDatabaseName(databaseFilename);
            if (!"".equals(driverId) && !currentDriverID.equals(driverId)) {
                output.add(driverId);
            }
        }
        return output;
    }

    public final void startNoGoogleActivityModeIfNeeded() {
        // True only for NoGoogleActivityRecognitionMode while the effective mode is AUTO_ON.
        if (isNoGoogleActivityRecognitionMode()) {
            startAutoDriveNoActivity();
        }
    }

    private void startAutoDriveNoActivity() {
        // Starts tracking with no tracking id in the high-power ready state, recorded as a start
        // by displacement without activity recognition.
        startDriveTracking(TripService.MAYBE_START_AUTO_DRIVE,
                TripStateType.HIGH_POWER_READY_FOR_DRIVE ,null,
                new TripStartInfo(ZDRTripStartReason.NoActivityDisplacement));
    }

    public final boolean isNoGoogleActivityRecognitionMode() {
        return settings.getSdkConfig().getTripStartConfig()
                                   .getDetectionMode() == TripStartDetectionModeAndroid.NoGoogleActivityRecognitionMode &&
               settings.getEffectiveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON;
    }

    /**
     * Blocks until the trip service signals serviceControlLock, builds a tracker and applies the
     * given state only when none exists, then sets the wakeup alarm each time; with an existing
     * tracker the state passed in is not applied.
     */
    public final void startDriveTracking(
            int callerID,
            TripStateType state,
            String trackingID,
            TripStartInfo startInfo) {
        startGallevoServiceAndWait(appContext, callerID);
        if (manualDriveTracker == null) {
            final GallevoDriveDetectionMode driveDetectionMode =
                    settings.getEffectiveDriveDetectionMode();
            manualDriveTracker =
                    new TripManager(appContext, driveDetectionMode, dataStore, driveTracker,
                                    getScheduledExecutor());
            manualDriveTracker.onDriveStateTransition(state, trackingID, startInfo);
        }
        WakeupAlarmManager.getInstance().setAlarm(appContext);
    }

    /**
     * The wait has no timeout and an interrupt is swallowed, so the caller continues after either
     * a notify or an interrupt.
     */
    public static void startGallevoServiceAndWait(Context context, int callerID) {
        synchronized (serviceControlLock) {
            GallevoServiceManager.startTripService(context, callerID);
            try {
                serviceControlLock.wait();
            } catch (final InterruptedException e) {
            }
        }
    }

    /**
     * Lazily creates one executor with named threads and reuses it until teardown clears it; the
     * check is not synchronized.
     */
    public final ScheduledExecutorService getScheduledExecutor() {
        if (executorService == null) {
            executorService = new LoggingScheduledExecutor(
                    new NamedThreadFactory("ZDExecService1"));
        }
        return executorService;
    }

    final NoPowerLocationManager getFallbackTracker(){
        if(fallbackLocationTracker == null){
            fallbackLocationTracker = MotionManagerFactory.createNoPowerManager(appContext);
       }
       return  fallbackLocationTracker;
    }

    final UserActivityManager getActivityManager(){
        if(activityUpdatesManager == null) {
            activityUpdatesManager = MotionManagerFactory.createPassiveManager(appContext);
        }
        return activityUpdatesManager;
    }

    private static void runOnHandler(final OperationTask task) {
        // The result is delivered to the caller's looper when it has one, otherwise to the main
        // looper.
        final Looper currentLooper = Looper.myLooper() == null ? Looper.getMainLooper()
                                                               : Looper.myLooper();
        final Handler applicationHandler = new Handler(currentLooper);
        // execute runs through AlarmScheduler, so the task's work happens off the calling thread.
        AlarmScheduler.runOperation(new Runnable() {
            @Override
            public final void run() {
                final GallevoOperationResult operationResult = task.execute();
                // post returns false when the target looper is exiting; then the callback never
                // runs and only a log line records it.
                final boolean resultPosted = applicationHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (task.callback != null) {
                            task.callback.onCompletion(operationResult);
                        }
                    }
                });
                if (!resultPosted) {
                    Logger.logDebug("GallevoImpl", "run",
                            "Failed to post result to app handler %s",
                            applicationHandler.getLooper().getThread().getName());
                }
            }
        });
    }

    /**
     * Work item for runOnHandler: execute runs on the worker thread, and its result goes to
     * callback on the caller's looper.
     */
    private abstract static class OperationTask {
        GallevoOperationCallback callback;

        OperationTask(GallevoOperationCallback callback) {
            this.callback = callback;
        }

        public abstract GallevoOperationResult execute();
    }

    /**
     * Carries a setup result; a null result from validateRequiredInputs means the checks passed.
     */
    static final class SetupResultHolder {
        GallevoOperationResult result;

        SetupResultHolder(GallevoOperationResult result) {
            this.result = result;
        }
    }
}
