package com.gallevo.sdk.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoNotificationProvider;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.detection.PhoneTapDetector;
import com.gallevo.sdk.trip.PhoneTapListener;
import com.gallevo.sdk.trip.WakeupAlarmManager;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.MetaDataReader;
import com.gallevo.sdk.utilities.ReflectionUtility;
import com.gallevo.sdk.utilities.SdkVersion;

/**
 * TripService, FileUploaderService and GallevoService each read an int extra called
 * `calledFrom` in onStartCommand to decide what to do.
 */
public class TripService extends Service {

    public static final int START_FOREGROUND = 1;
    public static final int START_MANUAL_DRIVE = 2;
    public static final int STOP_FOREGROUND = 3;
    public static final int MAYBE_START_AUTO_DRIVE = 4;
    public static final int START_OVERLAY = 5;
    public static final int STOP_OVERLAY = 6;
    /**
     * Static so other classes can query the state without a service instance; reset in onDestroy.
     */
    private static boolean tripServiceInForeground;
    private static boolean tripServiceStartCalled;
    /**
     * 0 means no foreground type has been set yet; otherwise a ForegroundType value.
     */
    private static int foregroundType;
    private PhoneTapListener overlay;

    /**
     * Returns null for type 0, a missing or unloadable provider, a type it doesn't handle, or a
     * provider that returns null.
     */
    private GallevoNotificationContainer createNotificationContainer(
            Context context, int foregroundType,
            String notificationProviderClassName) {

        if (foregroundType == 0) {
            return null;
        }

        GallevoNotificationContainer container = null;

        GallevoNotificationProvider notificationProvider = null;

        // The provider is named by class name in the intent and loaded by reflection; a missing
        // class leaves it null.
        if (notificationProviderClassName != null) {
            try {
                Class<?> providerClass =
                        getClass().getClassLoader().loadClass(notificationProviderClassName);
                notificationProvider =
                        (GallevoNotificationProvider) ReflectionUtility.newInstance(providerClass);
            } catch (ClassNotFoundException e) {
                // notificationProvider initialized to null.
            }
        }

        if (notificationProvider == null) {
            Logger.logError("TripService", "getNotificationContainer",
                    "Unable to instantiate GallevoNotificationProvider class");
            return null;
        }

        String methodName = null;

        switch (foregroundType) {
            case ForegroundType.IN_DRIVE:
                container = notificationProvider.getInDriveNotificationContainer(context);
                methodName = "getInDriveNotificationContainer";
                break;

            case ForegroundType.MAYBE_IN_DRIVE:
                // The maybe-in-drive notification is only requested on Android O and later.
                if (SdkVersion.isOreoOrLater()) {
                    container = notificationProvider.getMaybeInDriveNotificationContainer(context);
                    methodName = "getMaybeInDriveNotificationContainer";
                }
                break;
        }

        // Logs only when a provider method was actually called and gave null, not when the type
        // was skipped before Oreo.
        if (methodName != null && container == null) {
            Logger.logError("TripService", "getNotificationContainer",
                    "Sdk cannot move into foreground. " +
                    "GallevoNotificationProvider.%s call returns null.", methodName);
        }
        return container;
    }

    private void startForegroundWithNotification(int foregroundType,
            String notificationProviderClassName) {
        // With foreground disabled in the manifest metadata, the call is ignored and nothing is
        // posted.
        if (MetaDataReader.isForegroundEnabled(this)) {
            GallevoNotificationContainer notificationContainer =
                    createNotificationContainer(this,
                            foregroundType,
                            notificationProviderClassName);
            if (notificationContainer != null) {
                // Stored only on success, so a later STOP or overlay call re-posts the last
                // notification that worked.
                TripService.foregroundType = foregroundType;
                int notificationId = notificationContainer.getId();
                Notification notification = notificationContainer.getNotification();

                tripServiceInForeground = true;
                Logger.logDebug("TripService", "startServiceForeground",
                        "Making foreground service");
                // Re-posting with the same id should not alert the user again.
                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                startForeground(notificationId, notification);
            }
            return;
        }

        Logger.logDebug("TripService", "startDefaultServiceForeground",
                "ignoring startForeground call.");
    }

    @Override
    public void onDestroy() {
        // Static flags outlive the instance, so they must be cleared here or the next instance
        // would read stale values.
        tripServiceInForeground = false;
        tripServiceStartCalled = false;
        removeOverlay();
        Logger.logDebug("TripService", "onDestroy", "Trip Service destroyed.");
        super.onDestroy();
    }

    public static boolean isTripServiceInForeground() {
        return tripServiceInForeground;
    }

    /**
     * Synchronized on the class; isTripServiceInForeground is not, so the two flags are not
     * guarded alike.
     */
    public synchronized static boolean isTripServiceStartCalled() {
        return tripServiceStartCalled;
    }

    public synchronized static void setTripServiceStartCalled(boolean startCalled) {
        tripServiceStartCalled = startCalled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }

        // An unknown or missing calledFrom falls to default, but waiting threads are still
        // notified below.
        int calledFrom = intent.getIntExtra("calledFrom", -1);
        String providerClassName =
                intent.getStringExtra("notificationProviderClassName");
        switch (calledFrom) {
            case MAYBE_START_AUTO_DRIVE:
                startForegroundWithNotification(ForegroundType.MAYBE_IN_DRIVE,
                        providerClassName);
                break;
            case START_MANUAL_DRIVE:
                startManualDriveForeground(providerClassName);
                break;
            case START_FOREGROUND:
                startManualDriveForeground(providerClassName);
                break;
            // The service is stopped with stopSelf(startId) and its notification removed with
            // stopForeground(true).
            case STOP_FOREGROUND:
                // On Android O and later, post the current foreground notification again
                // before stopping the service.
                if (SdkVersion.isOreoOrLater()) {
                    // Fall back to IN_DRIVE when no foreground type was set yet.
                    int fgType = foregroundType != 0 ?
                            foregroundType : ForegroundType.IN_DRIVE;
                    // Reached on Oreo and later: startForeground runs here, before stopping, with
                    // the stored type or IN_DRIVE if none.
                    startForegroundWithNotification(fgType, providerClassName);
                }
                tripServiceInForeground = false;
                // Cancels the wakeup alarm so it does not fire after the trip service has stopped.
                WakeupAlarmManager.getInstance().unsetAlarm(this);
                Logger.logDebug("TripService", "stopTripService", "Stopping trip service");
                stopSelf(startId);
                stopForeground(true);
                break;
            case START_OVERLAY: {
                if (SdkVersion.isOreoOrLater()) {
                    // With foregroundType still 0 this posts nothing, since
                    // createNotificationContainer returns null for 0.
                    startForegroundWithNotification(foregroundType, providerClassName);
                }
                // An overlay left from an earlier START_OVERLAY is removed first, as STOP_OVERLAY
                // does, so only the fresh View added when the checks pass stays on the window.
                removeOverlay();
                if (overlay == null) {
                    overlay = new PhoneTapListener(this);
                }
                PhoneTapListener listener = overlay;
                // The overlay needs draw-over-other-apps permission and must not be suppressed.
                if (PhoneTapDetector.isSupported(listener.appContext)
                        && !PhoneTapDetector.isOverlaySuppressed()) {
                    WindowManager windowManager =
                            (WindowManager) listener.appContext.getSystemService(Context.WINDOW_SERVICE);
                    // Oreo and later need TYPE_APPLICATION_OVERLAY; older releases use
                    // TYPE_SYSTEM_ALERT.
                    int windowType = SdkVersion.isOreoOrLater()
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    // Zero-size, non-focusable overlay that only watches for outside touches.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, 0, 0,
                            windowType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSLUCENT);
                    params.gravity = Gravity.TOP | Gravity.START;
                    listener.touchView = new View(listener.appContext);
                    listener.touchView.setOnTouchListener(listener);
                    if (windowManager != null) {
                        windowManager.addView(listener.touchView, params);
                    }
                }
                break;
            }
            case STOP_OVERLAY:
                if (SdkVersion.isOreoOrLater()) {
                    startForegroundWithNotification(foregroundType, providerClassName);
                }
                removeOverlay();
                break;
            default:
                break;
        }

        // Always notify waiting threads.
        synchronized (GallevoImpl.serviceControlLock) {
            GallevoImpl.serviceControlLock.notifyAll();
        }

        return START_STICKY;
    }

    /**
     * Removes the view from the window manager and drops the listener, so the next START_OVERLAY
     * builds a new one.
     */
    private void removeOverlay() {
        PhoneTapListener listener = overlay;
        if (listener != null) {
            if (listener.touchView != null) {
                WindowManager windowManager =
                        (WindowManager) listener.appContext.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.removeView(listener.touchView);
                }
                listener.touchView = null;
            }
            overlay = null;
        }
    }

    private void startManualDriveForeground(String notificationProviderClassName) {
        startForegroundWithNotification(ForegroundType.IN_DRIVE, notificationProviderClassName);
    }

    /**
     * Values are non-zero so 0 can mean "unset" in foregroundType.
     */
    static final class ForegroundType {
        public static final int MAYBE_IN_DRIVE = 1;
        public static final int IN_DRIVE = 2;
    }
}
