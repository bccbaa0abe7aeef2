package com.gallevo.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallevo.sdk.core.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's in-process broadcast bus: data points, trip events and metrics travel between the
 * SDK's components as local broadcasts that never leave the app's process. Receivers are called
 * on the SDK's looper thread (AlarmScheduler), in the order they were registered.
 */
public final class AppContextHolder {
  private static AppContextHolder instance;

  private final Context appContext;
  private final List<BroadcastReceiver> receivers = new ArrayList<>();
  private final List<IntentFilter> filters = new ArrayList<>();

  private AppContextHolder(Context appContext) {
    this.appContext = appContext;
  }

  public static synchronized AppContextHolder getInstance(Context context) {
    if (instance == null) {
      instance = new AppContextHolder(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Queues the intent for every receiver whose filter matches it.
   *
   * @return whether any receiver matched
   */
  public boolean sendBroadcast(final Intent intent) {
    final List<BroadcastReceiver> targets = new ArrayList<>();
    synchronized (receivers) {
      for (int i = 0; i < receivers.size(); i++) {
        if (filters.get(i).match(appContext.getContentResolver(), intent, false,
            "AppContextHolder") >= 0 && !targets.contains(receivers.get(i))) {
          targets.add(receivers.get(i));
        }
      }
    }
    if (targets.isEmpty()) {
      return false;
    }
    AlarmScheduler.runInBackground(appContext, new Runnable() {
      @Override
      public void run() {
        for (BroadcastReceiver receiver : targets) {
          // A receiver removed after the broadcast was queued no longer gets it.
          synchronized (receivers) {
            if (!receivers.contains(receiver)) {
              continue;
            }
          }
          receiver.onReceive(appContext, intent);
        }
      }
    });
    return true;
  }

  public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    synchronized (receivers) {
      receivers.add(receiver);
      filters.add(filter);
    }
  }

  /**
   * Removes every registration of the receiver.
   */
  public void unregisterReceiver(BroadcastReceiver receiver) {
    synchronized (receivers) {
      for (int i = receivers.size() - 1; i >= 0; i--) {
        if (receivers.get(i) == receiver) {
          receivers.remove(i);
          filters.remove(i);
        }
      }
    }
  }
}
