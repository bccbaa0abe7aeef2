/*
 * Button-like view that animates a progress bar from 1 to 1000 over a configured duration, either
 * once (optionally clicking itself at the end) or repeating without end, and swaps between two
 * drawable pairs on every start and repeat. It can also show a countdown in place of its icon,
 * driven by an RxJava interval that clicks the view when the count runs out. Detaching records how
 * far the animation had run and whether auto-click was on, in static fields and shared
 * preferences. The next attach of any instance reads them back and seeks its new animation to that
 * point. init uses the icon and progress views, so onCreateView must already have bound them.
 */
package com.valsaren.android.regular.common.waiting_button;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.progress.Progress;
import com.valsaren.android.base.common.utils.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WaitingButton extends BaseView implements ValueAnimator.AnimatorListener, WaitingProgressBar.Callback {

    public static final String PREFS_PROGRESS_MODE = "WaitingButtonProgressMode";
    /**
     * Play time and auto-click flag are written on detach and read back on the next attach; -1 is
     * written as play time when the run had ended or been cancelled.
     */
    public static final String PREFS_PROGRESS_PLAYTIME = "WaitingButtonProgressPlayTime";
    public static final String PREFS_PROGRESS_AUTOCLICK = "WaitingButtonProgressAutoClick";
    public static final String PREFS_PROGRESS_TIMER = "WaitingButtonProgressTimer";
    public static final String PREFS_PROGRESS_TIMER_ACTIVE = "WaitingButtonProgressTimerActive";


    /**
     * Tells onSwitchingDrawable which drawable pair to apply next; it flips after each swap.
     */
    public enum Mode {
        Regular,
        Repeat
    }

    /**
     * Saving is set on detach of an unfinished run, Restoring exists only inside
     * onAttachedToWindow, and Canceled follows an end or cancel of the animation.
     */
    public enum State {
        Saving,
        Restoring,
        Default,
        Canceled
    }

    /**
     * Background (empty) and progress (filled) resource ids for one look; -1 means the XML
     * attribute was absent.
     */
    private class DrawableHolder {
        int empty;
        int filled;

        DrawableHolder(int empty, int filled) {
            this.empty = empty;
            this.filled = filled;
        }

        boolean isEmpty() {
            return empty == -1 || filled == -1;
        }
    }

    /**
     * Holds the countdown interval; cleared on pause, detach, error and when the count runs out.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    public WaitingProgressBar progress;
    public ImageView icon;
    private TextView timer;
    /**
     * Static, so it is shared by every WaitingButton: the value left by a detached instance
     * decides what the next attached one restores.
     */
    private static State state = State.Default;

    /**
     * Static copy of isCountDownTimerEnable taken on detach, telling the next attach to restart
     * the countdown; timerSeconds likewise carries the remaining count across instances.
     */
    private static boolean isSavedCountDownTimerEnable;
    private boolean isCountDownTimerEnable;
    private static boolean autoClick = false;
    private static long timerSeconds = 0L;
    private static long count = 0L;
    private static long currentAnimationTime = 0L;


    /**
     * Starts at Regular, so the first swap applies the regular pair.
     */
    public Mode currentMode = Mode.Regular;
    private int filledDrawable;
    private int emptyDrawable;
    private int filledDrawableRepeat;
    private int emptyDrawableRepeat;
    private DrawableHolder regular;
    private DrawableHolder repeat;
    private boolean isRevert;
    /**
     * Animator length in milliseconds from waitingDuration, default 0; it is read only when an
     * animator is built.
     */
    private int duration;

    public ValueAnimator currentAnimation;
    /**
     * Play time captured by pauseTimerButton and reapplied when updateTimerButton restarts the
     * animation.
     */
    private long currentAnimationPlayTime = 0;
    private boolean isAutoClick = false;
    private int iconDrawable;

    private SharedPreferences sharedPreferences;


    public WaitingButton(Context context) {
        super(context);
    }

    public WaitingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WaitingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public WaitingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    public void onCreateView(View view) {
        progress = (WaitingProgressBar) view.findViewById(R.id.waiting_progress);
        icon = (ImageView) view.findViewById(R.id.waiting_icon);
        timer = (TextView) view.findViewById(R.id.timer);


        // The progress bar stores its own progress in the same preferences, and this view is
        // registered as its save/restore callback.
        sharedPreferences = PreferencesUtils.createSharedPreferences(getContext());
        progress.setSharedPreferences(sharedPreferences);
        progress.setCurrentMode(currentMode);
        progress.setRestoredCallback(this);
    }

    public void init(AttributeSet attributeSet) {


        // Missing drawable attributes fall back to -1, which DrawableHolder.isEmpty treats as
        // unset; a missing icon falls back to 0.
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.WaitingButton);
        isRevert = a.getBoolean(R.styleable.WaitingButton_revert, false);
        emptyDrawable = a.getResourceId(R.styleable.WaitingButton_emptyDrawable, -1);
        filledDrawable = a.getResourceId(R.styleable.WaitingButton_filledDrawable, -1);
        emptyDrawableRepeat = a.getResourceId(R.styleable.WaitingButton_emptyDrawableRepeat, -1);
        filledDrawableRepeat = a.getResourceId(R.styleable.WaitingButton_filledDrawableRepeat, -1);
        duration = a.getInteger(R.styleable.WaitingButton_waitingDuration, 0);
        iconDrawable = a.getResourceId(R.styleable.WaitingButton_iconDrawable, 0);
        a.recycle();

        initDrawable();

        // Must follow the attribute reads, since the animator kind depends on isRevert and
        // isAutoClick and its length on duration.
        createAnimation();

        setIcon(iconDrawable);
    }

    public void enableTimerButton() {
        isCountDownTimerEnable = true;
        icon.setVisibility(GONE);
        timer.setVisibility(VISIBLE);

    }

    public void disableTimerButton() {
        isCountDownTimerEnable = false;
        icon.setVisibility(VISIBLE);
        timer.setVisibility(GONE);

    }


    /**
     * Each emission, the start item included, reaches onNext, which ignores the emitted value and
     * decrements timerSeconds. With 3: the text reads 3 then 2 at once, then 1, 0 and -1 at the 1,
     * 2 and 3 second ticks; at -1 the text is reset to 0 and a click is posted.
     */
    public void updateTimerButton(int seconds) {
        timerSeconds = seconds;

        // Clearing first keeps a single interval running when this is called again.
        if (subscription.hasSubscriptions()) subscription.clear();
        subscription.add(Observable.interval(1, TimeUnit.SECONDS)
                .startWith(Observable.just(timerSeconds)
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(e -> ViewUtils.setViewText(timer, Long.toString(timerSeconds))))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   subscription.clear();
                                   LOG.D("WaitButton", "error");
                               }

                               @Override
                               public void onNext(Long secondsLeft) {
                                   secondsLeft = timerSeconds - 1;
                                   LOG.D("WaitButton", Long.toString(secondsLeft) + " seconds left");
                                   ViewUtils.setViewText(timer, Long.toString(secondsLeft));
                                   timerSeconds = secondsLeft;
                                   // Stopping at -1 rather than 0 leaves 0 on screen for a full
                                   // tick before the click, since both texts are set in the same
                                   // callback.
                                   if (secondsLeft <= -1) {
                                       subscription.clear();
                                       ViewUtils.setViewText(timer, Long.toString(0));
                                       // Posted so the click runs after this callback, from the
                                       // view's message queue.
                                       WaitingButton.this.post(WaitingButton.this::performClick);
                                   }

                               }
                           }
                ));
        // Resumes an animation stopped by pauseTimerButton: starting fires onAnimationStart
        // (drawable swap, state Default), then the saved play time seeks it back.
        if(currentAnimation != null && !currentAnimation.isStarted()) {
            startAnimation();
            currentAnimation.setCurrentPlayTime(currentAnimationPlayTime);
        }
    }

    public void pauseTimerButton() {
        // timerSeconds is left as it is, so it still holds the remaining count when the countdown
        // is restarted.
        subscription.clear();
        if (currentAnimation != null) {
            // Captured before cancel, which fires onAnimationCancel and sets state to Canceled.
            currentAnimationPlayTime = currentAnimation.getCurrentPlayTime();
            currentAnimation.cancel();
        }
    }


    public void setIcon(int iconDrawable) {
        icon.setImageDrawable(ContextCompat.getDrawable(getContext(), iconDrawable));
    }

    public void setAutoClick(boolean isAutoClick) {
        this.isAutoClick = isAutoClick;
    }

    /**
     * Like setAutoClick, this changes which animator kind is built only at the next
     * createAnimation call.
     */
    public void setRevert(boolean isRevert) {
        this.isRevert = isRevert;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        onSwitchingDrawable();

        state = State.Default;
    }

    /**
     * The one-shot animator ends on its own; Canceled here makes the next detach reset the saved
     * values instead of storing a play time.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        state = State.Canceled;
        if (isAutoClick) {
            // Posted so the click runs after the animator has finished dispatching to its
            // listeners.
            post(this::performClick);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        state = State.Canceled;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // With the repeating animator each cycle alternates between the regular and repeat pairs.
        onSwitchingDrawable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_waiting_button;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LOG.D("WaitButton", "Attach");
        // Rebuilds the animator dropped by the last detach; regular is null until init has run, so
        // a view made with the one-argument constructor gets none.
        if (currentAnimation == null && regular != null)
            createAnimation();
        // Starting fires onAnimationStart, which resets state, so the attach-time state is kept.
        State attachState = state;
        startAnimation();
        state = attachState;
        // An ended or cancelled run is not resumed; the freshly started animation plays from the
        // beginning.
        if (state == State.Canceled) {
            state = State.Default;
        }
        // The last detach left an unfinished run: resume it from the stored play time.
        if (state == State.Saving) {
            state = State.Restoring;
        }
        if (state == State.Restoring) {
            long playTime = sharedPreferences.getLong(PREFS_PROGRESS_PLAYTIME, -1L);
            // Read after the animator was built, so it affects the end-of-run click and the
            // drawable swap below but not whether the animator repeats.
            isAutoClick = sharedPreferences.getBoolean(PREFS_PROGRESS_AUTOCLICK, isAutoClick);
            currentAnimation.setCurrentPlayTime(playTime);
            if(isSavedCountDownTimerEnable && state == State.Restoring){
                enableTimerButton();
                updateTimerButton((int) timerSeconds);
                isSavedCountDownTimerEnable = false;
            }
            // A second swap after the one done by startAnimation, made unless auto-click is on
            // without revert; two swaps bring currentMode back to its value before the start.
            if (!isAutoClick || isRevert) {
                onSwitchingDrawable();
            }
            state = State.Default;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        LOG.D("WaitButton", "Detach");
        // Read before finishAnimation, which nulls the animator; -1 if there was none.
        long playTime = currentAnimation != null ? currentAnimation.getCurrentPlayTime() : -1;
        // finishAnimation removes the listeners before cancelling, so state is not turned into
        // Canceled here and still reflects the run.
        finishAnimation();
        // Default means the last run neither ended nor was cancelled, so its progress is kept for
        // the next attach.
        if(state == State.Default){
            state = State.Saving;
            isSavedCountDownTimerEnable = isCountDownTimerEnable;
            // commit() writes before returning, so an attach that follows at once reads the new
            // values.
            sharedPreferences.edit().putBoolean(PREFS_PROGRESS_AUTOCLICK, isAutoClick)
                    .putLong(PREFS_PROGRESS_PLAYTIME, playTime).commit();
        }else{
            isSavedCountDownTimerEnable = false;
            sharedPreferences.edit().putBoolean(PREFS_PROGRESS_AUTOCLICK, false)
                    .putLong(PREFS_PROGRESS_PLAYTIME, -1).commit();
        }
        subscription.clear();
    }

    @Override
    public void onSaving() {

    }

    @Override
    public void onRestored() {

    }

    /**
     * Changes only the field; an existing animator keeps its old length until createAnimation runs
     * again.
     */
    public void setDuration(Progress progress) {
        duration = progress.getAnimationTime().value;
    }

    /**
     * One-shot when auto-click is on or revert is off; repeating only for revert without
     * auto-click.
     */
    public void createAnimation() {
        if (currentAnimation != null)
            finishAnimation();
        if (isAutoClick || !isRevert) {
            currentAnimation = createEndedAnimation();
        } else {
            currentAnimation = createInfinityAnimation();
        }
        currentAnimation.addListener(this);
    }

    protected void initDrawable() {
        regular = new DrawableHolder(emptyDrawable, filledDrawable);
        repeat = new DrawableHolder(emptyDrawableRepeat, filledDrawableRepeat);
    }

    protected void onSwitchingDrawable() {

        // If either pair lacks a resource, the progress drawable is removed instead of swapping.
        if (regular.isEmpty() || repeat.isEmpty()) {
            progress.clearAnimation();
            progress.setProgressDrawable(null);
            return;
        }

        // Regular mode shows the regular pair and flips to Repeat, so the next start or repeat
        // shows the repeat pair, and back again.
        if (currentMode == Mode.Regular) {
            progress.setBackgroundResource(regular.empty);
            progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), regular.filled));
            currentMode = Mode.Repeat;
        } else {
            progress.setBackgroundResource(repeat.empty);
            progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), repeat.filled));
            currentMode = Mode.Regular;
        }
    }

    private ValueAnimator createInfinityAnimation() {
        // The start value 1 matters to WaitingProgressBar, which skips saving a progress of
        // exactly 1.
        ValueAnimator animator = ObjectAnimator.ofInt(progress, "progress", 1, 1000);
        animator.setInterpolator(new LinearInterpolator());
        AnimationHelper.modifyDuration(animator);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    private ValueAnimator createEndedAnimation() {
        final ValueAnimator animator = ObjectAnimator.ofInt(progress, "progress", 1, 1000);
        animator.setInterpolator(new LinearInterpolator());
        AnimationHelper.modifyDuration(animator);
        animator.setDuration(duration);
        // Runs once, so onAnimationEnd fires and can auto-click.
        animator.setRepeatCount(0);
        return animator;
    }

    private void startAnimation() {
        if (currentAnimation != null)
            currentAnimation.start();
    }

    /**
     * Dropping repeats and listeners before cancel keeps the cancel silent: no state change and no
     * auto-click.
     */
    private void finishAnimation() {
        if (currentAnimation != null) {
            currentAnimation.setRepeatCount(0);
            currentAnimation.removeAllListeners();
            currentAnimation.removeAllUpdateListeners();
            currentAnimation.cancel();
            currentAnimation = null;
        }

        if (progress != null)
            progress.clearAnimation();
    }


}
