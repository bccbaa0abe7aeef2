package com.gallevo.sdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.utilities.Logger;

/**
 * TripService, FileUploaderService and GallevoService each read an int extra called
 * `calledFrom` in onStartCommand to decide what to do.
 */
public class GallevoService extends Service {
    public static final int SOURCE_IMPL_SETUP = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("GallevoService", "onStartCommand", "Gallevo Service started.");

        // A null intent is treated like a start from setup.
        int calledFrom = intent == null ? SOURCE_IMPL_SETUP : intent.getIntExtra("calledFrom", -1);
        if (calledFrom == SOURCE_IMPL_SETUP) {
            // Wakes threads waiting in setup for this service to start.
            synchronized (GallevoImpl.serviceStartLock) {
                GallevoImpl.serviceStartLock.notifyAll();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("GallevoService", "onDestroy", "Gallevo Service destroyed.");
        super.onDestroy();
    }
}
