/*
 * Manages a Google Play services location client for subclasses. Subclasses get
 * onLocationConnected once a connection completes and onLocationDisconnecting before a connected
 * client is dropped. start builds and connects the client only when fine-location permission is
 * held, and broadcasts the permission state either way. stop disconnects at once, or, while a
 * connection is pending, sets stopRequested so the connection callbacks finish the stop. Both
 * callbacks repost their work through AlarmScheduler and wake threads waiting on
 * GallevoImpl.fallbackLock. A failure clears the client and schedules a retry 60 seconds later
 * unless a stop was requested.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.LooperAssert;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SdkVersion;

public abstract class LocationClientManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set when stop arrives while a connection is in flight. It is consumed and cleared by the
     * onConnected or onConnectionFailed handler.
     */
    private boolean stopRequested;
    protected Context appContext;
    protected GoogleApiClient googleClient;
    /**
     * True only after the posted onConnected work has run onLocationConnected. A non-null client
     * with this false means a connection is still pending.
     */
    protected boolean locationConnected;

    public abstract void onLocationConnected();

    public abstract void onLocationDisconnecting();

    /**
     * Returns false with no side effects when a client already exists. Returns false after the
     * broadcast when permission is missing. True means a connect was started, not that it
     * succeeded.
     */
    final boolean connectClient() {
        LooperAssert.assertOnLooperThread();
        if (this.googleClient != null) {
            return false;
        }
        boolean hasPermission = SdkVersion.hasPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION");
        Intent intent = new Intent("com.gallevo.sdk.LOCATION_PERMISSION");
        intent.putExtra("LOCATION_PERMISSION_STATE_EXTRA_KEY", hasPermission);
        AppContextHolder.getInstance(this.appContext).sendBroadcast(intent);
        if (!hasPermission) {
            return false;
        }
        this.googleClient = new GoogleApiClient.Builder(this.appContext).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        this.googleClient.connect();
        Logger.logDebug("LocationManager", "doStart", "Connecting for Location Updates.");
        return true;
    }

    /**
     * onLocationDisconnecting runs only if the client is really connected. Clearing the client and
     * the flag lets a later start build a fresh client.
     */
    private void doStop() {
        LooperAssert.assertOnLooperThread();
        if (this.googleClient == null) {
            return;
        }
        if (this.googleClient.isConnected()) {
            onLocationDisconnecting();
        }
        this.googleClient.disconnect();
        this.googleClient = null;
        this.locationConnected = false;
        Logger.logDebug("LocationManager", "doStop", "Stopping Location Updates");
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        Logger.logDebug("LocationManager", "onConnectionSuspended", "%s : Connection suspended in location client manager", getClass().getName());
        new RuntimeException(getClass().getName() + ":Connection suspended in location client manager.");
        Diagnostics.reportError();
    }

    /**
     * When there is no client, or it has not finished connecting, this connects synchronously,
     * blocking the caller, before doStop runs. It builds a bare client with no callbacks if
     * needed. Without permission it returns early and leaves any pending client in place.
     */
    public final void tearDownClient() {
        if (this.googleClient == null || !this.locationConnected) {
            if (!SdkVersion.hasPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION")) {
                return;
            }
            Logger.logDebug("LocationManager", "teardown", "Blocking connect for Location Updates");
            if (this.googleClient == null) {
                this.googleClient = new GoogleApiClient.Builder(this.appContext).addApi(LocationServices.API).build();
            }
            this.googleClient.blockingConnect();
        }
        doStop();
    }

    protected LocationClientManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final boolean start() {
        this.stopRequested = false;
        return connectClient();
    }

    /**
     * With no client, stop calls start. If that begins a connection, the next pass sees a pending
     * client and sets stopRequested, after start has reset it. If start returns false, for example
     * without permission, the loop ends.
     */
    public final void stop() {
        do {
            // A connection is still pending: stop once it resolves.
            if (this.googleClient != null && !this.locationConnected) {
                this.stopRequested = true;
                return;
            } else if (this.googleClient != null) {
                doStop();
                return;
            }
        } while (start());
    }

    @Override
    public final void onConnected(Bundle bundle) {
        AlarmScheduler.post(this.appContext, new Runnable() {
            @Override
            public final void run() {
                // The client is checked again because doStop may have cleared or replaced it
                // between the callback and this posted run.
                if (LocationClientManager.this.googleClient != null) {
                    if (LocationClientManager.this.googleClient.isConnected()) {
                        Logger.logDebug("LocationManager", "run", "%s : connected for location updates", getClass().getName());
                        LocationClientManager.this.onLocationConnected();
                        LocationClientManager.this.locationConnected = true;
                        // A stop that arrived during connection is honoured here. Because
                        // locationConnected is now true, stop goes straight to doStop.
                        if (LocationClientManager.this.stopRequested) {
                            LocationClientManager.this.stopRequested = false;
                            LocationClientManager.this.stop();
                        }
                    }
                }
            }
        });
        // Wakes threads waiting on the shared lock, whatever the connection outcome.
        synchronized (GallevoImpl.fallbackLock) {
            GallevoImpl.fallbackLock.notifyAll();
        }
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        AlarmScheduler.post(this.appContext, new Runnable() {
            @Override
            public final void run() {
                Logger.logDebug("LocationManager", "run", "%s : Connection to Location client failed: %s", getClass().getName(), connectionResult.toString());
                new RuntimeException(getClass().getName() + ":LocationClient Connection Failed : " + connectionResult.toString());
                Diagnostics.reportError();
                // Clearing the client first means the retry below normally goes through
                // connectClient and rebuilds it.
                LocationClientManager.this.doStop();
                // A pending stop is satisfied by the failure itself, so no retry is scheduled.
                if (LocationClientManager.this.stopRequested) {
                    LocationClientManager.this.stopRequested = false;
                    return;
                }
                // Retry the connection after a minute.
                AlarmScheduler.postDelayed(LocationClientManager.this.appContext, new Runnable() {
                    @Override
                    public final void run() {
                        // If a later start created a client in the meantime, that client is
                        // reconnected rather than replaced.
                        if (LocationClientManager.this.googleClient != null) {
                            LocationClientManager.this.googleClient.connect();
                        } else {
                            LocationClientManager.this.connectClient();
                        }
                    }
                }, 60000L);
            }
        });
        synchronized (GallevoImpl.fallbackLock) {
            GallevoImpl.fallbackLock.notifyAll();
        }
    }
}
