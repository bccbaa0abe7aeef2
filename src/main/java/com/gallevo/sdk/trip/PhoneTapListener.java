/*
 * Records screen touches as PhoneScreenTap data points. Each touch is stamped with the current
 * time and display rotation, and is flagged in-app unless it reports coordinates (0,0). Saving and
 * publishing are posted through AlarmScheduler and skipped when the SDK instance or its data store
 * is absent.
 */
package com.gallevo.sdk.trip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.utilities.Clock;

public final class PhoneTapListener implements View.OnTouchListener {
  public View touchView;
  public Context appContext;

  public PhoneTapListener(Context context) {
    this.appContext = context.getApplicationContext();
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Rotation stays 0 when the window service is unavailable.
    int orientation = 0;
    WindowManager windowManager = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);

    if (windowManager != null) {
      orientation = windowManager.getDefaultDisplay().getRotation();
    }

    boolean inApp = !(event.getX() == 0.0f && event.getY() == 0.0f);
    PhoneScreenTap.PhoneScreenTapBuilder builder = new PhoneScreenTap.PhoneScreenTapBuilder();
    builder.timestamp = Clock.getTimestamp();
    builder.angle = orientation;
    builder.inApp = inApp;
    final PhoneScreenTap tap = builder.build();
    // The tap is built on the touch thread so its timestamp reflects the touch itself, not the
    // later posted save.
    AlarmScheduler.post(this.appContext, new Runnable() {
      @Override
      public final void run() {
        GallevoImpl sdkImpl = GallevoImpl.getInstance(PhoneTapListener.this.appContext);
        if (sdkImpl != null) {
          DataStore database = sdkImpl.dataStore;
          if (database != null) {
            database.save(tap);
            database.publish(tap, "com.gallevo.sdk.PhoneTap");
          }
        }
      }
    });
    // Returning false leaves the event unconsumed, so the touch still reaches the view's other
    // handlers.
    return false;
  }
}
