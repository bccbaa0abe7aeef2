/*
 * Collision warning that slides down into place from above, slides back up when hidden, and blinks
 * an arrows image while it is shown. The slide distance is the in_car_warning_size dimension read
 * in onCreateView. Blinking starts in onShown and stops in onHidden and onGone.
 */
package com.rentanex.android.navmiiviews.views.warnings.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;

public class WarningCollisionBaseView extends WarningBaseView {

    private ImageView mArrowsImage;
    /**
     * Read in onCreateView, so animators built before that call slide by 0 pixels.
     */
    private int mHeight;

    public WarningCollisionBaseView(Context context) {
        super(context);
    }

    public WarningCollisionBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarningCollisionBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WarningCollisionBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View root) {
        super.onCreateView(root);
        mArrowsImage = (ImageView) root.findViewById(R.id.warning_arrows);
        mHeight = getContext().getResources()
                .getDimensionPixelSize(R.dimen.in_car_warning_size);
    }

    @Override
    public void setTranslationY(float y) {
        super.setTranslationY(y);
    }

    @Override
    public Animator animatorHide() {
        // Slides up by the warning size; e.g. with a 120 px size, translationY goes from 0 to
        // -120.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -mHeight);
        AnimationHelper.modifyDuration(animator);
        return animator;
    }

    @Override
    public Animator animatorShow() {
        // Mirror of animatorHide: the view starts mHeight pixels above its place and settles at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -mHeight, 0);
        AnimationHelper.modifyDuration(animator);
        return animator;
    }


    @Override
    protected void onShown() {
        super.onShown();
        startElementBlinking(mArrowsImage);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Blinking is stopped in both onHidden and onGone because either callback can end the
        // visible state.
        stopElementBlinking(mArrowsImage);
    }

    @Override
    protected void onGone() {
        super.onGone();
        stopElementBlinking(mArrowsImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_warning_collision;
    }

    @Deprecated
    public void setWarningText(String warningText) {
    }
}
