/*
 * Paints the fixed backdrop of the scale as three filled wedges that share the dial's center.
 * onSizeChanged sizes two squares from the radius. draw paints the wedges in a fixed order, so
 * each one covers part of the one before it.
 */
package com.valsaren.components.speedometers.modern_red.painters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.SpeedosValues;

public class ModernRedArcStaticBackgroundPainter extends BaseSpeedoPainter {

    private RectF outerOval, centerOval;
    private int centerColor, outerColor, sideLineColor;

    public ModernRedArcStaticBackgroundPainter(Context context) {
        super();
        paint = new Paint();
        paint.setAntiAlias(true);
        centerColor = ContextCompat.getColor(context, R.color.brown_blomble);
        outerColor = ContextCompat.getColor(context, R.color.brown_maroon);
        sideLineColor = ContextCompat.getColor(context, R.color.red_stage);
        centerOval = new RectF();
        outerOval = new RectF();
    }

    @Override
    public void onSizeChanged(Point center, int radius) {
        super.onSizeChanged(center, radius);
        // centerOval gets the smaller 0.77 radius and outerOval gets the 0.85 one; radius 200
        // gives 154 and 170 pixels.
        int mainCircleRadius = (int) (radius * 0.77);
        int centerCircleRadius = (int) (radius * 0.85);
        centerOval.set(center.x - mainCircleRadius,
                center.y - mainCircleRadius,
                center.x + mainCircleRadius,
                center.y + mainCircleRadius);
        outerOval.set(center.x - centerCircleRadius,
                center.y - centerCircleRadius,
                center.x + centerCircleRadius,
                center.y + centerCircleRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        // With useCenter set, each arc is a pie slice reaching the center. The side-line wedge
        // goes first with a slightly longer sweep, so only the part the following 250-degree outer
        // wedge leaves uncovered stays visible. The inner wedge has the same start and sweep, so
        // it leaves only a band of the outer colour, 154 to 170 pixels at radius 200.
        paint.setColor(sideLineColor);
        canvas.drawArc(outerOval, 144.3f, 251.4f, true, paint);
        paint.setColor(outerColor);
        canvas.drawArc(outerOval, SpeedosValues.RED_START_ANGLE_WITH_OFFSET, 250, true, paint);
        paint.setColor(centerColor);
        canvas.drawArc(centerOval, SpeedosValues.RED_START_ANGLE_WITH_OFFSET, 250, true, paint);
    }

}
