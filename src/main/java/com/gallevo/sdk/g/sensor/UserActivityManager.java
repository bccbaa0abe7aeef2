package com.gallevo.sdk.g.sensor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.receiver.UserActivityReceiver;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.GooglePlayApiHelper;
import com.gallevo.sdk.utilities.LooperAssert;
import com.gallevo.sdk.utilities.Logger;

/**
 * Creates a new AR API client and connects to it. Waits for connection established callback. When
 * the connected callback is received, sends an activity updates request for continuous
 * notifications of activity changes at desired interval. When ART notifies Gallevo of activity,
 * an intent must be fired, which is handled by
 * {@code com.gallevo.sdk.receiver.UserActivityReceiver}.
 */

public final class UserActivityManager implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  private static final String TAG = "UserActivityManager";

  /**
   * Non-null from the start of a connection attempt until stopActivityUpdates(); a non-null client
   * makes startActivityUpdates() return false.
   */
  public GoogleApiClient apiClient;
  public Context context;
  private PendingIntent pendingIntent;
  public boolean connectPending;
  public boolean updatesActive;
  public boolean restartRequested = false;

  public UserActivityManager(final Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * Starts listening for activity updates, if not already active.
   *
   * Starts a connection to Google Play API, which results in a call to onConnected(), which then
   * starts listening for user activity.
   */
  public final boolean startActivityUpdates() {
    // Returns false only when a client already exists, even if it has not connected yet, so
    // repeated calls never stack clients.
    if (apiClient != null) {
      return false;
    }

    // LooperAssert is added to check if this function is running in GallevoThread.
    LooperAssert.assertOnLooperThread();

    // Got an AR Api request which means we need to create the client
    apiClient = new GoogleApiClient.Builder(context)
        .addApi(ActivityRecognition.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
    // connect() is asynchronous; onConnected() or onConnectionFailed() runs later, and only then
    // are updates requested.
    apiClient.connect();

    Logger.logDebug(TAG, "doStartActivityUpdates", "Connecting for Activity Updates");
    return true;
  }

  /**
   * Stops listening for activity updates, if not already inactive.
   */
  public final void stopActivityUpdates() {
    if (apiClient == null) {
      // We don't have an apiClient.
      return;
    }

    // LooperAssert is added to check if this function is running in GallevoThread.
    LooperAssert.assertOnLooperThread();

    if (apiClient.isConnected()) {
      /* An active PendingResult indicates that an API request has been made but the request is not
       * yet finished. A user can check if a PendingResult is active by calling isActive(). Each
       * API call should have a corresponding result handler to process its results since each API
       * call can only return a result once. The result can be fetched either synchronously (the
       * calling thread blocks until the request completes) or asynchronously.
       */
      GooglePlayApiHelper.logFailedStatus(
        ActivityRecognition.ActivityRecognitionApi
            .removeActivityUpdates(apiClient, getPendingIntent()),
          "UserActivityManager.removeActivityUpdates");

      // Cleared only after a successful remove, so the next request builds a new PendingIntent; if
      // the client never connected, the old one is reused.
      pendingIntent = null;
    }

    apiClient.disconnect();
    apiClient = null;
    // Cleared on every stop, so refreshActivityUpdates() can tell that a restart is still waiting
    // for a new connection.
    updatesActive = false;

    Logger.logDebug(TAG, "doStopActivityUpdates", "Stopping Activity Updates");
  }

  @Override
  public final void onConnectionSuspended(final int cause) {
    Logger.logDebug(TAG, "onConnectionSuspended",
        "%s: Connection suspended in user activity manager.", getClass().getName());
    new RuntimeException("ActivityRecognition client Suspended");
    Diagnostics.reportError();
  }


  /**
   * Restarts the update stream: with no client it starts one; otherwise it stops the current one
   * and starts a new one.
   */
  public final void refreshActivityUpdates() {
    // A restart already asked for has not connected yet, so only connectPending is set;
    // onConnected() will call back here once updates are active.
    if (restartRequested && !updatesActive) {
      // There is a pending request to update Activity.
      // Just reissue connectPending and return back to wait state
      connectPending = true;
      return;
    }

    // Cleared before a stop, so a pending delayed retry in onConnectionFailed() will not start a
    // client.
    restartRequested = false;

    if (apiClient == null) {
      // Connection isn't created yet that means there isn't anything to reset.
      // Just mark connectPending as true so that we try to update the activity
      // when we connect
      connectPending = true;
      // Set together with connectPending, so a failed connect can retry after a minute and a
      // successful connect comes back here once.
      restartRequested = true;

      // Start updating activity updates
      startActivityUpdates();
      return;
    }

    // Stop activity updates and reissue potential connect request to refresh our state
    stopActivityUpdates();
    startActivityUpdates();
  }

  /**
   * Method is called after the ActivityRecognition library is connected.
   * Registers for activity updates and, if a refresh is pending, clears it and refreshes.
   */
  @Override
  public final void onConnected(Bundle connectionHint) {
    // Work is moved onto the scheduler thread, because startActivityUpdates() and
    // stopActivityUpdates() assert they run on the looper thread.
    AlarmScheduler.post(context, new Runnable() {
      @Override public void run() {
        // Runs later than the callback, so the client may have been stopped in between; both
        // checks make a late callback a no-op.
        if (apiClient == null) {
          /* Another logic might have cleared our state.
           * If apiClient in null, could be a legitimate case and no
           * need to report it as an anomaly.
           */
          return;
        }

        if (!apiClient.isConnected()) {
          // It's possible that we disconnected before this run started. No need to continue
          return;
        }

        // We found connection, we can now issue a request
        // Activity updates should be given every 1 minute
        Logger.logDebug(TAG, "run", "%s : connected for activity updates", getClass().getName());

        /* An active PendingResult indicates that an API request has been made but the request is
         * not yet finished. A user can check if a PendingResult is active by calling isActive(). *
         * Each API call should have a corresponding result handler to process its results since * *
         * each API call can only return a result once. The result can be fetched either
         * synchronously * (the calling thread blocks until the request completes) or
         * asynchronously. *
         */
        GooglePlayApiHelper.logFailedStatus(
            ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(apiClient,
                60000L, getPendingIntent()),
                "UserActivityManager.requestActivityUpdates");
        // Set before the pending refresh, so refreshActivityUpdates() stops this live client and
        // does not take the early return.
        updatesActive = true;
        if (connectPending) {
          /* If there is a connect pending which probably means that refreshActivityUpdates() was
           * called. Revert state, to force update request goes out next time around.
           */
          connectPending = false;
          // Calls back here once per connect, because connectPending was cleared first and cannot
          // recurse a second time.
          refreshActivityUpdates();
        }
      }
    });

    // Wakes waiters right away, before the posted runnable runs, so they do not wait for the
    // request to be issued.
    synchronized (GallevoImpl.activityLock) {
      /* Notify anyone waiting for activity updates, activity was unknown earlier to be able to
       * proceed.
       */
      GallevoImpl.activityLock.notifyAll();
    }
  }

  /**
   * Method is called if the ActivityRecognition library fails to connect.
   * Schedules a new connection attempt unless a refresh is pending.
   */
  @Override
  public final void onConnectionFailed(final ConnectionResult result) {
    AlarmScheduler.post(context, new Runnable() {
      @Override public void run() {
        Logger.logDebug(TAG, "run", getClass().getName()
            + ": Connection to UserActivity services failed: " + result.toString());
        new RuntimeException("Activity Detector Connection Failed - " + result.toString());
        Diagnostics.reportError();

        // Throws away the failed client, so a later startActivityUpdates() is not refused by its
        // non-null check.
        stopActivityUpdates();
        if (connectPending && !restartRequested) {
          /*
           * connectPending means refreshActivityUpdates() was called while this connection was
           * still pending, so the failure belongs to a client that is no longer wanted.
           */

          // reset connectPending
          connectPending = false;
        } else {
          // If restartRequested is true, we are expecting someone to call startActivityUpdates()
          // in GallevoThread. So lets try to call it there after a minute.
          AlarmScheduler.postDelayed(context, new Runnable() {
            @Override public void run() {
              // Checked when the delay ends, not when it is posted, so a refresh that cleared
              // restartRequested in the meantime cancels the retry.
              if (restartRequested) {
                // Call the refresh ActivityUpdatesFunction
                startActivityUpdates();
              }
            }
          }, 60000L);
        }
      }
    });

    // Waiters are woken on failure too, so they do not block forever on a client that will never
    // connect.
    synchronized (GallevoImpl.activityLock) {
      /* notify waiting threads. Activity can be null if it is waiting for updates.
       * Notifying waiting threads of failure to connect. */
      GallevoImpl.activityLock.notifyAll();
    }
  }

  /**
   * Lazily creates the broadcast PendingIntent that delivers activity updates to
   * UserActivityReceiver.
   */
  private PendingIntent getPendingIntent() {
    if (pendingIntent == null) {
      // Request code 0 with FLAG_UPDATE_CURRENT returns the same broadcast PendingIntent each
      // time, so removeActivityUpdates() matches the one that was requested.
      pendingIntent = PendingIntent.getBroadcast(context, 0,
          new Intent(context, UserActivityReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }
    return pendingIntent;
  }
}
