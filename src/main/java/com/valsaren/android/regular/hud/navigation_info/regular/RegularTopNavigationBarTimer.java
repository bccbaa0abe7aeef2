/*
 * Produces a periodic tick. Once start runs, a task fires every 5 seconds and hands the
 * notification to ValsarenFragment.runOnUiThread, which then calls the listener held through a
 * weak reference. start always stops the current timer before making a new one, so repeated starts
 * leave one schedule running. stop cancels it, and ticks stop until start is called again.
 */
package com.valsaren.android.regular.hud.navigation_info.regular;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class RegularTopNavigationBarTimer {

    /**
     * Set at construction so the first start() has a timer for stop() to cancel.
     */
    private Timer mTimer = new Timer();

    /**
     * A weak reference, so the timer does not keep the listener alive. Once the listener is
     * collected, ticks do nothing.
     */
    private WeakReference<TimerRegularTopBarListener> listener;

    public void start() {
        stop();
        // A fresh Timer is needed because a cancelled java.util.Timer cannot take new tasks.
        mTimer = new Timer();
        // The first tick comes 5000 ms after start, and later ticks come 5000 ms apart.
        mTimer.schedule(new SwapTimerTask(), 5000, 5000);
    }

    public void stop() {
        mTimer.cancel();
        mTimer.purge();
    }

    public void setOnTimerChangedListener(TimerRegularTopBarListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void notifyTimerChangedListener() {
        if (listener != null) {
            TimerRegularTopBarListener strongRef = listener.get();
            if (strongRef != null) {
                strongRef.onTimerChanged();
            }
        }
    }

    public interface TimerRegularTopBarListener {
        void onTimerChanged();
    }

    private class SwapTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own background thread, so the listener call is
            // passed to ValsarenFragment.runOnUiThread instead of being made here.
            ValsarenFragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyTimerChangedListener();
                }
            });
        }
    }
}
