/*
 * Slide-in panel for a safety camera alert, bound to HUD data and HUD mode info through data
 * binding, with a close button that passes clicks to the listener. openAlert sets isOpened before
 * show() and closeAlert clears it after gone(), so any setViewVisibility call made during those
 * calls is still forwarded. At all other times, setViewVisibility ignores requests while the panel
 * is closed. The show and hide animators slide the view along Y between an offset of its
 * configured height and zero, over ANIMATION_DURATION.
 */
package com.valsaren.android.base.hud.safety_cam;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.databinding.InCarViewSafetyCameraAlertBinding;

public class SafetyCameraAlertViewInCar extends BindingBaseView<InCarViewSafetyCameraAlertBinding> {

    /**
     * Taken from the binding in onCreateView; null until then.
     */
    private SafetyCameraSpeedLimitLabel mSafetyCamLabel;
    private OnSafetyCameraClickedListener mListener;

    /**
     * Animation duration
     */
    public static final int ANIMATION_DURATION = AnimationHelper.calculate(300);
    private boolean isOpened = false;
    private int mHeight;

    public SafetyCameraAlertViewInCar(Context context) {
        super(context);
    }

    public SafetyCameraAlertViewInCar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafetyCameraAlertViewInCar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafetyCameraAlertViewInCar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Open safety camera alert popup with animation
     */
    public void openAlert() {
        isOpened = true;
        show();
    }

    /**
     * Close safety camera alert popup with animation
     */
    public void closeAlert() {
        gone();
        isOpened = false;
    }

    @Override
    public void onCreateView(View view) {
        mSafetyCamLabel = getBinding().speedCamLabel;
        getBinding().closeCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCloseClicked();
            }
        });
        // Read once when the view is created; both animators use it as the off-screen Y offset in
        // pixels.
        mHeight = getContext().getResources().getDimensionPixelSize(R.dimen.in_car_safety_camera_height);
    }

    @Override
    public int getLayoutId() {
        return R.layout.in_car_view_safety_camera_alert;
    }

    public void setHudData(HudData hudData) {
        getBinding().setHudData(hudData);
    }

    public void setHudModeInfo(HudModeInfo hudModeInfo) {
        getBinding().setHudModeInfo(hudModeInfo);
    }

    public void setOnSafetyCameraClickedListener(OnSafetyCameraClickedListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyCloseClicked() {
        if (mListener == null) {
            return;
        }
        mListener.onCloseCameraClicked();
    }

    /**
     * Visibility changes requested while the alert is closed are dropped, so only openAlert can
     * reveal the panel.
     */
    @Override
    public void setViewVisibility(int visibility) {
        if (isOpened) {
            super.setViewVisibility(visibility);
        }
    }

    @Override
    public int getDurationAnimation() {
        return ANIMATION_DURATION;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }

    @Override
    public Animator animatorHide() {
        // Hiding slides the view down from its resting place by mHeight pixels; animatorShow runs
        // the same path in reverse.
        return ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0f, mHeight);
    }

    @Override
    public Animator animatorShow() {
        return ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, mHeight, 0.0f);
    }

    public interface OnSafetyCameraClickedListener {
        void onCloseCameraClicked();
    }

}
