/*
 * Draws the needle and a thin trace arc that follow the progress. initProgressView turns the
 * clamped progress into a sweep and an end angle, builds a thin triangle pointing at that angle
 * and sizes the trace oval. It runs from both setProgress and onSizeChanged and waits for a
 * center. draw fills the triangle before stroking the arc with the same paint, switching its style
 * between the two.
 */
package com.valsaren.components.speedometers.modern_red.painters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.SpeedosValues;

public class ModernRedDynamicLinePainter extends BaseSpeedoPainter {

    private float progress;
    private RectF lineOval;
    private float angleLength;
    private double progressAngle;
    private Path arrow;

    public ModernRedDynamicLinePainter() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        lineOval = new RectF();
        arrow = new Path();
    }

    /**
     * Clamps to [0, 1] in the same way as the circle painter; NaN passes through.
     */
    public void setProgress(float progress) {
        progress = progress > 1 ? 1 : progress;
        progress = progress < 0 ? 0 : progress;
        this.progress = progress;
        initProgressView();
    }

    @Override
    public void onSizeChanged(Point center, int radius) {
        super.onSizeChanged(center, radius);
        initProgressView();
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrow, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(lineOval, 144.3f, angleLength + 1.667f, false, paint);
    }

    private void initProgressView() {
        if (center == null) return;
        angleLength = 250 * progress;
        // progressAngle uses the canvas arc convention, 0 along +x and growing clockwise, so it
        // marks where the filled wedges end.
        progressAngle = SpeedosValues.RED_START_ANGLE_WITH_OFFSET + angleLength;
        int arrowBaseRadius = (int) (radius * 0.5);
        // Integer division sets the trace stroke width, 2 pixels at radius 200.
        int arrowBaseWidth = radius / 80;
        int arrowLength = (int) (radius * 0.865);
        int strokeRadius = (int) (radius * 0.86);
        paint.setStrokeWidth(arrowBaseWidth);
        lineOval.set(center.x - strokeRadius,
                center.y - strokeRadius,
                center.x + strokeRadius,
                center.y + strokeRadius);
        // A fresh path on each call keeps earlier triangles from piling up.
        arrow = new Path();

        Point arrowBase = new Point();
        Point arrowPoint1 = new Point();
        Point arrowPoint2 = new Point();
        // Subtracting from 90 converts the arc angle to the sin-for-x, cos-for-y form below. Since
        // sin(90 - a) = cos a and cos(90 - a) = sin a, the needle points where the arc ends.
        double arrowAngle = 90 - progressAngle;
        arrowBase.x = (int) (center.x + arrowBaseRadius * Math.sin(Math.toRadians(arrowAngle)));
        arrowBase.y = (int) (center.y + arrowBaseRadius * Math.cos(Math.toRadians(arrowAngle)));
        // The base sits at half the radius and the two tip corners at 0.865 of it, about one
        // degree to either side. At radius 200 the needle runs from 100 to 173 pixels and is about
        // 6 pixels wide at the tip.
        arrowPoint1.x = (int) (center.x + arrowLength * Math.sin(Math.toRadians(arrowAngle + 1.0f)));
        arrowPoint1.y = (int) (center.y + arrowLength * Math.cos(Math.toRadians(arrowAngle + 1.0f)));
        arrowPoint2.x = (int) (center.x + arrowLength * Math.sin(Math.toRadians(arrowAngle - 1.01)));
        arrowPoint2.y = (int) (center.y + arrowLength * Math.cos(Math.toRadians(arrowAngle - 1.01)));
        arrow.setFillType(Path.FillType.EVEN_ODD);
        arrow.moveTo(arrowBase.x, arrowBase.y);
        arrow.lineTo(arrowPoint1.x, arrowPoint1.y);
        arrow.lineTo(arrowPoint2.x, arrowPoint2.y);
        arrow.lineTo(arrowBase.x, arrowBase.y);
        arrow.close();
    }

}
