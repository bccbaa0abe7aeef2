/*
 * Draws the dial's white outer ring as a stroked circle with a solid blur, centered in the view.
 */
package com.valsaren.components.speedometers.classic.painter.static_painter;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.valsaren.components.speedometers.Painter;

public class ClassicCircleBackgroundPainter implements Painter {

    private Paint paint;

    private Point center;
    private int radius;

    public ClassicCircleBackgroundPainter() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h) {
        center = new Point(w / 2, h / 2);
        radius = w > h ? h/2 : w/2;
        // The stroke width is a fiftieth of half the smaller side, and the circle shrinks by two
        // stroke widths to pull the ring in from the edge. A 300 pixel side gives stroke 3 and
        // radius 144.
        int strokeWidth = radius / 50;
        paint.setStrokeWidth(strokeWidth);
        radius = radius - strokeWidth * 2;
        // SOLID blur keeps the stroke itself opaque and adds a soft halo outside it.
        paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, radius, paint);
    }

}
