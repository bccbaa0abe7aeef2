package com.gallevo.sdk.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallevo.sdk.utilities.Logger;

/**
 * TripService, FileUploaderService and GallevoService each read an int extra called
 * `calledFrom` in onStartCommand to decide what to do.
 */
public class FileUploaderService extends Service {

    public static final int START_UPLOAD = 1;
    public static final int STOP_UPLOAD = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service; nothing is done and
        // it stays sticky.
        if (intent == null) {
            return START_STICKY;
        }

        // -1 marks a missing calledFrom; without it and a notification the service is never moved
        // to the foreground.
        int calledFrom = intent.getIntExtra("calledFrom", -1);
        int notificationId =
                intent.getIntExtra("gallevoNotificationId",
                        -1);
        Notification notification = intent.getParcelableExtra(
                "gallevoNotification");
        if (notification != null && calledFrom != -1) {
            Logger.logDebug("FileUploaderService", "startServiceForeground",
                    "Making foreground fileUploader service");
            // FLAG_ONLY_ALERT_ONCE keeps re-posting the same notification id from sounding or
            // vibrating again.
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            startForeground(notificationId, notification);

            // Even a stop request first calls startForeground, so a start made as a foreground
            // start is satisfied before stopSelf.
            if (calledFrom == STOP_UPLOAD) {
                Logger.logDebug("FileUploaderService", "stopFileUploaderService",
                        "Stopping fileUploader service");
                // stopSelf(startId) stops only if no newer start request has arrived since this
                // one.
                stopSelf(startId);
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("FileUploaderService", "onDestroy", "FileUploader service destroyed.");
        super.onDestroy();
    }
}
