/*
 * Shows the next road's address and road number in a top bar that slides vertically by the top-bar
 * height when it is shown or hidden. The height is read from resources when the layout is created,
 * and the show and hide animators translate the view between minus that height and zero. Text
 * reaches the layout through the data-binding HudData, while these methods toggle the address and
 * pass the road number and its scheme on.
 */
package com.valsaren.android.in_car.hud.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;
import com.valsaren.android.databinding.ViewInCarRegularTopNextRoadInfoBinding;

import evtavo.ValsarenControl;

public class RegularTopNextRoadView extends BindingBaseView<ViewInCarRegularTopNextRoadInfoBinding> {
    /**
     * 300 ms passed through AnimationHelper.calculate and returned from getDurationAnimation for
     * the show and hide animators.
     */
    public static final int ANIMATION_DURATION = AnimationHelper.calculate(300);
    private TextView mAddressInfo;
    private RoadNumberView mRoadNumber;

    /**
     * Slide distance in pixels. It stays 0, so the animators do not move the view, until
     * onCreateView has run.
     */
    private int mHeight;

    public RegularTopNextRoadView(Context context) {
        super(context);
    }

    public RegularTopNextRoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularTopNextRoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RegularTopNextRoadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setHudData(HudData data) {
        getBinding().setHudData(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_regular_top_next_road_info;
    }

    @Override
    public void onCreateView(View view) {
        mHeight = getContext().getResources().getDimensionPixelSize(R.dimen.in_car_top_bar_height);

        mAddressInfo = view.findViewById(R.id.address_info);
        mRoadNumber = view.findViewById(R.id.road_number_next);
    }

    @Override
    public int getDurationAnimation() {
        return ANIMATION_DURATION;
    }

    /**
     * Slides from the resting position up by one bar height, moving the view above its top edge.
     * The property name "translationY" resolves to setTranslationY.
     */
    @Override
    public Animator animatorHide() {
        return ObjectAnimator.ofFloat(this, "translationY", 0, -mHeight);
    }

    /**
     * The reverse of animatorHide, from one bar height above back to rest.
     */
    @Override
    public Animator animatorShow() {
        return ObjectAnimator.ofFloat(this, "translationY", -mHeight, 0);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }

    /**
     * Only visibility is decided here. The string is tested for emptiness and not shown by this
     * method.
     */
    public void setAddressVisibility(String addressText) {
        if (TextUtils.isEmpty(addressText)) {
            mAddressInfo.setVisibility(GONE);
        } else {
            mAddressInfo.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike the bottom bar, these pass values on without checking for empty input or tracking
     * visibility.
     */
    public void setRouteNumber(String routeNumber) {
        mRoadNumber.setRoadNumberHud(routeNumber);
    }

    public void setRouteNumberScheme(ValsarenControl.RouteNumberScheme scheme) {
        mRoadNumber.setRoadNumberScheme(scheme);
    }
}
