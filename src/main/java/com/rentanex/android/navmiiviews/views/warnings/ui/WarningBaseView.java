/*
 * Base for in-car warning views that appear on demand and dismiss themselves after a timeout.
 * openWarning shows the view if it is not already showing and arms a 5-second dismissal on a
 * lazily created handler. closeWarning cancels that timer and posts the dismissal at once. Both
 * use one cached runnable that calls gone(), so removing it cancels any pending dismissal. The
 * isShown flag follows the shown, hidden and gone callbacks. Subclasses can blink child views with
 * the fade animation loaded in onCreateView.
 */
package com.rentanex.android.navmiiviews.views.warnings.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.views.base.BaseView;

import java.lang.ref.WeakReference;

public abstract class WarningBaseView extends BaseView {

    public static final int ANIMATION_DURATION = 300;

    protected Runnable mRunnable;
    protected WarningHandler mHandler;
    protected Animation mBlinkingAnimation;

    public WarningBaseView(Context context) {
        super(context);
    }

    public WarningBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarningBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WarningBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View root) {
        mBlinkingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_repeated);
        AnimationHelper.modifyDuration(mBlinkingAnimation);
    }

    public void openWarning() {
        // Cancelling first makes repeated calls restart the countdown instead of stacking it; e.g.
        // calls at 0 s and 3 s lead to one dismissal at 8 s.
        if (mHandler != null)
            mHandler.removeCallbacks(getRunnable());
        getWarningHandler().postDelayed(getRunnable(), 5000L);
        if (isShown) {
            return;
        }
        show();
    }

    public void closeWarning() {
        if (mHandler != null)
            mHandler.removeCallbacks(getRunnable());
        // Posting instead of calling gone() directly runs the dismissal on the handler's thread,
        // after the current message has finished.
        getWarningHandler().post(getRunnable());
    }

    protected void startElementBlinking(View view) {

        view.startAnimation(mBlinkingAnimation);
    }

    protected void stopElementBlinking(View view) {

        mBlinkingAnimation.cancel();
        view.clearAnimation();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        isShown = false;
    }

    @Override
    protected void onGone() {
        super.onGone();
        isShown = false;
    }

    /**
     * Stops a second show() while the view is visible; openWarning still re-arms the timer in that
     * case.
     */
    private boolean isShown = false;

    @Override
    protected void onShown() {
        super.onShown();
        isShown = true;
    }

    private WarningHandler getWarningHandler() {

        if (mHandler == null)
            mHandler = new WarningHandler(this);
        return mHandler;
    }

    protected Runnable getRunnable() {

        // A single cached instance is required because removeCallbacks matches the runnable by
        // identity.
        if (mRunnable == null)
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    WarningBaseView.this.gone();
                }
            };
        return mRunnable;
    }

    @Override
    public int getDurationAnimation() {
        return ANIMATION_DURATION;
    }

    private static class WarningHandler extends Handler {
        private final WeakReference<WarningBaseView> mWarningView;

        public WarningHandler(WarningBaseView warningView) {
            super();
            mWarningView = new WeakReference<>(warningView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWarningView.get() != null) {
                msg.getCallback().run();
            }
        }
    }
}
