/*
 * Wraps CountDownTimer so callers can plug in per-tick and finish actions and receive start and
 * finish notifications through a listener. startTimer and cancelTimer set mIsStarted, notify the
 * listener, then start or cancel the base timer. onFinish runs the finish action and reports
 * finish only while mIsStarted is still true.
 */
package com.valsaren.android.base.common.utils;

import android.os.CountDownTimer;

public class CountDownTimerHelper extends CountDownTimer {
    private BuilderAction mActionOnTick;
    private BuilderAction mActionOnFinish;
    private OnCountDownTimerActiveListener mListener;
    /**
     * Set by startTimer and cleared by cancelTimer or onFinish; isStarted reads it without
     * locking.
     */
    private boolean mIsStarted = false;

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public synchronized void setActionOnTick(BuilderAction action) {
        mActionOnTick = action;
    }

    public synchronized void setActionOnFinish(BuilderAction action) {
        mActionOnFinish = action;
    }

    public synchronized void releaseActions() {
        mActionOnTick = null;
        mActionOnFinish = null;
    }

    public void setOnCountDownTimerActiveListener(OnCountDownTimerActiveListener listener) {
        mListener = listener;
    }

    public void releaseOnCountDownTimerActiveListener() {
        mListener = null;
    }

    public void notifyStart() {
        // The listener is copied to a local so that a release between the null check and the call
        // cannot leave a null reference to call.
        final OnCountDownTimerActiveListener listener = mListener;
        if (listener != null) {
            listener.onCountDownTimerStart();
        }
    }

    public void notifyFinish() {
        final OnCountDownTimerActiveListener listener = mListener;
        if (listener != null) {
            listener.onCountDownTimerFinish();
        }
    }

    public synchronized void startTimer() {
        mIsStarted = true;
        notifyStart();
        super.start();
    }

    /**
     * Notifies finish unconditionally, even when the timer was never started.
     */
    public synchronized void cancelTimer() {
        mIsStarted = false;
        notifyFinish();
        super.cancel();
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The action is copied to a local so that releaseActions cannot null it between the check
        // and the call.
        final BuilderAction action = mActionOnTick;
        if (action != null) {
            action.action();
        }
    }

    @Override
    public void onFinish() {
        final BuilderAction action = mActionOnFinish;
        if (action != null) {
            action.action();
        }
        if (mIsStarted) {
            notifyFinish();
        }
        mIsStarted = false;
    }

    public interface OnCountDownTimerActiveListener {
        void onCountDownTimerStart();

        void onCountDownTimerFinish();
    }

    public interface BuilderAction {
        void action();
    }
}
