package com.gallevo.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The SDK's in-process broadcast bus: data points, trip events and metrics travel between the
 * SDK's components as local broadcasts that never leave the app's process.
 */
public final class AppContextHolder {
  private static AppContextHolder instance;

  private final LocalBroadcastManager broadcastManager;

  private AppContextHolder(Context appContext) {
    broadcastManager = LocalBroadcastManager.getInstance(appContext);
  }

  public static synchronized AppContextHolder getInstance(Context context) {
    if (instance == null) {
      instance = new AppContextHolder(context.getApplicationContext());
    }
    return instance;
  }

  public boolean sendBroadcast(Intent intent) {
    return broadcastManager.sendBroadcast(intent);
  }

  public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    broadcastManager.registerReceiver(receiver, filter);
  }

  public void unregisterReceiver(BroadcastReceiver receiver) {
    broadcastManager.unregisterReceiver(receiver);
  }
}
