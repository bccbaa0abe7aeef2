/*
 * Registers a no-power location request whose fixes are delivered as broadcasts to
 * NoPowerLocationUpdateReceiver, not to a callback here. Connecting requests updates through a
 * lazily created PendingIntent; disconnecting removes them with the same intent and drops it.
 */
package com.gallevo.sdk.g.sensor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.gallevo.sdk.receiver.NoPowerLocationUpdateReceiver;
import com.gallevo.sdk.trip.LocationClientManager;
import com.gallevo.sdk.utilities.GooglePlayApiHelper;
import com.gallevo.sdk.utilities.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Receives passive location updates through a broadcast to
 * {@link NoPowerLocationUpdateReceiver}.
 */
public final class NoPowerLocationManager extends LocationClientManager {
  /**
   * Fastest delivery interval of one second limits how often passive fixes arrive.
   */
  private final static long FASTEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);
  // Only receive locations that other clients request, without requesting any by itself.
  private final static int PRIORITY_NO_POWER = LocationRequest.PRIORITY_NO_POWER;
  private PendingIntent pendingIntent;

  NoPowerLocationManager(Context context) {
    super(context);
  }

  @Override
  public final void onLocationConnected() {
    Logger.logDebug("NoPowerLocationUpdateManager",
        "handleStart",
        "%s : connected for noPowerLocation updates",
        getClass().getName());

    // The PendingIntent form of the request routes each fix to the receiver as a broadcast.
    GooglePlayApiHelper.logFailedStatus(
        LocationServices.FusedLocationApi.requestLocationUpdates(
            googleClient,
            new LocationRequest()
                .setPriority(PRIORITY_NO_POWER)
                .setFastestInterval(FASTEST_INTERVAL_MS),
            getPendingIntent()),
        "NoPowerLocationUpdateManager.requestActivityUpdates");
  }

  @Override
  public final void onLocationDisconnecting() {
    GooglePlayApiHelper.logFailedStatus(
        LocationServices.FusedLocationApi.removeLocationUpdates(
            googleClient,
            getPendingIntent()),
        "NoPowerLocationUpdateManager:removeLocationUpdates");

    // Dropped after removal, so the next connection creates the intent again.
    pendingIntent = null;
    Logger.logDebug("NoPowerLocationUpdateManager", "handleStop", "Stopped noPowerLocation " +
        "updates");
  }

  /**
   * Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent for the same receiver
   * intent, which removeLocationUpdates needs to match the registration.
   */
  private PendingIntent getPendingIntent() {
    if (pendingIntent == null) {
      Intent intent = new Intent(appContext, NoPowerLocationUpdateReceiver.class);
      pendingIntent = PendingIntent.getBroadcast(
          appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    return pendingIntent;
  }
}
