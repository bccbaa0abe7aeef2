/*
 * A FrameLayout that shows one adapter view at a time. The view slides in from the left as its
 * negative left margin is animated, and the previous view slides out and is removed when its
 * animation ends or is cancelled. Each new view reports the panel width and the displayed view
 * width to a size listener, together with whether the width stayed the same. The manager links
 * itself through setAdapterManager, and the panel then asks it for the pool adapter under the
 * remembered tag, so a tag set before the link still takes effect.
 */
package com.valsaren.android.in_car.hud.common.left_panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.valsaren.android.base.common.animation.SwitchAnimation;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;

public class HudInfoPanel extends FrameLayout{
    private OnHudInfoPanelSizeChangingListener mListener;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Listeners //////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public interface OnHudInfoPanelSizeChangingListener{
        /**
         * resultWidthNotChanged tells whether the last setView kept the same displayed width.
         */
        void onHudInfoPanelSizeChanging(int oldWidth, int newWidth, boolean resultWidthNotChanged);
    }

    /**
     * Setting the same listener again does nothing; a new listener immediately receives the
     * current displayed width as both old and new width.
     */
    public void setOnHudInfoPanelSizeChangedListener(OnHudInfoPanelSizeChangingListener listener) {
        if(mListener == listener){
            return;
        }

        mListener = listener;

        notifyOnHudInfoPanelSizeChanged(getResultWidth(), getResultWidth());
    }

    /**
     * The old width is stored before the listener is called. The listener also receives the flag
     * computed by the last setView.
     */
    private void notifyOnHudInfoPanelSizeChanged(int oldWidth, int newWidth) {
        mHudInfoPanelWidth = oldWidth;

        if(mListener != null){
            mListener.onHudInfoPanelSizeChanging(mHudInfoPanelWidth, newWidth, mResultSizeNotChanged);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Constructors ///////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public HudInfoPanel(Context context) {
        super(context);
        init();
    }

    public HudInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HudInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HudInfoPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Additional methods /////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    private void setSwitchAnimation(SwitchAnimation animation) {
        animation.setTargetView(this);
        mSwitchAnimation = animation;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Properties /////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    private SwitchAnimation mSwitchAnimation;

    private int mHudInfoPanelWidth = 0;

    private String mPoolAdapterTag;

    // prepare for case has to issue the listener but it was not changed
    private boolean mResultSizeNotChanged = false;

    /**
     * Builds a show animator from -1 to 0 and a hide animator from 0 to -1 on the
     * marginLeftPercentage property, wraps each in a set and stores the pair as this panel's
     * switch animation.
     */
    private void init(){
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "marginLeftPercentage", -1, 0);
        AnimationHelper.modifyDuration(showAnimator);
        AnimatorSet showAnimatorSet = new AnimatorSet();
        showAnimatorSet.play(showAnimator);

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, "marginLeftPercentage", 0, -1);
        AnimationHelper.modifyDuration(hideAnimator);
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.play(hideAnimator);

        setSwitchAnimation(new SwitchPropertyAnimation(showAnimatorSet, hideAnimatorSet));
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Manager methods ////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Reports the new panel width as the old value and the displayed view width as the new
        // value.
        notifyOnHudInfoPanelSizeChanged(w, getResultWidth());
    }

    /**
     * Pairs a displayed view with its width. ObjectAnimator drives this object's
     * marginLeftPercentage setter by name.
     */
    private class ViewContainer{
        int width; View view;

        public ViewContainer(View view, int width) {
            this.view = view;
            this.width = width;
        }

        void remove(){
            // Slides the view out from 0 to -1 of its width.
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, "marginLeftPercentage", 0, -1);
            AnimationHelper.modifyDuration(hideAnimator);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The view is removed on both end and cancel, so an interrupted slide never
                    // leaves a stale child.
                    HudInfoPanel.this.removeView(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    HudInfoPanel.this.removeView(view);
                }
            });
            hideAnimator.start();
        }

        void show(){
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "marginLeftPercentage", -1, 0);
            AnimationHelper.modifyDuration(showAnimator);
            showAnimator.start();
        }

        public void setMarginLeftPercentage(float percentage){
            Log.d(HudInfoPanel.class.getSimpleName(), "leftMarginPercentage: " + percentage);
            // Example: with width 300, a percentage of -0.5 gives margin -150 and -1 gives -300,
            // fully hidden.
            setMarginLeft((int)(width * percentage));
        }

        public void setMarginLeft(int marginLeft){
            Log.d(HudInfoPanel.class.getSimpleName(), "marginLeft: " + marginLeft);
            // The cast relies on the MarginLayoutParams that setView gives the view when adding
            // it.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(marginLeft, 0, 0, 0);

            view.setLayoutParams(layoutParams);
        }
    }

    private ViewContainer mDisplayedViewContainer;

    void setView(View v, int width) {
        // Computed before the container is replaced, so the check compares the previous displayed
        // width with the new one.
        mResultSizeNotChanged = getResultWidth() == width;

        if(v == null){
            // A null view slides the old one out with no size notification, and the displayed
            // width becomes 0.
            if (mDisplayedViewContainer != null){
                mDisplayedViewContainer.remove();
            }

            mDisplayedViewContainer = null;
            return;
        } else {
            ViewContainer oldView = mDisplayedViewContainer;

            // The new container is stored before the old one is removed, so getResultWidth already
            // returns the new width.
            mDisplayedViewContainer = new ViewContainer(v, width);

            if (oldView != null) {
                oldView.remove();
            }

            MarginLayoutParams marginLayoutParams = new MarginLayoutParams(width, LayoutParams.MATCH_PARENT);
            // Starts fully off-screen at -width, matching the start of the show animation.
            marginLayoutParams.setMargins(-width, 0,0,0);

            addView(v, marginLayoutParams);

            mDisplayedViewContainer.show();

            // Reports the current panel width and the new displayed width.
            notifyOnHudInfoPanelSizeChanged(getWidth(), getResultWidth());
        }
    }

    public int getResultWidth() {
        // 0 when no view is displayed.
        return mDisplayedViewContainer == null ? 0 : mDisplayedViewContainer.width;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////// Service stuff //////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public void setAdapterFromPoolByTag(String tag){
        // The tag is remembered so a manager linked later still applies it.
        mPoolAdapterTag = tag;

        if(mAdapterManager != null){
            mAdapterManager.setAdapterFromPool(mPoolAdapterTag);
        }
    }

    private HudInfoAdapterManager mAdapterManager;

    /**
     * Called by the manager when a panel is attached or detached.
     */
    void setAdapterManager(HudInfoAdapterManager manager){
        mAdapterManager = manager;

        // the manager is null when the panel is detached
        if(mAdapterManager != null){
            // A null tag makes the pool close its current element, and an unknown tag changes
            // nothing.
            mAdapterManager.setAdapterFromPool(mPoolAdapterTag);
        }
    }
}
