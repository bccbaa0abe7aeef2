/*
 * Strokes the open outer ring of the dial as a single arc, inset from the edge by its own stroke
 * width.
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

public class ModernRedCircleBackgroundPainter extends BaseSpeedoPainter {

    private RectF oval;

    public ModernRedCircleBackgroundPainter(Context context) {
        super();
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.blue_ghost));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        oval = new RectF();
    }

    @Override
    public void onSizeChanged(Point center, int radius) {
        super.onSizeChanged(center, radius);
        // Uses integer division: radius 200 gives a 5-pixel stroke, and the stored radius drops by
        // 10 to 190. The stroke is centered on the path, so its outer edge sits at 192.5, inside
        // the view. Below radius 40 the width is 0, which Android draws as a hairline.
        int strokeWidth = radius / 40;
        paint.setStrokeWidth(strokeWidth);
        this.radius -= strokeWidth * 2;
        oval.set(center.x - this.radius, center.y - this.radius, center.x + this.radius, center.y + this.radius);
    }

    @Override
    public void draw(Canvas canvas) {
        // useCenter is false, so only the curved stroke is drawn, with no lines to the center.
        canvas.drawArc(oval, SpeedosValues.RED_START_ANGLE, SpeedosValues.RED_ANGLE_LENGTH, false, paint);
    }

}
