package com.rentanex.android.navmiiviews.views.progress_button;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public final class ProgressButtonTimer extends CountDownTimer {
    /**
     * This static flag is shared by all timers and says only whether the latest started timer is
     * still running.
     */
    public static boolean IS_TIMER_ACTIVATED = false;
    private static ProgressButtonTimer instance;
    private long mProgressTime;
    /**
     * A weak reference keeps the static timer from holding a destroyed view alive; callbacks stop
     * once the listener is collected.
     */
    private WeakReference<onTimerListener> mWeakListener = new WeakReference<>(null);

    private ProgressButtonTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mProgressTime = millisInFuture;
        IS_TIMER_ACTIVATED = false;
    }

    /**
     * Method for get instance {@link ProgressButtonTimer}
     *
     * @param millisInFuture    time in future while timer countdown to end
     * @param countDownInterval interval of notify about
     *                          {@link onTimerListener#onTick(int)}
     * @return instance of {@link ProgressButtonTimer}
     */

    public static synchronized ProgressButtonTimer newInstance(long millisInFuture,
                                                               long countDownInterval) {
        if (instance != null) {
            // The previous timer is silenced and cancelled so it cannot tick or finish any more.
            instance.setOnTimerListener(null);
            instance.cancel();
        }

        instance = new ProgressButtonTimer(millisInFuture, countDownInterval);
        return instance;
    }

    /**
     * Method for get access to instance of {@link ProgressButtonTimer}
     *
     * @return instance of {@link ProgressButtonTimer}
     */
    public static synchronized ProgressButtonTimer getInstance() {
        if (instance == null) {
            // A lazily created timer has zero duration and zero interval and no listener.
            instance = newInstance(0, 0);
        }
        return instance;
    }

    /**
     * Method for starting timer
     */
    public void startCountdownTimer() {
        this.start();
        // The flag is set after start(), which schedules callbacks asynchronously, so onFinish
        // cannot clear it first.
        IS_TIMER_ACTIVATED = true;
    }

    /**
     * Method for stopping/canceling timer and for set {@link #IS_TIMER_ACTIVATED} to false
     */
    public void cancelTimer() {
        this.cancel();
        IS_TIMER_ACTIVATED = false;
        // Cancelling notifies the listener directly; CountDownTimer does not call onFinish after
        // cancel.
        notifyTimerStopped();
    }

    /**
     * Method to calling when timer is finished
     */
    @Override
    public void onFinish() {
        IS_TIMER_ACTIVATED = false;
        notifyTimerFinished();
    }

    /**
     * Method called every countdown interval
     *
     * @param millisUntilFinished time until timer comes to the end
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is scaled to the total duration, so the value falls from 100 towards 0.
        notifyTick(100 - Math.round((mProgressTime - millisUntilFinished) * 100f / mProgressTime));
    }

    public void notifyTick(int progress) {
        onTimerListener listener = mWeakListener.get();
        if (listener != null) {
            listener.onTick(progress);
        }
    }

    public void notifyTimerStopped() {
        onTimerListener listener = mWeakListener.get();
        if (listener != null) {
            listener.onTimerStopped();
        }
    }

    public void notifyTimerFinished() {
        onTimerListener listener = mWeakListener.get();
        if (listener != null) {
            listener.onTimerFinished();
        }
    }

    public void setOnTimerListener(onTimerListener listener) {
        mWeakListener = new WeakReference<>(listener);
    }

    public interface onTimerListener {
        void onTick(int progress);

        void onTimerStopped();

        void onTimerFinished();
    }
}
