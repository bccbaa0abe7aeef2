/*
 * A lazily created singleton that runs one one-shot countdown whose length and unit come from
 * Progress.RouteOverviewAutoApplyRoute. startTimer only sets isNeedStartTimer. start schedules a
 * timer only when that flag is set and the composite subscription holds no pending timer, so a
 * second timer is not added while one is pending. When the timer fires on the main thread, the
 * callback runs if one is set and both flags reset. On completion the subscription is cleared, so
 * a later start can schedule again. stopTimer cancels any pending timer and drops the request.
 */
package com.valsaren.android.base.map.route;

import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.progress.Progress;
import com.valsaren.android.base.common.progress.ProgressTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

// Notifies the callback once the auto-apply timer elapses
public class AutoApplyRoute {

    private static final String TAG = "AutoApplyRoute";
    private static AutoApplyRoute sInstance;

    public static AutoApplyRoute getInstance() {
        if (sInstance == null) {
            sInstance = new AutoApplyRoute();
        }
        return sInstance;
    }

    private Callback callback;
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * The delay is read once, when the singleton is constructed.
     */
    private final ProgressTime time = Progress.RouteOverviewAutoApplyRoute.getTime();

    private boolean isNeedStartTimer = false;
    private boolean isTimerStarted = false;

    public AutoApplyRoute setCallback(Callback callback) {
        this.callback = callback;

        return this;
    }

    public void startTimer() {
        isNeedStartTimer = true;
    }

    public void updateSpeed(int speed) {
    }

    public void stopTimer() {
        // Logs only when a timer was actually pending.
        if (subscription.hasSubscriptions()) {
            LOG.D(TAG, "Timer released");
        }

        isNeedStartTimer = false;

        // Clearing unsubscribes the pending timer, so its callback will not run.
        subscription.clear();
    }

    private void start() {
        if (subscription.hasSubscriptions()) {
            return;
        }

        if (!isNeedStartTimer) {
            return;
        }

        LOG.D(TAG, "Timer started");
        isTimerStarted = true;

        // Observable.timer emits a single value after the delay and then completes, so doOnNext
        // runs once per scheduled timer.
        subscription.add(Observable.timer(time.value, time.unit)
                                   .subscribeOn(Schedulers.computation())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doOnNext(new Action1<Long>() {
                                       @Override
                                       public void call(Long tick) {
                                           // The flags are reset even when no callback is set.
                                           if (AutoApplyRoute.this.callback != null) {
                                               AutoApplyRoute.this.callback.onAutoApplyingRoute();
                                           }

                                           isNeedStartTimer = false;
                                           isTimerStarted = false;
                                       }
                                   })
                                   .doOnCompleted(new Action0() {
                                       @Override
                                       public void call() {
                                           LOG.D(TAG, "Timer finished");
                                           subscription.clear();
                                       }
                                   })
                                   .subscribe());
    }

    public interface Callback {
        void onAutoApplyingRoute();
    }

}
