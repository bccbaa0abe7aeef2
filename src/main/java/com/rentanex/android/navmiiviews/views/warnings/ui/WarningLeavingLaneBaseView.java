/*
 * Lane-departure warning that slides in sideways from the side of the departure, shows a left or
 * right lane drawing, and blinks an exclamation image while shown. setIsLeft picks the side. It
 * swaps the drawing, rebuilds both animators for the matching direction and moves the content to
 * that edge. The slide distance is the in_car_warning_size dimension read in onCreateView. Tapping
 * the content closes the warning at once.
 */
package com.rentanex.android.navmiiviews.views.warnings.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;

public class WarningLeavingLaneBaseView extends WarningBaseView {

    private ImageView mExclamationImage;
    private ImageView mLeavingLaneImage;
    private FrameLayout mContent;
    private int mWidth;

    /**
     * The side defaults to right until setIsLeft(true) is called.
     */
    private boolean isLeft = false;
    /**
     * Forces the first setIsLeft call to apply even when it matches the default right side.
     */
    private boolean isFirstRun = true;

    public WarningLeavingLaneBaseView(Context context) {
        super(context);
    }

    public WarningLeavingLaneBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarningLeavingLaneBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WarningLeavingLaneBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public Animator animatorHide() {
        ObjectAnimator animator;
        if (isLeft) {
            // Left exits to the left; e.g. with a 120 px size translationX goes from 0 to -120,
            // and the right side goes from 0 to 120 instead.
            animator = ObjectAnimator.ofFloat(this, "translationX", 0, -mWidth);
        } else {
            animator = ObjectAnimator.ofFloat(this, "translationX", 0, mWidth);
        }
        AnimationHelper.modifyDuration(animator);
        return animator;
    }

    @Override
    public Animator animatorShow() {
        ObjectAnimator animator;
        if (isLeft) {
            // The view enters from the side it would exit to and ends at translationX 0.
            animator = ObjectAnimator.ofFloat(this, "translationX", -mWidth, 0);
        } else {
            animator = ObjectAnimator.ofFloat(this, "translationX", mWidth, 0);
        }
        AnimationHelper.modifyDuration(animator);
        return animator;
    }

    @Override
    public void onCreateView(View root) {
        super.onCreateView(root);
        mLeavingLaneImage = (ImageView) root.findViewById(R.id.warning_leaving_lane_image);
        mExclamationImage = (ImageView) root.findViewById(R.id.warning_leaving_lane_exclamation);
        mContent = (FrameLayout) root.findViewById(R.id.contentLayout);

        mWidth = getContext().getResources()
                .getDimensionPixelSize(R.dimen.in_car_warning_size);

        mContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the 5-second timer and dismisses the warning immediately through the
                // base class.
                closeWarning();
            }
        });
    }

    /**
     * Must run after onCreateView, because it touches the image and content views found there.
     */
    public void setIsLeft(boolean isLeft) {

        // If the side is unchanged after the first call, the drawable, animators and gravity are
        // already correct.
        if (this.isLeft == isLeft && !isFirstRun) return;

        isFirstRun = false;
        this.isLeft = isLeft;
        if (isLeft) {
            mLeavingLaneImage.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.in_car_leaving_the_lane_left)
            );
        } else {
            mLeavingLaneImage.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.in_car_leaving_the_lane_right)
            );
        }
        // The animators fix their direction when they are built, so both are rebuilt after isLeft
        // changes.
        setAnimatorHide(animatorHide());
        setAnimatorShow(animatorShow());
        setContentGravity(isLeft);
    }

    public void setContentGravity(boolean left) {

        // The cast requires mContent's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // Pins the content to the edge it slides in from.
        params.gravity = left ? Gravity.LEFT : Gravity.RIGHT;
        mContent.setLayoutParams(params);
    }

    @Override
    protected void onShown() {
        super.onShown();
        startElementBlinking(mExclamationImage);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        stopElementBlinking(mExclamationImage);
    }

    @Override
    protected void onGone() {
        super.onGone();
        stopElementBlinking(mExclamationImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_warning_leaving_lane;
    }
}
