/*
 * Abstract speedometer View that keeps a target speed, a km-or-miles flag and a maximum for each
 * unit. All needle motion goes through one ValueAnimator, whose integer frames are passed to the
 * subclass through onProgressValueChanged. The constructors do not build that animator; a subclass
 * must call init before any animate, listener or stop method. onSpeedUnitsChanged and
 * onMaxSpeedChanged are empty hooks that subclasses override to redraw scales.
 */
package com.valsaren.components.speedometers;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valsaren.components.speedometers.util.MathUtils;

public abstract class BaseSpeedosView extends View {

    /**
     * Максимальная скорость для км.
     */
    protected int maxSpeedKM = SpeedosValues.DEFAULT_MAXIMUM_SPEED_KM;

    /**
     * Stored after each frame has been handed to the subclass, so during onProgressValueChanged it
     * still holds the previous frame.
     */
    protected float lastProgressAnimatorValue;
    /**
     * Максимальная скорость для миль.
     */
    protected int maxSpeedML = SpeedosValues.DEFAULT_MAXIMUM_SPEED_ML;
    /**
     * Анимация текущей скорости.
     */
    protected ValueAnimator progressAnimator;
    protected int speed;
    /**
     * Центр спидометра (координаты)
     */
    protected Point center;
    /**
     * Радиус спидометра
     */
    protected int radius;
    /**
     * Текст под цифрой текущей скорости
     */
    protected String speedUnitText;
    protected boolean miles;
    private int animatedSpeed;

    public BaseSpeedosView(Context context) {
        super(context);
    }

    public BaseSpeedosView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSpeedosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseSpeedosView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Инициализация. Выделяется именно в метод чтобы при желании, данный класс можно было бы
     * использовать для наследования.
     */
    protected void init(final Context context) {
        // Creates the animator first, because every animation method relies on it; then turns on a
        // hardware layer.
        initAnimator();
        setHardwareAcceleration(true);
    }

    /**
     * Установить текущую скорость.
     *
     * @param speed скорость
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Установить композитную скорость.
     *
     * @param displaySpeedKM скорость
     */
    public void setAnimatedSpeed(int displaySpeedKM) {
        // The animation starts from the speed field set by setSpeed, not from the last animated
        // frame.
        int calculatedSpeed = displaySpeedKM;
        animateChangeSpeed(speed, calculatedSpeed);
    }

    /**
     * Задаем единицы измерения
     */
    public void setSpeedUnit(boolean miles, String unit) {
        this.miles = miles;
        this.speedUnitText = unit;
        onSpeedUnitsChanged();
    }

    public boolean isMiles() {
        return miles;
    }

    /**
     * Анимация шкалы
     *
     * @param duration ms
     */
    public void animateProgress(long duration) {
        // Sweeps the scale up to the current unit's maximum and back to zero; with the km default
        // of 180 that is 0 to 180 to 0.
        progressAnimator.setIntValues(0, getMaximumSpeed(), 0);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * Анимация изменения скорости.
     */
    public void animateChangeSpeed(int fromValue, int toValue) {
        // A new target that arrives while any animation is running is dropped, not queued.
        if (fromValue == toValue || progressAnimator.isRunning()) {
            return;
        }
        progressAnimator.setIntValues(fromValue, toValue);
        // Takes 11 ms per unit of change; for example 40 to 100 lasts 660 ms, and 100 to 40 lasts
        // the same.
        progressAnimator.setDuration(Math.abs(fromValue - toValue) * 11);
        progressAnimator.start();
    }

    public void setOnAnimationListener(Animator.AnimatorListener listener) {
        // Listeners build up on the shared animator, so each one added must be removed with
        // removeOnAnimationListener.
        progressAnimator.addListener(listener);
    }

    public void removeOnAnimationListener(Animator.AnimatorListener listener) {
        progressAnimator.removeListener(listener);
    }

    public void setHardwareAcceleration(boolean hardwareAcceleration) {
        if (hardwareAcceleration) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    public int getMaxSpeedKM() {
        return maxSpeedKM;
    }

    public void setMaxSpeedKM(int maxSpeedKM) {
        // The value is rounded with a step of 20 before the comparison, so inputs that round to
        // the current maximum do nothing. The hook fires only in km mode, because only then does
        // the visible scale change.
        maxSpeedKM = MathUtils.toNearestMultipleOf(maxSpeedKM, 20);
        if (this.maxSpeedKM != maxSpeedKM) {
            this.maxSpeedKM = maxSpeedKM;
            if (!miles) {
                onMaxSpeedChanged();
            }
        }
    }

    public int getMaxSpeedML() {
        return maxSpeedML;
    }

    public void setMaxSpeedML(int maxSpeedML) {
        maxSpeedML = MathUtils.toNearestMultipleOf(maxSpeedML, 10);
        if (this.maxSpeedML != maxSpeedML) {
            this.maxSpeedML = maxSpeedML;
            if (miles) {
                onMaxSpeedChanged();
            }
        }
    }

    public int getMaximumSpeed() {
        // Changing units through setSpeedUnit switches this result at once, but it fires only
        // onSpeedUnitsChanged, not onMaxSpeedChanged.
        return this.miles ? this.maxSpeedML : this.maxSpeedKM;
    }

    private void initAnimator() {
        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ProgressAnimatorListener());
    }

    protected void onSpeedUnitsChanged() {
    }

    protected void onMaxSpeedChanged() {
    }

    protected abstract void onProgressValueChanged(int value);

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework that alpha changes need no offscreen buffer for this
        // view.
        return false;
    }

    public void stopAnimator() {
        progressAnimator.cancel();
    }

    public void setSpeedLimit(int speedLimit) {

    }

    private class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast holds because every path sets the animator with setIntValues.
            Integer value = (Integer) animation.getAnimatedValue();
            onProgressValueChanged(value);
            lastProgressAnimatorValue = value;
        }
    }

}
