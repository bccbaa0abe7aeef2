/*
 * Draws an on/off switch from two circle-and-line pairs inside a layout that slides sideways.
 * setAnimationPercentage renders any point between off (0) and on (1). Both ObjectAnimators drive
 * it through the property name animationPercentage, which ObjectAnimator resolves to that setter.
 * onCreateView must run before the other methods, because it binds the child views, reads the
 * slide distance and builds the animators.
 */
package com.rentanex.android.navmiiviews.views.in_car.preferences;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.views.base.BaseView;

public class SwitchView extends BaseView {
    private View mCircleOff;
    private View mLineOff;
    private View mCircleOn;
    private View mLineOn;
    private ViewGroup mCircleLayout;
    private int mSwitchOffsetSize;
    private Animator mCheckFalseAnimator;
    private Animator mCheckTrueAnimator;
    private boolean mCheckState;

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context) {
        super(context);
    }

    @Override
    public void onCreateView(View view) {
        mCircleLayout = (ViewGroup) view.findViewById(R.id.circles_layout);
        mCircleOff = view.findViewById(R.id.circle_off);
        mCircleOn = view.findViewById(R.id.circle_on);
        mLineOff = view.findViewById(R.id.line_off);
        mLineOn = view.findViewById(R.id.line_on);
        mSwitchOffsetSize = getResources().getDimensionPixelSize(R.dimen.switch_offset_size);
        mCheckFalseAnimator = ObjectAnimator.ofFloat(this, "animationPercentage", 1.0f, 0.0f);
        AnimationHelper.modifyDuration(mCheckFalseAnimator);
        mCheckTrueAnimator = ObjectAnimator.ofFloat(this, "animationPercentage", 0.0f, 1.0f);
        AnimationHelper.modifyDuration(mCheckTrueAnimator);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_switch;
    }

    /**
     * At progress p, the circles layout sits p * mSwitchOffsetSize pixels to the right, and the on
     * pair fades in as the off pair fades out. With an offset of 40 px, p = 0.25 gives x = 10, on
     * alpha 0.25 and off alpha 0.75.
     */
    public void setAnimationPercentage(float progress) {
        mCircleLayout.setX(mSwitchOffsetSize * progress);
        mCircleOn.setAlpha(progress);
        mLineOn.setAlpha(progress);
        mCircleOff.setAlpha(1 - progress);
        mLineOff.setAlpha(1 - progress);
    }

    public void setCheckState(boolean mCheckState) {
        this.mCheckState = mCheckState;
        if (mCheckState) {
            // Each animator runs over its whole range from its fixed start value, whatever
            // position the switch is in now.
            mCheckTrueAnimator.start();
        } else {
            mCheckFalseAnimator.start();
        }
    }

    public void setCheckStateWithoutAnimation(boolean mCheckState) {
        this.mCheckState = mCheckState;
        // Jumps straight to the end position with no animator involved, as
        // CheckBoxPreferenceView's reset uses it.
        setAnimationPercentage(this.mCheckState ? 1.0f : 0.0f);
    }
}
