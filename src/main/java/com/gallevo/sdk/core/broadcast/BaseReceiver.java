package com.gallevo.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A receiver of the SDK's local broadcasts (AppContextHolder). Subclasses handle intents in
 * onReceiveIntent, or override onReceive directly.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
  public boolean isRegistered;

  public void register(AppContextHolder holder, IntentFilter filter) {
    holder.registerReceiver(this, filter);
    isRegistered = true;
  }

  /**
   * Removes every local registration of this receiver.
   */
  public void unregister(AppContextHolder holder) {
    if (isRegistered) {
      unregisterLocalReceiver(holder);
    }
  }

  public void unregisterLocalReceiver(AppContextHolder holder) {
    holder.unregisterReceiver(this);
    isRegistered = false;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    onReceiveIntent(context, intent);
  }

  public void onReceiveIntent(Context context, Intent intent) {
  }
}
