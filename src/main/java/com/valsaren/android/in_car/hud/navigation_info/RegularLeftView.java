/*
 * Inflates the left bar layout and toggles its HudData between time and distance display. A shared
 * timer taken in onCreateView is started and bound as listener while the view is attached, then
 * stopped and unbound on detach. Each timer tick calls onTimerChanged, which flips the show-time
 * flag on the bound HudData. A tap on the switcher restarts the timer and flips the display at
 * once, while a tap elsewhere on the root goes to the registered click listener.
 */
package com.valsaren.android.in_car.hud.navigation_info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.databinding.ViewInCarRegularLeftBarBinding;
import com.valsaren.android.regular.hud.navigation_info.regular.RegularTopNavigationBarTimer;
import com.valsaren.android.regular.hud.navigation_info.regular.RegularTopNavigationBarTimerProvider;

public class RegularLeftView extends BindingBaseView<ViewInCarRegularLeftBarBinding> implements RegularTopNavigationBarTimer.TimerRegularTopBarListener {

    public static final String TAG = RegularLeftView.class.getSimpleName();

    private RegularTopNavigationBarTimer mTimer;

    private OnLeftRegularBarClickListener mRegularLeftBarClickListener;


    public RegularLeftView(Context context) {
        super(context);
    }

    public RegularLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RegularLeftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_regular_left_bar;
    }

    @Override
    public void onCreateView(View v) {
        // The timer comes from the provider's getInstance; onAttachedToWindow and the switcher
        // click both dereference it, so they depend on this having run first.
        mTimer = RegularTopNavigationBarTimerProvider.getInstance();
        // A tap on the switcher calls start on the timer and then flips the display right away
        // instead of waiting for the next tick.
        getBinding().inCarRegularLeftSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimer.start();
                onTimerChanged();
            }
        });
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick();
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached and cleared on detach, so the shared
        // timer does not call back into a detached view.
        mTimer.start();
        mTimer.setOnTimerChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimer.stop();
        mTimer.setOnTimerChangedListener(null);
    }

    public void setHudData(HudData hudData) {
        getBinding().setHudData(hudData);
    }

    public void setRegularLeftBarClickListener(OnLeftRegularBarClickListener regularLeftBarClickListener) {
        mRegularLeftBarClickListener = regularLeftBarClickListener;
    }

    public void notifyClick() {
        if (mRegularLeftBarClickListener != null) {
            mRegularLeftBarClickListener.onLeftRegularBarClick();
        }
    }

    @Override
    public void onTimerChanged() {
        // Reads the data that setHudData stored in the binding, so setHudData must have been
        // called before the first tick or tap; flipping its flag is what changes the displayed
        // value.
        HudData data = getBinding().getHudData();
        data.setShowTime(!data.getShowTime());
    }

    public interface OnLeftRegularBarClickListener {
        void onLeftRegularBarClick();
    }
}
