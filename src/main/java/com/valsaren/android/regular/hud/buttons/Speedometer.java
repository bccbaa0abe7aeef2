/*
 * Shows a speed value and a unit as two texts over a HudButton background. onCreateView binds the
 * views, forwards the button's touch-ups to the optional OnSpeedometerClickListener, and gives the
 * button scale animators built from its own multiplier and durations. Those animators target this
 * whole view, so the texts scale with the background. setSpeed splits a value-and-unit pair into
 * the two setters, which skip strings equal to the last ones shown. The setters dereference the
 * text views, so they need onCreateView to have run first.
 */
package com.valsaren.android.regular.hud.buttons;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.hud_button.HudButton;
import com.valsaren.android.R;

public class Speedometer extends BaseView {

    private HudButton mButton;

    private TextView mSpeedUnit;
    private TextView mSpeedValue;

    private OnSpeedometerClickListener mOnSpeedometerClickListener;

    /**
     * Last strings shown; starting at "" means a first set to "" leaves the text view untouched.
     */
    String mSpeed = "";
    String mUnit = "";

    public Speedometer(Context context) {
        super(context);
    }

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Speedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Speedometer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mSpeedUnit = (TextView) view.findViewById(R.id.speed_unit);
        mSpeedValue = (TextView) view.findViewById(R.id.speed_value);

        mButton = (HudButton) view.findViewById(R.id.back_speedometer);
        mButton.setOnTouchUpListener(new HudButton.OnTouchUpListener() {
            @Override
            public void onTouchUp(View view, long idAction) {
                notifyOnTouchUpSpeedometer();
            }
        });

        mButton.setAnimationTouchDown(animationTouchDown());
        mButton.setAnimationTouchUp(animationTouchUp());
    }

    /**
     * Returns null until mButton is bound; onCreateView calls it only after binding, so the button
     * gets a real animator there.
     */
    protected ObjectAnimator animationTouchUp() {
        if (mButton == null) {
            return null;
        }
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        objectAnimator.setDuration(mButton.getAnimationDurationActionUp());
        return objectAnimator;
    }

    protected ObjectAnimator animationTouchDown() {
        if (mButton == null) {
            return null;
        }
        // Scales to the button's multiplier; a multiplier of 0.9 shrinks the view to 90%, and
        // animationTouchUp brings it back to 1.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", mButton.getMultiplierSizeActionDown()),
                PropertyValuesHolder.ofFloat("scaleY", mButton.getMultiplierSizeActionDown()));
        objectAnimator.setDuration(mButton.getAnimationDurationActionDown());
        return objectAnimator;
    }

    public void setSpeed(String[] value) {
        // Needs at least two elements: {"42", "km/h"} sets the value to 42 and the unit to km/h,
        // extra elements are ignored, and null or shorter arrays change nothing.
        if (value != null && value.length > 1) {
            setSpeedValue(value[0]);
            setSpeedUnit(value[1]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_speedometer_hud_button;
    }

    public interface OnSpeedometerClickListener {
        void OnSpeedometerClick();
    }

    public void setSpeedValue(String value) {
        // TextUtils.equals treats two nulls as equal but null and "" as different, so a null can
        // still replace "".
        if (TextUtils.equals(mSpeed, value)) {
            return;
        }
        mSpeed = value;
        mSpeedValue.setText(value);
    }

    public void setSpeedUnit(String value) {
        if (TextUtils.equals(mUnit, value)) {
            return;
        }
        mUnit = value;
        mSpeedUnit.setText(value);
    }

    public void setOnSpeedometerClickListener(OnSpeedometerClickListener listener) {
        mOnSpeedometerClickListener = listener;
    }

    public void notifyOnTouchUpSpeedometer() {
        // Touch-ups without a listener are dropped.
        if (mOnSpeedometerClickListener == null) return;
        mOnSpeedometerClickListener.OnSpeedometerClick();
    }
}
