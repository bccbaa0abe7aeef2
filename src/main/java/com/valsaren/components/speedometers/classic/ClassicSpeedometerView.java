/*
 * Draws a classic round speedometer by handing each visual layer to its own painter object. The
 * view creates eight painters in init. It passes size, unit and maximum-speed changes to the
 * painters that depend on them, then calls invalidate so onDraw repaints. Speed updates, whether
 * from setSpeed or a progress callback, go to the current-speed text and to the arrow as a
 * fraction of the maximum speed. onDraw calls the painters in a fixed order, so each layer paints
 * over the ones before it.
 */
package com.valsaren.components.speedometers.classic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;

import com.valsaren.components.speedometers.BaseSpeedosView;
import com.valsaren.components.speedometers.classic.painter.dynamic_painter.ClassicArrowPainter;
import com.valsaren.components.speedometers.classic.painter.dynamic_painter.ClassicCurrentSpeedPainter;
import com.valsaren.components.speedometers.classic.painter.static_painter.ClassicCenterCirclePainter;
import com.valsaren.components.speedometers.classic.painter.static_painter.ClassicCircleBackgroundPainter;
import com.valsaren.components.speedometers.classic.painter.static_painter.division.ClassicDivisionDefaultPainter;
import com.valsaren.components.speedometers.classic.painter.static_painter.division.ClassicDivisionSmallPainter;
import com.valsaren.components.speedometers.classic.painter.static_painter.speed_text.ClassicSpeedUnitTextPainter;
import com.valsaren.components.speedometers.classic.painter.static_painter.speed_text.ClassicSpeedValuePainter;

public class ClassicSpeedometerView extends BaseSpeedosView {

    private ClassicCircleBackgroundPainter circleBackgroundPainter;
    private ClassicCenterCirclePainter centerCirclePainter;
    private ClassicSpeedUnitTextPainter speedUnitTextPainter;
    private ClassicDivisionDefaultPainter divisionDefaultPainter;
    private ClassicDivisionSmallPainter divisionSmallPainter;
    private ClassicSpeedValuePainter speedValueDefaultPainter;
    /**
     * The current-speed text and the arrow are the two painters updated on every setSpeed call;
     * the others change only through size, unit, limit or maximum-speed callbacks.
     */
    private ClassicCurrentSpeedPainter currentSpeedPainter;
    private ClassicArrowPainter arrowPainter;

    public ClassicSpeedometerView(Context context) {
        super(context);
        // Each constructor runs init after the super constructor so the painter fields are set for
        // this view's later callbacks.
        init(context);
    }

    public ClassicSpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassicSpeedometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClassicSpeedometerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        circleBackgroundPainter = new ClassicCircleBackgroundPainter();
        centerCirclePainter = new ClassicCenterCirclePainter(context);
        speedUnitTextPainter = new ClassicSpeedUnitTextPainter();
        // The division and value painters take the base-class miles flag here and get it again in
        // onSpeedUnitsChanged.
        divisionDefaultPainter = new ClassicDivisionDefaultPainter(miles);
        divisionSmallPainter = new ClassicDivisionSmallPainter(miles);
        speedValueDefaultPainter = new ClassicSpeedValuePainter(miles);
        currentSpeedPainter = new ClassicCurrentSpeedPainter();
        arrowPainter = new ClassicArrowPainter(context);

        // This gives the scale painters the maximum in effect at creation; later changes arrive
        // through onMaxSpeedChanged.
        divisionDefaultPainter.setMaxSpeed(getMaximumSpeed());
        divisionSmallPainter.setMaxSpeed(getMaximumSpeed());
        speedValueDefaultPainter.setMaxSpeed(getMaximumSpeed());
    }

    @Override
    public void setSpeedLimit(int speed) {
        // Zero or negative limits are ignored without a redraw, so any earlier limit text stays in
        // place.
        if (speed > 0) {
            speedValueDefaultPainter.setSpeedLimit(String.valueOf(speed));
            invalidate();
        }
    }

    @Override
    public void setSpeed(int speed) {
        super.setSpeed(speed);
        currentSpeedPainter.setText(String.valueOf(speed));
        // Progress is the speed as a float fraction of the maximum. For example, speed 60 with
        // maximum 240 gives 0.25, a quarter of the way along the arrow's sweep. No clamping
        // happens here, so speeds above the maximum give progress above 1.
        arrowPainter.setSpeedProgress((float) speed / getMaximumSpeed());
        invalidate();
    }

    @Override
    protected void onSpeedUnitsChanged() {
        speedUnitTextPainter.setText(speedUnitText);
        // These painters receive both the unit flag and the current maximum, so the scale can be
        // rebuilt for the new units in one call.
        divisionDefaultPainter.onUnitsChanged(miles, getMaximumSpeed());
        divisionSmallPainter.onUnitsChanged(miles, getMaximumSpeed());
        speedValueDefaultPainter.onUnitsChanged(miles, getMaximumSpeed());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // radius and center are base-class fields; each painter below works out its own geometry
        // from w and h instead.
        radius = w > h ? h : w;
        center = new Point(w / 2, h / 2);

        circleBackgroundPainter.onSizeChanged(w, h);
        centerCirclePainter.onSizeChanged(w, h);
        speedUnitTextPainter.onSizeChanged(w, h);
        divisionDefaultPainter.onSizeChanged(w, h);
        divisionSmallPainter.onSizeChanged(w, h);
        speedValueDefaultPainter.onSizeChanged(w, h);
        currentSpeedPainter.onSizeChanged(w, h);
        arrowPainter.onSizeChanged(w, h);
    }

    @Override
    protected void onProgressValueChanged(int progress) {
        // Progress values from the base class are used as speeds unchanged.
        setSpeed(progress);
    }

    @Override
    protected void onMaxSpeedChanged() {
        super.onMaxSpeedChanged();
        divisionDefaultPainter.setMaxSpeed(getMaximumSpeed());
        divisionSmallPainter.setMaxSpeed(getMaximumSpeed());
        speedValueDefaultPainter.setMaxSpeed(getMaximumSpeed());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order decides stacking: the arrow covers the scale and speed text, and the center
        // cap is drawn last over the arrow's base.
        circleBackgroundPainter.draw(canvas);
        speedUnitTextPainter.draw(canvas);
        divisionDefaultPainter.draw(canvas);
        divisionSmallPainter.draw(canvas);
        speedValueDefaultPainter.draw(canvas);
        currentSpeedPainter.draw(canvas);
        arrowPainter.draw(canvas);
        centerCirclePainter.draw(canvas);
    }

}
