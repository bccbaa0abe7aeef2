/*
 * Draws the hub cap at the dial center as three concentric filled circles, two in resource colors
 * and a black core.
 */
package com.valsaren.components.speedometers.classic.painter.static_painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.Painter;

public class ClassicCenterCirclePainter implements Painter {

    private Paint paint;
    private Point center;
    private int radius;
    private int innerColor;
    private int mediumColor;
    private int externalColor;

    public ClassicCenterCirclePainter(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);

        innerColor = Color.BLACK;
        mediumColor = ContextCompat.getColor(context, R.color.grey_cod);
        externalColor = ContextCompat.getColor(context, R.color.grey_light);
    }

    @Override
    public void onSizeChanged(int w, int h) {
        center = new Point(w / 2, h / 2);
        // This is a base unit of one fortieth of the smaller side, not the dial radius; a 300
        // pixel side gives 7.
        radius = w > h ? h / 40 : w / 40;
    }

    @Override
    public void draw(Canvas canvas) {
        // The largest circle is drawn first so each smaller one covers the middle of the one
        // before. A unit of 7 gives radii 15.4, 11.9 and 7, leaving two rings around a black core.
        paint.setColor(externalColor);
        canvas.drawCircle(center.x, center.y, radius * 2.2f, paint);
        paint.setColor(mediumColor);
        canvas.drawCircle(center.x, center.y, radius * 1.7f, paint);
        paint.setColor(innerColor);
        canvas.drawCircle(center.x, center.y, radius, paint);
    }

}
