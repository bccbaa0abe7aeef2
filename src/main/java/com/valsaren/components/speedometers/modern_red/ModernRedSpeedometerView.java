/*
 * Renders a speedometer dial as a stack of seven painter layers held by one custom view. Every
 * constructor runs init to build the painters. onSizeChanged derives a shared center and radius
 * and passes them to each painter, which lays out its own geometry from them. The speed, maximum
 * and unit callbacks recompute the fill fraction, push it to the circle and line painters and
 * request a redraw. onDraw then paints the layers from back to front on each frame.
 */
package com.valsaren.components.speedometers.modern_red;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;

import com.valsaren.components.speedometers.BaseSpeedosView;
import com.valsaren.components.speedometers.modern_red.painters.ModernRedArcStaticBackgroundPainter;
import com.valsaren.components.speedometers.modern_red.painters.ModernRedCenterGradientPainter;
import com.valsaren.components.speedometers.modern_red.painters.ModernRedCircleBackgroundPainter;
import com.valsaren.components.speedometers.modern_red.painters.ModernRedDivisionsPainter;
import com.valsaren.components.speedometers.modern_red.painters.ModernRedDynamicCirclePainter;
import com.valsaren.components.speedometers.modern_red.painters.ModernRedDynamicLinePainter;
import com.valsaren.components.speedometers.modern_red.painters.ModernRedTextPainter;

public class ModernRedSpeedometerView extends BaseSpeedosView {

    private ModernRedTextPainter textPainter;
    private ModernRedDynamicLinePainter dynamicLinePainter;
    private ModernRedDynamicCirclePainter dynamicCirclePainter;
    private ModernRedCenterGradientPainter gradient;
    private ModernRedCircleBackgroundPainter circleBackgroundPainter;
    private ModernRedDivisionsPainter divisionsPainter;
    private ModernRedArcStaticBackgroundPainter arcStaticBackground;
    /**
     * Fill fraction of speed over maximum: speed 60 with maximum 240 gives 0.25. It is not clamped
     * here, so onDraw's zero checks see the raw value, while the painters clamp their own copies
     * to [0, 1].
     */
    private float progress;

    public ModernRedSpeedometerView(Context context) {
        super(context);
        init(context);
    }

    public ModernRedSpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ModernRedSpeedometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ModernRedSpeedometerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs at the end of every constructor. The setters and onSizeChanged dereference these
     * painter fields, so they rely on these objects being built first.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        circleBackgroundPainter = new ModernRedCircleBackgroundPainter(context);
        arcStaticBackground = new ModernRedArcStaticBackgroundPainter(context);
        divisionsPainter = new ModernRedDivisionsPainter();
        gradient = new ModernRedCenterGradientPainter();
        textPainter = new ModernRedTextPainter(context);
        dynamicCirclePainter = new ModernRedDynamicCirclePainter(context);
        dynamicLinePainter = new ModernRedDynamicLinePainter();
    }

    @Override
    public void setSpeed(int speed) {
        super.setSpeed(speed);
        textPainter.setSpeed(String.valueOf(speed));
        // The cast forces float division; integer division would give 0 for any speed below the
        // maximum. A maximum of 0 yields Infinity, which the painters clamp to 1, or NaN when the
        // speed is also 0.
        progress = speed / (float) getMaximumSpeed();
        dynamicCirclePainter.setProgress(progress);
        dynamicLinePainter.setProgress(progress);
        invalidate();
    }

    @Override
    protected void onMaxSpeedChanged() {
        super.onMaxSpeedChanged();
        // The fraction depends on the maximum, so it is recomputed here as well as in setSpeed,
        // and the maximum label is refreshed to match.
        textPainter.setMaximumSpeed(String.valueOf(getMaximumSpeed()));
        progress = speed / (float) getMaximumSpeed();
        dynamicCirclePainter.setProgress(progress);
        dynamicLinePainter.setProgress(progress);
        invalidate();
    }

    @Override
    protected void onSpeedUnitsChanged() {
        super.onSpeedUnitsChanged();
        textPainter.setUnits(speedUnitText);
        textPainter.setMaximumSpeed(String.valueOf(getMaximumSpeed()));
        progress = speed / (float) getMaximumSpeed();
        dynamicCirclePainter.setProgress(progress);
        dynamicLinePainter.setProgress(progress);
        invalidate();
    }

    @Override
    protected void onProgressValueChanged(int progress) {
        // Progress values are treated as speeds, so they go through the same label, fraction and
        // redraw path.
        setSpeed(progress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The radius is half the smaller side, using integer division, so the dial fits the view:
        // a 600×400 view gives center (300, 200) and radius 200.
        center = new Point(w / 2, h / 2);
        radius = w > h ? h / 2 : w / 2;

        // Each painter keeps its own center and radius and scales its geometry from them. The
        // progress painters also rebuild their shapes from the last stored progress.
        circleBackgroundPainter.onSizeChanged(center, radius);
        arcStaticBackground.onSizeChanged(center, radius);
        divisionsPainter.onSizeChanged(center, radius);
        gradient.onSizeChanged(center, radius);
        textPainter.onSizeChanged(center, radius);
        dynamicCirclePainter.onSizeChanged(center, radius);
        dynamicLinePainter.onSizeChanged(center, radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers go back to front: the static arc, the progress wedges, the ticks over them, then
        // the needle, and finally the ring, gradient and text on top. The progress layers are
        // skipped when the fraction is exactly 0.
        arcStaticBackground.draw(canvas); //base zero
        if (progress > 0.0f) {
            dynamicCirclePainter.draw(canvas);
        }
        divisionsPainter.draw(canvas);
        if (progress > 0.0f) {
            dynamicLinePainter.draw(canvas);
        }
        circleBackgroundPainter.draw(canvas); //main
        gradient.draw(canvas);
        textPainter.draw(canvas);
    }

}
