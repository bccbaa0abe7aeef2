/*
 * Shows a compass arrow whose angle is pushed in through setArrowRotation, and keeps the view
 * visible only while it is allowed on screen and the angle is not exactly zero. The HudSwitcher
 * callbacks onShowItem and onHideItem drive that permission through setExistOnScreen. An angle of
 * zero hides the view only after a 1500 ms Timer whose task posts back to the view's thread, while
 * any other angle shows it at once and cancels a pending timer. A touch-up on the background
 * button passes through northMapRotationClick, onNorthMapRotationClickListener and
 * notifyOnNorthMapRotationClick to the optional OnCompassClickListener.
 */
package com.valsaren.android.regular.hud.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.hud_button.HudButton;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.HudSwitcher;

import java.util.Timer;
import java.util.TimerTask;

public class CompassHudButton extends BaseView implements HudButton.OnTouchUpListener, HudSwitcher.ItemSwitcher {
    private ImageView compassArrow;
    private HudButton compassBackground;
    /**
     * Last applied angle; it starts at 0f, so the compass starts out counting as pointing north.
     */
    private float rotation;
    private boolean existOnScreen;
    private OnCompassClickListener compassClickListener;
    /**
     * Delay in milliseconds between reaching north and the animated hide.
     */
    private static final int ZERO_ROTATION_TIMER_PERIOD = 1500;
    /**
     * Holds the pending north-hide task; it is null once cancelled, and a new Timer is made for
     * each north arrival.
     */
    private Timer mZeroRotationTimer = new Timer();
    /**
     * Makes the first real angle change set visibility without animation.
     */
    private boolean firstRun = true;

    public CompassHudButton(Context context) {
        super(context);
        initAttrs(null);
    }

    public CompassHudButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CompassHudButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public CompassHudButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    public void setOnCompassClickListener(OnCompassClickListener compassClickListener) {
        this.compassClickListener = compassClickListener;
    }

    protected void notifyOnNorthMapRotationClick() {
        if (compassClickListener != null) {
            compassClickListener.onCompassClick();
        }
    }

    private void northMapRotationClick() {
        onNorthMapRotationClickListener();
    }

    protected void onNorthMapRotationClickListener() {
        notifyOnNorthMapRotationClick();
    }

    /**
     * Calls the setters, so it relies on compassArrow and compassBackground already being bound by
     * onCreateView when a constructor runs it.
     */
    @Override
    protected void initAttrs(AttributeSet attrs) {
        // -1 means the attribute is absent and the current drawable is kept.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CompassHudButton);

        final int backgroundRes = typedArray.getResourceId(R.styleable.CompassHudButton_compassBackground, -1);
        if (backgroundRes != -1) {
            setCompassBackground(backgroundRes);
        }

        final int arrowRes = typedArray.getResourceId(R.styleable.CompassHudButton_arrowDrawable, -1);
        if (arrowRes != -1) {
            setArrowDrawable(arrowRes);
        }
        typedArray.recycle();
    }

    public void setCompassBackground(int drawableRes) {
        compassBackground.setBackgroundResource(drawableRes);
    }

    public void setArrowDrawable(int drawableRes) {
        compassArrow.setImageResource(drawableRes);
    }

    public void setArrowRotation(float rotation) {
        // Repeated angles are dropped, so a first call with 0f returns here with firstRun still
        // true and visibility untouched.
        if (this.rotation == rotation) {
            return;
        }
        this.rotation = rotation;
        compassArrow.setRotation(rotation);
        if (firstRun) {
            firstRun = false;
            updateVisibility();
        } else if (isNorthRotation()) {
            // Hide the compass only after it has stayed pointing north for a while
            mZeroRotationTimer = new Timer();
            TimerTask action = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so post moves the visibility
                    // change onto the view's thread; the check then reads the state at fire time,
                    // not at scheduling time.
                    post(() -> {
                        updateVisibilityWithAnimation();
                        resetZeroRotationTimer();
                    });
                }
            };
            mZeroRotationTimer.schedule(action, ZERO_ROTATION_TIMER_PERIOD);
        } else {
            updateVisibilityWithAnimation();
            resetZeroRotationTimer();
        }
    }

    private void resetZeroRotationTimer() {
        if (mZeroRotationTimer != null) {
            mZeroRotationTimer.cancel();
            mZeroRotationTimer = null;
        }
    }

    public void setExistOnScreen(boolean existOnScreen) {
        // Only true-after-true is skipped; false-after-false still reapplies visibility.
        if (this.existOnScreen && existOnScreen) {
            return;
        }
        this.existOnScreen = existOnScreen;
        updateVisibility();
    }

    /**
     * Same rule as updateVisibility, but through show and hide instead of setting visibility
     * directly.
     */
    private void updateVisibilityWithAnimation() {
        if (existOnScreen && !isNorthRotation()) {
            show();
        } else {
            hide();
        }
    }

    private void updateVisibility() {
        if (existOnScreen && !isNorthRotation()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private boolean isNorthRotation() {
        // Exact float equality: -0f counts as north because -0f == 0f, but 0.5f or 360f do not.
        return rotation == 0f;
    }

    @Override
    public void onCreateView(View view) {
        compassArrow = (ImageView) view.findViewById(R.id.arrow_compass);
        compassBackground = (HudButton) view.findViewById(R.id.back_compass);
        // Routes touch-ups on the background button to onTouchUp below.
        compassBackground.setOnTouchUpListener(this);
    }

    @Override
    public void onTouchUp(View view, long idAction) {
        northMapRotationClick();
    }

    @Override
    public void onHideItem() {
        setExistOnScreen(false);
    }

    @Override
    public void onShowItem() {
        setExistOnScreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_compass_hud_button;
    }

    public interface OnCompassClickListener {
        void onCompassClick();
    }
}
